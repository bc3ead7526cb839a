package com.prirator.xyz.jsbridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.camera.CameraActivity;
import com.prirator.xyz.baselibrary.provideServices.ISelectPictureForRN;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import cn.mivaro.common.utils.FileUtils;
import com.prirator.xyz.baselibrary.utils.PermissionTip;
import com.prirator.xyz.baselibrary.utils.PermissionType;
import com.prirator.xyz.baselibrary.utils.luban.OnCompressListener;
import com.prirator.xyz.ui.main.BaseActivity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * desc   : 图片给rn的桥
 */
public class PhotoJsBridge {

    private static volatile PhotoJsBridge instance;
    PhotoJsCallBack photoJsCallBack;
    /**
     * JPEG quality as a fraction of 100; it is applied only when saving in filePath mode.
     */
    Double quality = 1.0;
    private String pickType;
    /**
     * default.jpg acts as a marker meaning that a timestamped file name is used instead.
     */
    private String fileName = "default.jpg";
    private boolean needCut = false;
    private boolean showLayer = false;
    private int layerType = 0;
    String backType = "base64";
    /**
     * Set true by pickPhoto and cleared by the first compression, so repeated results for one pick
     * are ignored.
     */
    private boolean isCanCallBack = true;
    private static ISelectPictureForRN imagePicker;
    /**
     * A single worker thread, so compressions and base64 conversions from any pick run one after
     * another.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by addOnActivityResultListener; as a soft reference, get() can return null once the
     * activity has been collected.
     */
    private SoftReference<Activity> mActivity;

    /**
     * Only the string values are compared with backType; setBackType changes a constant's value
     * for every later comparison.
     */
    enum BackType {
        FILEPATH("filePath"), BASE64("base64");

        BackType(String backType) {
            this.backType = backType;
        }

        String backType;

        public String getBackType() {
            return backType;
        }

        public BackType setBackType(String backType) {
            this.backType = backType;
            return this;
        }
    }

    public interface PhotoJsCallBack {
        void invoke(List<String> paths);
    }

    public static PhotoJsBridge getInstance() {
        if (instance == null) {
            synchronized (PhotoJsBridge.class) {
                if (instance == null) {
                    instance = new PhotoJsBridge();
                    // Looked up inside the same lock, so imagePicker is set exactly when the
                    // instance is created.
                    imagePicker = GlobalServiceManager.getService(ISelectPictureForRN.class);
                }
            }
        }
        return instance;
    }

    public void addOnActivityResultListener(BaseActivity activity) {
        mActivity = new SoftReference<>(activity);
        activity.addOnActivityResultListener(onPhotoResultListener);
    }

    public void removeOnActivityResultListener(BaseActivity activity) {
        activity.removeOnActivityResultListener(onPhotoResultListener);
    }

