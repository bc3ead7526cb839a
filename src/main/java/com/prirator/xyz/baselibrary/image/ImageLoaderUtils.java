/*
 * Loads a URL into an ImageView with Glide, center-cropping first and then rounding the corners.
 * The load is skipped when the view is null or ImageLoaderService rejects the context.
 */
package com.prirator.xyz.baselibrary.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prirator.xyz.baselibrary.imps.services.ImageLoaderService;

/**
 * 按url加载图片：圆角图片与圆形头像
 */
public class ImageLoaderUtils {
    /**
     * 圆形图片的圆角半径(dp)，大于图片一半时按一半画，即为圆
     */
    private static final int ROUND_RADIUS = 1000;

    /**
     * 圆角图片
     *
     * @param radius 圆角半径(dp)
     */
    public static void displayPic(Context context, ImageView view, String url, int radius) {
        if (view == null || !ImageLoaderService.isValidContextForGlide(context)) {
            return;
        }
        // Cropping runs before rounding, so the rounded rectangle is drawn over the final cropped
        // bitmap rather than the raw image.
        Glide.with(context).load(url)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, radius))
                .into(view);
    }

    /**
     * 圆形图片
     */
    public static void displayRound(Context context, ImageView view, String url) {
        displayPic(context, view, url, ROUND_RADIUS);
    }
}
