package com.prirator.xyz.provide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.prirator.xyz.baselibrary.provideServices.ISelectPictureForRN;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;

/**
 * Starts the camera, the album (one picture, or several through Matisse) and the system crop page
 * for web and React Native pages. Each result comes back to the activity under the request code of
 * ISelectPictureForRN; the paths stay here for the caller to read.
 */
public class SelectPictureForRN implements ISelectPictureForRN {

    private static final int MAX_SELECTABLE = 9;

    private String cameraImagePath;
    private String originPath;
    private String cropedImagePath;

    @Override
    public void gotoCamera(Activity context) {
        File imageFile = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        cameraImagePath = imageFile.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(context, imageFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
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
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            context.startActivityForResult(intent, PHOTO_PIC_SINGLE);
        }
    }

    @Override
    public String gotoCropActivity(Activity context, String oldFilePath) {
        originPath = oldFilePath;
        File cropFile = new File(context.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        cropedImagePath = cropFile.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(context, new File(oldFilePath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.startActivityForResult(intent, CROP_PICTURE);
        return cropedImagePath;
    }

    private Uri getUri(Activity context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName(), file);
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
