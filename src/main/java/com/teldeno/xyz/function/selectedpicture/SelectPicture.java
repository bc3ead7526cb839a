/*
 * Lets a caller pick an image from the album or take one with the camera, optionally crop it to a
 * square, and receive a file path through a registered callback. Each entry point stores the
 * ISelectPicInfo and shows a permission dialog. On approval it starts the picker or camera and
 * registers one shared activity-result listener. That listener routes by request code: camera and
 * album results either go straight to the callback or start a crop, whose result returns the crop
 * file's path. The fields imageUri and image_file_location carry state between these steps, so a
 * new selection overwrites the state of an unfinished one.
 */
package com.teldeno.xyz.function.selectedpicture;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.prirator.xyz.baselibrary.interfaces.IActivityResult;
import com.prirator.xyz.baselibrary.provideServices.ISelectPicture;
import com.prirator.xyz.baselibrary.utils.PermissionTip;
import com.prirator.xyz.baselibrary.utils.PermissionType;

import java.io.File;
import java.io.IOException;

public class SelectPicture implements ISelectPicture {

    /**
     * 请求相机
     */
    private static final int TAKE_BIG_PICTURE = 100;
    /**
     * 请求相册
     */
    private static final int ALBUM_SELECTION = 200;

    /**
     * 请求裁剪
     */
    private static final int CROP_SMALL_PICTURE = 150;

    /**
     * 头像的宽高
     */
    private static final int HEAD_WIDTH = 200;
    /**
     * The crop output is HEAD_WIDTH by HEAD_HEIGHT, 200 by 200 pixels, which matches the 1:1
     * aspect set in cropImageUri.
     */
    private static final int HEAD_HEIGHT = 200;

    /**
     * Set by initPhotoPath before the camera starts and read again when the camera result comes
     * back.
     */
    private Uri imageUri = null;

    /**
     * Holds the path that gets reported: the camera file, a resolved album path or the crop
     * output, whichever step wrote it last.
     */
    private String image_file_location;

    /**
     * May stay null, in which case selectedCallBack drops results.
     */
    private OnResultCallBack callBack;

    /**
     * The result listener checks it first; it supplies the activity and whether cropping is
     * wanted.
     */
    private ISelectPicInfo info;

    @Override
    public void selectedPictureFromAlbum(final ISelectPicInfo info) {
        this.info = info;
        final PermissionTip tip = new PermissionTip(info.getActivity(), PermissionType.STORAGE);
        tip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
            @Override
            public void onSuccess() {
                info.getActivity().startActivityForResult(getImageClipIntent(), ALBUM_SELECTION);
                // The same listener object is registered on every call and handles all three
                // request codes.
                info.register(activityResult);
            }

            // A denied permission ends the flow here, with no callback.
            @Override
            public void onFailed() {
            }
        });
        tip.showPermissionTipDialog();
    }

    private Intent getImageClipIntent() {
        Intent intent = new Intent();
        // 设置文件类型
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    @Override
    public void selectedPictureFromCamera(final ISelectPicInfo info) {
        this.info = info;
        PermissionTip tip = new PermissionTip(info.getActivity(), PermissionType.CAMERA ,PermissionType.STORAGE);
        tip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
            @Override
            public void onSuccess() {
                // Must run before photoGraphIntent, which reads imageUri for EXTRA_OUTPUT.
                initPhotoPath(info.getActivity());
                info.getActivity().startActivityForResult(photoGraphIntent(), TAKE_BIG_PICTURE);
                info.register(activityResult);
            }
            @Override
            public void onFailed() {
            }
        });
        tip.showPermissionTipDialog();
    }

    @Override
    public void registerResultCallback(OnResultCallBack callBack) {
        this.callBack = callBack;
    }

    private void initPhotoPath(Context context) {


        // The current time in milliseconds names the file; for example, 12345 gives 12345.jpg in
        // the external storage root.
        String picfileName = System.currentTimeMillis() + ".jpg";
        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory(), picfileName);
        image_file_location = mediaStorageDir.getAbsolutePath();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//转换为uri
            imageUri = Uri.fromFile(new File(image_file_location));
        } else {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, image_file_location);
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }



    private Intent photoGraphIntent() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Greater than M means API 24 and up, the same range as the content-Uri branch in
        // initPhotoPath, so the camera app is granted access to that Uri.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){//转换URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return intent;
    }


    private void selectedCallBack(String image_file_location) {
        if (callBack != null) {
            callBack.callBack(image_file_location);
        }
    }

    private IActivityResult activityResult = new IActivityResult() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (info == null) {
                return;
            }
            // Cancelled or failed results are ignored, so no callback fires for them.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == TAKE_BIG_PICTURE) {
                    if (info.canClip()) {
                        // When cropping, the callback waits for the CROP_SMALL_PICTURE result.
                        cropImageUri(imageUri);
                    } else {
                        selectedCallBack(uriToFilePath(imageUri));

                    }
                } else if (requestCode == ALBUM_SELECTION) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (info.canClip()) {
                            cropImageUri(uri);
                        } else {
                            image_file_location = uriToFilePath(uri);
                            selectedCallBack(image_file_location);
                        }
                    }

                } else if (requestCode == CROP_SMALL_PICTURE) {
                    // cropImageUri set image_file_location to the crop file before starting, so
                    // this reports that file.
                    selectedCallBack(image_file_location);
                }
            }
        }
    };

    /**
     * Starts from uri.getPath() and keeps it whenever the DATA column lookup throws, for example
     * on a null cursor or on an empty one where getString fails after moveToFirst. The catch
     * swallows these errors silently.
     */
    private String uriToFilePath(Uri uri) {
        String file_path = uri.getPath();
        try {
            String[] pathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = info.getActivity().managedQuery(uri, pathColumn,
                    null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(pathColumn[0]);
            cursor.moveToFirst();
            file_path = cursor.getString(columnIndex); // 图片在的路径
        } catch (Exception e) {
        }

        return file_path;
    }

    private void cropImageUri(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", HEAD_WIDTH); // 输出图片大小
        intent.putExtra("outputY", HEAD_HEIGHT);
        intent.putExtra("scale", true);
        // Because the name is fixed, each crop replaces the previous output. The old file is
        // deleted and recreated empty so the crop app writes into a fresh file.
        File file = new File(Environment.getExternalStorageDirectory(), "choose_image.jpg");
        if (file.exists()) {
            file.delete();
        }

        try {
            // A failed create is only printed, and the crop still starts with the same output
            // path.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // Must be set before the crop starts, since the CROP_SMALL_PICTURE result reads it.
        image_file_location = file.getPath();
        info.getActivity().startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

}
