/*
 * Starts the camera, album and crop screens for an Activity and remembers the file paths that
 * their results refer to. gotoCamera and gotoCropActivity create a target file and store its path
 * before launching, so getCameraImagePath and getCropedImagePath only mean something after those
 * calls. gotoAlbum uses the system picker for one image and Matisse for several. originPath is
 * simply held for callers through its setter and getter.
 */
package cn.mivaro.common.imgpick;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.ISelectPictureForRN;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;

/**
 * 相机、相册与裁切的入口。结果以ISelectPictureForRN的请求码回到调用的Activity：
 * 相机CAMERA_PIC，单张PHOTO_PIC_SINGLE（data.getData()），多张PHOTO_PIC_MORE（Matisse），裁切CROP_PICTURE
 */
public class ImagePicker implements ISelectPictureForRN {
    private static final String TAG = "ImagePicker";
    /**
     * 一次最多可选的图片数量
     */
    private static final int MAX_SELECTABLE = 10;

    /**
     * Set by gotoCamera before the camera launches; the camera app writes the photo into this
     * file.
     */
    private String cameraImagePath;
    private String originPath;
    private String cropedImagePath;

    @Override
    public void gotoCamera(Activity context) {
        File dir = new File(Path.TAKE_PHOTO_PATH, "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named by the current time in milliseconds, so consecutive shots get distinct
        // files.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        cameraImagePath = file.getAbsolutePath();
        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(file);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraImagePath);
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        context.startActivityForResult(intent, CAMERA_PIC);
    }

    @Override
    public void gotoAlbum(Activity context, boolean multiSelect) {
        if (multiSelect) {
            Matisse.from(context)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(MAX_SELECTABLE)
                    .forResult(PHOTO_PIC_MORE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            context.startActivityForResult(intent, PHOTO_PIC_SINGLE);
        }
    }

    @Override
    public String gotoCropActivity(Activity context, String oldFilePath) {
        // The path is stored before the launch so that it can be returned, and also read later
        // through getCropedImagePath.
        File outFile = new File(context.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        cropedImagePath = outFile.getAbsolutePath();
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            Uri inputUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                inputUri = Uri.fromFile(new File(oldFilePath));
            } else {
                // On 7.0 and later the input is shared as a FileProvider content Uri, and the read
                // and write grant flags let the crop app open it.
                inputUri = FileProvider.getUriForFile(context, "com.prirator.xyz", new File(oldFilePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.setDataAndType(inputUri, "image/*");
            // return-data is false, so the cropped image is expected in this output file rather
            // than inside the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            context.startActivityForResult(intent, CROP_PICTURE);
        } catch (Exception e) {
            XyzLogger.e(TAG, "裁切图片异常", e);
            // On failure null is both stored and returned, so getCropedImagePath also reports that
            // no crop happened.
            cropedImagePath = null;
        }
        return cropedImagePath;
    }

    @Override
    public String getCameraImagePath() {
        return cameraImagePath;
    }

    @Override
    public String getOriginPath() {
        return originPath;
    }

    @Override
    public String getCropedImagePath() {
        return cropedImagePath;
    }

    @Override
    public void setOriginPath(String path) {
        originPath = path;
    }
}
