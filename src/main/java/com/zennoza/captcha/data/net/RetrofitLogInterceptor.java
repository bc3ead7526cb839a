/*
 * Logs every HTTP exchange that passes through an OkHttp chain: the request's method, URL, headers
 * and body before it is sent, then the status, the elapsed time and both bodies once the response
 * arrives. Each body is decoded with the charset from its content type, or UTF-8 when none is
 * given. The response is returned unchanged for later interceptors and callers.
 */
package com.zennoza.captcha.data.net;

import com.zennoza.captcha.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class RetrofitLogInterceptor implements Interceptor {

    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestBody = null;
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a separate buffer, and the request object is sent on as it
            // is.
            request.body().writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = request.body().contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            requestBody = buffer.readString(charset);
        }
        LogUtil.i("发送请求\nmethod：%s\nurl：%s\nheaders: %sbody：%s", request.method(), request
                .url(), request.headers(), requestBody);

        long startTime = System.nanoTime();
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        // The elapsed time covers the rest of the chain, including the network call, converted to
        // whole milliseconds.
        long duration = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);

        ResponseBody responseBody = response.body();
        String responseBodyString = null;
        if (response.body() != null) {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE makes the source buffer the whole body before it is read.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException ex) {
                    // An unsupported charset is printed, and decoding keeps UTF-8.
                    ex.printStackTrace();
                }
            }
            // Reading from a clone leaves the buffered bytes in place, so the caller can still
            // consume the response body.
            responseBodyString = buffer.clone().readString(charset);
        }
        LogUtil.i("收到响应 %s%s %ss\n请求url：%s\n请求body：%s\n响应body：%s", response.code(), response.message(), duration,
                response.request().url(), requestBody, responseBodyString);

        return response;
    }
}
