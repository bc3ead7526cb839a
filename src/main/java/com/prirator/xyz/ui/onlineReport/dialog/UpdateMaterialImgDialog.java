/*
 * Slides up a bottom panel that lets the user take a photo or pick one from the gallery, then
 * either hands the chosen file to an OnUpdateFileLis or uploads it with a FileUpdateReq. Both
 * buttons register onActivityResult on the hosting activity, and that listener routes the
 * resulting file into updateImg. Files over 2 MiB go through compressImageSizeThread, which calls
 * updateImg again with the smaller copy. A valid upload response starts CacheSDThread, which
 * caches the file against the returned URL and reports the URL through UploadSucess. Every exit
 * goes through dismiss, which slides the panel down, unregisters the result listener and closes
 * the dialog after the 300 ms animation.
 */
package com.prirator.xyz.ui.onlineReport.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.PermissionTip;
import com.prirator.xyz.baselibrary.utils.PermissionType;
import com.prirator.xyz.model.network.request.FileUpdateReq;
import com.prirator.xyz.model.network.request.SurrenderMaterialUpdateReq;
import com.prirator.xyz.model.network.response.FileUpdateResp;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.XYZUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.util.Date;

/**
 * 上传材料图片的对话框（拍照或从相册选择）
 */
@BaseAnnotation.setContentView(R.layout.dialog_updatematerialimg)
public class UpdateMaterialImgDialog extends NewBaseDialog<BaseActivity>{

