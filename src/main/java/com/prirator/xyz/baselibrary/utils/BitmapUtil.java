/*
 * Bitmap helpers for shrinking, encoding and saving images. Size limits are in KB:
 * compressImageSize lowers JPEG quality in steps of 10, and compressPngImageSize instead shrinks
 * each side to 3/4 until the PNG bytes fit. compressImageByLuban runs compression and saving on a
 * new thread and posts the result to the main thread through OnCompressListener.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.utils.luban.OnCompressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class BitmapUtil {

    /**
     * 读取图片并压缩到size(KB)以内
     */
    public static Bitmap compressImageSize(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 先按边长缩小，再按质量压缩
        int sample = 1;
        // Doubles the sample until both sides fit in 1280: 4000x3000 goes 1 to 2 (2000x1500) to 4
        // (1000x750), so sample is 4.
        while (options.outWidth / sample > 1280 || options.outHeight / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // If decoding fails the bitmap is null, and the overload returns null.
        return compressImageSize(BitmapFactory.decodeFile(path, options), size);
    }

    /**
     * 按质量压缩到size(KB)以内
     */
    public static Bitmap compressImageSize(Bitmap bitmap, int size) {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer KB division: quality drops 100, 90, ..., 10 and stops at 10 even if the output
        // is still over size.
        while (out.size() / 1024 > size && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Falls back to the input bitmap if the compressed bytes don't decode.
        return result == null ? bitmap : result;
    }

    /**
     * 保存为jpg文件，成功返回true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null)
            return false;
        File file = new File(path);
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returns the result of compress, so false means encoding failed even though the file
            // was opened.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static byte[] bitmap2byte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap byte2bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return null;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 缩放到指定宽高
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // Clamps to 1 because createScaledBitmap rejects zero sizes.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * 按比例缩小到能放进 width x height；已经放得下时返回原图
     */
    public static Bitmap zoomFixBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || (bitmap.getWidth() <= width && bitmap.getHeight() <= height))
            return bitmap;
        // 2000x1000 into 500x500: scale is min(0.25, 0.5) = 0.25, giving 500x250.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return zoomBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
    }

    /**
     * 读取图片资源并缩放到屏幕宽度（保持宽高比）
     */
    public static Bitmap adaptationScreen(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The long product avoids int overflow; a 720x360 image on a 1080-wide screen becomes
        // 1080x540.
        return zoomBitmap(bitmap, screenWidth, (int) ((long) bitmap.getHeight() * screenWidth / bitmap.getWidth()));
    }

    /**
     * 视图当前的样子
     */
    public static Bitmap createBitmapFromView(View view) {
        // A view not yet laid out has size 0 and is drawn into a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 按比例缩小尺寸，直到png大小在size(KB)以内
     */
    public static Bitmap compressPngImageSize(Bitmap bitmap, int size) {
        if (bitmap == null)
            return null;
        Bitmap result = bitmap;
        // Each pass keeps 3/4 of each side, about 56% of the pixels, and the PNG is re-encoded
        // every time it is checked.
        while (bitmap2byte(result).length / 1024 > size && result.getWidth() > 1 && result.getHeight() > 1) {
            result = zoomBitmap(result, result.getWidth() * 3 / 4, result.getHeight() * 3 / 4);
        }
        return result;
    }

    /**
     * 在子线程把图片压缩到size(KB)以内并存入应用缓存目录，结果在主线程回调
     */
    public static void compressImageByLuban(Bitmap bitmap, int size, OnCompressListener listener) {
        // The Handler is bound to the main looper, so callbacks land on the main thread whatever
        // thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        // onStart runs on the calling thread before the worker starts.
        listener.onStart();
        new Thread(() -> {
            Context context = GlobalServiceManager.getService(IAppService.class).getAppContext();
            // The millisecond timestamp in the name gives each call its own file unless two calls
            // land in the same millisecond.
            File file = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
            if (saveBitmap(compressImageSize(bitmap, size), file.getAbsolutePath())) {
                handler.post(() -> listener.onSuccess(file));
            } else {
                handler.post(() -> listener.onError(new IOException("compress failed")));
            }
        }).start();
    }

    /**
     * 按质量压缩到100KB以内
     */
    public static Bitmap compressImageSize(Bitmap bitmap) {
        // Same as the two-argument version with a 100 KB limit.
        return compressImageSize(bitmap, 100);
    }

    /**
     * 按给定格式与质量保存，成功返回true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null)
            return false;
        File file = new File(path);
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any encoding failure shows up as false, not as an exception.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 读取图片并压缩到2M(2048KB)以内
     */
    public static Bitmap compressImageSize(String path) {
        // Decodes the file with subsampling, then limits it to 2048 KB.
        return compressImageSize(path, 2048);
    }
}
