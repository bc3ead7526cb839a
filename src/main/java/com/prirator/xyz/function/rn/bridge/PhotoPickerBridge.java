package com.prirator.xyz.function.rn.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ISelectPictureForRN;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import cn.mivaro.common.utils.FileUtils;
import com.prirator.xyz.baselibrary.utils.PermissionTip;
import com.prirator.xyz.baselibrary.utils.PermissionType;
import com.prirator.xyz.baselibrary.utils.luban.OnCompressListener;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

/**
* @Description:RN相册选择&拍摄照片bridge
 */
public class PhotoPickerBridge extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Fraction from JS that becomes the JPEG quality when saving; overwritten by each pickPhoto.
     */
    Double quality = 1.0;
    /**
     * "0" selects the camera, "1" and "2" the album; it is a string because pickPhoto converts the
     * JS integer with String.valueOf.
     */
    private String pickType;
    /**
     * The value default.jpg means no name was given, so each save uses a timestamped name in the
     * cache directory instead.
     */
    private String fileName = "default.jpg";
    /**
     * When true, single-image results go through the crop activity before compression.
     */
    private boolean needCut = false;
    /**
     * The JS callback of the latest pickPhoto call; every result path in this class answers
     * through it.
     */
    Callback resultCallback ;
    private int scaleToPx=720;
    /**
     * Allows one compression per pickPhoto: pickPhoto resets it to true and the first
     * doCompressImage sets it to false, so a repeated activity result cannot start a second save
     * and invoke the callback again.
     */
    private boolean isCanCallBack=true;
    /**
     * True only after openPicker has launched a picker or the camera; onActivityResult ignores every
     * result while it is false.
     */
    private boolean isPicking=false;

    private static final String TAG     = "PhotoPickerBridge";

    /**
     * Picker service fetched once at construction; it also keeps the camera, origin and cropped
     * image paths between the launch and the result.
     */
    private final ISelectPictureForRN imagePicker;

    public PhotoPickerBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        // Needed so onActivityResult sees the camera, album and crop results.
        reactContext.addActivityEventListener(this);
        imagePicker = GlobalServiceManager.getService(ISelectPictureForRN.class);
    }
    @Override
    public String getName() {
        // JS refers to this module as XBPhotoPickerBridge, not by the class name.
        return "XBPhotoPickerBridge";
    }

    @ReactMethod
    public void pickPhoto(ReadableMap map, Callback successCallback){
        //每次重新设置回调
        resultCallback=successCallback;
        isCanCallBack=true;
        // Keys are read in order inside one try: if one is missing or of the wrong type, the
        // exception is only printed, and that key and all later ones keep their previous values.
        // For example, without needCut, the scaleToPx and fileName from the last call stay in
        // effect.
        try{
            pickType=String.valueOf(map.getInt("pickType"));
            quality=map.getDouble("quality");
             if(map.getInt("needCut")==1){
                 needCut=true;
             }else{
                 needCut=false;
             }
            scaleToPx=map.getInt("scaleToPx");
            fileName=map.getString("fileName");

        }catch(Exception e){
            e.printStackTrace();
        }
        Activity theActivity = getCurrentActivity();
        if (theActivity == null) {
            theActivity = ActivityRegisterUtil.getCurrentActivity();
        }
        //拍照
        if("0".equals(pickType)){
            PermissionTip permissionTip=new PermissionTip(theActivity,PermissionType.CAMERA);
            permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
                @Override
                public void onSuccess() {
                    openPicker();

                }

                @Override
                public void onFailed() {
                    // Denied permission answers JS with an empty callback, the same signal as a
                    // user cancel.
                    resultCallback.invoke();
                    isPicking=false;
                }
            });
            permissionTip.showPermissionTipDialog();

        } else{
            PermissionTip permissionTip=new PermissionTip(theActivity,PermissionType.STORAGE);
            permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
                @Override
                public void onSuccess() {
                    openPicker();
                }

                @Override
                public void onFailed() {
                    resultCallback.invoke();
                    isPicking=false;
                }
            });
            permissionTip.showPermissionTipDialog();
        }


    }

    private void openPicker() {
        Activity theActivity = getCurrentActivity();
        if (theActivity == null) {
            theActivity = ActivityRegisterUtil.getCurrentActivity();
        }
        // Set before launching so the result is accepted; a pickType other than 0, 1 or 2 launches
        // nothing yet still sets the flag.
        isPicking=true;
        if("0".equals(pickType)){
            imagePicker.gotoCamera(theActivity);
        }else if("1".equals(pickType)){
            imagePicker.gotoAlbum(theActivity,true);
        }else if("2".equals(pickType)){
            imagePicker.gotoAlbum(theActivity,false);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // 如果短时间内连续调用两次pickPhoto会导致相机多次出栈，
        // 导致后面的请求能多次回调，相机就弹不出来，暂没想到更好的办法
        if(!isPicking){
            return;
        }
        Activity theActivity = getCurrentActivity();
        if (theActivity == null) {
            theActivity = ActivityRegisterUtil.getCurrentActivity();
        }
        if (Activity.RESULT_OK == resultCode) {
            //相册
            if (1 == requestCode) {
                String imagePath = FileUtils.getPath(activity, data.getData());
                if (needCut) {
                    imagePicker.setOriginPath(imagePath);
                    // Cropping is a second activity whose result returns here with request code 4;
                    // the origin path is saved first so that branch can fall back to it.
                    imagePicker.gotoCropActivity(theActivity, imagePath);
                } else {
                    doCompressImage(imagePath);
                }
            //Matisse 多选
            } else if (2 == requestCode) {
                List<String> pickedPaths = Matisse.obtainPathResult(data);
                WritableArray paths = Arguments.createArray();
                for (int i = 0; i < pickedPaths.size(); i++) {
                    pickedPaths.set(i, "file://" + pickedPaths.get(i));
                    paths.pushString(pickedPaths.get(i));
                }
                resultCallback.invoke(paths);
            //拍照
            } else if (0 == requestCode) {
                if (needCut) {
                    imagePicker.setOriginPath(imagePicker.getCameraImagePath());
                    imagePicker.gotoCropActivity(theActivity, imagePicker.getCameraImagePath());

                } else {

                    doCompressImage(imagePicker.getCameraImagePath());
                }
            //裁剪
            } else if (4 == requestCode) {
                // Passes both paths so the compressor can fall back to the uncropped image if the
                // cropped file cannot be decoded.
                doCompressImage(imagePicker.getOriginPath(), imagePicker.getCropedImagePath());
            }

            //用户取消
        } else if (Activity.RESULT_CANCELED == resultCode) {
            if(null!=resultCallback){
                resultCallback.invoke();
            }

        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 先压缩bitmap,再保存到文件夹上；优先使用裁剪后的图片，解码失败时使用原图
    */
    private void doCompressImage(String orginPath, String cropedPath) {
        // Guarded by isCanCallBack, so only the first result after pickPhoto is compressed; later
        // calls do nothing until the next pickPhoto.
        if(isCanCallBack) {
            isCanCallBack=false;
            // Decoding, compressing and saving run on a new thread, so the callback is invoked off
            // the main thread.
            new Thread(() -> {
                Context currentActivity = getCurrentActivity();
                if (currentActivity == null) {
                    currentActivity = ActivityRegisterUtil.getCurrentActivity();
                }
                // Example: with fileName default.jpg the image is saved as <cacheDir>/<current
                // millis>.jpg; with photo.jpg it is saved as <cacheDir>/photo.jpg, replacing any
                // earlier file of that name.
                String bitmapSavePath = "default.jpg".equals(fileName) ? currentActivity.getCacheDir().getPath()
                        + File.separator + System.currentTimeMillis() + ".jpg" :
                        currentActivity.getCacheDir().getPath() + File.separator + fileName;

                // decodeFile returns null when the cropped file is missing or unreadable, which
                // triggers the fallback to the origin path.
                Bitmap bitmap=BitmapFactory.decodeFile(cropedPath);
                if(null==bitmap){
                    bitmap=BitmapFactory.decodeFile(orginPath);
                }
                BitmapUtil.compressImageByLuban(bitmap,1024, new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功,保存到文件夹
                        String compressFinalPath = file.getPath();
                        // The compressed file is decoded again so it can be re-encoded as JPEG at
                        // the requested quality into bitmapSavePath.
                        Bitmap compressFinalBitmap = BitmapFactory.decodeFile(compressFinalPath);
                        // quality is a fraction: 0.8 becomes JPEG quality 80, and the default 1.0
                        // becomes 100. If saving fails or compression reports an error, the
                        // callback is invoked with no arguments, and isCanCallBack stays false
                        // until the next pickPhoto.
                        if(BitmapUtil.saveBitmap(compressFinalBitmap, bitmapSavePath,
                                Bitmap.CompressFormat.JPEG, (int)Math.round(quality * 100))){
                            resultCallback.invoke("file://" + bitmapSavePath);
                        }else{
                            resultCallback.invoke();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error answers JS with no arguments, the same as a cancel.
                        resultCallback.invoke();
                    }
                });
            }).start();
        }
    }
    
    /**
    * @Description: 单张图片回调
     */
    private void doCompressImage(String resultImagePath) {
        // Single-path variant used for uncropped camera and album images; apart from having no
        // fallback, it follows the same thread, path and quality rules as the two-path overload.
        if(isCanCallBack){
            isCanCallBack=false;
            new Thread(() -> {
                Context currentActivity = getCurrentActivity();
                if (currentActivity == null) {
                    currentActivity = ActivityRegisterUtil.getCurrentActivity();
                }
                String bitmapSavePath = "default.jpg".equals(fileName) ? currentActivity.getCacheDir().getPath()
                        + File.separator + System.currentTimeMillis() + ".jpg" :
                        currentActivity.getCacheDir().getPath() + File.separator + fileName;
                // The bitmap comes only from resultImagePath; there is no second path to try.
                Bitmap bitmap=BitmapFactory.decodeFile(resultImagePath);
                BitmapUtil.compressImageByLuban(bitmap,1024, new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功,保存到文件夹
                        String compressFinalPath = file.getPath();
                        Bitmap compressFinalBitmap = BitmapFactory.decodeFile(compressFinalPath);
                        if(BitmapUtil.saveBitmap(compressFinalBitmap, bitmapSavePath,
                                Bitmap.CompressFormat.JPEG, (int)Math.round(quality * 100))){
                            resultCallback.invoke("file://" + bitmapSavePath);
                        }else{
                            resultCallback.invoke();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultCallback.invoke();
                    }
                });
            }).start();
        }

    }

}