    /**
     * 选择图片
     *
     * @param params
     * @param callBack
     */
    public void pickPhoto(JSONObject params, PhotoJsCallBack callBack) {
        photoJsCallBack = callBack;
        isCanCallBack = true;
        {
            // Keys are read in order. A missing key that unboxes null throws, which skips the
            // remaining assignments, so later options keep the previous call's values.
            try {
                // A missing key yields the text null, which matches no branch in openPicker; valid
                // values are 0 for camera, 1 for album or masked camera, and 2 for album with the
                // other gotoAlbum flag.
                pickType = String.valueOf(params.getInteger("pickType"));
                needCut = params.containsKey("needCut") && params.getInteger("needCut") == 1;
                // A name such as photo is stored as photo.jpg.
                fileName = params.containsKey("fileName") ? params.getString("fileName") + ".jpg" : "default.jpg";
                showLayer = params.containsKey("showLayer") && params.getBoolean("showLayer");
                layerType = params.containsKey("layerType") ? params.getInteger("layerType") : 0;
                backType = !TextUtils.isEmpty(params.getString("backType")) ? params.getString("backType") : "base64";
                quality = params.getDouble("quality").doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Camera needs camera and storage permission, the other types only storage; denial does
        // nothing and the callback is never invoked.
        if ("0".equals(pickType)) { //相机
            PermissionTip permissionTip = new PermissionTip(mActivity.get(),
                    PermissionType.CAMERA, PermissionType.STORAGE);
            permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
                @Override
                public void onSuccess() {
                    openPicker();
                }

                @Override
                public void onFailed() {
                }
            });
            permissionTip.showPermissionTipDialog();
        } else {
            PermissionTip permissionTip = new PermissionTip(mActivity.get(), PermissionType.STORAGE);
            permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
                @Override
                public void onSuccess() {
                    openPicker();
                }

                @Override
                public void onFailed() {
                }
            });
            permissionTip.showPermissionTipDialog();
        }
    }

    private void openPicker() {
        if ("0".equals(pickType)) { //相机
            imagePicker.gotoCamera(mActivity.get());
        } else if ("1".equals(pickType)) { //相册
            if (showLayer) { //带蒙层的拍照页
                // layerType indexes MongolianLayerType values, so it must be below their count;
                // request code 1 matches the listener branch that reads the result with
                // parseResult.
                CameraActivity.startMe(ActivityRegisterUtil.getCurrentActivity(), 1, CameraActivity.MongolianLayerType.values()[layerType]);
            } else {
                imagePicker.gotoAlbum(mActivity.get(), true);
            }
        } else if ("2".equals(pickType)) {
            imagePicker.gotoAlbum(mActivity.get(), false);
        }
    }

    /**
     * Runs at most once per pickPhoto, on the shared single-thread executor.
     */
    private void doCompressImage(String imgPath) {
        if (isCanCallBack) {
            isCanCallBack = false;
            executor.execute(() -> {

                // The output path is fixed before compressing: a custom fileName is used only if
                // it resolves inside the cache directory, otherwise the name is the current millis
                // plus .jpg.
                File cacheDir = mActivity.get().getCacheDir();
                String namedFilePath = "default.jpg".equals(fileName) ? null : resolveCacheFilePath(cacheDir, fileName);
                String newFilePath = namedFilePath == null ?
                        cacheDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg"
                        : namedFilePath;
                BitmapUtil.compressImageByLuban(BitmapFactory.decodeFile(imgPath), 1024, new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        List<String> resultList = new ArrayList<>();
                        // Base64 is built from the compressed file, while filePath mode decodes
                        // that file again and saves it at the requested quality.
                        if (BackType.BASE64.getBackType().equals(backType)) {
                            // 将压缩后的文件转base64图片
                            resultList.add(FileUtils.fileToBase64(file));
                            photoJsCallBack.invoke(resultList);
                        } else {
                            Bitmap bitmap;
                            bitmap = BitmapFactory.decodeFile(file.getPath());
                            // For example, quality 0.8 gives Math.round(80.0), so the JPEG is
                            // saved at 80.
                            if (BitmapUtil.saveBitmap(bitmap, newFilePath, Bitmap.CompressFormat.JPEG, (int) Math.round(quality * 100))) {
                                resultList.add("file://" + newFilePath);
                                photoJsCallBack.invoke(resultList);
                            } else {
                                // A failed save and a compression error both report null to React
                                // Native, the same as a cancel.
                                photoJsCallBack.invoke(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        photoJsCallBack.invoke(null);
                    }
                });
            });
        }
    }

    /**
     * Canonicalizes both paths, so a name using .. or a link to leave the cache directory returns
     * null: ../x.jpg resolves outside and fails, while a.jpg gives cacheDir/a.jpg. Appending the
     * separator stops a sibling such as cache2 from passing the prefix test.
     */
    private static String resolveCacheFilePath(File cacheDir, String name) {
        try {
            String basePath = cacheDir.getCanonicalPath();
            String targetPath = new File(cacheDir, name).getCanonicalPath();
            if (targetPath.startsWith(basePath + File.separator)) {
                return cacheDir.getPath() + File.separator + name;
            }
        } catch (IOException e) {
            // An IO error also gives null, which makes the caller fall back to a timestamp name.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Request codes: 1 for a single image from the album or masked camera, 2 for multi-select, 0
     * for camera capture and 4 for a crop result; other codes are ignored.
     */
    private BaseActivity.OnActivityResultListener onPhotoResultListener = (requestCode, resultCode, data) -> {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String newFilePath;
                // Request 1 comes from either the masked camera page or the album, so showLayer
                // decides how to read the result.
                if (showLayer) {
                    newFilePath = CameraActivity.parseResult(data);
                } else {
                    Uri uri = data.getData();
                    newFilePath = FileUtils.getPath(mActivity.get(), uri);
                }
                if (needCut) {
                    // Cropping puts compression off until the crop returns with request code 4.
                    imagePicker.gotoCropActivity(mActivity.get(), newFilePath);
                } else {
                    doCompressImage(newFilePath);
                }
            } else if (requestCode == 2) {
                // Matisse 多选结果
                List<String> pickedPaths = Matisse.obtainPathResult(data);
                for (int i = 0; i < pickedPaths.size(); i++) {
                    pickedPaths.set(i, pickedPaths.get(i));
                }
                if (BackType.FILEPATH.getBackType().equals(backType)) {
                    photoJsCallBack.invoke(pickedPaths);
                } else {
                    // Base64 mode decodes each full-size image on the executor without compressing
                    // it, keeping the order of the selection.
                    executor.execute(() -> {
                        List<String> resultList = new ArrayList<>();
                        for (String path : pickedPaths) {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            resultList.add(BitmapUtil.bitmapToBase64(bitmap));
                        }
                        photoJsCallBack.invoke(resultList);
                    });
                }
            } else if (requestCode == 0) {
                // 裁剪
                if (needCut) {
                    imagePicker.gotoCropActivity(mActivity.get(), imagePicker.getCameraImagePath());
                } else {
                    doCompressImage(imagePicker.getCameraImagePath());
                }
            } else if (requestCode == 4) {
                // Crop results are always compressed, whatever needCut is.
                doCompressImage(imagePicker.getCropedImagePath());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancel reports null whatever the request code, including codes that belong to the
            // payment listener.
            photoJsCallBack.invoke(null);
        }
    };
}
