/*
 * Empties the app's internal cache http-cache directory of files while keeping the directory tree
 * itself. Deletion recurses through subdirectories and returns quietly when the path is empty or
 * does not exist.
 */
package com.prirator.xyz.function.rn.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 缓存清理工具类
 */
public class CacheUtils {

    /**
     * 清理内置缓存跟目录下 http-cache 子目录中的文件
     *
     * @param context
     */
    public static void cleanInternalHttpCache(Context context) {
        String path = context.getCacheDir().getAbsolutePath() + File.separator + "http-cache";
        deleteFilesByDirectory(path);
    }

    /**
     * 根据路径删除指定的文件，目录则递归删除其中的文件（目录本身保留），不存在时忽略
     */
    private static void deleteFilesByDirectory(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            File directory = new File(filePath);
            if (!directory.exists()) {
                return;
            }
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                for (File file : files) {
                    // 递归删除子目录中的文件
                    deleteFilesByDirectory(file.getAbsolutePath());
                }
            } else {
                // Only plain files are deleted, so directories reached by the recursion, including
                // the http-cache root, stay in place even when emptied.
                directory.delete();
            }
        } catch (Exception e) {
            // Any exception stops the walk below this path and is only printed; the caller gets no
            // result telling it the cleaning was partial.
            e.printStackTrace();
        }
    }
}
