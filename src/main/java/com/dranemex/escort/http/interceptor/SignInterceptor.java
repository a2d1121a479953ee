/*
 * Signs each outgoing request. It reads the body and collects its parameters: form fields are
 * decoded one by one, and any other body is URL-decoded and parsed by MapUtils.getParamMap. It
 * then computes a sign with EncryptUtils.getSignStr and sends a copy of the request that carries
 * token, account, platform, Content-Type and sign headers. If any step throws, the original
 * request goes out unchanged and unsigned.
 */
package com.dranemex.escort.http.interceptor;

import android.text.TextUtils;

import com.dranemex.escort.http.MapUtils;
import com.dranemex.escort.utils.EncryptUtils;
import com.dranemex.escort.utils.UserUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignInterceptor implements Interceptor {
    private static final String TAG = "body";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request returned here, signed or original, is the one passed on down the chain.
        request = buildSign(request);
        return chain.proceed(request);
    }


    /**
     * 重新构建请求,替换全局header
     */
    private Request buildSign(Request request) {
        request = rebuildRequest(request);
        return request;
    }

    /**
     * 对公共参数进行sign签名
     * header带上sign值
     *
     * @param oldRequest 之前的请求体
     * @return newRequest
     */
    private Request rebuildRequest(Request oldRequest) {
        //先从oldRequest中拿出请求体
        RequestBody oldRequestBody = oldRequest.body();
        if (oldRequestBody != null) {
            oldRequestBody.contentType();
        }
        //定义编码集
        Charset charset = Charset.forName("UTF-8");
        String jsonStr;
        try {
            //对请求体进行读取
            Buffer requestBuffer = new Buffer();
            // The body, when present, is read into a buffer and URL-decoded; a body that cannot be
            // written or decoded lands in the catch.
            if (oldRequestBody != null) {
                oldRequestBody.writeTo(requestBuffer);
            }
            // URL-decoding turns %XX escapes and + into characters before parsing, so "a%3D1+b"
            // becomes "a=1 b".
            jsonStr = URLDecoder.decode(requestBuffer.readString(charset).trim(), "utf-8");
            //开始执行加签操作（自定义）
            Map<String, Object> paramsMap = new HashMap<>();
            if (oldRequest.body() instanceof FormBody) {//表单提交
                FormBody formBody = (FormBody) oldRequest.body();
                for (int i = 0; i < formBody.size(); i++) {
                    String key = formBody.encodedName(i);
                    String value = formBody.encodedValue(i);
                    // FormBody hands out still-encoded names and values, so each is decoded on its
                    // own; a repeated key keeps only its last value in the HashMap.
                    paramsMap.put(URLDecoder.decode(key, "utf-8"), URLDecoder.decode(value, "utf-8"));
                }
            } else {//json提交
                paramsMap = MapUtils.getParamMap(jsonStr);
            }
            String sign = EncryptUtils.getSignStr(paramsMap, null);
            //修改request
            Request.Builder builder = oldRequest.newBuilder();
            // The token header is sent only when a refresh token is stored.
            if (!TextUtils.isEmpty(UserUtils.getRefreshToken())) {
                builder.addHeader("token", UserUtils.getRefreshToken());
            }
            // addHeader appends rather than replaces, so a Content-Type header already on the
            // request stays and a second one is added; the body's own media type is not changed.
            Request newRequest = builder
                    .addHeader("Content-Type", "application/json")
                    .addHeader("account", UserUtils.getUserAccount())
                    .addHeader("platform", String.valueOf(2))
                    .addHeader("sign", sign).build();
            return newRequest;// 新的请求
        } catch (Exception e) {
            e.printStackTrace();
        }

        return oldRequest;
    }

}
