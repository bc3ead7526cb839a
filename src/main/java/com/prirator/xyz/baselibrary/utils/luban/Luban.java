/*
 * Compresses an image file off the main thread. A Builder collects the source file, size
 * threshold, path filter, output folder and listener; launch runs the work on a new thread and
 * posts the result or error back to the main looper. Compression reads only the bounds first,
 * picks a power-of-two sample size that brings the longest side to at most 1280 px, decodes at
 * that size and writes a JPEG at quality 60 into a new temp file. Files rejected by the filter or
 * at or below the size threshold come back unchanged.
 */
package com.prirator.xyz.baselibrary.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按边长采样解码，再按JPEG质量写入目标目录
 */
public class Luban {
    /**
     * 采样后的最长边
     */
    private static final int MAX_SIDE = 1280;

    /**
     * JPEG质量
     */
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        /**
         * 不压缩的大小上限(KB)
         */
        private int ignoreSize = 100;
        private String targetDir;
        /**
         * Returning false for a path skips compression for it; with no filter every file over the
         * size threshold is compressed.
         */
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int size) {
            this.ignoreSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 在子线程压缩，结果在主线程回调
         */
        public void launch() {
            // A handler on the main looper delivers the callbacks on the UI thread, whichever
            // thread called launch.
            Handler handler = new Handler(Looper.getMainLooper());
            // onStart runs on the calling thread before work begins, so the listener must be set
            // before launch; a null file instead fails inside compress as a RuntimeException and
            // reaches onError.
            listener.onStart();
            new Thread(() -> {
                try {
                    File result = compress();
                    handler.post(() -> listener.onSuccess(result));
                } catch (IOException | RuntimeException e) {
                    handler.post(() -> listener.onError(e));
                }
            }).start();
        }

        /**
         * 被过滤掉或不超过ignoreBy大小的图片原样返回
         */
        private File compress() throws IOException {
            String path = file.getAbsolutePath();
            if ((predicate != null && !predicate.apply(path)) || file.length() <= ignoreSize * 1024L) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; a file
            // that cannot be decoded leaves them non-positive and fails the check below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int sample = 1;
            // Example: 4000x3000 gives 4000/2 = 2000, then 4000/4 = 1000, so sample is 4 and the
            // decode comes out near 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("decode failed: " + path);
            }
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
            // The mkdirs result is ignored; an unusable folder surfaces as an IOException from
            // createTempFile.
            dir.mkdirs();
            // createTempFile picks a unique name, so repeated runs do not overwrite earlier
            // outputs; these files are not deleted here.
            File target = File.createTempFile("luban_", ".jpg", dir);
            try (FileOutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    throw new IOException("compress failed: " + path);
                }
            } finally {
                // The decoded bitmap is recycled whether or not writing succeeded, after
                // try-with-resources has closed the stream.
                bitmap.recycle();
            }
            return target;
        }
    }
}
