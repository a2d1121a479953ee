package com.dranemex.escort.http.interceptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 返回码拦截: reads "code" and "message" of each JSON response without consuming its body and
 * hands them to the callback. Runs on the request's thread.
 */
public class ResponseInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final ResponseCodeCallback callback;

    public ResponseInterceptor(ResponseCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null || callback == null) {
            return response;
        }
        // Buffer the whole body and read a copy, so the converter still gets all of it.
        BufferedSource source = body.source();
        // Pulls the whole body into the source's buffer, so a large response is held in memory at
        // once.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // Reading the clone leaves the original buffer untouched for the converter downstream. It
        // is always decoded as UTF-8, whatever the Content-Type says.
        String text = buffer.clone().readString(UTF8);
        try {
            // A JSON array or plain text throws here and passes through unreported.
            JSONObject json = new JSONObject(text);
            if (json.has("code")) {
                // A missing "message" arrives as an empty string, and a non-numeric code as 0.
                callback.responseCode(json.optInt("code"), json.optString("message"));
            }
        } catch (JSONException e) {
            // not a JSON object: nothing to report
        }
        return response;
    }

    public interface ResponseCodeCallback {
        void responseCode(int code, String msg);
    }
}
