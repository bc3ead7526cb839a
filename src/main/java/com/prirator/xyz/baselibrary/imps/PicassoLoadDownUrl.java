/*
 * Gets an image for a URL as a file in an "XYZ" folder on external storage, shows it in the
 * ImageView given at construction, and reports the file path to the callback. A file already on
 * disk is loaded directly; otherwise Picasso fetches the URL and a transformation saves the
 * decoded bitmap before it is displayed.
 */
package com.prirator.xyz.baselibrary.imps;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.prirator.xyz.baselibrary.interfaces.ILoadDownUrl;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.net.URLEncoder;

/**
 * picasso 下载实现
 */
public class PicassoLoadDownUrl implements ILoadDownUrl {
    private ImageView imageView;

    public PicassoLoadDownUrl(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void down(String url, OnCallback callback) {
        /**目录*/
        File dir = new File(Environment.getExternalStorageDirectory(), "XYZ");
        /**文件名*/
        String encode = URLEncoder.encode(url);
        // The file name is the URL-encoded URL; a 250-character encoding keeps only characters 150
        // to 249, so URLs sharing their last 100 encoded characters share one file.
        if(encode.length()>100){
            //取最后100位
            encode = encode.substring(encode.length()-100);
        }
        final File file = new File(dir, encode);
        /**存在文件*/
        if (file.exists()) {
            callback.callBack(file.getAbsolutePath());
            Picasso.get().load(file).into(imageView);
            return;
        }
        /**加载网络图片，转为File*/
        Picasso.get().load(url).transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Runs on the image Picasso fetched from the network; the bitmap is written only
                // if the file is still absent, and the callback receives the same path either way.
                if (file.exists()) {
                    callback.callBack(file.getAbsolutePath());
                } else {
                    BitmapUtil.saveBitmap(source, file.getPath());
                    callback.callBack(file.getAbsolutePath());
                }
                return source;
            }

            @Override
            public String key() {
                return url;
            }
        }).into(imageView);
    }

}
