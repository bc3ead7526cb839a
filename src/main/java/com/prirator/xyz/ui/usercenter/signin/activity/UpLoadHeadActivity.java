/*
 * Changes the user's avatar. The activity sets no layout of its own; it opens a chooser dialog
 * offering the album or the camera, each behind a permission prompt. The picked or captured image
 * path is stored in inputImagePath and handed to the system crop action for a square 200 by 200
 * output in the external cache. The cropped file is then uploaded, deleted, and the activity
 * finishes whatever the upload outcome. onActivityResult drives the steps by request code, and any
 * non-OK result, refused permission or dismissed dialog ends the activity.
 */
package com.prirator.xyz.ui.usercenter.signin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Window;

import androidx.core.content.FileProvider;

import cn.mivaro.common.imgpick.Path;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ISlideExit;
import com.prirator.xyz.baselibrary.utils.PermissionTip;
import com.prirator.xyz.baselibrary.utils.PermissionType;
import com.prirator.xyz.event.EventHelper;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.request.LogoUpdateReq;
import com.prirator.xyz.model.network.response.LogoUpdateResp;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.prirator.xyz.ui.views.progress.ProgressFactory;

/**
 * 修改用户头像
 */
@BaseAnnotation.ProgressType(2)
public class UpLoadHeadActivity extends BaseActivity {
    private static final int TAKE_BIG_PICTURE = 100;
    private static final int CROP_SMALL_PICTURE = 150;
    private static final int ALBUM_SELECTION = 200;
    /**
     * Passed as outputX and outputY with a 1:1 aspect, so the crop yields a 200 by 200 image.
     */
    private static final int HEAD_WIDTH = 200;
    private static final int HEAD_HEIGHT = 200;

