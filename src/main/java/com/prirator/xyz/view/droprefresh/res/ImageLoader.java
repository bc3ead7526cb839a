package com.prirator.xyz.view.droprefresh.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageLoader {

    /**
     * The path is a classpath resource looked up relative to this class's package unless it starts
     * with a slash.
     */
    public static Bitmap getBitmap(String path){
        return BitmapFactory.decodeStream(ImageLoader.class.getResourceAsStream(path));
    }
    public static Drawable getDrawable(Context context,String path){
        Bitmap bitmap = BitmapFactory.decodeStream(ImageLoader.class.getResourceAsStream(path));
        // The context's resources give the drawable the device display density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
