/*
 * Shows the outcome of one policy surrender request: a status tip, which action buttons appear,
 * any failure reason, the policy fields, the remark, the apply time and the material list. The
 * record either arrives whole in the launching Intent, and is then also posted to
 * SurrenderManagerActivity with isDel false, or is fetched by surrender id through
 * SurrenderDetailSearchReq. Both paths set the surrenderDto field and end in
 * initViewStateBySurrenderDto, which uses the views bound in initViews. onNewIntent swaps the
 * Intent and reruns initDatas, so the same screen can show another record. Confirming a cancel
 * sends a cancel request and, on success, marks the record as withdrawn locally.
 */
package com.prirator.xyz.ui.surrender.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.PreLoadView;
import com.prirator.xyz.manager.MarketJumpManager;
import com.prirator.xyz.model.network.request.SurrenderDetailSearchReq;
import com.prirator.xyz.model.network.request.SurrenderSurrenderCancelReq;
import com.prirator.xyz.model.network.response.SurrenderDetailSearchResp;
import com.prirator.xyz.model.network.response.SurrenderSurrenderCancelResp;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.ui.general.EventBus;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;
import com.prirator.xyz.ui.surrender.beans.SurrenderMaterialDto;
import com.prirator.xyz.ui.surrender.beans.SurrenderStatus;
import com.prirator.xyz.ui.surrender.views.SurrenderResultMaterialView;
import com.prirator.xyz.ui.surrender.views.TelescopicAnimView;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.XYZUtils;

import java.util.Arrays;
import java.util.List;

@BaseAnnotation.setContentView(R.layout.ac_applysurrender_sucess)
public class ApplySurrenderSucess extends NewBaseActivity {

	private PreLoadView preLoadView;

	private TelescopicAnimView ll_policy_contair;

	private SurrenderResultMaterialView ll_material_caontair;

	private SurrenderDto surrenderDto;
	/**
	 * Boxed flag read from the Intent, defaulting to true. It only decides whether
	 * bt_delete_surrender may show, and it is unboxed in changeButtonState, so initDatas must set
	 * it first.
	 */
	private Boolean isShowRevertBtn;
	// 跳转到这个界面的Intent传递
	public final static String INTENT_KEY_SURRENDERDTO = "surrenderDto";
	/**
	 * Key for a surrender id String, used only when no SurrenderDto extra is present.
	 */
	public final static String INTENT_KEY_SURRENDERDTO_ID = "surrenderDto_ID";
	public final static String INTENT_KEY_IS_SHOW_REVERT_BTN = "revert_btn";
	/**
	 * Key for a boolean; when true, a fetched record is shown as submitted whatever status the
	 * server returned.
	 */
	public final static String INTENT_KEY_SUBMIT = "isSubmitState";

	@Override
	protected void initViews(ViewGroup viewGroup) {
		preLoadView = (PreLoadView) fv(R.id.preLoadView);
		ll_policy_contair = (TelescopicAnimView) fv(R.id.ll_policy_contair);
		ll_material_caontair = (SurrenderResultMaterialView) fv(R.id.ll_material_contair);
	}

