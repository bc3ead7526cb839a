/*
 * Loads an image packaged as a classpath resource, decodes it into a Bitmap, and can wrap it in a
 * Drawable tied to a Context's Resources.
 */
package com.prirator.xyz.external.wlistview.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    public static Bitmap getBitmap(String srcFile) {
        // The path is resolved through Class.getResourceAsStream, so a leading slash means the
        // classpath root and a missing resource gives a null stream.
        InputStream is = ImageLoader.class.getResourceAsStream(srcFile);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            // Runs whether or not decoding throws; closeQuietly skips a null stream and swallows
            // errors from close.
            closeQuietly(is);
        }
    }

    public static Drawable getDrawable(Context context, String srcFile) {
        Bitmap bitmap = getBitmap(srcFile);
        return new BitmapDrawable(context.getResources(),bitmap);
    }

    private static void closeQuietly(InputStream is) {
        if (is == null) {
            return;
        }
        try {
            is.close();
        } catch (IOException ignored) {
        }
    }

}
