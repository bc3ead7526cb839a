/*
 * Shows one claim attachment as a fixed 81x51dp tile in exactly one of three states: state1 shows
 * a read-only image for types 37/38, state2 is an empty slot that opens an upload dialog, and
 * state3 shows an uploaded image with a delete button. setClaimsAttach and initDatas both go
 * through initViewShowState, which picks the state from the attachment's type and URL; changeState
 * then loads the image and rebinds the click handlers. Uploads and deletes change the shared
 * ClaimsAttach in place and then notify the optional listeners. Detail mode blocks uploading,
 * hides the delete button and lets only types 37/38 open enlarged.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.network.request.ClaimsAttachDeleteReq;
import com.prirator.xyz.model.network.response.ClaimsAttachDeleteResp;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial.ClaimsAttach;
import com.prirator.xyz.ui.general.dialog.PictureViewDialog;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseViewLayout;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.onlineReport.dialog.UpdateClaimsAttachDialog;
import com.prirator.xyz.ui.onlineReport.interfaces.ImgUploadListener;
import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

import java.util.Arrays;

@BaseAnnotation.setContentView(R.layout.element_materia_img)
public class ClaimMateriaImageView extends NewBaseViewLayout<BaseActivity>{
	
	/**
	 * Called after a successful upload with the updated attachment, before the ImgUploadListener
	 * is told.
	 */
	public static interface AddMateriaListener{
			public void addSucess(ClaimsAttach claimsAttach);
	}
	
	/**
	 * Side flag handed to the upload dialog; it is true unless a constructor or setPostive changes
	 * it.
	 */
	private boolean isPostive = true;
	private View state1;
	private View state2;
	private View state3;
	private ClaimsAttach claimsAttach;
	private ImgUploadListener listener;
	private ClaimsMaterial claimsMaterial;
	/**
	 * When true the tile is display-only: addUpdateImg returns at once and openBigImg only
	 * enlarges types 37/38.
	 */
	private boolean transformToDetailMode;
	private AddMateriaListener addMateriaListener;
	
	public ClaimMateriaImageView(Context context) {
		super(context);
	}

	public ClaimMateriaImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClaimMateriaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public boolean isPostive() {
		return isPostive;
	}
	
	//转换成展示模式
	public void setTransformToDetailMode(boolean transformToDetailMode) {
		this.transformToDetailMode = transformToDetailMode;
		// Only the true case needs the view; setting false stores the flag but does not show the
		// close button again.
		if(transformToDetailMode){
			//初始化之前设置才如此调用，
			if(rootView == null){
				// While rootView is still null the call is retried every 100ms until the layout
				// exists.
				new Handler().postDelayed(()-> setTransformToDetailMode( transformToDetailMode),100);
				return;
			}
			
			fv(R.id.iv_close_state3).setVisibility(View.GONE);
		}
		
	}

	/**
	 * The attachment itself comes later through setClaimsAttach; until then initViewShowState does
	 * nothing.
	 */
	public ClaimMateriaImageView(Context context, ClaimsMaterial claimsMaterial, boolean isPostive) {
		super(context);
		this.claimsMaterial = claimsMaterial;
		this.isPostive = isPostive;
		
	}

	public void setPostive(boolean isPostive) {
		this.isPostive = isPostive;
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		//固定为81x51dp
		params.width = ViewUtils.dip2px(getContext(), 81);
		// The caller's params object is changed in place, so any width or height it carried is
		// replaced.
		params.height = ViewUtils.dip2px(getContext(), 51);
		super.setLayoutParams(params);
	}
	
	@Override
	protected void initViews(ViewGroup container) {
		state1 = fv(R.id.rl_materia_state1);
		state2 = fv(R.id.rl_materia_state2);
		state3 = fv(R.id.rl_materia_state3);
	}
	
	@Override
	protected void initDatas(Bundle savedInstanceState) {
		 initViewShowState(claimsAttach);
	}
	
	/**
	 * Before rootView exists only the field is stored, because initViewShowState returns early.
	 */
	public void setClaimsAttach(ClaimsAttach claimsAttach) {
		this.claimsAttach = claimsAttach;
		initViewShowState(claimsAttach);
	}
	
	public ClaimsAttach getClaimsAttach() {
		return claimsAttach;
	}
	
	/**
	 * Example: type "39" with an empty URL gives state2, type "39" with a URL gives state3, type
	 * "37" gives state1. A null type in detail mode, or any other type code, leaves the current
	 * visibility unchanged.
	 */
	private void initViewShowState(ClaimsAttach claimsAttach) {
		if(rootView == null){
			return;
		}
		if(claimsAttach == null){
			return;
		}
		
		if(claimsAttach.getAttType() == null && !transformToDetailMode){
			changeState(state2);
		}else if(claimsAttach.getAttType() != null && Arrays.asList(new String[]{"37","38"}).contains(claimsAttach.getAttType())){
			//非嵌入式只展示，不能进行图片的上传
			changeState(state1);
		}else if(claimsAttach.getAttType() != null && Arrays.asList(new String[]{"39","40"}).contains(claimsAttach.getAttType())){
			if(StringUtils.isNull(claimsAttach.getAttUrl())){
				changeState(state2);
			}else{
				changeState(state3);
			}
		}
	}
	
	/**
	 * All three are hidden first, so exactly one is visible afterwards; setOnClickListener
	 * replaces the handler from any earlier call.
	 */
	private void changeState(View state) {
		state1.setVisibility(View.GONE);
		state2.setVisibility(View.GONE);
		state3.setVisibility(View.GONE);
		
		state.setVisibility(View.VISIBLE);
		
		setStateViewContent(state);
		setStateViewListener(state);
	}

	private void setStateViewContent(View state) {
		if(claimsAttach == null){
			return;
		}
		
		// state2 is an empty slot, so there is no image to load for it.
		if(state == state1){
			PicassoProxy.loadImg(claimsAttach.getAttUrl(), fv(R.id.iv_info_state1,ImageView.class), R.mipmap.iv_claim_default,false);
		}else if(state == state3){
			PicassoProxy.loadImg(claimsAttach.getAttUrl(), fv(R.id.iv_info_state3,ImageView.class), R.mipmap.iv_claim_default,false);
		}
	}

	private void setStateViewListener(View state) {
		if(state == state1){
			state.setOnClickListener(v->{
					openBigImg((ImageView) fv(R.id.iv_info_state1));
			});
			
		}else if(state == state2){
			state.setOnClickListener(v->{
				addUpdateImg();
			});
		}else if(state == state3){
			state.setOnClickListener(v->{
				openBigImg((ImageView) fv(R.id.iv_info_state3));
			});
			
			// The delete button gets a handler only in state3, where an uploaded image exists.
			fv(R.id.iv_close_state3).setOnClickListener(v->{
				closeUpdateImg();
			});
			
		}
		
	}
	
	public void setClaimsMaterial(ClaimsMaterial claimsMaterial) {
		this.claimsMaterial = claimsMaterial;
	}

	
	private void openBigImg(ImageView imageView) {
		// Example: in detail mode a type "39" image does not open, while a type "37" image still
		// does.
		if(transformToDetailMode && !Arrays.asList(new String[]{"37","38"}).contains(claimsAttach.getAttType())){
			return;
		}
		
		// The bitmap is read from the local cache by URL, not fetched again.
		Bitmap bitmap = PicassoProxy.getBitmapFromSDByUrl(claimsAttach.getAttUrl(),true);
		PictureViewDialog bigImgDialog = new PictureViewDialog(mActivity,bitmap);
		bigImgDialog.show();
		bigImgDialog.startAnim(imageView);
	}

	private void closeUpdateImg() {
		// The request is given this view, and onDeleteImgResult receives the response.
		new ClaimsAttachDeleteReq(claimsAttach).onRequest(mActivity,this,ClaimsAttachDeleteResp.class);
	}
	
	@BaseAnnotation.isWebResult
	 public void onDeleteImgResult(ClaimsAttachDeleteResp response) {
		 // A null response or validate() returning true counts as a failure; nothing local changes
		 // then.
		 if(response == null || response.validate()){
			 ToastUtil.showToast("删除失败！");
			 return ;
		 }
		 
		 ToastUtil.showToast("删除成功！");
		 changeState(state2);
		 // The URL is cleared on the shared attachment object, and notifyBeanChange tells whoever
		 // observes that bean.
		 claimsAttach.setAttUrl(null);
		 claimsAttach.notifyBeanChange();
		 
		 if(listener != null){
			 listener.onDeleted();
		 }
	 }
	
	private void addUpdateImg() {
		
		if(transformToDetailMode ){
			return;
		}
		
		// The dialog receives the material, this attachment and the side; its callback supplies
		// the remote URL and file id.
		UpdateClaimsAttachDialog materiaAddDialog = new UpdateClaimsAttachDialog(mActivity,claimsMaterial,claimsAttach,isPostive);
		materiaAddDialog.setUploadSucess((imgRemoteUrl,fileIdEn)->{
			updateSucess(imgRemoteUrl,fileIdEn);
		});
		
		materiaAddDialog.show();
	}
	
	private void updateSucess(String imgRemoteUrl, String fileIdEn) {
		// The attachment is updated before changeState(state3), so the new URL is the one loaded
		// into the tile.
		claimsAttach.setAttUrl(imgRemoteUrl);
		claimsAttach.setFileIdEn(fileIdEn);
		
		changeState(state3);
		
		if(addMateriaListener != null){
			addMateriaListener.addSucess(claimsAttach);
		}
		
		if(listener != null){
			listener.onuploadSuccess();
		}
		
	}
	
	public ImgUploadListener getImgUploadListener(){
		return listener;
	}

	public void setImgUploadListener(ImgUploadListener listener) {
		this.listener = listener;
	}
	
	public void setAddMateriaListener(AddMateriaListener addMateriaListener) {
		this.addMateriaListener = addMateriaListener;
	}
}