    /**
     * Path of the source image, set by the camera or album step and read by cropImageUri;
     * image_file_location holds the crop output path, which is read when the crop returns.
     */
    private String inputImagePath;
    private String image_file_location;
    private Uri imageUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改头像");
        String[] menu = new String[]{"我的相册", "拍照"};
        builder.setItems(menu, (dialog, which) -> {
            Dialog itemsDialog = (Dialog) dialog;
            // Clearing the dialog's dismiss and cancel listeners before it closes on an item tap
            // keeps them from finishing the activity, which must stay alive to receive the
            // permission and picker results.
            itemsDialog.setOnDismissListener(null);
            itemsDialog.setOnCancelListener(null);
            if (which == 0) {//打开相册
                PermissionTip permissionTip = new PermissionTip(UpLoadHeadActivity.this, PermissionType.STORAGE);
                permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
                    @Override
                    public void onSuccess() {
                        startActivityForResult(getImageClipIntent(), ALBUM_SELECTION);
                    }

                    @Override
                    public void onFailed() {
                        finish();
                    }
                });
                permissionTip.showPermissionTipDialog();

            } else {//打开相机
                photoGraph();
            }
        });
        builder.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // Back on the dialog schedules finish 300 ms later on the main looper; returning false
            // leaves the key unconsumed, so the dialog still handles it.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(UpLoadHeadActivity.this::finish, 300);
            }
            return false;
        });
        AlertDialog dialog = builder.show();
        // Tapping outside, cancelling or dismissing the dialog without choosing an item all finish
        // the activity, since there is nothing else on screen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(dialogInterface -> finish());
        dialog.setOnDismissListener(dialogInterface -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_BIG_PICTURE) {
                cropImageUri();
            } else if (requestCode == ALBUM_SELECTION) {
                // 从相册选择
                Uri uri = data.getData();
                if (uri != null) {
                    // Album results arrive as a Uri and are turned into a file path before
                    // cropping; a result without a Uri does nothing further and leaves the
                    // activity open.
                    inputImagePath = uriToFilePath(uri);
                    cropImageUri();
                }
            } else if (requestCode == CROP_SMALL_PICTURE) {
                // 如果是裁剪图片，则更新图像
                final File imgHead = new File(image_file_location);

                showProgressDialog(ProgressFactory.NORMAL_PROGRESS);
                // The cropped file is decoded and put into the result intent under data, marked OK
                // before the upload; a failed upload later replaces this with a cancelled result.
                Bitmap bitmap = BitmapFactory.decodeFile(imgHead.getAbsolutePath());
                data.putExtra("data",bitmap);
                setResult(Activity.RESULT_OK, data);
                // 送入服务器
                upLoad(imgHead);
            }
        } else {
            finish();
        }
    }

    // 根据返回的选择照片的Uri 来获取文件路径
    private String uriToFilePath(Uri uri) {
        // The Uri's own path is the fallback: if the media query fails for any reason, the
        // exception is swallowed and uri.getPath() is returned.
        String path = uri.getPath();
        try {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception ignored) {
        }
        return path;
    }

    private void upLoad(File imgHead) {
        LogoUpdateReq req = new LogoUpdateReq();
        req.setSuffix("jpg");
        req.setFile(imgHead);
        req.setIsPost(true);
        req.onRequest(LogoUpdateResp.class, response -> {
            // Success needs both the expected response type and validate(); it logs an event and
            // requests a fresh user record.
            if ((response instanceof LogoUpdateResp) && response.validate()) {
                GlobalServiceManager.getService(IBuriedPointService.class).logEvent(EventHelper.Event.MineHeaderUploadSuccess);
                ToastUtil.showToast("上传头像成功");

                SYSUserManagerImp.requestNetFreshUser();
            } else {
                setResult(Activity.RESULT_CANCELED, null);
                ToastUtil.showToast("上传头像失败");
            }
            // The cropped file is deleted and the activity finishes on both outcomes, once the
            // server has replied.
            imgHead.delete();
            finish();
        });
    }

    /**
     * 获取选择图片的Intent
     */
    final Intent getImageClipIntent() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 拍照
     */
    private void photoGraph() {
        PermissionTip permissionTip = new PermissionTip(UpLoadHeadActivity.this, PermissionType.CAMERA, PermissionType.STORAGE);
        permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                File file = getPicFile();
                inputImagePath = file.getAbsolutePath();
                // Before Android N a file Uri is handed to the camera; from N on, file Uris passed
                // to other apps raise FileUriExposedException, so a MediaStore row pointing at the
                // same path supplies a content Uri instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    imageUri = Uri.fromFile(file);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, inputImagePath);
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_BIG_PICTURE);
            }

            @Override
            public void onFailed() {
                finish();
            }
        });
        permissionTip.showPermissionTipDialog();
    }

    private File getPicFile() {
        File sdfile = new File(Path.TAKE_PHOTO_PATH, "camera");
        if (!sdfile.exists()) {
            sdfile.mkdirs();
        }
        // The name is a fourteen-digit year-to-second timestamp plus .jpg, so two photos taken
        // within the same second share a name.
        String formFile = "yyyyMMddHHmmss";// 取系统时间作文件名字
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                formFile);
        String date = dateFormat.format(Calendar.getInstance().getTime());
        date += ".jpg";
        return new File(sdfile, date);
    }

    /**
     * 调用系统裁剪
     */
    private void cropImageUri() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");

            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", HEAD_WIDTH);
            intent.putExtra("outputY", HEAD_HEIGHT);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            //NO_FACE_DETECTION
            File inputFile = new File(this.inputImagePath);
            File image = initImageFile(UpLoadHeadActivity.this, "choose_image.jpg");

            Uri inputUri;
            Uri outuri = Uri.fromFile(image);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                inputUri = Uri.fromFile(inputFile);
            } else {
                // On N and later the source file is shared through FileProvider with authority
                // com.prirator.xyz, and the read and write grants let the crop app open it.
                inputUri = FileProvider.getUriForFile(this, "com.prirator.xyz", inputFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            //真实路径
            intent.setDataAndType(inputUri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);
            image_file_location = image.getPath();
            startActivityForResult(intent, CROP_SMALL_PICTURE);
        } catch (Exception e) {
            XyzLogger.e("剪裁图片异常", e.toString());
            finish();
        }
    }

    /**
     * 初始化剪裁时的本地缓存文件
     */
    private File initImageFile(Context context, String fileName) {
        // The output has a fixed name in the external cache dir, so each crop replaces the
        // previous one; an IOException on create is only printed and the file is still returned.
        File file = new File(context.getExternalCacheDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    protected ISlideExit createSlideExit() {
        return null;
    }

}
