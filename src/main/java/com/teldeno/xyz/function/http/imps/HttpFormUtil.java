/*
 * Sends form fields and at most one file as a multipart/form-data POST and returns the response
 * body as text. post writes each field as its own part with a fixed boundary, then the first
 * FormFile if there is one, then the closing boundary. It reads the reply, undoing gzip or
 * deflate, and the finally block closes the streams and the connection. Any failure is logged and
 * yields an empty string, which callers cannot tell apart from an empty body.
 */
package com.teldeno.xyz.function.http.imps;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpFormUtil {

    public static String post(String actionUrl, Map<String, String> params, FormFile[] files) {
        String BOUNDARY = "######";
        HttpURLConnection conn = null;
        DataOutputStream ds = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept",
                    "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/msword, application/vnd.ms-excel, application/vnd.ms-powerpoint, */*");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Charset", "UTF-8");
            // This boundary must match the one written around every part: each part starts with
            // "--" plus the boundary, and the body ends with the boundary followed by "--".
            conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);

            ds = new DataOutputStream(conn.getOutputStream());

            for (String key : params.keySet()) {
                String value = params.get(key);

                // writeBytes keeps only the low eight bits of each char, so field names and values
                // pass unchanged only when they are Latin-1 text.
                ds.writeBytes("--" + BOUNDARY + "\r\n");
                ds.writeBytes("Content-Disposition: form-data; " +
                        "name=\"" + key + "\"\r\n");
                ds.writeBytes("\r\n");
                ds.writeBytes(value);
                ds.writeBytes("\r\n");
            }

            // 只上传第一个文件
            if (files != null && files.length > 0) {
                ds.writeBytes("--" + BOUNDARY + "\r\n");
                ds.writeBytes("Content-Disposition: form-data; " +
                        "name=\"" + files[0].getFormname() + "\"; filename=\"" +
                        files[0].getFilname() + "\"\r\n");
                ds.writeBytes("\r\n");

                // File bytes are written as given. FormFile data must be set, since null makes
                // write throw and post return an empty string.
                ds.write(files[0].getData());
                ds.writeBytes("\r\n");

            }
            ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            ds.flush();

            // getInputStream throws for error status codes, which also ends in the catch and an
            // empty result.
            InputStream in = conn.getInputStream();
            String contentEncoding = conn.getContentEncoding();
            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                in = new GZIPInputStream(in);
            } else if ("deflate".equalsIgnoreCase(contentEncoding)) {
                in = new InflaterInputStream(in);
            }
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder responseText = new StringBuilder();
            String s;
            // Lines are joined without their line breaks, so a multi-line body comes back as a
            // single line.
            while (null != (s = reader.readLine()))
                responseText.append(s);
            ds.close();
            return responseText.toString().trim();

        } catch (Exception e) {
            XyzLogger.e("error", e.getMessage());
            return "";
        } finally {
            closeQuietly(ds);
            closeQuietly(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }

    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Describes the single uploaded file: its form field name, the file name sent to the server,
     * and its bytes.
     */
    public static class FormFile {
        private byte[] data;
        private String formname;
        private String filname;

        public FormFile() {
        }

        public void setFormname(String string) {
            formname = string;
        }

        public void setFilname(String string) {
            filname = string;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public String getFormname() {
            return formname;
        }

        public String getFilname() {
            return filname;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * If the charset is unsupported, the input is returned unencoded.
     */
    public static String encode(String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return value;
    }

}
