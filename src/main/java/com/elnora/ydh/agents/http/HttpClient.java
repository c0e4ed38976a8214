/*
 * Runs HTTP GETs off the main thread and hands the results back on it. get parses a body into an
 * MResponse subclass for a ResponseListener, and download streams a body into a file for an
 * HttpCallback. Both start a new thread per call, send the request through fetch, and post the
 * outcome with deliver, so callbacks may touch views. Each result carries the caller's request
 * code or mode, so one listener can tell requests apart.
 */
package com.elnora.ydh.agents.http;

import android.os.Handler;
import android.os.Looper;

import com.elnora.ydh.agents.data.bean.base.MResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs each request on its own background thread and reports the outcome on the main thread.
 */
public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();
    /**
     * Used for both the connect and the read timeout, so a stalled server fails each phase after
     * 15 seconds instead of holding the thread.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    public interface ResponseListener {
        void onSuccess(MResponse response, int requestCode);

        void onFailed(int requestCode);
    }

    public interface HttpCallback {
        void onFailure(int mode);

        void onDownloadSuccess(File file, int mode);

        void onProgress(long total, boolean done, int mode);

        void onResponse(MResponse response, int mode);
    }

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * GETs url with params as the query and parses the body into type. onFailed is called on any
     * error, a non-2xx status or a null parse result.
     */
    public void get(final String url, final Map<String, String> params, final int requestCode,
                    final Class<? extends MResponse> type, final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when fetching or parsing throws, and that is how every error ends up
                // as onFailed.
                MResponse parsed = null;
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    fetch(withQuery(url, params), body);
                    // The body is decoded as UTF-8 whatever charset the server declares; Gson
                    // returns null for an empty body, which also counts as a failure.
                    parsed = new Gson().fromJson(body.toString("UTF-8"), type);
                } catch (Exception e) {
                    // reported as onFailed below
                }
                final MResponse response = parsed;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            listener.onSuccess(response, requestCode);
                        } else {
                            listener.onFailed(requestCode);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Streams the body of url into savePath. A partial file is deleted on failure.
     */
    public void download(final String url, final String savePath, final int mode, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(savePath);
                // -1 marks failure, while a successful empty body gives 0 and still counts as a
                // download.
                long written = -1;
                try {
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file);
                    try {
                        written = fetch(url, out);
                    } finally {
                        // Closed before the catch block runs, so the file is no longer open when
                        // it gets deleted.
                        out.close();
                    }
                } catch (Exception e) {
                    written = -1;
                    file.delete();
                }
                final long total = written;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (total < 0) {
                            callback.onFailure(mode);
                        } else {
                            // Progress is reported only once, after the whole body is written,
                            // with done true and the final byte count.
                            callback.onProgress(total, true, mode);
                            callback.onDownloadSuccess(file, mode);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the body of a GET on url into out and returns the byte count. Throws on a non-2xx
     * status.
     */
    private static long fetch(String url, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // getResponseCode sends the request, so the timeouts have to be set before this call.
            int status = connection.getResponseCode();
            // Example: a 404 throws here before any body is read, so the caller sees the same
            // failure as a network error.
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    // Example: a 20000-byte body arrives in reads of at most 8192 bytes, and 20000
                    // is returned.
                    total += count;
                }
                return total;
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Example: "/p?x=1" with {a: "b c"} becomes "/p?x=1&a=b+c", because the url already has a '?'
     * and URLEncoder turns the space into '+'.
     */
    private static String withQuery(String url, Map<String, String> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        String separator = url.indexOf('?') < 0 ? "?" : "&";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty one, for example "a=".
            String value = entry.getValue() == null ? "" : entry.getValue();
            builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
            separator = "&";
        }
        return builder.toString();
    }

    private static void deliver(Runnable task) {
        // Posting to the main looper runs the task on the UI thread once the current message has
        // finished.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
