/*
 * Background service that uploads identity-card images. Callers pass either a file path or a
 * bitmap. A bitmap is first compressed and saved as a JPEG in the external cache directory.
 * onHandleIntent runs on the IntentService worker thread, picks the uploader for the type extra
 * and starts the upload. It then sets a completion listener that deletes the file and stops the
 * service.
 */
package com.prirator.xyz.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.File;
import java.util.Date;

/*
* 用于上传用户证件类型的图片
* 使用方法:
*       UploadCertificatesImageService.startUoloadIdCard(Context context,Bitmap photo);
*       Bitmap bitmap 为所要上传的图片
*        */

public class UploadCertificatesImageService extends IntentService {

    //跳转常量
    public static final String INTENT_IMAGEPATH_KEY = "imagePath";
    public static final String INTENT_CERTIFICATES_TYPE = "type";

    //上传证件类型
    //身份证
    public static final int IDCARD = 1;

    public static void startUoloadIdCard(Context context, String imagePath) {
        Intent intent = new Intent(context, UploadCertificatesImageService.class);
        intent.putExtra(INTENT_CERTIFICATES_TYPE, IDCARD);
        intent.putExtra(INTENT_IMAGEPATH_KEY, imagePath);
        context.startService(intent);
    }

    public static void startUoloadIdCard(Context context, Bitmap photo) {
        // A null path means the bitmap could not be saved, so no service is started.
        String imagePath = saveBitmapToLocal(context, photo);
        if (StringUtils.isNull(imagePath)) {
            return;
        }
        startUoloadIdCard(context, imagePath);
    }

    private static String saveBitmapToLocal(Context context, Bitmap photo) {
        // This is null when external storage is unavailable, and the caller then skips the upload.
        File fileDir = context.getExternalCacheDir();
        if (fileDir == null) {
            return null;
        }
        File filePhoto = new File(fileDir, new Date().getTime() + ".jpg");
        Bitmap thumbBitmap = BitmapUtil.compressImageSize(photo);
        // Writes a JPEG at quality 80 on the 0 to 100 scale.
        BitmapUtil.saveBitmap(thumbBitmap, filePhoto.getAbsolutePath(), Bitmap.CompressFormat.JPEG, 80);
        // The compressed copy is no longer needed once it has been written to disk.
        thumbBitmap.recycle();
        return filePhoto.getAbsolutePath();
    }

    public UploadCertificatesImageService() {
        super("UploadImgService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing type extra defaults to IDCARD.
        int type = intent.getIntExtra(INTENT_CERTIFICATES_TYPE, IDCARD);
        String imagePath = intent.getStringExtra(INTENT_IMAGEPATH_KEY);

        AbsUploadImage absUploadImage = null;
        // Only IDCARD has an uploader, so any other type ends the intent without uploading.
        if (type == IDCARD) {
            absUploadImage = new UploadIdcard();
        }
        if (absUploadImage == null) {
            return;
        }

        if (StringUtils.isNull(imagePath)) {
            return;
        }

        //上传
        absUploadImage.uploadImage(imagePath);

        //上传完成后删除图片
        absUploadImage.setOnComputeCallBack(() -> {

            //删除图片
            new File(imagePath).delete();
            //图片上传完毕结束service生命周期
            stopSelf();
        });


    }

}
