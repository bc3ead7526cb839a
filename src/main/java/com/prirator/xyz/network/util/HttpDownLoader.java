/*
 * Downloads a URL to a file path on a new background thread, then reports success or failure and
 * the path on the main thread. The data is first written to path plus ".tmp" and then renamed into
 * place. Any non-200 status, exception or failed rename gives false, so the listener receives
 * exactly one result.
 */
package com.prirator.xyz.network.util;

import android.os.Handler;
import android.os.Looper;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在子线程下载到指定路径，结果在主线程回调
 */
public class HttpDownLoader {
    private static final String TAG = "HttpDownLoader";

    public interface OnDownLoadListener {
        void onResult(boolean isSucess, String filePath);
    }

    /**
     * @param isCover 为true时先删除已有的文件
     */
    public void downLoad(final String url, final String filePath, final boolean isCover, final OnDownLoadListener listener) {
        // Bound to the main looper so the callback runs on the UI thread even though the caller
        // may be on any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Starts a new thread on each call; nothing limits how many downloads run at once.
        new Thread(() -> {
            final boolean sucess = download(url, filePath, isCover);
            if (listener != null) {
                // Posts to the main thread; the captured filePath is passed back unchanged,
                // whether or not the download succeeded.
                handler.post(() -> listener.onResult(sucess, filePath));
            }
        }).start();
    }

    private boolean download(String url, String filePath, boolean isCover) {
        File file = new File(filePath);
        // With isCover false an existing file is left in place until the rename step.
        if (isCover && file.exists()) {
            file.delete();
        }
        // Written to a temporary file first, so a broken download leaves no partial file at filePath.
        File temp = new File(filePath + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Anything other than 200 returns false before any file is written; for example, a 304
            // response is a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // try-with-resources closes both streams before the rename, so the temporary file is
            // complete when it moves.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                // Copies in 4096-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            }
            // The result is the rename's outcome, so a copy that completes but fails to move still
            // reports false.
            return temp.renameTo(file);
        } catch (Exception e) {
            XyzLogger.e(TAG, "download " + url + " failed: " + e);
            // Removes any partly written temporary file when an exception occurs.
            temp.delete();
            return false;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early return for a non-200 status.
                conn.disconnect();
            }
        }
    }
}
