/*
 * Shows one claim-material attachment image and handles its upload and deletion. When the
 * attachment still has a local path, the image is compressed into the app cache directory,
 * previewed in the progress mask view and sent with an upload request whose progress target is
 * that mask. onUploadResult then stores the returned file id and URL and clears the local path,
 * and clearing that path is what makes isUploaded true. A failed compression or upload shows the
 * reupload button, which runs the same path again. The close icon sends a delete request, and
 * onDeleteImgResult removes the attachment from its material and removes this view from its
 * parent.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IImageLoaderService;
import com.prirator.xyz.baselibrary.utils.luban.Luban;
import com.prirator.xyz.baselibrary.utils.luban.OnCompressListener;
import com.prirator.xyz.model.network.request.ClaimsAttachDeleteReq;
import com.prirator.xyz.model.network.request.ClaimsAttachUpLoadReq;
import com.prirator.xyz.model.network.response.ClaimsAttachDeleteResp;
import com.prirator.xyz.model.network.response.ClaimsAttachUpLoadResp;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.ui.general.dialog.PictureViewDialog;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseViewLayout;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.onlineReport.interfaces.ImgUploadListener;
import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Callback;

import java.io.File;
import java.util.Arrays;

/**
 * 理赔材料单张图片视图，负责图片的压缩上传、展示、放大查看与删除
 **/
@BaseAnnotation.setContentView(R.layout.element_materia_single_img)
public class ClaimMateriaSingleImageView extends NewBaseViewLayout<BaseActivity> {

    /**
     * 状态1
     */
    private View state1;

    /**
     * 状态3
     */
    private View state3;


    /**
     * Material that owns the attachment. It goes into the upload request, and its attachment list
     * is changed when a delete succeeds. Only the three-argument constructor and setClaimsMaterial
     * assign it.
     */
    private ClaimsMaterial claimsMaterial;

    /**
     * Attachment this view shows. A non-empty local path means it is still waiting to upload; an
     * empty one means it is on the server. Every method that renders or uploads does nothing while
     * this is null.
     */
    private ClaimsMaterial.ClaimsAttach claimsAttach;

    private boolean isFrontSide;

    /**
     * Constructor for building the view in code. The other constructors leave claimsMaterial null,
     * so setClaimsMaterial must be called before a delete result arrives, because
     * onDeleteImgResult reads the material.
     */
    public ClaimMateriaSingleImageView(Context context, ClaimsMaterial claimsMaterial, boolean isFrontSide) {
        super(context);
        this.claimsMaterial = claimsMaterial;
        this.isFrontSide = isFrontSide;
    }

    public ClaimMateriaSingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClaimMateriaSingleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClaimMateriaSingleImageView(Context context) {
        super(context);
    }

    /**
     * Told when an upload succeeds and when a delete succeeds. A null listener is skipped.
     */
    private ImgUploadListener imgUploadListener;

    public ImgUploadListener getImgUploadListener() {
        return imgUploadListener;
    }

    public void setImgUploadListener(ImgUploadListener imgUploadListener) {
        this.imgUploadListener = imgUploadListener;
    }

    /**
     * Starts the upload on its own when the attachment is still pending, after putting the mask
     * back to 0 percent. When claimsAttach is null, isUploaded is false, but pareareUpload returns
     * without doing anything.
     */
    @Override
    protected void init() {
        super.init();
        if (!isUploaded()) {
            ProcessMaskView processMaskView = (ProcessMaskView) fv(R.id.iv_info_state3);
            processMaskView.setProcess(0);
            postInvalidate();
            pareareUpload();
        }
    }

    /**
     * Keeps references to the two state containers, the progress mask and the reupload button. The
     * other methods use these fields without checking them for null.
     */
    @Override
    protected void initViews(ViewGroup viewGroup) {
        state1 = fv(R.id.rl_materia_state1);
        state3 = fv(R.id.rl_materia_state3);
        processView = (ProcessMaskView) fv(R.id.iv_info_state3);
        btnReupload = (TextView) fv(R.id.btn_reupload);
    }

    private ProcessMaskView processView;

    private TextView btnReupload;

    /**
     * In detail mode the close icon is hidden and only attachments of type 37 or 38 can be opened
     * in the enlarged view.
     */
    private boolean transformToDetailMode;

    /**
     * Renders the state for the current attachment and wires the reupload button. A tap hides the
     * button, resets the progress to 0 and uploads again, but only while the attachment is still
     * pending.
     */
    @Override
    protected void initDatas(Bundle bundle) {
        initViewShowState(claimsAttach);
        btnReupload.setOnClickListener(v -> {
            if (!isUploaded()) {
                btnReupload.setVisibility(View.GONE);
                ProcessMaskView processMaskView = (ProcessMaskView) fv(R.id.iv_info_state3);
                processMaskView.setProcess(0);
                postInvalidate();
                pareareUpload();
            }
        });
    }

    /**
     * Compressed file from the last successful compression. openBigImg falls back to it when no
     * bitmap can be read from the local path or the URL.
     */
    private File imageCache;

