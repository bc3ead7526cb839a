/*
 * Compresses an image, given as a file path or a Bitmap, on a new background thread, saves it to a
 * file ending in .png under an xyz folder in external storage, then posts the saved path to the
 * callback on the main thread. The callback runs only when BitmapUtil.saveBitmap returns true, so
 * a failed save reports nothing to the caller.
 */
package com.prirator.xyz.baselibrary.imps.services;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.prirator.xyz.baselibrary.provideServices.ICompressImageService;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;

import java.io.File;
import java.util.Date;

public class CompressImageService implements ICompressImageService {


    @Override
    public void toCompress(String path
            , int size, OnCompressCallBack onCompressCallBack) {
        // A fresh Thread per call keeps decoding and disk writes off the caller's thread, and
        // toCompress returns at once.
        new Thread(() -> {
           Bitmap bitmap = BitmapUtil.compressImageSize(path,size);
           String filepath = randomFilepath();
           if (BitmapUtil.saveBitmap(bitmap,filepath)){
               callBack(onCompressCallBack,filepath);
           } //保存bitmap到sd卡
        }).start();
    }

    @Override
    public void toCompress(Bitmap bitmap, int size
            , OnCompressCallBack onCompressCallBack) {
        new Thread(() -> {
            Bitmap compressedBitmap = BitmapUtil.compressImageSize(bitmap,size);
            String filepath = randomFilepath();
            if (BitmapUtil.saveBitmap(compressedBitmap,filepath)){ //保存bitmap到sd卡
                callBack(onCompressCallBack,filepath);
            }
        }).start();
    }

    private String randomFilepath(){
        File sd = Environment.getExternalStorageDirectory();
        File path = new File(sd, "xyz");
        if (!path.exists())
            path.mkdirs();
        // The file name is the current epoch milliseconds followed by .png.
        File f = new File(path, new Date().getTime() + ".png");
        return  f.getAbsolutePath();
    }

    private void callBack(OnCompressCallBack onCompressCallBack,String filepath){
        // The worker thread has no looper, so the result is posted through a main-looper Handler
        // and the callback may touch views.
        new Handler(Looper.getMainLooper()).post(() ->
            onCompressCallBack.callBack(filepath));
    }
}
