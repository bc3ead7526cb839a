/*
 * Decodes a bitmap from a classpath resource path and wraps it as a drawable tied to a context's
 * resources. The stream is closed in a finally block whether or not decoding succeeds.
 */
package com.prirator.xyz.view.droprefresh.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    public static Bitmap getBitmap(String path){
        // getResourceAsStream returns null when the path does not resolve, which closeQuietly
        // accepts.
        InputStream is = ImageLoader.class.getResourceAsStream(path);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            closeQuietly(is);
        }
    }
    public static Drawable getDrawable(Context context,String path){
        Bitmap bitmap = getBitmap(path);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Close failures are swallowed, so they cannot replace the decode result with an exception.
     */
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
