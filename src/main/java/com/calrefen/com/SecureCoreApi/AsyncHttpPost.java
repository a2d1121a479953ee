/*
 * Sends one HTTP POST off the main thread and hands the reply text back on it. The constructor
 * fixes the request body and setListener registers the callback. execute(url[, contentType]) runs
 * doInBackground, and AsyncTask passes its return value to onPostExecute on the main thread. Any
 * IOException, or a reply with no readable stream, becomes an empty string, so the listener cannot
 * tell a network failure from an empty reply.
 */
package com.calrefen.com.SecureCoreApi;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 异步 POST：execute(url, contentType) 在后台发送构造时给出的正文，
 * 结果（应答正文；连接失败时为 ""）在主线程交给 Listener。
 */
public class AsyncHttpPost extends AsyncTask<String, Void, String> {
    private final String body;
    private Listener listener;

    public interface Listener {
        void onResult(String result);
    }

    public AsyncHttpPost(String body) {
        this.body = body;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // params[1] is optional; when only the URL is given, the body is labelled as UTF-8
            // JSON.
            conn.setRequestProperty("Content-Type", params.length > 1 ? params[1] : "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Status 400 and above is read from the error stream, so an error reply's body still
            // reaches the listener; HttpURLConnection.getInputStream would throw for those codes.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        } finally {
            // Runs on every return path, including the empty-string ones.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Without a listener the result is dropped.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
