package com.prirator.xyz.baselibrary.provideServices;

import android.app.Activity;

import com.prirator.xyz.baselibrary.IService;

public interface ISelectPictureForRN extends IService {
    /**
     * The codes skip 3; keep every code distinct when adding one.
     */
    int CAMERA_PIC = 0;
    int PHOTO_PIC_SINGLE = 1;
    int PHOTO_PIC_MORE = 2;
    int CROP_PICTURE = 4;

    /**
     * 跳转相机
     *
     * @param context
     */
    void gotoCamera(Activity context);

    /**
     * 跳转相册
     *
     * @param context
     */
    void gotoAlbum(Activity context, boolean multiSelect);

    /**
     * 跳转到裁切页面
     *
     * @param context
     * @param oldFilePath
     * @return 新图片的绝对路径
     */
    String gotoCropActivity(Activity context, String oldFilePath);

    /**
     * 获取fileUrl
     *
     * @return
     */
    String getCameraImagePath();

    /**
     * 获取从图库中选择的
     *
     * @return
     */
    String getOriginPath();

    /**
     * 获取裁切镣后的图片
     * @return
     */
    String getCropedImagePath();

    /**
     * Lets the caller set the path that getOriginPath returns.
     */
    void setOriginPath(String path);
}
