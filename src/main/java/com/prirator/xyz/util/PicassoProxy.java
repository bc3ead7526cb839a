/*
 * Wraps Picasso to load images into ImageViews with a two-level cache: the LruCacheUtils memory
 * cache and PNG files in the app's external (or internal) files directory. loadImg completes
 * relative URLs, strips signature parameters to get a stable cache key, and either downloads
 * through Picasso, where DefaultTransformation saves the result to disk a second later on its own
 * thread, or, when the file already exists, hands over to setCacheImgToView, which tries memory
 * first and then decodes, resizes and may memory-cache the file. Cache file names come from
 * getFileNameByUrl, so writers and readers must pass the same filtered URL. Every with() call
 * returns one shared instance whose load methods return Picasso RequestCreators.
 */
package com.prirator.xyz.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.ImageView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import cn.mivaro.common.utils.FileUtils;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.network.configuration.Api;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class PicassoProxy {
    private static final String TAG = "PicassoProxy";
    /**
     * initCacheImagePath assigns this field itself and also returns it.
     */
    public static File folder = initCacheImagePath();
    private static String hostUrl = "http://www.imagehost.example";
    private static Context mContext = SysApplication.getInstance();
    private static PicassoProxy instance = new PicassoProxy();
    private static boolean forcedNoCache = false;

    private PicassoProxy() {
    }

    /**
     * The context argument is ignored; the same instance is returned every time.
     */
    public static PicassoProxy with(Context context) {
        return instance;
    }

    /**
     * 补全相对地址；带签名参数的地址使用Api.host1作为前缀
     **/
    public static String getCompleteUrl(String url) {
        // Signed URLs, those containing both "sig=" and "deviceId=", take Api.host1 as prefix; all
        // others take hostUrl.
        String preUrl = hostUrl;
        if (isContairUrlEncode(url)) {
            preUrl = Api.host1;
        }
        if (null == url) {
            url = "";
        }
        if (url.startsWith("/")) {
            url = preUrl + url;
        }
        // A null or empty URL ends up as the bare prefix.
        if (StringUtils.isNull(url)) {
            url = preUrl + "";
        }
        return url;
    }

    /**
     * 加载图片不存入sd卡
     */

    public static void loadImgNoSaveSd(final String url, final ImageView img) {
        if (StringUtils.isNull(url)) return;
        final Bitmap cachedBitmap = LruCacheUtils.getBitmapFromMemoryCache(url);
        // A non-recycled memory hit is shown directly; otherwise Picasso downloads, and the
        // transformation only adds the decoded bitmap to the page's memory group, so nothing is
        // written to disk.
        if (!(null != cachedBitmap && !cachedBitmap.isRecycled())) {
            PicassoProxy.with(img.getContext()).load(url).transform(new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    LruCacheUtils.addBitmapToMemoryCacheGroup(url, source, img.getContext());
                    return source;
                }

                @Override
                public String key() {
                    return "";
                }
            }).into(img);
        } else {
            img.setImageBitmap(cachedBitmap);
        }
    }

    public static void cacheToSd(File temp, String url) {
        // Copies an already downloaded file into the cache under the name derived from the
        // filtered complete URL, replacing any older file.
        String cacheUrl = fliterUrlEncodeParams(getCompleteUrl(url));
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        String fileName = getFileNameByUrl(cacheUrl);
        File file = new File(folder, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileUtils.fileChannelCopy(temp, file);

    }

    /**
     * Synchronized on the class, so only one bitmap is compressed to disk at a time.
     */
    public synchronized static void cacheToSd(Bitmap bitmap, String url) {
        url = fliterUrlEncodeParams(getCompleteUrl(url));
        // Nothing is touched on disk for a missing or recycled bitmap or an empty key.
        if (bitmap == null || bitmap.isRecycled() || url == null || url.trim().equals("")) {
            return;
        }
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        String fileName = getFileNameByUrl(url);
        FileOutputStream out = null;
        try {
            // Writes to a "PART"-prefixed file and renames it afterwards, so the final name, which
            // isCacheImgExists checks, does not appear while compression is running.
            File file_temp = new File(folder, "PART" + fileName);
            if (!file_temp.exists()) {
                file_temp.createNewFile();
            }
            out = new FileOutputStream(file_temp);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            file_temp.renameTo(new File(folder, fileName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 从sd卡获取bitmap
     *
     * @param url          Image地址
     * @param isFullScreen 是否铺满全要，裁减中心位置
     * @return bitmap
     */
    public static Bitmap getBitmapFromSDByUrl(String url, boolean isFullScreen) {
        // Uses the same key derivation as the writers so the same file name is found; decodeFile
        // gives null for a missing file.
        url = fliterUrlEncodeParams(getCompleteUrl(url));
        if (StringUtils.isNull(url)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(new File(folder, getFileNameByUrl(url)).getAbsolutePath());
        // The screen-width bitmap replaces the decoded one, and the decoded one is recycled only
        // when a different object came back.
        if (isFullScreen) {
            Bitmap scaledBitmap = ViewUtils.getScreenWidthBitMap(bitmap, true);
            if (bitmap != scaledBitmap) {
                bitmap.recycle();
            }
            return scaledBitmap;
        }
        return bitmap;
    }

    /**
     * Only for signed URLs, everything after the first ".jpg" or ".png" is dropped, e.g.
     * "/p/a.jpg?sig=1&deviceId=2" becomes "/p/a.jpg"; without an extension the URL is cut at the
     * first "&autograph=true", or kept whole if that is absent.
     */
    private static String fliterUrlEncodeParams(String url) {
        if (isContairUrlEncode(url)) {
            if (url.contains(".jpg")) {
                String[] encodeUrl = url.split("\\.jpg");
                return encodeUrl[0] + ".jpg";
            } else if (url.contains(".png")) {
                String[] encodeUrl = url.split("\\.png");
                return encodeUrl[0] + ".png";
            } else {
                String[] encodeUrl = url.split("&autograph=true", 2);
                return encodeUrl[0];
            }
        }
        return url;
    }

    private static boolean isContairUrlEncode(String url) {
        if (null == url) return false;
        // Both markers must be present for a URL to count as signed.
        if (!url.contains("sig=")) return false;
        if (!url.contains("deviceId=")) return false;
        return true;
    }

    /**
     * 初始化缓存图片的文件夹
     */
    private static File initCacheImagePath() {
        // Uses the app-specific external files directory when storage is mounted, otherwise
        // internal files.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folder = SysApplication.getInstance().getExternalFilesDir(null);
        } else folder = SysApplication.getInstance().getFilesDir();
        return folder;
    }

    /**
     * 从sd卡缓存加载图片到imageview，使用默认占位图
     */

    public static void setCacheImgToView(final String url, final ImageView imgView, final boolean isUSerMemoryCache) {
        // A null resource id means the default placeholder.
        setCacheImgToView(url, imgView, isUSerMemoryCache, null);
    }

    public static void setCacheImgToView(final String url, final ImageView imgView, final boolean isUSerMemoryCache, Integer defaultResID) {
        // 优先查找内存缓存
        Bitmap cachedBitmap = LruCacheUtils.getBitmapFromMemoryCache(url);
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            // The same bitmap is not set again on a view that already shows it.
            if (!(imgView.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) imgView.getDrawable()).getBitmap() != cachedBitmap) {
                imgView.setImageBitmap(cachedBitmap);
            }
            return;
        } else if (null != cachedBitmap && cachedBitmap.isRecycled()) {
            // A recycled cache entry is removed, then loading falls through to the disk file.
            LruCacheUtils.clearOneBitmap(url);
        }

        final RequestCreator requestCreator = Picasso.get()
                .load(new File(folder, getFileNameByUrl(url)));
        // null becomes the default placeholder, 0 or -1 means no placeholder, and any other id is
        // used as given.
        if (null == defaultResID) {
            defaultResID = R.mipmap.iv_default_image;
        } else if (defaultResID == 0 || defaultResID == -1) {
            defaultResID = null;
        }
        if (null != defaultResID) {
            requestCreator.placeholder(defaultResID);
        }
        // RGB_565 decodes at 2 bytes per pixel instead of 4, without alpha.
        requestCreator.config(Bitmap.Config.RGB_565).transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Errors from resizing are swallowed; a null or recycled result is replaced by the
                // iv_null image.
                try {
                    source = transFormBitmap(source);
                } catch (Exception e) {
                }
                if (null == source || source.isRecycled()) {
                    source = BitmapFactory.decodeResource(imgView.getResources(), R.mipmap.iv_null);
                }
                return source;
            }

            private Bitmap transFormBitmap(Bitmap source) {
                // Views tagged this way skip both resizing and memory caching.
                if ("picassoNotTransFormBitmap".equals(imgView.getTag(R.id.view_tag))) {
                    // 设置了此tag的图片不做变换
                    return source;
                }
                // Resizing waits until the view is measured; an unmeasured view gets the source
                // unchanged.
                if (imgView.getMeasuredWidth() > 0 && imgView.getMeasuredHeight() > 0) {
                    Bitmap fixBitmap = BitmapUtil.zoomFixBitmap(source, imgView.getMeasuredWidth(), imgView.getMeasuredHeight());
                    // Picasso expects the source to be recycled when a different bitmap is
                    // returned, but never when the same one comes back.
                    if (fixBitmap != null && source != fixBitmap && !fixBitmap.isRecycled()) {
                        // 返回的若是原图则不能回收
                        source.recycle();
                        source = fixBitmap;
                    }
                }
                // Memory caching needs the caller's flag and forcedNoCache to be false.
                if (isUSerMemoryCache && !forcedNoCache) {
                    LruCacheUtils.addBitmapToMemoryCacheGroup(url, source, imgView.getContext());
                }
                // 异常由上一级transform捕获
                if (null == source || source.isRecycled()) {
                    source = BitmapFactory.decodeResource(SysApplication.getInstance().getResources(), R.mipmap.iv_null);
                }
                return source;
            }

            @Override
            public String key() {
                return "file_image";
            }
        });
        requestCreator.into(imgView, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                // Any load error evicts the entire memory cache, not just this URL's entry.
                LruCacheUtils.clearBitmapMemoryCache();
            }
        });

    }

    /**
     * 从sd卡缓存加载图片到imageview，不使用内存缓存
     */
    public static void setCacheImgToView(final String url, final ImageView imgView) {
        // Same load with memory caching turned off.
        setCacheImgToView(url, imgView, false);
    }

    public static boolean isCacheImgExists(String url) {
        if (null == url) return false;
        if (url.trim().equals("")) return false;
        // Checks only the file name derived from url as given, so callers must pass the same
        // filtered complete URL used when writing.
        File cacheFile = new File(folder, getFileNameByUrl(url));
        if (cacheFile.exists()) return true;
        return false;
    }


    /**
     * 根据url生成缓存文件名
     */
    private static String getFileNameByUrl(String url) {
        // Encoding turns "/", ":" and "?" into %XX so the name is a single path segment.
        String encoded = URLEncoder.encode(url);
        int length = encoded.length();
        // Names over 200 characters keep the first 150 plus the last 50, e.g. a 260-character
        // encoding keeps characters 0-149 and 210-259; URLs sharing both ends map to one file.
        if (length > 200) {
            encoded = encoded.substring(0, 150) + encoded.substring(length - 50);
        }
        // Dots are removed after truncation, so the final name can be shorter than 200.
        return encoded.replace(".", "");
    }

    /**
     * Full-screen variant: scales to screen width before display and saving;
     * getCacheSDTransformation saves the bitmap as decoded.
     */
    public static Transformation getDefaultTransformation(Activity activity, String url) {
        return new DefaultTransformation(activity, url, true);
    }

    public static Transformation getCacheSDTransformation(Activity activity, String imageUrl) {
        return new DefaultTransformation(activity, imageUrl, false);
    }

    private static class DefaultTransformation implements Transformation {
        private String url;
        private Bitmap bitmap;
        private boolean isFullScreen;


        public DefaultTransformation(Activity activity, String url, boolean isFullScreen) {
            this.url = url;
            this.isFullScreen = isFullScreen;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The returned bitmap is the one shown and the one saved.
            if (isFullScreen) {
                this.bitmap = ViewUtils.getScreenWidthBitMap(source, true);
            } else {
                this.bitmap = source;
            }
            // Saving runs on a new thread after a one-second wait, off Picasso's thread; cacheToSd
            // applies the key derivation again, which leaves an already filtered complete URL
            // unchanged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    cacheToSd((bitmap), url);
                }
            }).start();
            return this.bitmap;
        }

        @Override
        public String key() {
            return "";
        }
    }

    /**
     * 通过Url来看看Sd卡是否存在图片再Load
     */
    public static void loadImg(String url, final ImageView imgView, Integer defaultResID, boolean isUSerMemoryCache, boolean isFullScreen) {

        // An empty URL returns before any earlier request on the view is cancelled.
        if (StringUtils.isNull(url)) return;
        Context context = imgView.getContext();
        // A non-Activity ContextWrapper is unwrapped one level so the Activity check below can
        // find the Activity.
        if (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        url = getCompleteUrl(url);
        // Example: "/img/a.jpg?sig=s&deviceId=d&autograph=true" gives cache key Api.host1 +
        // "/img/a.jpg", while the network URL keeps the signature and loses only
        // "&autograph=true".
        String cacheUrl = fliterUrlEncodeParams(url);
        // 加载原图时去掉 autograph=true 参数
        url = url.replaceAll("&autograph=true", "");
        // Cancelling first stops a late earlier load from overwriting this image.
        Picasso.get().cancelRequest(imgView);
        if (null == defaultResID) {
            defaultResID = R.mipmap.iv_default_image;
        }
        // The memory-cache flag only applies to the cached-file path; the network path does not
        // memory-cache.
        if (!isCacheImgExists(cacheUrl)) { // 当本地没有此图片的缓存时
            // 0 or -1 loads without a placeholder; setCacheImgToView applies the same mapping on
            // the cached path.
            if (defaultResID == 0 || defaultResID == -1) {
                PicassoProxy.with(context).load(url).transform(new DefaultTransformation(context instanceof Activity ? (Activity) context : null, cacheUrl, isFullScreen)).into(imgView);
            } else {
                PicassoProxy.with(context).load(url).placeholder(defaultResID).transform(new DefaultTransformation(context instanceof Activity ? (Activity) context : null, cacheUrl, isFullScreen)).into(imgView);
            }
        } else { // 本地有缓存时
            setCacheImgToView(cacheUrl, imgView, isUSerMemoryCache, defaultResID);
        }
    }

    public static void loadImg(String url, final ImageView imgView, Integer defaultResID, boolean isUSerMemoryCache) {
        // Delegates with isFullScreen false.
        loadImg(url, imgView, defaultResID, isUSerMemoryCache, false);
    }

    /**
     * 根据资源id加载
     */
    public RequestCreator load(int resId) {
        return Picasso.get().load(resId);
    }

    /**
     * 根据URL加载最原生的Request
     */
    public RequestCreator load(String url) {
        // Completes the URL and decodes at RGB_565; nothing is written to disk on this path.
        return Picasso.get().load(getCompleteUrl(url)).config(Bitmap.Config.RGB_565);
    }
}
