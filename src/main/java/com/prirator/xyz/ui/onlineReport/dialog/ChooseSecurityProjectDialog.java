/*
 * Full-screen dialog that asks the server for the claim items of the given policies and claim
 * types, marks the items from templatePolicys as checked, and shows them in the security-project
 * layout. The next button is enabled only while the layout reports a non-empty choice. On next,
 * the chosen ClaimsType's parKey picks the matching ClaimsTypeItem, whose policy items go to
 * ChooseComputeLis together with the original type list and the chosen type. The dialog then
 * closes. templatePolicys is read only when the answer arrives, so setTemplatePolicys has to be
 * called before that to affect what is checked.
 */
package com.prirator.xyz.ui.onlineReport.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.xyz.R;
import com.prirator.xyz.model.network.request.ClaimsItemsReq;
import com.prirator.xyz.model.network.response.ClaimsItemsResp;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsPolicyItem;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsTypeItem;
import com.prirator.xyz.ui.onlineReport.manager.CampensateManager;
import com.prirator.xyz.ui.onlineReport.view.SeruityProjectLinearLayout;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择理赔项目：按保单与可选理赔类型查出各类型下的保障项目，选定同一类型的项目后回调
 */
@BaseAnnotation.setContentView(R.layout.dialog_choose_securityproject)
public class ChooseSecurityProjectDialog extends NewBaseDialog<BaseActivity> {

    private List<ClaimsType> claimsTypes;
    private List<String> policyIds;
    /**
     * 用于预先勾选的保障项目
     */
    private List<ClaimsPolicyItem> templatePolicys = new ArrayList<>();
    /**
     * Starts empty, so before the answer arrives the loop in next finds nothing and no callback
     * fires.
     */
    private List<ClaimsTypeItem> claimsTypeItems = new ArrayList<>();
    private SeruityProjectLinearLayout securityLayout;
    private ChooseComputeLis chooseComputeLis;

    public ChooseSecurityProjectDialog(Context context, List<ClaimsType> claimsTypes, List<String> policyIds) {
        super(context, R.style.dialog_full2);
        this.claimsTypes = claimsTypes;
        this.policyIds = policyIds;
    }

    public void setTemplatePolicys(List<ClaimsPolicyItem> templatePolicys) {
        this.templatePolicys = templatePolicys;
    }

    public void setChooseComputeLis(ChooseComputeLis chooseComputeLis) {
        this.chooseComputeLis = chooseComputeLis;
    }

    @Override
    protected void initViews(ViewGroup rootView) {
        securityLayout = fv(R.id.ll_security_project);
        // The layout reports the current chosen items, and the button is enabled only while that
        // list is not empty.
        securityLayout.setClaimsPolicyItemChooseListener(items -> fv(R.id.bt_dialog_security_next).setEnabled(!items.isEmpty()));
    }

    @Override
    protected void initDatas(Bundle bundle) {
        ClaimsItemsReq req = new ClaimsItemsReq();
        req.setPolicyIds(policyIds);
        req.setClaimsTypes(claimsTypes);
        req.onRequest(mActivity, this, ClaimsItemsResp.class);
    }

    @BaseAnnotation.isWebResult
    public void onClaimsItemsResult(ClaimsItemsResp resp) {
        // A missing or invalid answer leaves nothing to choose from, so the user is told and the
        // dialog closes.
        if (resp == null || !resp.validate()) {
            ToastUtil.showToast("网络连接失败，请重试");
            dismiss();
            return;
        }
        claimsTypeItems = resp.getData().getClaimsTypeItems();
        // Runs on the fresh items before they are handed to the layout.
        CampensateManager.setPolicysItemChecked(claimsTypeItems, templatePolicys);
        securityLayout.setLayoutData(claimsTypeItems);
    }

    @BaseAnnotation.isClickMethod(R.id.bt_dialog_security_next)
    public void next(View view) {
        ClaimsType claimsType = securityLayout.getClaimsType();
        if (claimsType == null) {
            ToastUtil.showToast("请选择理赔项目");
            return;
        }
        for (ClaimsTypeItem item : claimsTypeItems) {
            // Only the first item with an equal parKey is used, because the loop stops there. With
            // no match, no callback fires, but the dialog still closes.
            if (item.getParKey().equals(claimsType.getParKey())) {
                if (chooseComputeLis != null) {
                    chooseComputeLis.onCompute(item.getClaimsPolicyItems(), claimsTypes, claimsType);
                }
                break;
            }
        }
        dismiss();
    }

    public interface ChooseComputeLis {
        void onCompute(List<ClaimsPolicyItem> claimsPolicyItems, List<ClaimsType> claimsTypes, ClaimsType claimsType);
    }
}
