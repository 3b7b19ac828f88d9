package com.bribetra.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public final class ConnectionStreams {

    /**
     * The body of the answer, unzipped when it is sent gzip encoded.
     */
    public static InputStream getInputStream(HttpURLConnection connection) throws IOException {
        InputStream is = connection.getInputStream();
        // Ignores case; a missing header is null, which equalsIgnoreCase treats as no match.
        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            return new GZIPInputStream(is);
        }
        return is;
    }
}
