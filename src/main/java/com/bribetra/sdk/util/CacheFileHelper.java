package com.bribetra.sdk.util;

import android.content.Context;

import com.bribetra.sdk.model.ad.resource.ResourceInfo;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names and temp files of the resource cache.
 */
public final class CacheFileHelper {

    /**
     * A new empty file in the cache dir, where a download is written before it is renamed.
     */
    public static File createTempFile(Context context) throws IOException {
        // A unique part is added between prefix and suffix, so parallel downloads never share a
        // temp file.
        return File.createTempFile("download", ".tmp", context.getCacheDir());
    }

    /**
     * The cache file name of a resource: the MD5 of its url in hex.
     */
    public static String getFileName(ResourceInfo resource) {
        try {
            // UTF-8 bytes give the same name for a url on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(resource.url.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as positive, and %032x keeps leading zeros, so
            // the name is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