    private static final int TAKE_BIG_PICTURE = 3563;
    private static final int OPENALBUM = 3564;
    private SurrenderMaterialUpdateReq surrenderMaterialReq;
    /**
     * Camera success reads defaultImagFile, the path the capture intent was given, and album
     * success resolves the returned URI to a file path. Because the listener sits on the activity,
     * a cancelled result, a null album result or any other request code arriving while it is
     * registered dismisses the dialog.
     */
    private BaseActivity.OnActivityResultListener onActivityResult = new BaseActivity.OnActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if(requestCode == TAKE_BIG_PICTURE && resultCode == Activity.RESULT_OK){
                updateImgFile = defaultImagFile;
                updateImg(updateImgFile);
            } else if (OPENALBUM == requestCode && resultCode == Activity.RESULT_OK && data != null){
                String realFilePathByUrl = XYZUtils.getRealFilePathByUrl(mActivity, data.getData());
                updateImgFile = new File(realFilePathByUrl);
                updateImg(updateImgFile);
            } else {
                dismiss();
            }
        }
    };
    private UploadSucess uploadSucess;
    /**
     * Millisecond timestamp that makes the photo name unique per dialog instance, giving
     * accident<millis>.jpg.
     */
    private long updateImgTag = new Date().getTime();
    private File updateImgFile;
    public static  File DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);//图片保存的目录
    /**
     * Field initializers run in order, so updateImgTag is already set here, and both fields start
     * as the same file.
     */
    private File defaultImagFile = updateImgFile = new File(DIR,"accident"+updateImgTag+".jpg");
    private OnUpdateFileLis onUpdateFileLis;

    static {
        //创建图片保存目录
        if(!DIR.exists()){
            // mkdir creates only the last directory, not missing parents, and its result is
            // ignored.
            DIR.mkdir();
        }
    }

    public void setSurrenderMaterial(SurrenderMaterialUpdateReq surrenderMaterialReq){
        this.surrenderMaterialReq = surrenderMaterialReq;

    }

    public void setUploadSucess(UploadSucess uploadSucess) {
        this.uploadSucess = uploadSucess;
    }

    public void setOnUpdateFileLis(OnUpdateFileLis onUpdateFileLis) {
        this.onUpdateFileLis = onUpdateFileLis;
    }

    public UpdateMaterialImgDialog(Context context) {
        super(context, R.style.dialog_full2);
        mActivity.setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        // A tap on the full-screen root dismisses the dialog, and the field is then pointed at the
        // inner container, so the animations and dismiss move only that panel.
        rootView.setOnClickListener(v -> dismiss());
        this.rootView = (ViewGroup) fv(R.id.ll_contair);
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        openAnim();
    }

    private void openAnim(){
        // The height is 0 until layout has run, so this retries every 100 ms. Once measured, the
        // panel slides from its own height to 0; a 400 px panel moves from 400 to 0.
        if(rootView.getMeasuredHeight() == 0){
            new Handler().postDelayed(() -> openAnim(),100);
            return;
        }
        startAnim(rootView.getMeasuredHeight(),0);
    }

    private void startAnim(int start,int end){
        rootView.setVisibility(View.VISIBLE);
        // Drives translationY frame by frame from start to end over 300 ms, decelerating; dismiss
        // relies on this 300 ms length.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener((animation) -> {
            int y = (int) animation.getAnimatedValue();
            ViewHelper.setTranslationY(rootView, y);
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    private void photoGraph() {
        PermissionTip permissionTip = new PermissionTip(mActivity, PermissionType.CAMERA, PermissionType.STORAGE);
        permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                Uri uri = null;
                // Below API 24 a file URI is passed directly. From API 24 a MediaStore row is
                // inserted with the target path, and its content URI is passed with read and write
                // grants so the camera app can write to it.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                    uri = Uri.fromFile(updateImgFile);
                } else {
                    // Android 7.0 及以上
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, updateImgFile.getAbsolutePath());
                    uri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                mActivity.startActivityForResult(intent, TAKE_BIG_PICTURE);
            }

            @Override
            public void onFailed() {

            }
        });
        permissionTip.showPermissionTipDialog();


    }

    @BaseAnnotation.isClickMethod(value = R.id.txt_takephoto)
    public void takePictureUpdate(View v) {
        photoGraph();
        // The listener is registered as soon as the button is tapped, while the permission prompt
        // may still be open.
        mActivity.addOnActivityResultListener(onActivityResult);
    }

    @BaseAnnotation.isClickMethod(value = R.id.txt_openalbum)
    public void openAlbumUpdate(View v){
        toOpenAlbum();
        mActivity.addOnActivityResultListener(onActivityResult);
    }

    private void toOpenAlbum() {
        PermissionTip permissionTip = new PermissionTip(mActivity, PermissionType.STORAGE);
        permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mActivity.startActivityForResult(intent,OPENALBUM);
            }

            @Override
            public void onFailed() {

            }
        });
        permissionTip.showPermissionTipDialog();


    }

    @BaseAnnotation.isClickMethod(value = R.id.txt_cancle)
    public void cancle(View v){
        dismiss();
    }


    private void updateImg(File file){
        // The limit is 2 MiB, 2,097,152 bytes. Larger files are handed to the compress thread,
        // which re-enters this method with the compressed copy.
        if(file.length() > 1024 * 1024 * 2){
            // 图片大小控制在 2m 内
            ToastUtil.showToast("你上传的图片过大，正在尝试为您压缩图片");
            new compressImageSizeThread(file).start();
            return;
        }

        // When a listener is set, it gets the file and no upload happens; the dialog is not
        // dismissed here.
        if (onUpdateFileLis != null) {
            onUpdateFileLis.updateImg(file);
            return;
        }


        updateImgFile = file;
        // A preset SurrenderMaterialUpdateReq is reused when given, otherwise a plain
        // FileUpdateReq is used; this dialog is passed as the receiver of the response.
        FileUpdateReq fileUpdateReq = surrenderMaterialReq == null ?
                new FileUpdateReq() : (surrenderMaterialReq);
        fileUpdateReq.setFile(updateImgFile);
        fileUpdateReq.setIsPost(true);
        fileUpdateReq.onRequest(mActivity,this, FileUpdateResp.class);
    }

    @BaseAnnotation.isWebResult
    public void onUpdateImgResult(FileUpdateResp fileUpdateResp){
        // A null or invalid response shows a retry toast and closes the dialog without calling
        // UploadSucess.
        if(fileUpdateResp == null || !fileUpdateResp.validate()){
            ToastUtil.showToast("上传失败请重试");
            dismiss();
            return;
        }
        String url = fileUpdateResp.getFilePath();
        new CacheSDThread(url).start();
        dismiss();
    }

    /**
     * Takes the same caching path as a successful response, for a URL obtained without this
     * dialog's own request.
     */
    public void cacheUpdatedUrl(String updatedUrl) {
        // 缓存已经上传了的url
        new CacheSDThread(updatedUrl).start();
        dismiss();
    }

    @Override
    public void dismiss() {
        // The panel slides down and the listener is removed at once, so later activity results no
        // longer reach it. The real dismiss waits for the 300 ms animation, and the isShowing
        // check stops a second call from closing the dialog twice.
        startAnim(0,rootView.getMeasuredHeight());
        mActivity.removeOnActivityResultListener(onActivityResult);
        new Handler().postDelayed(() -> {
            if(isShowing()){
                UpdateMaterialImgDialog.super.dismiss();
            }
        },300);
    }

    @Override
    protected View onModificationView(View mainUnderlyingView) {
        return mainUnderlyingView;
    }

    public interface UploadSucess{
        void sucess(String url);
    }

    private class CacheSDThread extends Thread{

        private String url;

        public CacheSDThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // Without an UploadSucess there is nothing to report, so caching is skipped entirely.
            if(uploadSucess ==  null){
                return;
            }
            SystemClock.sleep(50);
            new Handler(Looper.getMainLooper()).post(() -> mActivity.showProgressDialog());
            // Caching runs on this background thread between the main-thread posts that show and
            // hide the progress dialog. It uses updateImgFile, the last file set by the result
            // callback or updateImg.
            PicassoProxy.cacheToSd(updateImgFile,url);
            new Handler(Looper.getMainLooper()).post(() -> {
                uploadSucess.sucess(url);
                mActivity.dismissProgressDialog();
            });
        }
    }

    public interface OnUpdateFileLis {
        void updateImg(File file);
    }

    private class compressImageSizeThread extends Thread{
        private File file;

        public compressImageSizeThread(File file) {
            this.file = file;
            // Runs on the thread that builds this object, before the background work starts.
            mActivity.showProgressDialog();
        }

        @Override
        public void run() {
            compressFile();
            // A null file means compression failed, so nothing is uploaded. A file still over 2
            // MiB is rejected with a toast. Otherwise updateImg runs again on the main thread,
            // where the size check now passes, so the two cannot loop.
            if(file != null && judgeFileSize()){
                new Handler(Looper.getMainLooper()).post(() -> updateImg(file));
            }
            mActivity.dismissProgressDialog();
        }

        private boolean judgeFileSize() {
            // Files over 2 MiB (2,097,152 bytes), the limit of updateImg, are rejected. Anything
            // else is passed back to updateImg.
            if(file.length() > 1024 * 1024 * 2){
                ToastUtil.showToast("上传的文件过大，请控制在2M内");
                return false;
            }
            return true;

        }

        private void compressFile() {
            try {

                // The bitmap is written back as JPEG at quality 80 and then recycled, since only
                // the saved file is used afterwards.
                Bitmap bitmap = BitmapUtil.compressImageSize(file.getAbsolutePath());
                String currentFileName = file.getAbsolutePath();
                // The match is the extension of the file name only, so /pics/a123.jpg
                // becomes /pics/a123_compress.jpg.
                String compressedFilePath = currentFileName.replaceAll("\\.[^./]*$", "_compress.jpg");
                file = new File(compressedFilePath);
                BitmapUtil.saveBitmap(bitmap,file.getAbsolutePath(),Bitmap.CompressFormat.JPEG,80);
                bitmap.recycle();
            } catch (Exception e) {
                // Any failure clears the file, which makes run skip the upload.
                file = null;
            }

        }
    }
}
