/*
 * Declares picture selection from the album or the camera. The caller supplies an ISelectPicInfo
 * giving the Activity, whether clipping is allowed, and a hook for registering an IActivityResult.
 * Both select methods return void, so the path comes back only through the OnResultCallBack set by
 * registerResultCallback.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.app.Activity;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.interfaces.IActivityResult;

public interface ISelectPicture extends IService {
    /**
     * 获取图片回调
     */
    public interface OnResultCallBack {
        public void callBack(String path);
    }

    public interface ISelectPicInfo {
        public Activity getActivity();

        public boolean canClip();

        public void register(IActivityResult iActivityResult);
    }

    /**
     * 相册选择
     *
     * @param iSelectPicInfo
     */
    public void selectedPictureFromAlbum(ISelectPicInfo iSelectPicInfo);

    /**
     * 相机选择
     *
     * @param iSelectPicInfo
     */
    public void selectedPictureFromCamera(ISelectPicInfo iSelectPicInfo);

    public void registerResultCallback(OnResultCallBack callBack);

}
