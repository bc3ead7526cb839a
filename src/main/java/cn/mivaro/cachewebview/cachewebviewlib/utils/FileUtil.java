/*
 * Filesystem helpers: deleteDirs removes a directory tree depth-first, and copy streams bytes from
 * one stream to another and then closes both.
 */
package cn.mivaro.cachewebview.cachewebviewlib.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    /**
     * 删除目录及下面的文件
     *
     * @param path   需要删除的目录
     * @param isSelf 是否也要删除自己
     */
    public static void deleteDirs(String path, boolean isSelf) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                // isSelf is passed down, so with false every nested directory is emptied but kept,
                // like the top one.
                deleteDirs(file.getAbsolutePath(), isSelf);
            } else {
                file.delete();
            }
        }

        if (isSelf) {
            dir.delete();
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 512-byte chunks and writes only the bytes each read returned, because a read
        // can fill part of the buffer.
        byte[] b = new byte[512];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
        in.close();
        out.close();
    }
}
