/*
 * Starts a surrender request for one policy. The policy id arrives as an intent extra, a
 * SurrenderAskReq fetches the SurrenderDto, and a valid reply fills the policy summary and wires
 * two handlers. The reason picker writes the chosen reason into the dto. The next button copies
 * the remark, requires a reason, then either submits at once when the dto lists no materials or
 * passes the dto to ApplyMaterialActivity for upload. The dto is the single object shared by every
 * handler.
 */
package com.prirator.xyz.ui.surrender.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.SurrenderAskReq;
import com.prirator.xyz.model.network.request.SurrenderSurrenderSubmitReq;
import com.prirator.xyz.model.network.response.SurrenderAskResp;
import com.prirator.xyz.model.network.response.SurrenderSurrenderSubmitResp;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;
import com.prirator.xyz.ui.surrender.beans.SurrenderStatus;
import com.prirator.xyz.ui.surrender.views.TelescopicAnimView;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

@BaseAnnotation.setContentView(R.layout.ac_apply_surrender)
public class ApplyForRefundActivity extends NewBaseActivity {


    private TelescopicAnimView ll_policy_contair;
    public static final String INTENT_KEY_POLICYID = "policyID";

    private String policyId;

    @Override
    protected void initViews(ViewGroup viewGroup) {
        ll_policy_contair = (TelescopicAnimView) fv(R.id.ll_policy_contair);
    }


    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // The id may be null if the extra is absent; it is sent as given.
        policyId = getIntent().getStringExtra(INTENT_KEY_POLICYID);
        onNetRequest();
    }

    private void onNetRequest() {
        SurrenderAskReq req = new SurrenderAskReq();
        req.setPolicyId(policyId);
        // The reply is routed through onNetResult, which acts only on a SurrenderAskResp that
        // validates.
        req.onRequest(this, SurrenderAskResp.class, response -> {
            onNetResult(response);
        });
    }


    private void onNetResult(Response result) {
        if (result instanceof SurrenderAskResp) {
            if (result.validate()) {
                // The progress style is switched to NORMAL_PROGRESS before the views are filled,
                // and only after a valid reply.
                setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
                initViewData(((SurrenderAskResp) result).getSurrenderInfo());
            }
        }
    }



    private void initViewData(SurrenderDto dto) {
        // append adds each value after whatever text the layout already shows, while the insured
        // line is rebuilt with setText as title, a full-width colon, then name.
        fv(R.id.tv_surrender_policyno, TextView.class).append(dto.getPolicyInfo().getPolicyNo());
        fv(R.id.tv_policy_name, TextView.class).append(dto.getPolicyInfo().getProdName());
        fv(R.id.tv_policy_insuretime, TextView.class).append(dto.getPolicyInfo().getPeriodOfInsurance());
        fv(R.id.tv_policy_insurename, TextView.class).setText(dto.getPolicyInfo().getInsuredTitle() + "：" + dto.getPolicyInfo().getInsuredName());
        fv(R.id.tv_policy_inscom, TextView.class).append(dto.getPolicyInfo().getInsComName());
        setSurrenderInformation(dto);
        setNextClick(dto);
        // The same emptiness test drives the next button's choice between direct submit and
        // material upload.
        if (XYZUtils.isEmpty(dto.getSurrenderMaterialArray())) {
            //无需退保材料时，下一步按钮文字显示为“提交”
            fv(R.id.bt_applysurrender_next, Button.class).setText("提交");
        }
    }

    private String getAdaptCardTypeName(String cardTypeName) {
        if (StringUtils.isNull(cardTypeName)) {
            return "";
        }
        // Names shorter than four characters get four spaces in front per missing character; "abc"
        // gains one block of four spaces and "ab" gains two blocks, eight spaces.
        if (cardTypeName.length() < 4) {
            int len = cardTypeName.length();
            for (int x = len; x < 4; x++) {
                cardTypeName = "    " + cardTypeName;
            }
        }
        return cardTypeName;
    }

    private void setSurrenderInformation(SurrenderDto dto) {//设置退保信息选择
        // The list is captured once here, so the dialog always offers the reasons present when the
        // reply arrived.
        List<String> defaultApplyReasonArray = dto.getDefaultApplyReasonArray();
        fv(R.id.tv_choise_surrenderinfo).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择退保信息");
            builder.setItems(defaultApplyReasonArray.toArray(new String[defaultApplyReasonArray.size()]), (dialog, which) -> {
                // which is the index of the tapped item and maps straight into the same list the
                // labels came from.
                dto.setApplyReason(defaultApplyReasonArray.get(which));
                ((TextView) view).setText(defaultApplyReasonArray.get(which));
                // Marking the view selected lets its selected-state styling show that a reason has
                // been chosen.
                view.setSelected(true);
            });
            builder.show();
        });
    }

    private void setNextClick(SurrenderDto dto) {
        fv(R.id.bt_applysurrender_next).setOnClickListener(view -> {
            // The remark is copied into the dto before validation, so both the submit path and the
            // material screen see the latest text.
            initFillInData(dto);
            // Nothing proceeds until a reason has been picked; the toast shown by verifyLegitimacy
            // explains why.
            if(!verifyLegitimacy(dto))return;
            if (XYZUtils.isEmpty(dto.getSurrenderMaterialArray())) {
                submitReq(dto);
            } else {
                turnToMateriaActivity(dto);
            }
        });
    }

    private void initFillInData(SurrenderDto dto) {
        dto.setSurrenderRemark(fv(R.id.et_surrendeRemark, EditText.class).getText().toString());
    }

    private boolean verifyLegitimacy(SurrenderDto dto) {
        // Only the reason is required; an empty remark passes this check.
        if (StringUtils.isNull(dto.getApplyReason())) {
            ToastUtil.showToast("请选择退保信息");
            return false;
        }

        return true;
    }

    private void submitReq(SurrenderDto dto) {
        SurrenderSurrenderSubmitReq surrenderSurrenderReq = new SurrenderSurrenderSubmitReq();
        surrenderSurrenderReq.setSurrender(dto);
        surrenderSurrenderReq.setIsPost(true);
        // The request is sent as a POST carrying the whole dto.
        surrenderSurrenderReq.onRequest(this, SurrenderSurrenderSubmitResp.class, resultObject -> {
            if (resultObject instanceof SurrenderSurrenderSubmitResp) {
                if (!resultObject.validate()) return;
                // On a valid reply the dto gains the server id, the TJCG status as a string and
                // the current time, and is then shown on the success page before this screen
                // closes.
                dto.setSurrenderId(((SurrenderSurrenderSubmitResp) resultObject).getSurrenderId());
                dto.setSurrenderStatus(SurrenderStatus.TJCG.getStatus() + "");
                dto.setApplyTime(DateUtil.getCalendarCurrentTime());
                turnToSucesspager(dto);
                finish();
            }
        });
    }

    private void turnToSucesspager(SurrenderDto dto) {
        Intent intent = new Intent(this, ApplySurrenderSucess.class);
        // The key belongs to ApplyMaterialActivity, so the success page can read the dto under the
        // same name from either screen.
        intent.putExtra(ApplyMaterialActivity.INTENT_KEY_SURRENDERDTO, dto);
        intent.putExtra("revert_btn", false);
        startActivity(intent);
    }

    private void turnToMateriaActivity(SurrenderDto dto) {
        Intent intent = new Intent(this, ApplyMaterialActivity.class);
        intent.putExtra(ApplyMaterialActivity.INTENT_KEY_SURRENDERDTO, dto);
        startActivity(intent);
    }

    public void onSwitchPolicy(View v) {
        // The arrow icon is chosen after tiggle, so it reflects the container's new state: up when
        // shown, down when hidden.
        ll_policy_contair.tiggle();
        fv(R.id.iv_surrender_switchpolicy, ImageView.class).setImageResource(ll_policy_contair.isShow() ? R.mipmap.iv_login_username_up : R.mipmap.iv_login_username_down);
    }
}
