/*
 * Reads a whole file from the app's assets into a UTF-8 string.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets中的文件
 */
public class AssertUtils {

    public static String getAssertString(Context context, String fileName) throws IOException {
        // try-with-resources closes the asset stream; an IOException, such as a missing file, goes
        // to the caller.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are collected first and decoded once, so multi-byte characters split across
            // 4096-byte chunks still decode correctly.
            return out.toString("UTF-8");
        }
    }
}
