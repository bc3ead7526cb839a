/*
 * Helpers for sharing: an emptiness test that treats null and zero-length text as empty, and
 * conversion between a Bitmap and Base64 text of its PNG bytes.
 */
package com.prirator.xyz.opensdk.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 分享模块的工具方法
 */
public class Util {

    /**
     * Any non-text object counts as present; only null, or a CharSequence of length 0, is empty.
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        return obj instanceof CharSequence && ((CharSequence) obj).length() == 0;
    }

    public static boolean notNull(Object obj) {
        return !isNull(obj);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 does not change the output bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Base64.decode throws on malformed text, and decodeByteArray answers null when the bytes
        // are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
