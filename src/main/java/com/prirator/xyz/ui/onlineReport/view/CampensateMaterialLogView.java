/*
 * Builds a vertical, read-only list of claim materials and ends it with a footer showing an
 * address and a modify button. setClaimsMaterialInitView drives the whole build. For each material
 * it may first add a section title, then adds single or grouped image views chosen by material
 * kind, and finally appends the footer. It returns whether every material has audit status 2.
 * Footer button clicks go to the listener from setOnClickMotifyButton, which is read only at click
 * time. setButtonValue and setButtonShowState find the button by id, so they only work after the
 * footer has been added.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.network.response.ClaimsmaterialSearchResp;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.ui.onlineReport.manager.CampensateManager;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

import java.util.List;

/**
 * 查看材料
 */
public class CampensateMaterialLogView extends LinearLayout {

	private OnClickMotifyButton onClickMotifyButton; //修改材料监听

	public void setOnClickMotifyButton(OnClickMotifyButton onClickMotifyButton) {
		this.onClickMotifyButton = onClickMotifyButton;
	}

	public CampensateMaterialLogView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public CampensateMaterialLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 根据理赔材料初始化视图
	 * @param listClaimsMaterial
	 * @return 返回true:表示全部审核通过，false:表示有材料未审核通过
	 */
	public boolean setClaimsMaterialInitView(List<ClaimsMaterial> listClaimsMaterial) {
		// The address is filled only while address.isNull() reports true, so the first material
		// that fills it wins and later materials do not overwrite it.
		ClaimsmaterialSearchResp.RecipientAddress address = new ClaimsmaterialSearchResp.RecipientAddress();
		boolean isSuccessAll = true;
		for (ClaimsMaterial claimsMaterial : listClaimsMaterial) {
			// One material not at status 2 makes the result false, but the loop goes on so every
			// material still gets its views.
			if (claimsMaterial.getAuditStatus() != 2) {
				//审核状态2为审核通过
				isSuccessAll = false;
			}
			if (address.isNull()) {
				address.deliveryAddress = claimsMaterial.getDeliveryAddress() == null ? "" : claimsMaterial.getDeliveryAddress();
				// The ternary binds after the concatenation, so only a non-null name gets the
				// receipt suffix; a null name becomes an empty string.
				address.recipientName = claimsMaterial.getRecipientName() == null ? "" : claimsMaterial.getRecipientName() + "(收)";
				address.recipientMobile = claimsMaterial.getRecipientMobile() == null ? "" : claimsMaterial.getRecipientMobile();
				address.submissionAddress = claimsMaterial.getSubmissionAddress() == null ? "" : claimsMaterial.getSubmissionAddress();
				address.submissionMode = claimsMaterial.getSubmissionMode();
				// Mode 0 makes the footer button read the registration label instead of the modify
				// label.
				address.isDJXX = claimsMaterial.getSubmissionMode() == 0;
			}
			initViewStateByClaimsMaterial(claimsMaterial);
		}

		// 去除最后一条线
		removeLastLine();
		// 设置按钮
		ControlButtonTomodifyMaterial(isSuccessAll, address);
		return isSuccessAll;
	}

	/***
	 * 去除最后一条线
	 */
	private void removeLastLine() {
		if (getChildCount() > 0) {
			final View childView = getChildAt(getChildCount() - 1);
			// The lookup of view_last_line runs inside the runnable, 200 ms later on the child's
			// message queue, not at the time of this call.
			childView.postDelayed(() ->
					childView.findViewById(R.id.view_last_line).setVisibility(View.GONE), 200);
		}
	}

