/*
 * Singleton that POSTs one JSON error body, optionally gzip-compressed, and reads the whole reply
 * as UTF-8 text. Any non-2xx status or exception is logged and becomes null, so callers must treat
 * null as not uploaded.
 */
package com.nd.hy.android.error.log.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/** Posts one formatted error to the error-log server; the server's answer (the stored error's id) or null. */
public class ErrorLogUploader {

    private static final ErrorLogUploader INSTANCE = new ErrorLogUploader();

    public static ErrorLogUploader getInstance() {
        return INSTANCE;
    }

    /** compress: the body goes gzip-encoded. */
    public String upload(String url, String content, boolean compress) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (compress) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            // The try-with-resources closes the stream before the response code is read. Closing
            // the gzip wrapper writes its trailer; without it the server would get a truncated
            // body.
            try (OutputStream out = compress ? new GZIPOutputStream(connection.getOutputStream())
                    : connection.getOutputStream()) {
                out.write(content.getBytes("UTF-8"));
            }
            // Integer division keeps only the status class: 200 or 201 gives 2 and passes, while
            // 404 gives 4 and returns null.
            if (connection.getResponseCode() / 100 != 2) {
                Log.d("ErrorLogUploader", "upload refused: " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    answer.write(buf, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } catch (Exception e) {
            Log.d("ErrorLogUploader", "upload failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early returns, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
