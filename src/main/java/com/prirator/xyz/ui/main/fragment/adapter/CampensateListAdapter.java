/*
 * Binds claims to list rows and picks each row's actions from the claim's status code. Binding
 * sets the operation button through controlButtonState, and that button's click handler leads to
 * material upload, claim editing or a payment confirmation request. A revoke button opens a
 * revocation screen for a result, and a listener marks the claim revoked when that screen
 * succeeds. The host layout owns paging through pageNo and feeds pages in with setDatas or
 * addDatas.
 */
package com.prirator.xyz.ui.main.fragment.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.network.request.ClaimsitemConfirmReq;
import com.prirator.xyz.model.network.response.ClaimsitemConfirmResp;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.ui.general.manager.EventLogManager;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseAdapter;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.main.fragment.interfaces.ICampensateList;
import com.prirator.xyz.ui.onlineReport.activity.CampencateDetailActivity;
import com.prirator.xyz.ui.onlineReport.activity.ClaimsRevocationActivity;
import com.prirator.xyz.ui.onlineReport.activity.ToClaimApplyActivity;
import com.prirator.xyz.ui.onlineReport.activity.UploadClaimMaterialsActivity;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

@BaseAnnotation.setContentView(R.layout.campensate_list_item2)
public class CampensateListAdapter extends NewBaseAdapter<ClaimsApply> {
	private ICampensateList iCampensateList;
	/**
	 * Rows per page; the host multiplies it by pageNo to size requests and to decide when no pages
	 * remain.
	 */
	public static final int PAGE_SIZE = 5;
	/**
	 * Last page loaded for this adapter's tab, starting at 1; the host raises it before a
	 * load-more request and lowers it when that request fails or is dropped.
	 */
	public int pageNo = 1;
	private ClaimsApply revokingClaim;
	private boolean revocationListenerAdded;

	public CampensateListAdapter(ICampensateList iCampensateList, List<ClaimsApply> dataBean) {
		super(iCampensateList.currenActivity(), dataBean);
		this.iCampensateList = iCampensateList;
	}

	/**
	 * Merges a page by equals: a claim already present is replaced at its position and the others
	 * are appended. Example: [A, B] plus [B', C], with B' equal to B, gives [A, B', C].
	 */
	public void addDatas(List<ClaimsApply> datas) {
		for (ClaimsApply apply : datas) {
			if (dataBean.contains(apply)) {
				int index = getIndex(apply);
				dataBean.remove(index);
				dataBean.add(index, apply);
			} else {
				dataBean.add(apply);
			}
		}
		notifyDataSetChanged();
	}

