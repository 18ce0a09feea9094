/*
 * Runnable that performs one blocking HTTP GET or POST and reports the outcome to a
 * FutureCompleter. It opens the connection, lets the callback add headers, and sets the user agent
 * and timeouts. For POST it then writes the body. The status and response bytes go to onResponse,
 * and any failure goes to onFailure; the connection is disconnected in every case.
 */
package net.peltetix.compass.support;

import dramerex.ma1;
import dramerex.na1;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

public final class HttpRequestTask implements Runnable {

    public final na1 fetcher;
    public final String url;
    public final FutureCompleter callback;
    public final boolean post;
    public final String contentType;
    public final byte[] body;

    public HttpRequestTask(na1 fetcher, String url, FutureCompleter callback, boolean post, String contentType, byte[] body) {
        this.fetcher = fetcher;
        this.url = url;
        this.callback = callback;
        this.post = post;
        this.contentType = contentType;
        this.body = body;
    }

    @Override
    public final void run() {
        String url = this.url;
        FutureCompleter callback = this.callback;
        byte[] body = this.body;
        na1 cfg = this.fetcher;
        // This value, truncated to int, serves as both the connect and the read timeout in
        // milliseconds.
        long timeout = cfg.c;
        HttpURLConnection conn = null;
        try {
            try{
                URI uri = URI.create(url);
                URL parsedUrl = uri.toURL();
                conn = (HttpURLConnection) parsedUrl.openConnection();

                Objects.requireNonNull(conn);
                ConnectionHeaderAction headerAction = new ConnectionHeaderAction(conn, (byte) 17);
                callback.forEachHeader(headerAction, cfg.a);
                // Set after the callback's headers, so it replaces any User-Agent header they
                // added, because setRequestProperty overwrites.
                conn.setRequestProperty("User-Agent", cfg.b);
                int timeoutMs = (int) timeout;
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);

                if (this.post) {
                    // Output must be enabled before getOutputStream, and every request setting
                    // must come before that call, because the request starts there.
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    String contentType = this.contentType;
                    if (contentType != null) {
                        conn.setRequestProperty("Content-Type", contentType);
                    }

                    // Closing the stream here finishes the body before getResponseCode reads the
                    // reply.
                    try (OutputStream os = new BufferedOutputStream(conn.getOutputStream())) {
                        os.write(body);
                    } 
                }

                int statusCode = conn.getResponseCode();
                byte[] respBody = na1.a(conn, statusCode);
                callback.onResponse(new ma1(respBody, statusCode));

            } catch (SocketTimeoutException e) {
                // Socket timeouts reach the callback as a TimeoutException; every other throwable
                // is passed on unchanged.
                callback.onFailure(new TimeoutException("Timeout: " + e.getMessage()));
            } catch (Throwable t) {
                callback.onFailure(t);
            }
        } finally {
            // conn is still null if parsing the URL or opening the connection failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
