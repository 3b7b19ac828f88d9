/*
 * Tests the download path against a local HttpServer whose reply depends on the path prefix:
 * /missing gives 404, /broken gives 500, /empty gives 204 with no body, /slow waits one second,
 * and any other path gives 200 with the body "body of " plus the path. The server counts hits per
 * path and keeps the last User-Agent it received. Single downloads go through ResourceDownloader,
 * and resource loads go through a ResourceManager. Both report to blocking queues that the test
 * waits on with timeouts, because the work runs on other threads. Settings come from the shared
 * ManagerRegistry, so setUp clears the timeouts first.
 */
package com.bribetra.sdk.manager.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribetra.sdk.manager.ManagerRegistry;
import com.bribetra.sdk.manager.resource.loading.ResourceManager;
import com.bribetra.sdk.model.ad.ResourceRequest;
import com.bribetra.sdk.model.ad.resource.ResourceInfo;
import com.bribetra.sdk.model.config.ConfigSettings;
import com.bribetra.sdk.model.download.DownloadItem;
import com.bribetra.sdk.util.CacheFileHelper;
import com.bribetra.sdk.util.ContextProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadAndCacheTest {

    private HttpServer server;
    /**
     * ConcurrentHashMap because the server's handler thread writes while the test thread reads.
     */
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /**
     * volatile so the test thread sees the header the server thread stored last.
     */
    private volatile String userAgent;
    /**
     * Each listener callback adds one string here, and outcome takes them in arrival order.
     */
    private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
    private final BlockingQueue<ResourceInfo> downloaded = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        ContextProvider.set(RuntimeEnvironment.getApplication());
        // One settings object is shared by all tests, so setUp clears the timeouts a previous test
        // may have set.
        ConfigSettings settings = ManagerRegistry.getInstance().getSettings(true, true);
        settings.downloadConnectTimeout = settings.downloadReadTimeout = null;
        // Port 0 lets the system choose a free port, and url reads the real port back from
        // getAddress.
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            this.hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            this.userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            // Example: /broken/video.mp4 starts with /broken and gets 500, while /slow/a.mp4 falls
            // through to 200 after the delay.
            int code = path.startsWith("/missing") ? 404 : path.startsWith("/broken") ? 500
                    : path.startsWith("/empty") ? 204 : 200;
            try {
                // The one second delay is longer than the 200 ms read timeout used in the timeout
                // test.
                Thread.sleep(path.startsWith("/slow") ? 1000 : 0);
            } catch (InterruptedException ignored) {
            }
            byte[] body = ("body of " + path).getBytes(StandardCharsets.UTF_8);
            // For 204, a length of -1 tells HttpServer that no body follows, so nothing is
            // written.
            exchange.sendResponseHeaders(code, code == 204 ? -1 : body.length);
            if (code != 204) exchange.getResponseBody().write(body);
            exchange.close();
        });
        this.server.start();
    }

    @After
    public void tearDown() {
        this.server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + this.server.getAddress().getPort() + path;
    }

    /**
     * Starts one download into a new temp file; cancelled is set before start, so the downloader
     * sees it from its first check.
     */
    private DownloadItem download(String url, boolean cancelled) throws Exception {
        DownloadItem item = new DownloadItem();
        item.url = url;
        item.file = File.createTempFile("item", ".bin");
        item.cancelled.set(cancelled);
        DownloadRequest request = new DownloadRequest(item);
        request.listener = new DownloadRequest.Listener() {
            public void onSuccess(DownloadRequest r) { outcomes.add("success"); }
            public void onFailure(DownloadRequest r) { outcomes.add("failure"); }
            public void onError(DownloadRequest r, int tryCount, boolean willRetry, boolean reported) {
                outcomes.add("error " + tryCount + " " + willRetry + " " + reported);
            }
        };
        new ResourceDownloader(request).start();
        return item;
    }

    private String outcome() throws InterruptedException {
        // Returns null when no callback arrives within 10 seconds, which makes the assertion fail
        // instead of hanging.
        return this.outcomes.poll(10, TimeUnit.SECONDS);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void downloadsAnItemIntoItsFile() throws Exception {
        DownloadItem item = this.download(this.url("/ad.png"), false);
        assertEquals("success", this.outcome());
        assertEquals("body of /ad.png", read(item.file));
        assertTrue(item.isComplete());
    }

    @Test
    public void clientErrorsAreFinalAndServerErrorsRetried() throws Exception {
        this.download(this.url("/missing"), false);
        // The format is tryCount, willRetry, reported: a 404 is final and not reported, a 500 is
        // retried and reported, and a 204 ends in onFailure rather than onError.
        assertEquals("error 1 false false", this.outcome());
        this.download(this.url("/broken"), false);
        assertEquals("error 1 true true", this.outcome());
        this.download(this.url("/empty"), false);
        assertEquals("failure", this.outcome());
    }

    @Test
    public void cancelledItemOpensNoConnection() throws Exception {
        this.download(this.url("/ad.png"), true);
        assertEquals("failure", this.outcome());
        // An empty hit map shows that no request reached the server.
        assertTrue(this.hits.isEmpty());
    }

    @Test
    public void copiesLocalFile() throws Exception {
        File source = File.createTempFile("source", ".txt");
        Files.write(source.toPath(), "local".getBytes(StandardCharsets.UTF_8));
        DownloadItem item = this.download("file://" + source.getAbsolutePath(), false);
        assertEquals("success", this.outcome());
        assertEquals("local", read(item.file));
    }

    private ResourceManager manager() {
        // onDownloaded puts each finished resource on the downloaded queue; the other two
        // callbacks do nothing, and onDownloadFailed returns false.
        return new ResourceManager() {
            public void onDownloaded(ResourceInfo resource) { downloaded.add(resource); }
            public void onDownloadSuccess(ResourceRequest request) { }
            public boolean onDownloadFailed(ResourceRequest request) { return false; }
        };
    }

    private ResourceInfo resource(String path, boolean cacheable) {
        ResourceInfo resource = new ResourceInfo();
        resource.url = this.url(path);
        resource.cacheable = cacheable;
        resource.request = new ResourceRequest();
        return resource;
    }

    @Test
    public void cachesResource() throws Exception {
        // The server records this header, and the assertion below checks it.
        ManagerRegistry.getInstance().getSettings(true, true).downloadUserAgent = "test-agent";
        ResourceManager manager = this.manager();
        ResourceInfo resource = this.resource("/cover.jpg", true);
        // The first load of a cacheable resource that is not yet cached is expected to return
        // true.
        assertTrue(manager.load(resource));
        assertEquals(resource, this.downloaded.poll(10, TimeUnit.SECONDS));
        // The cached copy lives in the app's file area under the MD5 name from CacheFileHelper,
        // the same path DownloadTask writes to.
        File file = RuntimeEnvironment.getApplication().getFileStreamPath(CacheFileHelper.getFileName(resource));
        assertEquals("body of /cover.jpg", read(file));
        assertEquals("test-agent", this.userAgent);
        assertTrue(ResourceManager.isCached(resource));

        // Backdating the file shows the effect of a second load: it returns false, because the
        // resource is cached, yet refreshes the modification time.
        file.setLastModified(1000);
        assertFalse(manager.load(resource));
        assertTrue(file.lastModified() > 1000);
        // A resource that is not cacheable is expected to make load return false.
        assertFalse(manager.load(this.resource("/other.jpg", false)));
    }

    @Test
    public void serverErrorIsTriedThreeTimes() throws Exception {
        assertTrue(this.manager().load(this.resource("/broken/video.mp4", true)));
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds for the third hit, since the retries run on other threads.
        while (this.hits.getOrDefault("/broken/video.mp4", new AtomicInteger()).get() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The extra wait would let a fourth try arrive, so a count of exactly 3 also shows that
        // retries stop.
        Thread.sleep(500);
        assertEquals(3, this.hits.get("/broken/video.mp4").get());
        assertTrue(this.downloaded.isEmpty());
    }

    @Test
    public void timeoutSettingAppliesAndNonPositiveFallsBack() throws Exception {
        ConfigSettings settings = ManagerRegistry.getInstance().getSettings(true, true);
        // 200 ms is shorter than the one second delay of /slow paths, so this download times out.
        settings.downloadReadTimeout = 200;
        ResourceInfo timedOut = this.resource("/slow/a.mp4", true);
        this.manager().load(timedOut);
        // Waits 3 seconds, longer than the server delay, so a late success would have arrived.
        assertEquals(null, this.downloaded.poll(3, TimeUnit.SECONDS));
        assertFalse(ResourceManager.isCached(timedOut));

        // The test expects negative timeouts to fall back to defaults, which lets the slow
        // download finish.
        settings.downloadConnectTimeout = settings.downloadReadTimeout = -1;
        ResourceInfo fallback = this.resource("/slow/b.mp4", true);
        this.manager().load(fallback);
        assertEquals(fallback, this.downloaded.poll(10, TimeUnit.SECONDS));
    }
}
