/*
 * Loads images into ImageViews, using Glide or Picasso depending on the overload. Glide serves
 * plain URLs, files, and URL loads with a placeholder and rounded corners, while Picasso serves
 * URL loads with a callback and builder-configured loads. Every overload first returns early when
 * the view is null or its context fails isValidContextForGlide, so no load starts for a destroyed
 * or finishing Activity. File loads report their result through a Picasso Callback, which a Glide
 * RequestListener drives.
 */
package com.prirator.xyz.baselibrary.imps.services;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirator.xyz.baselibrary.image.GlideRoundTransform;
import com.prirator.xyz.baselibrary.provideServices.IImageLoaderService;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImageLoaderService implements IImageLoaderService {

    //判断Activity是否已被销毁或正在关闭，非Activity的Context视为有效
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so on older versions an Activity falls through
            // and counts as valid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !(activity.isDestroyed() || activity.isFinishing());
            }
        }

        return true;
    }


    @Override
    public void load(ImageView view, String url) {
        if (view == null) return;
        if (!isValidContextForGlide(view.getContext())) {
            return;
        }
        Glide.with(view.getContext()).load(url).into(view);
    }

    @Override
    public void load(ImageView view, File path) {
        // Delegates with a null callback, which the listener checks before reporting.
        load(view,path,null);
    }

    @Override
    public void load(ImageView view, File path, Callback callBack) {
        if (view == null) {
            return;
        }
        if (!isValidContextForGlide(view.getContext())) {
            return;
        }
        // override asks Glide to decode at the view's measured width and height rather than the
        // file's full size.
        Glide.with(view.getContext()).load(path)
                .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                .listener(new RequestListener<File, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (callBack != null) {
                            callBack.onError(e);
                        }
                        // Returning false leaves Glide's normal error handling for the target in
                        // place, so the callback only observes the failure.
                        return false;
                    }


                    @Override
                    public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                        // Returning false lets Glide still set the drawable on the view after the
                        // callback is told.
                        return false;
                    }
                })
                .into(view);
    }


    @Override
    public void load(ImageView view, String url, Callback callback) {
        if (view == null) return;
        if (!isValidContextForGlide(view.getContext())) {
            return;
        }
        // Picasso.get() needs no context, so the context check above only guards the view's
        // lifecycle, and the Callback is handed straight to Picasso.
        Picasso.get().load(url).into(view, callback);
    }

    @Override
    public void load(ImageView view, String url, int placeResId) {
        if (view == null) return;
        if (!isValidContextForGlide(view.getContext())) {
            return;
        }
        // placeResId shows until the URL loads, and GlideRoundTransform rounds the loaded image's
        // corners.
        Glide.with(view.getContext()).load(url)
                .placeholder(placeResId)
                .transform(new GlideRoundTransform(view.getContext())) //圆角
                .into(view);
    }

    @Override
    public void load(ImageView view, String url, Bitmap placeholder) {
        if (view == null) return;
        if (!isValidContextForGlide(view.getContext())) {
            return;
        }
        // Same as the resource-id overload, except the placeholder is built from the given Bitmap.
        Glide.with(view.getContext()).load(url)
                .placeholder(new BitmapDrawable(placeholder))
                .transform(new GlideRoundTransform(view.getContext()))
                .into(view);
    }

    @Override
    public void load(ImageView imageView, Builder builder) {
        if (imageView == null) return;
        if (!isValidContextForGlide(imageView.getContext())) {
            return;
        }
        ImageLoaderConfig imageLoaderConfig = builder.builder();

        // TextUtils.isEmpty treats null and "" alike, so a config without a url leaves the view
        // unchanged.
        if (TextUtils.isEmpty(imageLoaderConfig.url)) return;

        RequestCreator request = Picasso.get().load(imageLoaderConfig.url.length() == 0 ? " " : imageLoaderConfig.url);

        if (imageLoaderConfig.memoryCache) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }

        request.into(imageView);
    }
}
