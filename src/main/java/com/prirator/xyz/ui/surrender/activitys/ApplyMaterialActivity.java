/*
 * Lets the user supply the surrender materials for one SurrenderDto and submit them. The dto comes
 * either whole from the intent or, given only a surrender id, from a SurrenderDetailSearchReq.
 * Once loaded it fills the policy summary, the material panel and any failure reason. Submit
 * requires surrenderDto.judgeMaterialLegitimacy(). A valid reply opens the success screen with the
 * new surrender id, posts a FinishObj to ApplyForRefundActivity, and finishes this screen.
 */
package com.prirator.xyz.ui.surrender.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.PublicTitleWidget;
import com.prirator.xyz.model.network.request.SurrenderDetailSearchReq;
import com.prirator.xyz.model.network.request.SurrenderSurrenderSubmitReq;
import com.prirator.xyz.model.network.response.SurrenderDetailSearchResp;
import com.prirator.xyz.model.network.response.SurrenderSurrenderSubmitResp;
import com.prirator.xyz.ui.general.EventBus;
import com.prirator.xyz.ui.general.FinishObj;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;
import com.prirator.xyz.ui.surrender.views.MaterialPannelLayout;
import com.prirator.xyz.ui.surrender.views.TelescopicAnimView;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.ui.views.progress.ProgressFactory;

/**
 *  申请退保的选择材料界面
 * <br>
 */
@BaseAnnotation.setContentView(R.layout.ac_apply_material)
public class ApplyMaterialActivity extends NewBaseActivity {
    /**
     * Shared with ApplyForRefundActivity, which both starts this screen and opens the success page
     * with the dto under this key.
     */
    public static final String INTENT_KEY_SURRENDERDTO = "surrenderDto";
    /**
     * Used both to receive an id to fetch and to hand the new surrender id to the success screen.
     */
    public static final String INTENT_KEY_SURRENDERDTO_ID = "surrenderDto_ID";

    private MaterialPannelLayout materialPannelLayout;
    private TelescopicAnimView ll_policy_contair;

    private SurrenderDto surrenderDto;

    /**
     * When true the title reads as a change to an existing surrender; when absent it defaults to a
     * new application.
     */
    public static final String INTENT_KEY_MODIFY = "modify";


    @Override
    protected void initViews(ViewGroup viewGroup) {
        materialPannelLayout = (MaterialPannelLayout) findView(R.id.view_paneal_layout);
        ll_policy_contair = (TelescopicAnimView) fv(R.id.ll_policy_contair);
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // NORMAL_PROGRESS is the default; it is swapped for GIF_PROGRESS only while a dto is being
        // fetched.
        setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
        surrenderDto = (SurrenderDto) getIntent().getSerializableExtra(INTENT_KEY_SURRENDERDTO);
        String surrenderDtoId = getIntent().getStringExtra(INTENT_KEY_SURRENDERDTO_ID);

        // A dto in the intent wins over an id; with neither, no views are filled and surrenderDto
        // stays null.
        if (surrenderDto != null) {
            initViewData(surrenderDto);
        } else if (!StringUtils.isNull(surrenderDtoId)){
            setProgressDialog(ProgressFactory.GIF_PROGRESS);
            onRequestSurrenderDto(surrenderDtoId);
        }
        initTitle();
    }

    private void onRequestSurrenderDto(String surrenderId) {
        SurrenderDetailSearchReq request = new SurrenderDetailSearchReq();
        request.setSurrenderId(surrenderId);
        request.onRequest(this, SurrenderDetailSearchResp.class, response->{
            if (response instanceof SurrenderDetailSearchResp) {
                if (response.validate()) {
                    surrenderDto = ((SurrenderDetailSearchResp) response).getSurrenderInfo();
                    initViewData(surrenderDto);
                    // The normal progress style is restored only after a valid reply has filled
                    // the views.
                    setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
                }
            }
        });
    }

    private void initTitle() {
        boolean modify = getIntent().getBooleanExtra(INTENT_KEY_MODIFY, false);

        PublicTitleWidget titleWidget = (PublicTitleWidget) fv(R.id.titleBar);
        titleWidget.setCentenrText(modify ? "修改退保" : "申请退保");
    }

    private String getMainSubtitle(SurrenderDto dto) {
        // A null or empty subtitle falls back to the product name, so the name line always shows
        // one of the two.
        String insureSubTitle = dto.getPolicyInfo().getMainSubtitle();
        if (insureSubTitle != null && !TextUtils.isEmpty(insureSubTitle)) {
            return insureSubTitle;
        }
        return dto.getPolicyInfo().getProdName();
    }


