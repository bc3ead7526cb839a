/*
 * Sends a multipart/form-data POST over HttpURLConnection and returns the response body as a
 * trimmed UTF-8 string. post writes each map entry as a form part, then one file part taken from
 * the first FormFile while reporting upload progress per chunk, and ends the body with the closing
 * boundary. The reply is unpacked when the server answers with gzip or deflate encoding. Any
 * exception is logged and turned into an empty string, so callers cannot tell a failure from an
 * empty reply. encode is a UTF-8 URL-encoding helper.
 */
package com.prirator.xyz.network.util;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class HttpFormUtil {

    /**
     * Holds the bytes, the form field name and the file name used in one file part's
     * Content-Disposition header.
     */
    public static class FormFile {
        private byte[] data;
        private String formname;
        private String filname;

        public void setFormname(String formname) {
            this.formname = formname;
        }

        public void setFilname(String filname) {
            this.filname = filname;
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

    public interface UploadProcessListener {
        void update(long current, long total);
    }

    //分界线的标识符
    private static final String BOUNDARY = "######";

    /**
     * formMap must be non-null; a null map or value throws inside the try and yields an empty
     * string. Only uploadFiles[0] is sent, whatever the array length.
     */
    public static String post(String uriStr, Map<String, String> formMap, FormFile[] uploadFiles, UploadProcessListener processListener) {
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        try {
            URL url = new URL(uriStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);//设置是否从HttpURLConnection输出
            conn.setUseCaches(false);//不使用缓存
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/msword, application/vnd.ms-excel, application/vnd.ms-powerpoint, */*");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Charset", "UTF-8");
            // The boundary declared here must match the one written before each part and in the
            // closing line.
            conn.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + BOUNDARY);
            dos = new DataOutputStream(conn.getOutputStream());
            //拼接表单字段到请求正文
            for (String key : formMap.keySet()) {
                String value = formMap.get(key);
                // Each field is written as: --boundary, CRLF, a Content-Disposition line naming
                // the key, a blank line, the value bytes, CRLF.
                dos.writeBytes("--" + BOUNDARY + "\r\n");
                dos.writeBytes("Content-Disposition: form-data; name=" + "\""
                        + key + "\"" + "\r\n");
                dos.writeBytes("\r\n");
                // Field values are sent as UTF-8 bytes.
                dos.write(value.getBytes("UTF-8"));
                dos.writeBytes("\r\n");
            }

            //拼接文件请求字段到请求正文
            if (uploadFiles != null && uploadFiles.length > 0) {
                dos.writeBytes("--" + BOUNDARY + "\r\n");
                // 拼接请求正文
                dos.writeBytes("Content-Disposition: form-data; name=\""
                        + uploadFiles[0].getFormname() + "\"; filename=" + "\""
                        + uploadFiles[0].getFilname() + "\"" + "\r\n");
                dos.writeBytes("\r\n");
                //从文件的字节数据读取
                ByteArrayInputStream fis = new ByteArrayInputStream(
                        uploadFiles[0].getData());
                // Copies in 1024-byte chunks; for 2500 bytes the listener sees (1024, 2500),
                // (2048, 2500), then (2500, 2500).
                byte[] buffer = new byte[1024];
                int length = -1;
                long totalSize = uploadFiles[0].getData().length;
                long total = 0;

                while ((length = fis.read(buffer)) != -1) {// 写入文件数据到请求正文
                    dos.write(buffer, 0, length);
                    //处理进度条更新状态
                    total += length;
                    if (processListener != null) {
                        processListener.update(total, totalSize);
                    }
                }

                dos.writeBytes("\r\n");
                fis.close();
            }

            //请求正文结束,在末尾添加 -boundray-- 数据，
            dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            // Flushing before getInputStream makes sure the whole body, including the closing
            // boundary, is sent before the reply is read.
            dos.flush();

            is = conn.getInputStream();//获取输入流
            // Needed because Accept-Encoding advertises gzip and deflate, so the server may
            // compress the reply.
            String contentEncoding = conn.getContentEncoding();
            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                is = new GZIPInputStream(is);
            } else if ("deflate".equalsIgnoreCase(contentEncoding)) {
                is = new InflaterInputStream(is);
            }
            // The whole body is buffered in memory, one byte per read call.
            ByteArrayOutputStream responseBody = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                // Raw bytes are collected and decoded as UTF-8 below.
                responseBody.write(ch);
            }
            dos.close();
            return responseBody.toString("UTF-8").trim();
        } catch (Exception exception) {
            XyzLogger.e("error", exception.getMessage());
            return "";
        } finally {
            // Runs on both the success and the error path; closeQuietly ignores close failures, so
            // cleanup never replaces the value being returned.
            closeQuietly(dos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Spaces become + and reserved characters become %XX, so "a b&c" becomes "a+b%26c"; if the
     * encoding throws, the input is returned unchanged.
     */
    public static String encode(String str) {
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return str;
    }
}
