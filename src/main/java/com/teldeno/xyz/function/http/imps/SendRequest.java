/*
 * Sends GET and POST requests over HttpURLConnection for a Request and hands each result to an
 * IResultCallBack. If either public method is called on the main thread, it restarts itself on a
 * new worker thread so the network work stays off that thread. The private callBack helper then
 * posts every result back to the main looper. GET appends the request's built params as a query
 * string, while POST writes its byte body. Both log the URL and, through parseGetParams, the
 * params as JSON with a fixed set of keys filtered out, and any exception ends in one callback
 * with false and null.
 */
package com.teldeno.xyz.function.http.imps;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.teldeno.xyz.function.http.basic.Request;
import com.teldeno.xyz.function.http.interfaces.IResultCallBack;
import com.teldeno.xyz.function.http.interfaces.ISendRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SendRequest implements ISendRequest {

    private static final String TAG = "新一站网络请求";

    /**
     * 返回匹配打印的json字符串
     */
    private static String jsonFormatter(String uglyJson) {
        // Pretty-prints the input through Gson; on malformed JSON the stack trace is printed and
        // the text is returned as given.
        try {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(uglyJson);
            return gson.toJson(je);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return uglyJson;
    }

    /**
     * 解析get参数为json格式
     */
    private String parseGetParams(String buildParams) {
        // Drops one leading "?" and splits on "&", so "?a=1&ts=9&b=2" gives the three entries a=1,
        // ts=9 and b=2.
        String[] split = buildParams.substring(buildParams.startsWith("?") ? 1 : 0).split("&");
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < split.length; i++) {
                // Keys that match any of these eight names, ignoring case, are left out, so the
                // example above yields {"a":"1","b":"2"}.
                if (!"sig".equalsIgnoreCase(split[i].split("=")[0])
                        && !"v".equalsIgnoreCase(split[i].split("=")[0])
                        && !"appv".equalsIgnoreCase(split[i].split("=")[0])
                        && !"appKey".equalsIgnoreCase(split[i].split("=")[0])
                        && !"deviceId".equalsIgnoreCase(split[i].split("=")[0])
                        && !"platform".equalsIgnoreCase(split[i].split("=")[0])
                        && !"ts".equalsIgnoreCase(split[i].split("=")[0])
                        && !"token".equalsIgnoreCase(split[i].split("=")[0])) {
                    // The value is the text between the first and second "=", so "k=x=y" stores
                    // "x". An entry with no "=" throws here, which ends the loop and keeps only
                    // the keys stored before it; empty params give one empty entry and so "{}".
                    jsonObject.put(split[i].split("=")[0], split[i].split("=")[1]);
                }
            }

        } catch (Exception e) {
            XyzLogger.e(TAG, "解析get参数时出错", e);
        }
        // The result is only used for log output; the request itself is never built from it.
        return JSON.toJSONString(jsonObject);
    }

    @Override
    public void get(final Request request, final IResultCallBack callBack) {
        // On the main thread the method reruns itself on a new thread and returns at once; the
        // result still reaches the main thread through callBack.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    get(request, callBack);
                }
            }).start();
            return;
        }
        // 定义 HttpURLConnection 对象
        HttpURLConnection connection = null;
        // 定义 BufferedReader输入流来读取URL的响应
        BufferedReader reader = null;
        try {
            String params = "";
            // Null or empty built params leave the URL without any "?".
            if (!TextUtils.isEmpty(request.getBuildParams())) {
                params = "?" + request.getBuildParams();
            }
            URL url = new URL(request.getRealUrl() + params);  // 根据URL生成 URL 对象
            XyzLogger.d(TAG, "get请求的URL:" + url.toString());
            XyzLogger.json("新一站网络请求get请求的参数: ", parseGetParams(params));

            connection = (HttpURLConnection) url.openConnection();
            // 设置请求超时为5秒
            connection.setConnectTimeout(5000);
            // The connect step waits up to 5000 ms and each read up to 10000 ms; a timeout throws
            // and ends in the failed callback below.
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            // 设置请求方法为GET
            connection.setRequestMethod("GET");
            connection.connect();  // 接受输入流
            // getInputStream throws for HTTP error statuses, so such responses also end as a
            // failed callback rather than as a body.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String str;
            // 循环读取数据
            do {
                // Line breaks are dropped, because every line is joined into one string before the
                // single callback.
                StringBuilder jsonBuilder = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    jsonBuilder.append(str);
                }
                XyzLogger.json("新一站网络请求get请求结果: ", jsonBuilder.toString());
                callBack(callBack, true, jsonBuilder.toString());
                // The body is read to its end above, so even in loop mode the loop ends here.
            } while (str != null && request.isLoopRequest());
        } catch (Exception e) {
            // Failure passes null text, so callers must not read the text when the flag is false.
            callBack(callBack, false, null);
        } finally {

            // disconnect runs before the reader is closed, and both run whether the call succeeded
            // or failed.
            if (connection != null) {
                connection.disconnect();  // 关闭连接
            }
            if (reader != null) {
                try {
                    reader.close();  // 关闭数据流
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Each call creates a Handler on the main looper, so IResultCallBack.callBack always runs on
     * the main thread, in the order the results were posted.
     */
    private void callBack(final IResultCallBack callBack, final boolean isConnectioned, final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(isConnectioned, json);
            }
        });
    }

    @Override
    public void post(final Request request, final IResultCallBack callBack) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    post(request, callBack);
                }
            }).start();
            return;
        }
        // 定义 HttpURLConnection 对象
        HttpURLConnection connection = null;
        // 定义 BufferedReader输入流来读取URL的响应
        BufferedReader reader = null;
        try {
            URL url = new URL(request.getRealUrl());
            connection = (HttpURLConnection) url.openConnection(); // 根据URL生成 HttpURLConnection 对象
            // 设置请求超时为5秒
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // 设置可输入和输出
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // 设置请求方法为POST
            connection.setRequestMethod("POST");
            // 获取连接的输出流
            OutputStream outputStream = connection.getOutputStream();
            BufferedOutputStream bodyOutput = new BufferedOutputStream(outputStream);
            // The body comes from getBuildBytesParams, while the log line below shows
            // getBuildParams; the two are separate values of the request.
            byte[] buildBytesParams = request.getBuildBytesParams();
            ByteArrayInputStream bodyInput = new ByteArrayInputStream(buildBytesParams);
            XyzLogger.d(TAG, "post请求的URL: " + url.toString());
            XyzLogger.json("新一站网络请求post请求的参数: ", parseGetParams(!TextUtils.isEmpty(request.getBuildParams()) ? "?" + request.getBuildParams() : ""));
            // Copies the body into the connection in chunks of up to 1024 bytes.
            byte[] bytes = new byte[1024];
            int numReadByte;  // 字节读取个数
            while ((numReadByte = bodyInput.read(bytes)) != -1) {
                bodyOutput.write(bytes, 0, numReadByte);
            }
            bodyOutput.flush();
            // Closing the buffered stream also closes the connection's output stream, which
            // finishes the body before the response is read.
            bodyOutput.close();

            // getOutputStream has already opened the connection, so this connect call adds
            // nothing.
            connection.connect();
            // As in get, an HTTP error status makes getInputStream throw, which produces a failed
            // callback.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));  // 接受输入流
            String line;
            // Unlike get, each response line is its own callback. Loop mode reads line after line
            // until the end of the stream, which sends nothing.
            do {
                // 循环读取数据
                line = reader.readLine();
                if (line != null) {
                    XyzLogger.d(TAG, " 请求结果: " + line);
                    // Each non-null line is posted on its own; without loop mode only the first
                    // line is read and sent.
                    callBack(callBack, true, line);
                }
            } while (line != null && request.isLoopRequest());
        } catch (Exception e) {
            callBack(callBack, false, null);
        } finally {
            if (connection != null) {
                connection.disconnect(); // 关闭连接
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 关闭数据流
            }
        }
    }
}
