/*
 * Runs a camera screen: a live preview, a shutter that saves a JPEG and shows it in a success
 * dialog, and a gallery shortcut whose pick is handed back to the caller. The SurfaceHolder
 * callbacks own the camera's lifetime. surfaceCreated opens, configures and starts it, and
 * surfaceDestroyed releases it. The `previewing` flag, shared with takePicture and the picture
 * callback, lets a capture start only while a preview runs. The "photoType" extra picks the guide
 * image, which is shown in iv_guride and passed to the guide dialog. An orientation listener,
 * enabled in initDatas and disabled in onDestroy, counter-rotates the three buttons.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.onlineReport.dialog.ShowReportGuideDialog;
import com.prirator.xyz.ui.onlineReport.dialog.TakePhotoSucessDialog;
import com.prirator.xyz.ui.onlineReport.manager.MyCamParaManager;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@BaseAnnotation.IsSwipeBack(false)
@BaseAnnotation.setContentView(R.layout.ac_takepicture)
public class TakePhotoORActivity extends NewBaseActivity  implements SurfaceHolder.Callback{
    /**生份证正面*/
    public final static int SHENGFENZHENG_Z = 39;
    /**生份证反面*/
    public final static int SHENGFENZHENG_F = 40;
    /**登记牌  */
    public final static int DENGJIPAI_Z = 239;
    /** 延误证明*/
    public final static int YANWUZHENGMING_Z = 339;

    /** 其他*/
    public final static int QITA = 539;


    /**
     * Set in surfaceCreated and set back to null in surfaceDestroyed, so it is non-null only while
     * the surface exists and opening succeeded.
     */
    private Camera camera;
    private SurfaceView surfaceView;
    private Camera.Parameters parameters = null;
    /**
     * True from a successful startPreview until a capture starts or the surface is destroyed.
     * onPictureTaken sets it true again after restarting the preview.
     */
    private boolean previewing = false;

    private PhotoOrientationListener photoOrientationListener;

    /**
     * Stays 0 when the "photoType" extra is absent or matches none of the five constants.
     */
    private int showImgRes = 0;

    @Override
    protected void initViews(ViewGroup view) {
        surfaceView = fv(R.id.surfaceView);
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Push-buffer surfaces are what older Android versions require for a camera preview; newer
        // versions ignore this setting.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setKeepScreenOn(true);
        // From here, the surface's create and destroy events open and release the camera.
        surfaceView.getHolder().addCallback(this);

        photoOrientationListener=new PhotoOrientationListener(this);//监听方向


        photoOrientationListener.enable();

        // A missing extra gives 0, which no case matches.
        int photoType = getIntent().getIntExtra("photoType",0);
        switch (photoType){
            case TakePhotoORActivity.SHENGFENZHENG_F:       // 身份证反面
                showImgRes = R.mipmap.iv_material_sehngfenzheng_f;
                break;
            case TakePhotoORActivity.YANWUZHENGMING_Z:
                showImgRes = R.mipmap.iv_material_yanwuzhengming;
                break;
            case TakePhotoORActivity.SHENGFENZHENG_Z:       // 生份证正面
                showImgRes = R.mipmap.iv_material_shengfenzheng_z;

                break;
            case TakePhotoORActivity.QITA:
                showImgRes = R.mipmap.iv_material_xingchengdan;

                break;
            case TakePhotoORActivity.DENGJIPAI_Z:
                showImgRes = R.mipmap.iv_material_dengjipai;
                break;
        }
        fv(R.id.iv_guride,ImageView.class).setImageResource(showImgRes);

    }




    @BaseAnnotation.isClickMethod(R.id.tv_takepicture)
    public void takePicture(View view) {
        // camera is null before surfaceCreated and after surfaceDestroyed, and taps while no
        // preview is running do nothing.
        if (camera != null && previewing) {
            previewing = false;
            // The preview stops once a picture is taken, and the flag is cleared first so extra
            // taps are ignored until onPictureTaken restarts it. MyPictureCallback is the third
            // argument, the JPEG callback.
            camera.takePicture(null, null, new MyPictureCallback());
        }
        System.out.println(getPreviewDegree() + "");
    }

    @BaseAnnotation.isClickMethod(R.id.tv_guride)
    public void onGuride(View view) {


        // Moves the tapped view by half the screen size minus 40 on each axis. onGurideRestore
        // animates it back to zero.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view,"translationX", ViewUtils.getScreenWidth()/2-40);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view,"translationY", ViewUtils.getScreenHeight()/2-40);
        AnimatorSet set = new AnimatorSet();
        // Duration in ms is screen height / 4.5, truncated: a 1920-pixel-high screen gives 426 ms.
        set.setDuration((long) (ViewUtils.getScreenHeight()/4.5));
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(translationX,translationY);
        set.start();

        // The dialog shows the same guide image chosen in initDatas.
        ShowReportGuideDialog showReportGuideDialog = new ShowReportGuideDialog(this,showImgRes);
        showReportGuideDialog.show();

    }

    /**
     * Animates tv_guride back to zero translation over a fixed 500 ms.
     */
    public void onGurideRestore(){


        // A target of 0 removes the offsets that onGuride applied.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(fv(R.id.tv_guride),"translationX", 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(fv(R.id.tv_guride),"translationY", 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(translationX,translationY);
        set.start();
    }

    @BaseAnnotation.isClickMethod(R.id.tv_open_gallery)
    public void openGallery(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 100 is the one onActivityResult acts on.
        startActivityForResult(intent, 100);
    }

    @BaseAnnotation.isClickMethod(R.id.tv_cancle)
    public void onCancle(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Passes the picker's Intent, with the chosen image, to the caller unchanged.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }


    private final class MyPictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                Bundle bundle = new Bundle();
                bundle.putByteArray("bytes", data);



                // The preview restarts before the file is written, so the viewfinder and shutter
                // work again even when saving fails.
                camera.startPreview();
                previewing = true;
                // If saving throws, the user is told and no dialog appears.
                String key = saveToSDCard(data);

                // The dialog gets the absolute path returned by saveToSDCard.
                TakePhotoSucessDialog takePhotoSucessDialog = new TakePhotoSucessDialog(TakePhotoORActivity.this,key);
                takePhotoSucessDialog.show();



            } catch (Exception e) {
                e.printStackTrace();
                showToast("照片保存失败");
            }
        }
    }

    /**
     * Writes the bytes as-is to DCIM/Camera under external storage. The file name is a 14-digit
     * yyyyMMddHHmmss timestamp plus ".jpg", and the absolute path is returned.
     */
    public static String saveToSDCard(byte[] data) throws IOException {
        Date date = new Date();
        String timeString = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        String filename = timeString + ".jpg";

        File fileFolder = new File(Environment.getExternalStorageDirectory()
                + "/DCIM/Camera/");
        // mkdir creates only this last folder and its result is unchecked. If the folder still
        // doesn't exist, the FileOutputStream constructor throws an IOException, which
        // onPictureTaken turns into the failure toast.
        if (!fileFolder.exists()) {
            fileFolder.mkdir();
        }

        File jpgFile = new File(fileFolder, filename);
        FileOutputStream outputStream = new FileOutputStream(jpgFile);
        try {
            outputStream.write(data);
        } finally {
            // Runs even when write throws, so the stream is closed before the exception reaches
            // the caller.
            outputStream.close();
        }

        return jpgFile.getAbsolutePath();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Parameters are set before the display is attached and the preview starts. Any
            // failure here is printed and reported to the user, and no preview is shown.
            camera = Camera.open();
            initCamepaParm();
            camera.setPreviewDisplay(holder);
            // Applies the rotation mapping from getPreviewDegree, so it reflects the display
            // rotation at the moment the surface is created.
            camera.setDisplayOrientation(getPreviewDegree());
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            e.printStackTrace();
            showToast("打开相机失败");
        }
    }

    /**
     * Sets JPEG output, continuous-video focus when supported, and the picture size, all on one
     * Parameters object applied in a single setParameters call.
     */
    private void initCamepaParm() {
        Camera.Parameters parameters = camera.getParameters(); // 获取各项参数
        parameters.setPictureFormat(ImageFormat.JPEG); // 设置图片格式
        // When this mode is unsupported, the camera keeps its default focus mode.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO); // 设置对焦模式
        }
        final List<Camera.Size> supportedPreviewSizes =
                parameters.getSupportedPictureSizes();
        // MyCamParaManager chooses the size from this list using 800. That size is used for
        // captured pictures only.
        Camera.Size nearSize = MyCamParaManager.getInstance().getNearSize(supportedPreviewSizes, 800);

        parameters.setPictureSize(nearSize.width, nearSize.height);
        // If a value is unsupported, setParameters throws. The catch in surfaceCreated
        // handles it.
        camera.setParameters(parameters);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before release so that a tap arriving afterwards is ignored.
        previewing = false;
        if (camera != null) {
            // Releasing frees the camera. Setting the field to null lets takePicture detect that
            // there is no camera, and surfaceCreated opens a fresh one if the surface returns.
            camera.release();
            camera = null;
        }
    }

    /**
     * Maps the display rotation to a preview angle, equal to (90 − 90 × rotation index) mod 360:
     * ROTATION_0 → 90, ROTATION_90 → 0, ROTATION_180 → 270, ROTATION_270 → 180.
     */
    public int getPreviewDegree() {
        // 获得手机的方向
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the enable() in initDatas; without it the listener keeps receiving sensor
        // events after the screen is gone.
        photoOrientationListener.disable();
    }

    /**
     * 监听手机方向
     */
    private class PhotoOrientationListener extends OrientationEventListener {

        public PhotoOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            // Rotating by -orientation keeps the buttons upright as the phone turns. When the
            // phone lies flat, the value is ORIENTATION_UNKNOWN (-1), which is ignored.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // The angle runs from 0 to 359 degrees, so a device turned 90 degrees rotates each
            // button by −90.
            ViewHelper.setRotation(fv(R.id.tv_cancle), -orientation);
            ViewHelper.setRotation(fv(R.id.tv_takepicture), -orientation);
            ViewHelper.setRotation(fv(R.id.tv_open_gallery), -orientation);


        }
    }

}