	/**
	 * 添加材料
	 */
	private void initViewStateByClaimsMaterial(ClaimsMaterial claimsMaterial) {
		// A null title means the material continues the current section. A non-null title starts a
		// new one, so the previous section's last divider is hidden first.
		TextView textview_title = CampensateManager.getCampensateTitleView(claimsMaterial.getTopItem(), getContext());
		if (textview_title != null) {
			removeLastLine();
			textview_title.setPadding(0, textview_title.getPaddingTop(), textview_title.getPaddingRight(), textview_title.getPaddingBottom());
			ViewUtils.setTextViewDrawable(textview_title, R.mipmap.iv_campencate_null, 0);
			textview_title.setCompoundDrawablePadding(ViewUtils.getUnitDp() * 5);
			// No layout params are passed here, so generateDefaultLayoutParams supplies the 8 and
			// 5 unit-dp side margins.
			addView(textview_title);
		}

		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Kind "0" always shows two single views, one for each side of the ID card, whatever the
		// attachment count.
		if (claimsMaterial.getMaterialKind().equals("0")) {
			addView(new ClaimMateriaSingleView(getContext(), claimsMaterial.getIdHZClaimsAttachs(true), "身份证个人信息面", true, claimsMaterial), layoutParams);
			addView(new ClaimMateriaSingleView(getContext(), claimsMaterial.getIdHZClaimsAttachs(false), "身份证国徽面", true, claimsMaterial), layoutParams);
		} else if (claimsMaterial.getMaterialKind().equals("1")) {
			// For kind "1", each passport side switches to a grid group view only when it has more
			// than one attachment.
			if (claimsMaterial.getUserClaimsAttachs(true).size() > 1) {
				addView(new ClaimMateriaGroupView(getContext(), claimsMaterial, "护照个人信息面", true, true), layoutParams);
			} else {
				addView(new ClaimMateriaSingleView(getContext(), claimsMaterial.getIdHZClaimsAttachs(true), "护照个人信息面", true, claimsMaterial), layoutParams);
			}
			if (claimsMaterial.getUserClaimsAttachs(false).size() > 1) {
				addView(new ClaimMateriaGroupView(getContext(), claimsMaterial, "护照出入境记录面", false, true), layoutParams);
			} else {
				addView(new ClaimMateriaSingleView(getContext(), claimsMaterial.getIdHZClaimsAttachs(false), "护照出入境记录面", true, claimsMaterial), layoutParams);

			}
		} else {
			// Every other kind shows all of its attachments, grouped when there are two or more
			// and shown singly otherwise.
			if (claimsMaterial.getUserClaimsAttachs().size() > 1) {
				addView(new ClaimMateriaGroupView(getContext(), claimsMaterial, true), layoutParams);
			} else {
				addView(new ClaimMateriaSingleView(getContext(), claimsMaterial.getClaimsAttachs(), claimsMaterial.getMaterialKindDes(), true, claimsMaterial), layoutParams);

			}

		}
	}


	public interface OnClickMotifyButton {
		void onClick();
	}

	/**
	 * Applies to children added without explicit params, such as the section titles. For example,
	 * with a unit dp of 3 the margins are 24 px on the left and 15 px on the right.
	 */
	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		LinearLayout.LayoutParams linearparams = super.generateDefaultLayoutParams();
		linearparams.leftMargin = ViewUtils.getUnitDp() * 8;
		linearparams.rightMargin = ViewUtils.getUnitDp() * 5;
		return linearparams;
	}

	/**
	 * 控制是否出现修改按钮
	 *
	 */
	private void ControlButtonTomodifyMaterial(boolean isMotify, ClaimsmaterialSearchResp.RecipientAddress address) {
		// 收件人地址 + 收件人姓名 + 电话
		String buttonValue = "修改材料";
		//设置button 按钮
		View view = LayoutInflater.from(getContext()).inflate(R.layout.element_materialog_button, null);
		TextView tv_materialog = (TextView) view.findViewById(R.id.tv_materialog);
		TextView tv_copywriter = (TextView) view.findViewById(R.id.tv_copywriter);
		Button bt_materialog = (Button) view.findViewById(R.id.bt_materialog);
		bt_materialog.setText(address.isDJXX?"登记信息":buttonValue);
		if (address != null && !address.isNull()) {
			int submissionMode = address.submissionMode;

			// Mode 0 shows the delivery address, and any other mode shows the submission address;
			// the name and the mobile number follow on their own lines.
			tv_materialog.setText((submissionMode == 0 ? address.deliveryAddress :address.submissionAddress)+ "\r\n" + address.recipientName + "\r\n" + address.recipientMobile);
			// 字体缩进
			tv_materialog.setPadding(ViewUtils.getUnitDp() * 13, 0, 0, 0);
			tv_copywriter.setText(getContext().getString(submissionMode == 0
					? R.string.claim_jisong_address
					: R.string.claim_guitai_address));
			ViewUtils.setTextViewDrawable(tv_copywriter, R.mipmap.iv_campencate_null, 0);
			tv_copywriter.setCompoundDrawablePadding(ViewUtils.getUnitDp() * 5);
		} else {
			// Without address data the whole address block is hidden, but the button stays subject
			// to the rule below.
			view.findViewById(R.id.ll_materialog).setVisibility(GONE);
		}

		// 全部审核通过时隐藏按钮
		if (isMotify) {
			// When every material has passed audit, the button is hidden.
			bt_materialog.setVisibility(View.GONE);
		}

		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 按钮的监听处理
		bt_materialog.setOnClickListener(v -> {
			if (null != onClickMotifyButton) {
				onClickMotifyButton.onClick();
			}
		});
	}

	/**
	 * 设置按钮的名称
	 *
	 * @param value value:按钮显示的文字
	 */
	public void setButtonValue(String value)
	{
		// Searches this view's descendants, so it needs the footer already added by
		// setClaimsMaterialInitView.
		Button button =  (Button)findViewById(R.id.bt_materialog);
		button.setText(value);
	}
	/**
     * 控制按钮的是否可见
     *
     * @param value value:按钮是否可见
	 */
	public void setButtonShowState(boolean value) {
		Button button =  (Button) findViewById(R.id.bt_materialog);
		button.setVisibility(value ? View.VISIBLE : View.GONE);
	}

}
