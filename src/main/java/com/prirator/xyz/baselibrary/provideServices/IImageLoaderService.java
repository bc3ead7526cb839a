/*
 * Declares image loading into an ImageView from a URL string or a File, with overloads adding a
 * Picasso Callback, a fallback Bitmap or resource id, or a Builder. ImageLoaderConfig holds the
 * settings as public fields. Builder fills the same five settings through chained setters and
 * copies them into a fresh config when builder() is called.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prirator.xyz.baselibrary.IService;
import com.squareup.picasso.Callback;

import java.io.File;

/**
 * 图片记载
 */
public interface IImageLoaderService extends IService {

    /**
     * 加载图片
     * <p/>
     * OSS 加载图片只能加载其中的某一个<br>
     * 根据图片id获取图片   Small,Normal,Big,Origin<br>
     * 根据图片宽和高获取图片  Custom eg:wxh<br>
     * 根据图片裁剪获取图片  Crop eg:wxh<br>
     *
     * @param imageView
     * @param url_icon
     */
    public void load(ImageView imageView, String url_icon);

    public void load(ImageView imageView, String url_icon, Callback callback);

    public void load(ImageView imageView, String url, Bitmap defaultImage);

    public void load(ImageView imageView, String url, int defaultImageRecourse);

    /**
     * Takes the Builder itself rather than a built ImageLoaderConfig.
     */
    public void load(ImageView imageView, Builder builder);

    public void load(ImageView imageView, File uriFile, Callback callback);

    public void load(ImageView imageView, File uriFile);

    /**
     * 包含图片所有信息的对象
     */
    public static class ImageLoaderConfig {
        /**
         * 当获取url错误时是否自动替换url
         */
        public String replaceId;
        /**
         * 替换url错误的bitmap
         */
        public Bitmap replaceBitmap;
        /**
         * 图片链接
         */
        public String url;
        /**
         * 是否启用sd卡缓存
         */
        public boolean sdCache;
        /**
         * 是否启用内存卡缓存
         */
        public boolean memoryCache;
    }

    /**
     * Fluent builder in which each setter stores its argument and returns this, so calls chain.
     * Unset fields stay null or false; for example, a Builder given only setUrl yields a config
     * with both caches off.
     */
    public static class Builder {
        private String url;
        private String replaceId;
        private Bitmap replaceBitmap;
        private boolean sdCache;
        private boolean memoryCache;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setReplaceId(String replaceId) {
            this.replaceId = replaceId;
            return this;
        }

        public Builder setReplaceBitmap(Bitmap replaceBitmap) {
            this.replaceBitmap = replaceBitmap;
            return this;
        }

        public Builder setSdCache(boolean sdCache) {
            this.sdCache = sdCache;
            return this;
        }

        public Builder setMemoryCache(boolean memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        /**
         * Creates a new ImageLoaderConfig on every call and copies all five fields, so later
         * setter calls do not change configs already built; the Bitmap is shared by reference.
         */
        public ImageLoaderConfig builder() {
            ImageLoaderConfig config = new ImageLoaderConfig();
            config.url = url;
            config.replaceId = replaceId;
            config.replaceBitmap = replaceBitmap;
            config.sdCache = sdCache;
            config.memoryCache = memoryCache;

            return config;
        }
    }
}