	@Override
	protected void initDatas(Bundle bundle) {
		// A serialized record takes precedence over the id; if neither extra is present nothing is
		// loaded and the views keep their layout defaults.
		surrenderDto = (SurrenderDto) getIntent().getSerializableExtra(INTENT_KEY_SURRENDERDTO);
		String surrenderId = getIntent().getStringExtra(INTENT_KEY_SURRENDERDTO_ID);
		isShowRevertBtn = getIntent().getBooleanExtra(INTENT_KEY_IS_SHOW_REVERT_BTN, true);

		if (surrenderDto != null) {
			initViewStateBySurrenderDto(surrenderDto);
			// The list screen receives this with isDel false and updates the matching row through
			// modifySurrenderDto. Only a record handed in through the Intent is posted; a fetched
			// one is not.
			EventBus.getInstance().post(SurrenderManagerActivity.class, surrenderDto, false);
		} else if (!StringUtils.isNull(surrenderId)) {
			onRequestSurrenderDto(surrenderId);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// initDatas reads getIntent(), so the new Intent must be stored first or the old extras
		// would be reused; the null bundle is fine because initDatas ignores it.
		setIntent(intent);
		initDatas(null);
	}

	private void onRequestSurrenderDto(final String surrenderId) {
		// The in-page loading view stands in for the request's own progress, which is turned off
		// below; the callback replaces it with the content or an error view.
		preLoadView.showLoading();
		SurrenderDetailSearchReq req = new SurrenderDetailSearchReq();
		req.setShowProgress(false);
		req.setSurrenderId(surrenderId);
		req.onRequest(this, SurrenderDetailSearchResp.class, response -> {
			if (response instanceof SurrenderDetailSearchResp && response.validate()) {
				surrenderDto = ((SurrenderDetailSearchResp) response).getSurrenderInfo();
				// 当前是提交页面调用过来，需要手动将当前状态设置为已提交状态。
				if (getIntent().getBooleanExtra(INTENT_KEY_SUBMIT, false)) {
					// Concatenating with an empty string stores the status in the String form that
					// SurrenderStatus.is and changeButtonState compare against.
					surrenderDto.setSurrenderStatus("" + SurrenderStatus.TJCG.getStatus());
				}
				initViewStateBySurrenderDto(surrenderDto);
				preLoadView.gone();
			} else {
				preLoadView.showErrorView();
			}
		});
	}

	/**
	 * Tip, buttons and failure reason are set before the field values. The policy info is read
	 * without a null check, so dto must carry it.
	 */
	private void initViewStateBySurrenderDto(SurrenderDto dto) {

		// 设置提示信息
		setTipMessage(dto);

		// 改变按钮组的显示
		changeButtonState(dto);

		// 对失败理由的的处理
		initMaterialFailReason(dto);

		// 一堆显示数据.
		Policy policy = dto.getPolicyInfo();

		fv(R.id.tv_policy_name, TextView.class).setText(policy.getProdName());
		fv(R.id.tv_policy_insuretime, TextView.class).setText("保险期间：" + policy.getPeriodOfInsurance());
		fv(R.id.tv_policy_insurename, TextView.class).setText("被保险人：" + policy.getInsuredName());
		fv(R.id.tv_policy_inscom, TextView.class).setText("保险公司：" + policy.getInsComName());
		fv(R.id.tv_policy_no, TextView.class).setText(policy.getPolicyNo());
		fv(R.id.tv_applyreason, TextView.class).setText(dto.getApplyReason());

		// The remark row is made visible only when the remark is non-empty per StringUtils.isNull.
		if (!StringUtils.isNull(dto.getSurrenderRemark())) {
			fv(R.id.tv_surrenderemark, TextView.class).setText(dto.getSurrenderRemark());
			fv(R.id.ll_surrenderemark).setVisibility(View.VISIBLE);
		}

		fv(R.id.shenqin_time, TextView.class).setText("申请时间：" + dto.getApplyTime());

		List<SurrenderMaterialDto> list = dto.getSurrenderMaterialArray();
		// Old material views are removed first, so views from an earlier render are dropped before
		// the new list is set.
		ll_material_caontair.removeAllViews();
		ll_material_caontair.setMaterialList(list);
		fv(R.id.tv_materia_tip).setVisibility(XYZUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Maps the raw status to the three buttons: "0" shows modify and, if allowed, revoke; "4" and
	 * "6" show praise and, if allowed, revoke; "3" shows only praise; "5" shows none; any other
	 * status shows only an allowed revoke. For example, "4" with isShowRevertBtn false shows
	 * praise alone.
	 */
	private void changeButtonState(SurrenderDto dto) {
		String surrenderStatus = dto.getSurrenderStatus();
		if ("0".equals(surrenderStatus)) {
			fv(R.id.bt_modify_surrender).setVisibility(View.VISIBLE);
			fv(R.id.bt_delete_surrender).setVisibility(isShowRevertBtn ? View.VISIBLE : View.GONE);
			fv(R.id.bt_surrender_praise).setVisibility(View.GONE);
		} else if (Arrays.asList("4", "6").contains(surrenderStatus)) {
			fv(R.id.bt_modify_surrender).setVisibility(View.GONE);
			fv(R.id.bt_delete_surrender).setVisibility(isShowRevertBtn ? View.VISIBLE : View.GONE);
			fv(R.id.bt_surrender_praise).setVisibility(View.VISIBLE);
		} else if ("3".equals(surrenderStatus)) {
			fv(R.id.bt_modify_surrender).setVisibility(View.GONE);
			fv(R.id.bt_delete_surrender).setVisibility(View.GONE);
			fv(R.id.bt_surrender_praise).setVisibility(View.VISIBLE);
		} else if ("5".equals(surrenderStatus)) {
			fv(R.id.bt_modify_surrender).setVisibility(View.GONE);
			fv(R.id.bt_delete_surrender).setVisibility(View.GONE);
			fv(R.id.bt_surrender_praise).setVisibility(View.GONE);
		} else {
			fv(R.id.bt_modify_surrender).setVisibility(View.GONE);
			fv(R.id.bt_delete_surrender).setVisibility(isShowRevertBtn ? View.VISIBLE : View.GONE);
			fv(R.id.bt_surrender_praise).setVisibility(View.GONE);
		}

		// This runs after the branches, so it overrides the "0" case: a record with no materials
		// never offers modify, and status "0" with an empty list leaves at most the revoke button.
		if (XYZUtils.isEmpty(dto.getSurrenderMaterialArray())) {
			fv(R.id.bt_modify_surrender).setVisibility(View.GONE);
		}
	}

	private void initMaterialFailReason(SurrenderDto dto) {
		// The reason text is looked up inside the view with id viewstub_applusurrender_sucess, and
		// only when a reason is present.
		if (!StringUtils.isNull(dto.getSurrenderFailReason())) {
			((TextView) fv(R.id.viewstub_applusurrender_sucess).findViewById(R.id.tv_surrender_failure_reason))
					.setText(dto.getSurrenderFailReason());
		}
	}

	/**
	 * A status matching none of these constants leaves the tip text unchanged.
	 */
	private void setTipMessage(SurrenderDto dto) {
		TextView tvSurrenderTip = fv(R.id.tv_surrender_tip, TextView.class);
		String surrenderStatus = dto.getSurrenderStatus();
		if (SurrenderStatus.TJCG.is(surrenderStatus)) {
			tvSurrenderTip.setText("您的退保申请提交成功,我们会尽快为您处理！");
		} else if (SurrenderStatus.TG.is(surrenderStatus)) {
			String text = "退保成功\n退保金额：￥" + dto.getSurrenderAmt() + ",将在3-5个工作日\n退至您的支付账户";
			SpannableString spannableString = new SpannableString(text);
			// Colours from "￥" up to, not including, the first ASCII comma, so only the amount is
			// highlighted: with an amount of 100.00 the span covers "￥100.00".
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f75730")), text.indexOf("￥"),
					text.indexOf(","),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tvSurrenderTip.setText(spannableString);

		} else if (SurrenderStatus.YCX.is(surrenderStatus)) {
			tvSurrenderTip.setText("您已成功撤销此次退保申请！");
		} else if (SurrenderStatus.JJ.is(surrenderStatus)) {
			tvSurrenderTip.setText("退保失败\n原因：" + dto.getSurrenderResult());
		} else if (SurrenderStatus.BXGSJJ.is(surrenderStatus) || SurrenderStatus.DKFSH.is(surrenderStatus) || SurrenderStatus.DLSSH.is(surrenderStatus)) {
			tvSurrenderTip.setText("您的退保正在处理中，请耐心等待!");
		}
	}

	@BaseAnnotation.isClickMethod(R.id.bt_modify_surrender)
	public void onModifySurrender(View view) {
		Intent intent = new Intent(this, ApplyMaterialActivity.class);
		// Hands the current record plus a "modify" flag to ApplyMaterialActivity; the key is the
		// same string as INTENT_KEY_SURRENDERDTO.
		intent.putExtra("surrenderDto", surrenderDto);
		intent.putExtra("modify", true);
		startActivity(intent);
	}

	@BaseAnnotation.isClickMethod(R.id.bt_delete_surrender)
	public void onDeleteSurrender(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示信息");
		builder.setMessage("您是否确定撤销退保？");
		// A null listener lets "取消" simply dismiss the dialog; the cancel request is only sent
		// from the positive button.
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SurrenderSurrenderCancelReq req = new SurrenderSurrenderCancelReq();
				req.setIsPost(true);
				// surrenderDto is set by both loading paths before the buttons are configured, so
				// the id comes from the record currently shown.
				req.setSurrenderId(surrenderDto.getSurrenderId());
				req.onRequest(ApplySurrenderSucess.this, SurrenderSurrenderCancelResp.class, response -> {
					if (response instanceof SurrenderSurrenderCancelResp && response.validate()) {
						// On success the status is switched locally to YCX and the tip is
						// refreshed. The whole button group is hidden rather than rerunning
						// changeButtonState, and a failed response changes nothing here.
						surrenderDto.setSurrenderStatus("" + SurrenderStatus.YCX.getStatus());
						setTipMessage(surrenderDto);
						fv(R.id.ll_surrender_group).setVisibility(View.GONE);
						ToastUtil.showToast("撤销退保成功");
					}
				});
			}
		});
		builder.show();
	}

	@BaseAnnotation.isClickMethod(R.id.bt_surrender_praise)
	public void onAppreciation(View view) {
		// The toast appears only when jumpToMarket reports failure by returning false.
		if (!MarketJumpManager.getInstence().jumpToMarket(this)) {
			ToastUtil.showToast("很遗憾，手机未检测到任何应用市场");
		}
	}

	// 切换保单展示
	public void onSwitchPolicy(View view) {
		ll_policy_contair.tiggle();
		ImageView iv_switch = fv(R.id.iv_surrender_switchpolicy, ImageView.class);
		// The arrow icon is chosen after the toggle, so it reflects the container's new shown
		// state.
		iv_switch.setImageResource(ll_policy_contair.isShow() ? R.mipmap.iv_login_username_up : R.mipmap.iv_login_username_down);
	}
}
