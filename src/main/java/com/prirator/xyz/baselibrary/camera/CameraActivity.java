/*
 * Builds its layout in code: a full-screen SurfaceView preview, a centered tip for the chosen
 * layer type, and a bottom button. The camera opens when the surface is created and is released
 * when the surface is destroyed. A tap saves the JPEG bytes to a time-named file in getCacheDir
 * and finishes, with RESULT_OK and the path, or RESULT_CANCELED if the write fails. Callers launch
 * the screen through startMe and read the path back with parseResult, which uses the same extra
 * key.
 */
package com.prirator.xyz.baselibrary.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.common.XyzLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 带蒙层提示的拍照页：预览上方提示证件应放的一面，拍下的照片存入缓存目录，路径由parseResult取出
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "CameraActivity";
    /**
     * These keys link startMe with onCreate, and the result Intent with parseResult; renaming only
     * one side breaks that hand-off.
     */
    private static final String EXTRA_LAYER_TYPE = "layerType";
    private static final String EXTRA_RESULT_PATH = "path";

    /**
     * 蒙层类型：拍摄的证件及其一面。JS按序号(ordinal)选取，新增时加在末尾
     */
    public enum MongolianLayerType {
        IDCARD_POSITIVE("请将身份证人像面放入框内"),
        IDCARD_NEGATIVE("请将身份证国徽面放入框内"),
        PASSPORT_PERSON_INFO("请将护照个人资料页放入框内"),
        PASSPORT_ENTRY_AND_EXIT("请将护照出入境记录页放入框内"),
        HK_MACAO_TAIWAN_PASSES_POSITIVE("请将港澳台通行证正面放入框内"),
        HK_MACAO_TAIWAN_PASSES_NEGATIVE("请将港澳台通行证背面放入框内"),
        BANK_CARD("请将银行卡正面放入框内");

        private final String tip;

        MongolianLayerType(String tip) {
            this.tip = tip;
        }

        public String getTip() {
            return tip;
        }
    }

    private Camera camera;
    /**
     * Blocks a second tap while a capture is in progress. It is reset only when the camera is
     * released, since the activity finishes after one shot.
     */
    private boolean capturing;

    public static void startMe(Activity activity, int requestCode, MongolianLayerType layerType) {
        Intent intent = new Intent(activity, CameraActivity.class);
        // The enum travels as a Serializable extra and is read back with getSerializableExtra in
        // onCreate.
        intent.putExtra(EXTRA_LAYER_TYPE, layerType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍下的照片的路径，没有时为null
     */
    public static String parseResult(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MongolianLayerType layerType = (MongolianLayerType) getIntent().getSerializableExtra(EXTRA_LAYER_TYPE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView tip = new TextView(this);
        tip.setTextColor(Color.WHITE);
        tip.setGravity(Gravity.CENTER);
        // A missing extra leaves the tip blank.
        tip.setText(layerType == null ? "" : layerType.getTip());
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(tip, tipParams);

        Button takePicture = new Button(this);
        takePicture.setText("拍照");
        takePicture.setOnClickListener(v -> takePicture());
        root.addView(takePicture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        setContentView(root);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null if there is none,
            // which makes the next line throw and sends control to the catch.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            XyzLogger.e(TAG, "打开相机失败", e);
            // Releasing on failure frees a half-opened camera and leaves camera null, so the
            // button then does nothing.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void takePicture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        // Only the JPEG callback is given; the shutter and raw callbacks are null. Each shot is
        // written to a new millisecond-named file in the internal cache directory.
        camera.takePicture(null, null, (data, cam) -> {
            File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                XyzLogger.e(TAG, "保存照片失败", e);
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_PATH, file.getAbsolutePath()));
            finish();
        });
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release. Clearing camera and capturing lets a later
            // surfaceCreated open the camera afresh.
            camera.stopPreview();
            camera.release();
            camera = null;
            capturing = false;
        }
    }
}