    private void initViewData(SurrenderDto dto) {
        // Values are appended after the labels the layout already holds, so filling the views
        // twice would show each value twice.
        fv(R.id.tv_surrender_policyno, TextView.class).append(dto.getPolicyInfo().getPolicyNo());
        fv(R.id.tv_policy_name, TextView.class).append(getMainSubtitle(dto));
        fv(R.id.tv_present_name, TextView.class).append(dto.getPolicyInfo().getProdName());
        fv(R.id.tv_policy_insuretime, TextView.class).append(dto.getPolicyInfo().getPeriodOfInsurance());
        fv(R.id.tv_policy_insurename, TextView.class).append(dto.getPolicyInfo().getInsuredName());
        fv(R.id.tv_policy_inscom, TextView.class).append(dto.getPolicyInfo().getInsComName());
        // The panel receives the dto's own material list, the same dto that
        // judgeMaterialLegitimacy later checks.
        materialPannelLayout.setMaterialList(dto.getSurrenderMaterialArray());
        initMaterialFailReason(dto);
    }

    private void initMaterialFailReason(SurrenderDto dto) {
        // The failure block is made visible only when the dto carries a non-empty failure reason;
        // otherwise it stays as the layout leaves it.
        if (!StringUtils.isNull(dto.getSurrenderFailReason())) {
            View viewStub = fv(R.id.viewstub_applusurrender_sucess);
            viewStub.setVisibility(View.VISIBLE);
            TextView tv_surrender_failure_reason = (TextView) viewStub.findViewById(R.id.tv_surrender_failure_reason);
            tv_surrender_failure_reason.setText(dto.getSurrenderFailReason());
        }
    }


    private String getAdaptCardTypeName(String cardTypeName) {
        if (StringUtils.isNull(cardTypeName)) {
            return "";
        }
        // Each character short of four adds four leading spaces; a two-character name gains eight.
        if (cardTypeName.length() < 4) {
            int len = cardTypeName.length();
            for (int x = len; x < 4; x++) {
                cardTypeName = "    " + cardTypeName;
            }
        }
        return cardTypeName;
    }


    /**
     * Submission goes ahead only when the dto reports its materials complete; otherwise a toast
     * asks for the full set.
     */
    public void onSubmit(View v) {
        if (judgeLegitimacy()) {
            submitReq(surrenderDto);
        } else {
            ToastUtil.showToast("请提交完整退保材料");
        }
    }

    private boolean judgeLegitimacy() {
        // With no dto loaded the check fails; the materials rule is applied only to a loaded dto.
        if(surrenderDto == null) return false;
        return surrenderDto.judgeMaterialLegitimacy();
    }

    private void submitReq(SurrenderDto dto) {
        SurrenderSurrenderSubmitReq surrenderSurrenderReq = new SurrenderSurrenderSubmitReq();
        surrenderSurrenderReq.setSurrender(dto);
        surrenderSurrenderReq.setIsPost(true);
        surrenderSurrenderReq.onRequest(this, SurrenderSurrenderSubmitResp.class, resultObject -> {
            if (resultObject instanceof SurrenderSurrenderSubmitResp) {
                // 退保申请 /退保申请材料上传/修改退保材料 提交  退保详情 状态均为 退保提交成功
                if (!resultObject.validate()) return;
                Intent intent = new Intent(this, ApplySurrenderSucess.class);
                // Only the new surrender id is passed on, not the dto, with isSubmitState set to
                // true.
                intent.putExtra(INTENT_KEY_SURRENDERDTO_ID,
                        ((SurrenderSurrenderSubmitResp) resultObject).getSurrenderId());
                intent.putExtra("isSubmitState", true);
                intent.putExtra("revert_btn", false);
                startActivity(intent);
                // The FinishObj is addressed to ApplyForRefundActivity before this screen
                // finishes, so the earlier application screen is also asked to close.
                EventBus.getInstance().post(ApplyForRefundActivity.class, new FinishObj(this));
                finish();
            }
        });
    }



    /**
     * Returns an empty string while no dto is loaded; otherwise prefers the dto's own policy id
     * and falls back to the one inside its policy info.
     */
    public String getPolicyId() {
        if (surrenderDto == null) {
            return "";
        }
        String policyId = surrenderDto.getPolicyId();
        if (StringUtils.isNull(policyId) && surrenderDto.getPolicyInfo() != null) {
            policyId = surrenderDto.getPolicyInfo().getPolicyId();
        }
        return policyId;
    }

    public void onSwitchPolicy(View v) {
        // The icon is chosen after tiggle, so it matches the new state: up when the container is
        // shown, down when it is hidden.
        ll_policy_contair.tiggle();
        fv(R.id.iv_surrender_switchpolicy, ImageView.class).setImageResource(ll_policy_contair.isShow() ? R.mipmap.iv_login_username_up : R.mipmap.iv_login_username_down);
    }
}