    /**
     * The close icon stays hidden from the switch to the upload state until compression or upload
     * fails or the upload succeeds, so the user cannot delete the image halfway through.
     */
    private void pareareUpload() {
        if (isUploaded()) {
            return;
        }
        if (claimsAttach != null) {
            changeState(state3);
            fv(R.id.iv_close_state3).setVisibility(GONE);
        } else {
            return;
        }
        // Only non-empty paths that do not end in .gif, in any letter case, pass the filter. The
        // compressed output is written under the app's cache directory.
        Luban.with(getContext())
                .load(new File(claimsAttach.getLocalPath()))                                      // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getContext().getCacheDir().getAbsolutePath())  // 设置压缩后文件存储位置
                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Kept as the fallback bitmap source for openBigImg.
                        imageCache = file;

                        // Shows the compressed local file in the mask view straight away, before
                        // any server URL exists. Both callbacks are empty, so a failed preview
                        // load has no effect.
                        GlobalServiceManager.getService(IImageLoaderService.class)
                                .load((ImageView) fv(R.id.iv_info_state3), file, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(Exception exception) {

                                    }
                                });

                        // Sends the compressed file together with the attachment and material.
                        // processView is passed in, and because it implements the process
                        // listener, upload progress can drive its mask. The response is handled by
                        // onUploadResult.
                        ClaimsAttachUpLoadReq req = new ClaimsAttachUpLoadReq();
                        req.setFile(file);
                        req.setClaimsAttach(claimsAttach);
                        req.setClaimsMaterial(claimsMaterial);
                        req.setIsPost(true);
                        req.setShowProgress(false);
                        req.onRequest(ClaimMateriaSingleImageView.this, processView, ClaimsAttachUpLoadResp.class);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure is logged, and both reupload and delete are offered.
                        XyzLogger.e("压缩图片出错", e);
                        btnReupload.setVisibility(View.VISIBLE);
                        fv(R.id.iv_close_state3).setVisibility(VISIBLE);
                    }
                }).launch();    //启动压缩

    }

    /**
     * True only when an attachment exists and its local path is null or empty. For example, a path
     * of "/a.jpg" gives false, and a null path gives true. A null attachment gives false.
     */
    public boolean isUploaded() {
        return claimsAttach != null && TextUtils.isEmpty(claimsAttach.getLocalPath());
    }

    public ClaimsMaterial.ClaimsAttach getClaimsAttach() {
        return claimsAttach;
    }

    /**
     * Only stores the attachment and does not refresh any views. Rendering happens in initDatas
     * and changeState.
     */
    public void setClaimsAttach(ClaimsMaterial.ClaimsAttach claimsAttach) {
        this.claimsAttach = claimsAttach;
    }

    /**
     * Types 37 and 38 always show state 1. Types 39 and 40 show state 3 only when they have a
     * non-empty URL. Any other case leaves both containers as they are. Nothing happens before the
     * root view exists.
     */
    private void initViewShowState(ClaimsMaterial.ClaimsAttach claimsAttach) {
        if (rootView == null || claimsAttach == null) return;
        if (claimsAttach.getAttType() != null && (claimsAttach.getAttType().equals("37") || claimsAttach.getAttType().equals("38"))) {
            changeState(state1);
        } else if (claimsAttach.getAttType() != null && (claimsAttach.getAttType().equals("39") || claimsAttach.getAttType().equals("40")) && !StringUtils.isNull(claimsAttach.getAttUrl())) {
            changeState(state3);
        }
    }

    /**
     * Hides both containers and shows the requested one. It then reloads that state's image and
     * rebinds its click listeners, so every switch sets up the listeners again.
     */
    private void changeState(View state) {
        this.state1.setVisibility(View.GONE);
        this.state3.setVisibility(View.GONE);
        state.setVisibility(View.VISIBLE);
        setStateViewContent(state);
        setStateViewListener(state);
    }

    /**
     * 设置视图内容
     */
    private void setStateViewContent(View state) {
        // Loads the attachment URL into the image of the matching state, with the default claim
        // image as placeholder. Any other view passed in loads nothing.
        if (claimsAttach == null) return;
        if (state == state1) {
            PicassoProxy.loadImg(claimsAttach.getAttUrl(), fv(R.id.iv_info_state1, ImageView.class), R.mipmap.iv_claim_default, false);
        } else if (state == state3) {
            PicassoProxy.loadImg(claimsAttach.getAttUrl(), fv(R.id.iv_info_state3, ImageView.class), R.mipmap.iv_claim_default, false);
        }
    }


    /**
     * In state 1 a tap opens the enlarged image. In state 3 a tap also opens it, and the close
     * icon sends the delete request.
     */
    private void setStateViewListener(View state) {
        if (state == this.state1) {
            state.setOnClickListener(v -> {
                openBigImg((ImageView) fv(R.id.iv_info_state1));
            });
        } else if (state == this.state3) {

            state.setOnClickListener(v -> {
                openBigImg((ImageView) fv(R.id.iv_info_state3));
            });
            fv(R.id.iv_close_state3).setOnClickListener(v -> {
                //点击关闭按钮删除该图片
                closeUpdateImg();
            });
        }
    }

    public void setClaimsMaterial(ClaimsMaterial claimsMaterial) {
        this.claimsMaterial = claimsMaterial;
    }

    /**
     * 放大查看理赔材料图片
     */
    private void openBigImg(ImageView iv) {
        // In detail mode, only types 37 and 38 open the enlarged view. Taps on any other type are
        // ignored.
        if (transformToDetailMode && !Arrays.asList(new String[]{"37", "38"}).contains(claimsAttach.getAttType())) {
            return;
        }
        // Sources are tried in order: first the local file, then a bitmap looked up by the
        // attachment URL, then the compressed cache file.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(claimsAttach.getLocalPath())) {
            bitmap = BitmapFactory.decodeFile(claimsAttach.getLocalPath());
        } else if (claimsAttach.getAttUrl() != null) {
            bitmap = PicassoProxy.getBitmapFromSDByUrl(claimsAttach.getAttUrl(), true);
        }

        // For example, an uploaded attachment whose URL gives no bitmap falls back to the
        // compressed file, but only if this view compressed one. With no source at all, no dialog
        // opens.
        if (bitmap == null && imageCache != null) {
            bitmap = BitmapFactory.decodeFile(imageCache.getAbsolutePath());
        } else if (bitmap == null) {
            return;
        }
        PictureViewDialog pictureViewDialog = new PictureViewDialog(mActivity, bitmap);
        pictureViewDialog.show();
        // The dialog starts its animation from the tapped image view.
        pictureViewDialog.startAnim(iv);
    }

    /**
     * 删除已上传图片
     */
    private void closeUpdateImg() {
        // Sends a delete request for the current attachment with no progress display. The response
        // arrives in onDeleteImgResult.
        ClaimsAttachDeleteReq claimsAttachDeleteReq = new ClaimsAttachDeleteReq(claimsAttach);
        claimsAttachDeleteReq.setShowProgress(false);
        claimsAttachDeleteReq.onRequest(mActivity, this, ClaimsAttachDeleteResp.class);
    }

    /**
     * On the success branch the attachment is removed from its material's list, this view is
     * detached from its parent, and the listener is told. The parent must be a FlexboxLayout or
     * null, or the cast throws.
     */
    @BaseAnnotation.isWebResult
    public void onDeleteImgResult(ClaimsAttachDeleteResp claimsAttachDeleteResp) {
        if (claimsAttachDeleteResp == null || claimsAttachDeleteResp.validate()) {
            ToastUtil.showToast("删除失败！");
        } else {
            ToastUtil.showToast("删除成功！");
            claimsMaterial.getClaimsAttachs().remove(claimsAttach);
            FlexboxLayout parentView = (FlexboxLayout) getParent();
            if (parentView != null) {
                parentView.removeView(this);
            }
            if (imgUploadListener != null) {
                imgUploadListener.onDeleted();
            }
        }
    }

    /**
     * When the view is not built yet, this calls itself again every 100 ms on a new Handler until
     * the root view exists. Turning the mode off does not show the close icon again.
     */
    public void setTransformToDetailMode(boolean transformToDetailMode) {
        this.transformToDetailMode = transformToDetailMode;
        if (transformToDetailMode) {
            if (rootView == null) {
                // 视图尚未创建，稍后重试
                new Handler().postDelayed(() -> {
                    setTransformToDetailMode(transformToDetailMode);
                }, 100);
                return;
            }
            fv(R.id.iv_close_state3).setVisibility(GONE);
        }
    }

    @BaseAnnotation.isWebResult
    public void onUploadResult(ClaimsAttachUpLoadResp uploadResp) {
        // Success needs a non-null response whose validate() returns true and that carries an
        // attach DTO.
        if (uploadResp != null && uploadResp.validate()
                && uploadResp.getAttachDTO() != null) {
            ProcessMaskView processMaskView = (ProcessMaskView) fv(R.id.iv_info_state3);
            // Shows the success icon. ProcessMaskView clears it on its own 2 s after it is drawn.
            processMaskView.setSuccess();
            claimsAttach.setFileIdEn(uploadResp.getAttachDTO().getFileIdEn());
            claimsAttach.setAttUrl(uploadResp.getAttachDTO().getAttUrl());
            // Clearing the local path marks the attachment as uploaded, so the reupload button and
            // init no longer send it again.
            claimsAttach.setLocalPath(null);
            claimsAttach.setFileAttachInfo("没有附件信息");
            fv(R.id.rl_materia_state3).setVisibility(View.VISIBLE);
            // Binds the tap here again, because this path does not go through changeState.
            fv(R.id.rl_materia_state3).setOnClickListener(v -> {
                openBigImg((ImageView) fv(R.id.iv_info_state3));
            });
            fv(R.id.iv_close_state3).setVisibility(VISIBLE);

            if (imgUploadListener != null) {
                imgUploadListener.onuploadSuccess();
            }
        } else {
            // On failure, both retry and delete become available to the user.
            btnReupload.setVisibility(View.VISIBLE);
            fv(R.id.iv_close_state3).setVisibility(VISIBLE);
        }
    }
}