	private int getIndex(ClaimsApply apply) {
		for (int i = 0; i < dataBean.size(); i++) {
			if (dataBean.get(i).equals(apply)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		// Does not notify the list, so the caller must refresh the views or load new data
		// afterwards.
		if (!XYZUtils.isEmpty(dataBean)) {
			dataBean.clear();
		}
	}

	public boolean hasData() {
		return dataBean.size() > 0;
	}

	@Override
	protected View initItemViewData(int position, final ClaimsApply claim, View convertView) {
		fv(R.id.tv_campensate_title, TextView.class).setText(claim.getUpdateTime() + "  更新");
		fv(R.id.tv_campensate_name, TextView.class).setText((XYZUtils.isEmpty(claim.getClaimants()) ? "" : claim.getClaimants().get(0).getClaimsPolicy().getInsuredTitle()) + "：" +
				claim.getClaimantsNameDesIfMultiple());
		fv(R.id.tv_campensate_policy, TextView.class).setText(StringUtils.getNumWordSpace(1) + "保单号：" + claim.getRealAllPolicyNoDes());
		String productName = XYZUtils.isEmpty(claim.getClaimants()) ? "" : claim.getClaimants().get(0).getClaimsPolicy().getProdName();
		fv(R.id.tv_campensate_product, TextView.class).setText(productName);
		fv(R.id.tv_campensate_state, TextView.class).setText(claim.getClamisDesByStatus());
		TextView bt_operation = fv(R.id.bt_campensate);
		controlButtonState(bt_operation, claim);
		// Revoke shows only for status "0" when the operation button stayed visible, which leaves
		// out group claims. Both branches set visibility because rows are reused.
		if (bt_operation.getVisibility() == View.VISIBLE && claim.getClamisStatus().equals("0")) {
			fv(R.id.bt_campensate_cx).setVisibility(View.VISIBLE);
			fv(R.id.bt_campensate_cx).setOnClickListener(v -> turnToClaimsRevocation(claim));
		} else {
			fv(R.id.bt_campensate_cx).setVisibility(View.GONE);
		}
		if (claim.isAdvancePayment()) {
			fv(R.id.iv_campensate_icon).setVisibility(View.VISIBLE);
		} else {
			fv(R.id.iv_campensate_icon).setVisibility(View.GONE);
		}
		return convertView;
	}

	private void controlButtonState(TextView bt_operation, ClaimsApply claim) {
		//不管是否存在隐藏按钮，要确保它存在，避免复用问题
		bt_operation.setOnClickListener((v) -> {
			controlButtonClickByState(bt_operation, claim);
		});
		bt_operation.setVisibility(View.VISIBLE);
		fv(R.id.tv_campensate_account).setVisibility(View.GONE);
		// "0" offers claim editing, "1" offers material upload (its label depends on whether
		// images were already uploaded) and "7" offers payment confirmation. "10" replaces the
		// button with the paid amount, and any other status hides it.
		if (claim.getClamisStatus().equals("0")) {
			bt_operation.setText("修改理赔");
			bt_operation.setVisibility(claim.isGroupClamis() ? View.GONE : View.VISIBLE);
		} else if (claim.getClamisStatus().equals("1")) {
			bt_operation.setText(claim.hasUserUpdateImg() ? "修改材料" : "提交材料");
		} else if (claim.getClamisStatus().equals("7")) {
			bt_operation.setText("确认收款");
		} else if (claim.getClamisStatus().equals("10")) {
			bt_operation.setVisibility(View.GONE);
			fv(R.id.tv_campensate_account).setVisibility(View.VISIBLE);
			fv(R.id.tv_campensate_account, TextView.class).setText("理赔款：￥" + claim.getClaimsAmtInsurer());
		} else {
			bt_operation.setVisibility(View.GONE);
		}
	}

	/**
	 * The checks exclude each other because a claim has one status, so "10" and other statuses do
	 * nothing here.
	 */
	private void controlButtonClickByState(TextView bt_operation, ClaimsApply claim) {
		if (claim.getClamisStatus().equals("1")) {
			Intent successBandCardIntent = new Intent(context, UploadClaimMaterialsActivity.class);
			successBandCardIntent.putExtra("claimisId", claim.getClaimisId());
			context.startActivity(successBandCardIntent);
		}
		if (claim.getClamisStatus().equals("0")) {
			Intent toClaimsApply = new Intent(context, ToClaimApplyActivity.class);
			toClaimsApply.putExtra("ClaimsApply", claim);
			context.startActivity(toClaimsApply);
		}
		if (claim.getClamisStatus().equals("7")) {
			EventLogManager.getInstance().recodeLog("confirm_money", "HomeActivity|COMPENSATE", "确认收款");
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示信息");
			builder.setMessage("您是否确定已收到赔付款？");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确定", (dialog, which) -> {
				confirmReceivables(bt_operation, claim);
			});
			builder.show();
		}
	}

	private void confirmReceivables(TextView bt_operation, ClaimsApply claim) {
		ClaimsitemConfirmReq req = new ClaimsitemConfirmReq();
		req.setClaimisId(claim.getClaimisId());
		// The constructor hands the host's BaseActivity to the base adapter, and this cast relies
		// on that. On success only this row's button is hidden and the detail screen opens; a null
		// or invalid response shows a retry toast.
		req.onRequest((BaseActivity) context, ClaimsitemConfirmResp.class, resp -> {
			if (resp == null || !resp.validate()) {
				ToastUtil.showToast("理赔确认收款失败，请重试");
			} else {
				bt_operation.setVisibility(View.GONE);
				Intent successBandCardIntent = new Intent(context, CampencateDetailActivity.class);
				successBandCardIntent.putExtra("claimisId", claim.getClaimisId());
				context.startActivity(successBandCardIntent);
			}
		});
	}

	private void turnToClaimsRevocation(ClaimsApply claim) {
		Intent intent = new Intent(context, ClaimsRevocationActivity.class);
		intent.putExtra("claim", claim);
		revokingClaim = claim;
		// Each adapter adds its own listener to the shared activity, so both receive every 1002
		// result, but only the adapter that launched the screen has a non-null revokingClaim.
		iCampensateList.currenActivity().startActivityForResult(intent, 1002);
		// revokingClaim records the launched claim. The flag keeps one listener per adapter rather
		// than adding one on every tap, and the listener clears revokingClaim so a result without
		// a launch changes nothing.
		if (revocationListenerAdded) {
			return;
		}
		revocationListenerAdded = true;
		iCampensateList.currenActivity().addOnActivityResultListener((requestCode, resultCode, data) -> {
			if (requestCode != 1002) {
				return;
			}
			ClaimsApply revoked = revokingClaim;
			revokingClaim = null;
			if (resultCode == Activity.RESULT_OK && revoked != null) {
				//已经撤销成功，请刷新理赔列表页面并选中撤销状态Tab
				iCampensateList.changeTab(1);
				revoked.setClamisStatus("2");
				notifyDataSetChanged();
			}
		});
	}
}
