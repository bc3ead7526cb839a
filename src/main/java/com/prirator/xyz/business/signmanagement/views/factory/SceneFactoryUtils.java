/*
 * Scales a bitmap to the screen's width while keeping its aspect ratio. For example, a 540x300
 * image on a 1080-wide screen becomes 1080x600.
 */
package com.prirator.xyz.business.signmanagement.views.factory;

import android.content.Context;
import android.graphics.Bitmap;

import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import com.prirator.xyz.baselibrary.utils.DeviceUtils;

public class SceneFactoryUtils {

    public static Bitmap createBgBitmap(Context context, Bitmap bitmap) {
        float screenWidth = DeviceUtils.getScreenWidth(context) * 1.0f;
        return BitmapUtil.zoomBitmap(bitmap,
                (int) screenWidth,
                (int) (screenWidth / bitmap.getWidth() * bitmap.getHeight()));
    }
}
