/*
 * Runs a claim-report form screen that keeps one ClaimsApply model and rebuilds the views from it
 * after each change. initDatas loads a draft from the intent or the NewIntent store, or starts a
 * new one for the current user, then asks the server for merged type lists. Form filling and field
 * listeners wait for that answer in onSubmitResult(ClaimsGetMergeTypeResp). Dialogs for time,
 * policy, items, loss type, reason, country and area write into the model, and network answers
 * fill the loss-type and reason maps. mAnLianFlag, set when the single chosen policy has the
 * online-claims flag, decides which extra rows are shown and which extra checks run. Submit clears
 * focus, validates, asks the server for a duplicate check, then sends an add or update request
 * depending on whether the model has an id.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.views.AnXinBaseDialog;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.manager.NewIntent;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.insure.country.Country;
import com.prirator.xyz.model.network.request.ClaimsApplyAddReq;
import com.prirator.xyz.model.network.request.ClaimsApplyCheckRepeatReq;
import com.prirator.xyz.model.network.request.ClaimsApplyGetMiniTypeReq;
import com.prirator.xyz.model.network.request.ClaimsApplyGetReasonReq;
import com.prirator.xyz.model.network.request.ClaimsApplyUpdateReq;
import com.prirator.xyz.model.network.request.ClaimsGetMergeTypeReq;
import com.prirator.xyz.model.network.response.ClaimsApplyAddResp;
import com.prirator.xyz.model.network.response.ClaimsApplyUpdateResp;
import com.prirator.xyz.model.network.response.ClaimsGetMergeTypeResp;
import com.prirator.xyz.model.network.response.ClaimsGetMiniTypeResp;
import com.prirator.xyz.model.network.response.ClaimsGetReasonResp;
import com.prirator.xyz.model.network.response.ClainsApplyCheckResp;
import com.prirator.xyz.model.onlineReport.Claimant;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.model.plan.Destination;
import com.prirator.xyz.ui.general.EventBus;
import com.prirator.xyz.ui.general.dialog.CountryChoiceDialog;
import com.prirator.xyz.ui.general.dialog.wheelTimePicker.WheelTimePickerDialog;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.insure.dialog.AreaSelectDialog;
import com.prirator.xyz.ui.main.fragment.view.CampensateListLayout;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsPolicyItem;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsReason;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;
import com.prirator.xyz.ui.onlineReport.bean.LossType;
import com.prirator.xyz.ui.onlineReport.dialog.ChooseInsuranceClaimsDialog;
import com.prirator.xyz.ui.onlineReport.dialog.ChooseSecurityProjectDialog;
import com.prirator.xyz.ui.views.form.CheckEditText;
import com.prirator.xyz.ui.views.form.CheckTextView;
import com.prirator.xyz.ui.views.form.checkManager.CheckLegalityManager;
import com.prirator.xyz.ui.views.form.exception.CheckLegalityException;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The layout comes from the base-class annotation. Each request passes its response class to
 * onRequest, and the onSubmitResult overload that takes that class handles the answer, so adding a
 * request means adding a matching overload marked isWebResult.
 */
@BaseAnnotation.setContentView(R.layout.ac_toclaim_apply)
public class ToClaimApplyActivity extends NewBaseActivity {
    /**
     * Default destination code set in initDatas. When the country picked in choiceCallBack has
     * this code, the province/city picker row is shown; any other code switches to the free-text
     * address row.
     */
    private final static String CHINA_CODE = "90052";

    public static final String INTENT_KEY_POLICY = "policy";
    public static final String INTENT_KEY_CLAIMSAPPLY = "ClaimsApply";

    /**
     * Upper bound for invoice, estimated loss and claim amounts after rounding to two decimals.
     * 99999999.99 has eight integer digits and two decimals, ten digits in all, which matches the
     * toast text in checkLegality.
     */
    private static double MAX_MONEY = 99999999.99;
    /**
     * Shared form model. Edit fields copy their text into it on focus change, pickers write into
     * it directly, and initViewStateByClaimsApply redraws every view from it, so it is the source
     * of truth for what gets submitted.
     */
    private ClaimsApply claimsApply;

    /**
     * Country sent as commonCountry on submit. It starts as CHINA_CODE, can be overwritten from
     * the draft in echoClaimsFormView, and is replaced by a single country chosen in
     * choiceCallBack.
     */
    private Destination destination;

    /**
     * Policy passed in under INTENT_KEY_POLICY. When it is non-null the policy chooser is locked,
     * changing the occur time keeps the policy choices, and item selection uses only this policy's
     * id.
     */
    private Policy policy;

    /**
     * Filled by areaCallBack. Their codes are added to the add or update request only when
     * non-null; showAddress resets province and city to null when the picked area is incomplete.
     */
    private Province province;
    private City city;
    private County county;

    /**
     * Claim types given to ChooseSecurityProjectDialog. They are replaced by the merge-type answer
     * when that answer has any, and by the list returned from the policy dialog.
     */
    private List<ClaimsType> mClaimTypes = new ArrayList<>();

    /**
     * Loss-type key (getParValueOne) to display text (getParValueTwo), holding only entries whose
     * parent key equals the model's claims type. Insertion order is kept, so the index picked in
     * choiseLossType lines up with values().
     */
    private Map<String, String> mLossTypes = new LinkedHashMap<>(4);

    /**
     * Claim-reason key to display text, filled from the merge-type or reason answer. It is cleared
     * when the picked loss type is not FLIGHT_DELAY.
     */
    private Map<String, String> mClaimReasons = new LinkedHashMap<>(4);

    /**
     * True only when the first claimant's policy in a draft, or the single policy chosen in the
     * policy dialog, has the online-claims flag. While false, initViewStateByClaimsApply hides
     * every extra row and checkLegality skips the extra checks.
     */
    private boolean mAnLianFlag;

    private CheckEditText et_name;
    private CheckEditText et_phone;
    private CheckEditText et_email;

    private CheckTextView tv_report_guojia;
    private CheckTextView tv_report_didian;
    private CheckTextView tv_report_policy;
    private CheckTextView tv_report_items;
    private CheckTextView tv_report_loss_type;
    private CheckTextView tv_report_claim_reason;
    private CheckTextView tv_report_plan_fly_time;
    private CheckTextView tv_report_fly_time;
    private CheckTextView tv_report_get_baggage_time;
    private CheckTextView tv_report_arrivals_time;
    private CheckTextView tv_report_time;

    private TextView tv_report_flightNo;
    private CheckEditText et_report_flightNo;

    private LinearLayout ll_report_choise_loss_type;
    private LinearLayout ll_report_choise_claim_reason;
    private LinearLayout ll_report_choise_plan_fly_time;
    private LinearLayout ll_report_choise_fly_time;
    private LinearLayout ll_report_choise_get_baggage_time;
    private LinearLayout ll_report_choise_arrivals_time;

    private LinearLayout ll_report_occurAddress;
    private LinearLayout ll_report_invoice;
    private CheckEditText et_report_invoice;

    private LinearLayout ll_report_loss_money;
    private CheckEditText et_report_loss_money;

    private LinearLayout ll_report_claim_money;
    private CheckEditText et_report_claim_money;
    private CheckEditText et_report_reason;

    private LinearLayout ll_report_diagnosis;
    private CheckEditText et_report_diagnosis;

    private CheckEditText et_report_occurAddress;

    /**
     * Confirmation dialog for a repeated claim. It is kept in a field so onBackPressed can hide it
     * instead of leaving the screen.
     */
    private AnXinBaseDialog anXinBaseDialog;

    /**
     * Binds the views and registers their checks. Text fields use CheckContentNoSame("") to reject
     * empty input. Choosers use CheckContentNoSame("请选择") because initViewStateByClaimsApply
     * writes that placeholder whenever the model value is null. checkLegality calls getTextSring
     * on these views, and a failed check ends up as a toast in onSubmit.
     */
    @Override
    protected void initViews(ViewGroup parentLayout) {
        et_name = (CheckEditText) fv(R.id.et_report_name);
        et_phone = (CheckEditText) fv(R.id.et_report_phone);
        et_email = (CheckEditText) fv(R.id.et_report_email);

        tv_report_guojia = (CheckTextView) fv(R.id.tv_online_report_guojia);
        tv_report_didian = (CheckTextView) fv(R.id.tv_online_report_didian);

        tv_report_flightNo = (TextView) fv(R.id.tv_report_flightNo);
        et_report_flightNo = (CheckEditText) fv(R.id.et_report_flightNo);
        // This check runs only when checkLegality sees the label set to 计划航班号, which happens in
        // the flight-delay case of an online-claims policy.
        et_report_flightNo.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame(""), "计划航班号不能为空");

        et_report_reason = (CheckEditText) fv(R.id.et_report_reason);
        // The description uses the shared checkEmpty check rather than a content comparison, and
        // checkLegality checks it for every claim.
        et_report_reason.addiCheckLegality(CheckLegalityManager.checkEmpty, "理赔描述不能为空");

        et_report_invoice = (CheckEditText) fv(R.id.et_report_invoice);
        et_report_invoice.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame(""), "发票金额不能为空");

        et_report_loss_money = (CheckEditText) fv(R.id.et_report_loss_money);
        et_report_loss_money.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame(""), "预计损失金额不能为空");

        et_report_claim_money = (CheckEditText) fv(R.id.et_report_claim_money);
        et_report_claim_money.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame(""), "索赔金额不能为空");

        et_report_diagnosis = (CheckEditText) fv(R.id.et_report_diagnosis);
        et_report_diagnosis.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame(""), "诊断不能为空");

        et_report_occurAddress = (CheckEditText) fv(R.id.et_report_occurAddress);
        et_report_occurAddress.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame(""), "详细地址不能为空");

        tv_report_time = (CheckTextView) fv(R.id.tv_online_report_time);
        // Occur time must be chosen before the policy or item dialogs will open;
        // judgeOccurTimeAndClamisTypeAdopt enforces that separately from this submit-time check.
        tv_report_time.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame("请选择"), "请选择发生时间");
        tv_report_policy = (CheckTextView) fv(R.id.tv_online_report_policy);
        tv_report_policy.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame("请选择"), "请选择理赔保单");
        tv_report_items = (CheckTextView) fv(R.id.tv_online_report_items);
        tv_report_items.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame("请选择"), "请选择理赔项目");

        tv_report_loss_type = (CheckTextView) fv(R.id.tv_online_report_loss_type);
        tv_report_loss_type.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame("请选择"), "请选择损失类型");

        tv_report_claim_reason = (CheckTextView) fv(R.id.tv_online_report_claim_reason);
        tv_report_claim_reason.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame("请选择"), "请选择理赔原因");

        tv_report_plan_fly_time = (CheckTextView) fv(R.id.tv_online_report_plan_fly_time);
        tv_report_plan_fly_time.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame("请选择"), "请选择计划起飞时间");

        tv_report_fly_time = (CheckTextView) fv(R.id.tv_online_report_fly_time);
        tv_report_fly_time.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame("请选择"), "请选择实际起飞时间");

        tv_report_get_baggage_time = (CheckTextView) fv(R.id.tv_online_report_get_baggage_time);
        tv_report_get_baggage_time.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame("请选择"), "请选择实际提取行李时间");

        tv_report_arrivals_time = (CheckTextView) fv(R.id.tv_online_report_arrivals_time);
        tv_report_arrivals_time.addiCheckLegality(new CheckLegalityManager.CheckContentNoSame("请选择"), "请选择实际到达时间");

        ll_report_choise_loss_type = (LinearLayout) fv(R.id.report_choise_loss_type);
        ll_report_choise_plan_fly_time = (LinearLayout) fv(R.id.report_choise_plan_fly_time);
        ll_report_choise_fly_time = (LinearLayout) fv(R.id.report_choise_fly_time);
        ll_report_choise_claim_reason = (LinearLayout) fv(R.id.report_choise_claim_reason);
        ll_report_choise_get_baggage_time = (LinearLayout) fv(R.id.report_choise_get_baggage_time);
        ll_report_choise_arrivals_time = (LinearLayout) fv(R.id.report_choise_arrivals_time);

        ll_report_invoice = (LinearLayout) fv(R.id.ll_report_invoice);
        ll_report_loss_money = (LinearLayout) fv(R.id.ll_report_loss_money);
        ll_report_claim_money = (LinearLayout) fv(R.id.ll_report_claim_money);
        ll_report_diagnosis = (LinearLayout) fv(R.id.ll_report_diagnosis);
        ll_report_occurAddress = (LinearLayout) fv(R.id.ll_report_occurAddress);

        // 内容超过6行时，由输入框自己处理滑动
        et_report_reason.setOnTouchListener((view, motionEvent) -> {
            // The request is cleared at the start of each event, so when the text has six lines or
            // fewer the parent keeps control of scrolling.
            view.getParent().requestDisallowInterceptTouchEvent(false);
            if (et_report_reason.getLineCount() > 6) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // On ACTION_UP control goes back to the parent, so the outer scroll works again after
            // the finger lifts from a long text.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false lets the EditText run its own touch handling (cursor, scrolling,
            // selection) after the flags are set.
            return false;
        });

        // Same six-line rule as the description field, applied to the diagnosis text.
        et_report_diagnosis.setOnTouchListener((view, motionEvent) -> {
            view.getParent().requestDisallowInterceptTouchEvent(false);
            if (et_report_diagnosis.getLineCount() > 6) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    /**
     * Sets up data before any view is filled. Steps: default destination, load the model, apply
     * the intent policy, then request merged types. Filling the form happens only when that
     * request succeeds, so a failed request leaves the views unfilled and no field listeners
     * registered.
     */
    @Override
    protected void initDatas(Bundle savedInstanceState) {
        destination = new Destination();
        destination.setCode(CHINA_CODE);
        destination.setName("China中国");

        // A serializable extra wins over the NewIntent store; the store is read only when the
        // intent has no INTENT_KEY_CLAIMSAPPLY key.
        if (getIntent().hasExtra(INTENT_KEY_CLAIMSAPPLY))
            claimsApply = (ClaimsApply) getIntent().getSerializableExtra(INTENT_KEY_CLAIMSAPPLY);
        else claimsApply = (ClaimsApply) NewIntent.getExtraData(INTENT_KEY_CLAIMSAPPLY);

        // With no draft a fresh model is built from SYSUserManagerImp.getUser(). A loaded draft
        // instead runs setItemPolicyAndClaimsItemChecked before the policy extra is applied.
        if (claimsApply == null) {
            claimsApply = new ClaimsApply(SYSUserManagerImp.getUser());
        } else {
            claimsApply.setItemPolicyAndClaimsItemChecked();
        }
        policy = (Policy) getIntent().getSerializableExtra(INTENT_KEY_POLICY);
        // The intent policy is applied after the draft is loaded, so it replaces any policy choice
        // held in the draft.
        if (policy != null) {
            claimsApply.setPolicyToClaims(policy);
        }
        getMergeType();
    }

    /**
     * Each edit field copies its text into the model whenever its focus changes, on gain as well
     * as on loss. The model therefore lags a field until focus leaves it, which is why every
     * picker and onSubmit clear focus first. Runs only from the merge-type handler, after the form
     * has been filled.
     */
    private void initListener() {
        et_name.setOnFocusChangeListener((view, b) -> claimsApply.setReportName(et_name.getText().toString()));
        et_phone.setOnFocusChangeListener((view, b) -> claimsApply.setReportMobile(et_phone.getText().toString()));
        et_email.setOnFocusChangeListener((view, b) -> claimsApply.setReportEmail(et_email.getText().toString()));
        et_report_reason.setOnFocusChangeListener((view, b) -> claimsApply.setOccurProcedure(et_report_reason.getText().toString()));
        et_report_flightNo.setOnFocusChangeListener((view, b) -> claimsApply.setFlightNo(et_report_flightNo.getText().toString()));
        et_report_invoice.setOnFocusChangeListener((view, b) -> claimsApply.setInvoiceAmount(et_report_invoice.getText().toString()));
        et_report_claim_money.setOnFocusChangeListener((view, b) -> claimsApply.setClaimAmount(et_report_claim_money.getText().toString()));
        et_report_loss_money.setOnFocusChangeListener((view, b) -> claimsApply.setEstimatedLossAmount(et_report_loss_money.getText().toString()));
        et_report_diagnosis.setOnFocusChangeListener((view, b) -> claimsApply.setDiagnosis(et_report_diagnosis.getText().toString()));
        et_report_occurAddress.setOnFocusChangeListener((view, b) -> claimsApply.setOccurAddress(et_report_occurAddress.getText().toString()));
        // The model notifies with an argument; only the "claimsPolicyItems" argument redraws the
        // item row, and a null argument is ignored.
        claimsApply.addObserver((o, arg) -> {
            if (arg != null && arg.equals("claimsPolicyItems"))
                initReportItemViewStateByReportItem();
        });
    }

    /**
     * Builds the merged-type request. With an intent policy only its id is sent. Otherwise, when
     * the first claimant's policy has the online-claims flag, that id goes in setAnLianPolicyId
     * and a non-empty mini type goes in setClamisMiniType. With neither, the request carries no
     * id. The answer arrives in onSubmitResult(ClaimsGetMergeTypeResp).
     */
    private void getMergeType() {
        ClaimsGetMergeTypeReq req = new ClaimsGetMergeTypeReq();
        if (policy != null) {
            req.setPolicyId(policy.getPolicyId());
        } else if (claimsApply.getClaimants() != null && claimsApply.getClaimants().size() > 0) {
            // This local variable shadows the policy field, which stays null in this branch.
            Policy policy = claimsApply.getClaimants().get(0).getClaimsPolicy();
            if (policy != null && policy.isOnlineClaimsFlag()) {
                String clamisMiniType = claimsApply.getClamisMiniType();
                if (!TextUtils.isEmpty(policy.getPolicyId())) req.setAnLianPolicyId(policy.getPolicyId());
                if (!TextUtils.isEmpty(clamisMiniType)) req.setClamisMiniType(clamisMiniType);
            }
        }
        req.onRequest(this, this, ClaimsGetMergeTypeResp.class);
    }

    /**
     * Restores views from a loaded draft using the maps filled by the merge-type answer, so it
     * must run after those maps are built. It sets mAnLianFlag from the first claimant's policy
     * and shows only the rows the draft's claims type and mini type call for. Rows it shows stay
     * shown, because initViewStateByClaimsApply changes visibility only when the flag is false.
     */
    private void echoClaimsFormView() {
        if (claimsApply.getClaimants() != null && claimsApply.getClaimants().size() > 0 && claimsApply.getClaimants().get(0).getClaimsPolicy() != null && claimsApply.getClaimants().get(0).getClaimsPolicy().isOnlineClaimsFlag())
            mAnLianFlag = true;
        // Code and name are copied separately, so a draft with a code but no name keeps the
        // default name.
        if (!TextUtils.isEmpty(claimsApply.getCommonCountry())) destination.setCode(claimsApply.getCommonCountry());
        if (!TextUtils.isEmpty(claimsApply.getCommonCountryStr())) {
            destination.setName(claimsApply.getCommonCountryStr());
            tv_report_guojia.setText(claimsApply.getCommonCountryStr());
        }
        // A picked area string wins. Only when it is empty and a free-text address exists is the
        // picker row swapped for the free-text row.
        if (!TextUtils.isEmpty(claimsApply.getCommonAddressStr())) {
            tv_report_didian.setText(claimsApply.getCommonAddressStr());
        } else if (!TextUtils.isEmpty(claimsApply.getOccurAddress())) {
            fv(R.id.report_choise_didian).setVisibility(View.GONE);
            fv(R.id.report_choise_didian_line).setVisibility(View.GONE);
            fv(R.id.ll_report_occurAddress).setVisibility(View.VISIBLE);
            et_report_occurAddress.setText(claimsApply.getOccurAddress());
        }
        if (!TextUtils.isEmpty(claimsApply.getclaimsItemsDes())) {
            fv(R.id.report_choise_securityproject).setVisibility(View.VISIBLE);
            tv_report_items.setText(claimsApply.getclaimsItemsDes());
        }
        if (mAnLianFlag) ll_report_choise_loss_type.setVisibility(View.VISIBLE);
        // Looks up the display text for the stored mini type. For a model mini type "K" and a map
        // {K→"text"}, the label and the model's mini-type text both become "text". A key missing
        // from the map leaves both unchanged.
        if (!TextUtils.isEmpty(claimsApply.getClamisMiniType()) && mLossTypes.size() > 0) {
            for (String key : mLossTypes.keySet()) {
                if (claimsApply.getClamisMiniType().equals(key)) {
                    tv_report_loss_type.setText(mLossTypes.get(key));
                    claimsApply.setClamisMiniTypeStr(mLossTypes.get(key));
                }
            }
        }
        // The reason row is shown only for FLIGHT_DELAY under an online-claims policy; the reason
        // text itself is restored below whenever the key is found.
        if (mAnLianFlag && !TextUtils.isEmpty(claimsApply.getClamisMiniType()) && claimsApply.getClamisMiniType().equals(LossType.FLIGHT_DELAY.getLossType())) {
            ll_report_choise_claim_reason.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(claimsApply.getClaimReason()) && mClaimReasons.size() > 0) {
            for (String key : mClaimReasons.keySet()) {
                if (claimsApply.getClaimReason().equals(key)) {
                    tv_report_claim_reason.setText(mClaimReasons.get(key));
                    claimsApply.setClaimReasonStr(mClaimReasons.get(key));
                }
            }
        }
        // The flight number row follows the claims type alone. initViewStateByClaimsApply later
        // sets this row again from isSupprotFlightNo, and that second call decides the final
        // visibility.
        if (!TextUtils.isEmpty(claimsApply.getClamisType()) && claimsApply.getClamisType().equals("XingChengZuAi"))
            fv(R.id.ll_report_flightNo_parent).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(claimsApply.getFlightNo())) {
            et_report_flightNo.setText(claimsApply.getFlightNo());
            // The label changes to 计划航班号 only for the flight-delay case of an online-claims policy
            // with a saved flight number; checkLegality then also requires that field.
            if (!TextUtils.isEmpty(claimsApply.getClamisType()) && !TextUtils.isEmpty(claimsApply.getClamisMiniType()) && mAnLianFlag && claimsApply.getClamisType().equals("XingChengZuAi") && claimsApply.getClamisMiniType().equals(LossType.FLIGHT_DELAY.getLossType()))
                tv_report_flightNo.setText("计划航班号");
        }
        // Planned and actual departure rows belong to FLIGHT_DELAY under XingChengZuAi, while
        // baggage and arrival rows below belong to BAGGAGE_DELAY under the same type.
        if (mAnLianFlag && !TextUtils.isEmpty(claimsApply.getClamisType()) && claimsApply.getClamisType().equals("XingChengZuAi") && !TextUtils.isEmpty(claimsApply.getClamisMiniType()) && claimsApply.getClamisMiniType().equals(LossType.FLIGHT_DELAY.getLossType()))  {
            ll_report_choise_plan_fly_time.setVisibility(View.VISIBLE);
            ll_report_choise_fly_time.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(claimsApply.getPlannedFlyTime())) {
            tv_report_plan_fly_time.setText(claimsApply.getPlannedFlyTime());
        }
        if (!TextUtils.isEmpty(claimsApply.getActualFlyTime())) {
            tv_report_fly_time.setText(claimsApply.getActualFlyTime());
        }
        if (mAnLianFlag && !TextUtils.isEmpty(claimsApply.getClamisType()) && claimsApply.getClamisType().equals("XingChengZuAi") && !TextUtils.isEmpty(claimsApply.getClamisMiniType()) && claimsApply.getClamisMiniType().equals(LossType.BAGGAGE_DELAY.getLossType())) {
            ll_report_choise_get_baggage_time.setVisibility(View.VISIBLE);
            ll_report_choise_arrivals_time.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(claimsApply.getActualPackageTime())) {
            tv_report_get_baggage_time.setText(claimsApply.getActualPackageTime());
        }
        if (!TextUtils.isEmpty(claimsApply.getActualArrivalTime())) {
            tv_report_arrivals_time.setText(claimsApply.getActualArrivalTime());
        }
        // The invoice row is shown for OUTPATIENT, and also for CaiChanSunShi or QiTa claims
        // types, in both cases only under an online-claims policy.
        if (mAnLianFlag && !TextUtils.isEmpty(claimsApply.getClamisMiniType()) && claimsApply.getClamisMiniType().equals(LossType.OUTPATIENT.getLossType())) {
            ll_report_invoice.setVisibility(View.VISIBLE);
        }
        if (mAnLianFlag && !TextUtils.isEmpty(claimsApply.getClamisType()) && (claimsApply.getClamisType().equals("CaiChanSunShi")
                || claimsApply.getClamisType().equals("QiTa"))) {
                ll_report_invoice.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(claimsApply.getInvoiceAmount())) {
            et_report_invoice.setText(claimsApply.getInvoiceAmount());
        }
        // Estimated-loss and claim-amount rows are shown for every online-claims policy, whatever
        // the loss type.
        if (mAnLianFlag) ll_report_loss_money.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(claimsApply.getEstimatedLossAmount())) {
            et_report_loss_money.setText(claimsApply.getEstimatedLossAmount());
        }
        if (mAnLianFlag) ll_report_claim_money.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(claimsApply.getClaimAmount())) {
            et_report_claim_money.setText(claimsApply.getClaimAmount());
        }
        // Diagnosis goes with OUTPATIENT only, the same condition that shows the invoice row
        // above.
        if (mAnLianFlag && !TextUtils.isEmpty(claimsApply.getClamisMiniType()) && claimsApply.getClamisMiniType().equals(LossType.OUTPATIENT.getLossType())) {
            ll_report_diagnosis.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(claimsApply.getDiagnosis())) {
            et_report_diagnosis.setText(claimsApply.getDiagnosis());
        }
    }

    /**
     * Rewrites every field from the model; it is called after almost every change. Each chooser
     * falls back to "请选择" when its model value is null, which keeps the placeholder checks in
     * initViews working. The parameter shadows the field, and callers always pass the field
     * itself.
     */
    private void initViewStateByClaimsApply(ClaimsApply claimsApply) {
        et_name.setText(claimsApply.getReportName());
        et_phone.setText(claimsApply.getReportMobile());
        et_email.setText(claimsApply.getReportEmail());
        et_report_invoice.setText(claimsApply.getInvoiceAmount());
        tv_report_policy.setText(claimsApply.getClaimsPolicyIdsDes());
        tv_report_items.setText(claimsApply.getclaimsItemsDes());
        tv_report_didian.setText(StringUtils.isNull(claimsApply.getCommonAddressStr()) ? "请选择" : claimsApply.getCommonAddressStr());
        tv_report_time.setText(StringUtils.isNull(claimsApply.getOccurTime()) ? "请选择" : claimsApply.getOccurTime());
        tv_report_items.setText(StringUtils.isNull(claimsApply.getclaimsItemsDes()) ? "请选择" : claimsApply.getclaimsItemsDes());
        tv_report_policy.setText(StringUtils.isNull(claimsApply.getClaimsPolicyIdsDes()) ? "请选择" : claimsApply.getClaimsPolicyIdsDes());
        tv_report_loss_type.setText(StringUtils.isNull(claimsApply.getClamisMiniTypeStr()) ? "请选择" : claimsApply.getClamisMiniTypeStr());
        tv_report_claim_reason.setText(StringUtils.isNull(claimsApply.getClaimReasonStr()) ? "请选择" : claimsApply.getClaimReasonStr());
        tv_report_plan_fly_time.setText(StringUtils.isNull(claimsApply.getPlannedFlyTime()) ? "请选择" : claimsApply.getPlannedFlyTime());
        tv_report_fly_time.setText(StringUtils.isNull(claimsApply.getActualFlyTime()) ? "请选择" : claimsApply.getActualFlyTime());
        tv_report_get_baggage_time.setText(StringUtils.isNull(claimsApply.getActualPackageTime()) ? "请选择" : claimsApply.getActualPackageTime());
        tv_report_arrivals_time.setText(StringUtils.isNull(claimsApply.getActualArrivalTime()) ? "请选择" : claimsApply.getActualArrivalTime());
        et_report_loss_money.setText(claimsApply.getEstimatedLossAmount());
        et_report_claim_money.setText(claimsApply.getClaimAmount());
        et_report_diagnosis.setText(claimsApply.getDiagnosis());
        // Only the non-online case changes these rows. With the flag set, visibility stays
        // whatever echoClaimsFormView, choiseLossType or the policy callbacks left.
        if (!mAnLianFlag) {
            tv_report_flightNo.setText("航班号");
            ll_report_choise_loss_type.setVisibility(View.GONE);
            ll_report_choise_claim_reason.setVisibility(View.GONE);
            ll_report_choise_arrivals_time.setVisibility(View.GONE);
            ll_report_choise_get_baggage_time.setVisibility(View.GONE);
            ll_report_choise_plan_fly_time.setVisibility(View.GONE);
            ll_report_choise_fly_time.setVisibility(View.GONE);
            ll_report_invoice.setVisibility(View.GONE);
            ll_report_loss_money.setVisibility(View.GONE);
            ll_report_claim_money.setVisibility(View.GONE);
            ll_report_diagnosis.setVisibility(View.GONE);
        }
        et_report_reason.setText(claimsApply.getOccurProcedure());
        // When the flight number is not supported the field text is emptied, so no old flight
        // number stays in the view.
        if (claimsApply.isSupprotFlightNo()) {
            fv(R.id.ll_report_flightNo_parent).setVisibility(View.VISIBLE);
            et_report_flightNo.setText(claimsApply.getFlightNo());
        } else {
            fv(R.id.ll_report_flightNo_parent).setVisibility(View.GONE);
            et_report_flightNo.setText("");
        }

        // An intent policy fixes the policy choice: the row is disabled, the text shows the policy
        // number instead of the model description, and the view's drawable is swapped for iv_null.
        if (policy != null) {
            tv_report_policy.setEnabled(false);
            fv(R.id.report_choise_policy).setEnabled(false);
            tv_report_policy.setText(policy.getPolicyNo());
            ViewUtils.setTextViewDrawable(tv_report_policy, R.mipmap.iv_null, 2);
        }
    }


    /**
     * 刷新理赔项目的 和理赔项目的补充 相关的View
     */
    private void initReportItemViewStateByReportItem() {
        // The item row is hidden only when no item description exists and no intent policy was
        // given; either one makes it visible.
        if (StringUtils.isNull(claimsApply.getclaimsItemsDes()) && policy == null) {
            fv(R.id.report_choise_securityproject).setVisibility(View.GONE);
        } else {
            fv(R.id.report_choise_securityproject).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择 损失类型
     *
     */
    @BaseAnnotation.isClickMethod(R.id.report_choise_loss_type)
    public void choiseLossType(View v) {
        // Clearing focus first makes the focused field's listener copy its text into the model.
        // The redraw in the dialog callback then keeps that text instead of writing back the older
        // model value.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择损失类型");
        // values() follows insertion order, so index which matches the order the loss-type
        // handlers added the entries in.
        final String[] lossTypes = mLossTypes.values().toArray(new String[0]);
        builder.setItems(lossTypes, (di, which) -> {
            String lossType = lossTypes[which];
            claimsApply.setClamisMiniTypeStr(lossType);
            // The key is found by matching display text. Because the text came from this map a key
            // is always found. If two keys share a text, the last one in order wins.
            for (String key : mLossTypes.keySet()) {
                if (mLossTypes.get(key).equals(lossType))
                    claimsApply.setClamisMiniType(key);
            }
            // FLIGHT_DELAY starts an async reason request whose answer shows the reason row. Any
            // other loss type drops the reason list, clears the saved reason and hides the row.
            if (claimsApply.getClamisMiniType().equals(LossType.FLIGHT_DELAY.getLossType())) {
                getClaimsReason();
            } else {
                mClaimReasons.clear();
                claimsApply.setClaimReason(null);
                claimsApply.setClaimReasonStr(null);
                ll_report_choise_claim_reason.setVisibility(View.GONE);
            }
            // Each branch clears the model fields that belong to the other loss types, so times or
            // a flight number from an earlier choice are not submitted with the new one.
            if (claimsApply.getClamisMiniType().equals(LossType.FLIGHT_DELAY.getLossType())) {
                tv_report_flightNo.setText("计划航班号");
                ll_report_choise_plan_fly_time.setVisibility(View.VISIBLE);
                ll_report_choise_fly_time.setVisibility(View.VISIBLE);
                claimsApply.setActualPackageTime(null);
                claimsApply.setActualArrivalTime(null);
                ll_report_choise_get_baggage_time.setVisibility(View.GONE);
                ll_report_choise_arrivals_time.setVisibility(View.GONE);
            } else if (claimsApply.getClamisMiniType().equals(LossType.BAGGAGE_DELAY.getLossType())) {
                ll_report_choise_get_baggage_time.setVisibility(View.VISIBLE);
                ll_report_choise_arrivals_time.setVisibility(View.VISIBLE);

                claimsApply.setFlightNo(null);
                claimsApply.setPlannedFlyTime(null);
                claimsApply.setActualFlyTime(null);

                tv_report_flightNo.setText("航班号");
                ll_report_choise_plan_fly_time.setVisibility(View.GONE);
                ll_report_choise_fly_time.setVisibility(View.GONE);
            } else {
                claimsApply.setActualPackageTime(null);
                claimsApply.setActualArrivalTime(null);

                claimsApply.setPlannedFlyTime(null);
                claimsApply.setActualFlyTime(null);
                claimsApply.setFlightNo(null);

                tv_report_flightNo.setText("航班号");
                ll_report_choise_plan_fly_time.setVisibility(View.GONE);
                ll_report_choise_fly_time.setVisibility(View.GONE);
                ll_report_choise_get_baggage_time.setVisibility(View.GONE);
                ll_report_choise_arrivals_time.setVisibility(View.GONE);
            }

            // The invoice stays for OUTPATIENT or for the Other and PROPERTY_LOSS claims types.
            // Otherwise the amount is cleared with the row, so a hidden amount is not sent.
            ClaimsApply.CompencateType type = ClaimsApply.CompencateType.parseByCode(claimsApply.getClamisType());
            if (claimsApply.getClamisMiniType().equals(LossType.OUTPATIENT.getLossType()) ||
                    type== ClaimsApply.CompencateType.Other || type== ClaimsApply.CompencateType.PROPERTY_LOSS) {
                ll_report_invoice.setVisibility(View.VISIBLE);
            } else {
                claimsApply.setInvoiceAmount(null);
                ll_report_invoice.setVisibility(View.GONE);
            }
            if (claimsApply.getClamisMiniType().equals(LossType.OUTPATIENT.getLossType())) {
                ll_report_diagnosis.setVisibility(View.VISIBLE);
            } else {
                claimsApply.setDiagnosis(null);
                ll_report_diagnosis.setVisibility(View.GONE);
            }
            initViewStateByClaimsApply(claimsApply);
        });
        builder.show();
    }

    /**
     * Asks for the reasons of the first chosen policy and current loss type. It expects at least
     * one policy in getClaimsPolicys, and the answer refills mClaimReasons in
     * onSubmitResult(ClaimsGetReasonResp).
     */
    private void getClaimsReason() {
        ClaimsApplyGetReasonReq req = new ClaimsApplyGetReasonReq();
        req.setPolicyId(claimsApply.getClaimsPolicys().get(0).getPolicyId());
        req.setLossType(claimsApply.getClamisMiniType());
        req.onRequest(this, this, ClaimsGetReasonResp.class);
    }


    /**
     * 选择 理赔原因
     *
     */
    @BaseAnnotation.isClickMethod(R.id.report_choise_claim_reason)
    public void choiseClaimsReason(View v) {
        // The item list is built from mClaimReasons as it stands when tapped; before the reason
        // answer arrives it may be empty and the dialog shows no items.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择理赔原因");
            final String[] claimsReasons = mClaimReasons.values().toArray(new String[0]);
            builder.setItems(claimsReasons, (di, which) -> {
                String claimsReason = claimsReasons[which];
                claimsApply.setClaimReasonStr(claimsReason);
                // As with loss types, the key is found by display text and the last match wins for
                // duplicate texts.
                for (String key : mClaimReasons.keySet()) {
                    if (mClaimReasons.get(key).equals(claimsReason))
                        claimsApply.setClaimReason(key);
                }
                initViewStateByClaimsApply(claimsApply);
            });
            builder.show();
    }

    /**
     * 选择事故发生的时间.
     *
     */
    @BaseAnnotation.isClickMethod(R.id.report_choise_time)
    public void choiseOccurTime(View v) {
        // Clears focus for the same reason as choiseLossType, then opens a time picker limited to
        // the fixed minimum date and the current time.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        WheelTimePickerDialog dialog = new WheelTimePickerDialog(this, true, true);
        dialog.setOnSelectedComputeLis((year, month, day, hour, minute) -> {
            // Each part under 10 gets a leading zero. Year Y, month 3, day 5, hour 9, minute 7
            // becomes "Y-03-05 09:07:00"; seconds are always ":00".
            String monthString = month > 9 ? month + "" : "0" + month;
            String dayString = day > 9 ? day + "" : "0" + day;
            String hourString = hour > 9 ? hour + "" : "0" + hour;
            String minuteString = minute > 9 ? minute + "" : "0" + minute;
            String time = year + "-" + monthString + "-" + dayString + " " + hourString + ":" + minuteString + ":00";
            claimsApply.setOccurTime(time);
            // The policy dialog lists policies by occur time, so without an intent policy a new
            // time drops the online flag, the claim selections and the policy items. An intent
            // policy keeps them.
            if (policy == null) {
                mAnLianFlag = false;
                claimsApply.setClaimsNull();
                claimsApply.setClaimsPolicyItems(null);
            }
            initViewStateByClaimsApply(claimsApply);
            // The item row is refreshed directly here because the redraw above does not change
            // that row's visibility.
            initReportItemViewStateByReportItem();
        });
        dialog.setMaxDate(new Date());
        dialog.setMinDate("2000-01-01");
        dialog.show();
    }

    /**
     * 理赔保单选择.
     *
     */
    @BaseAnnotation.isClickMethod(R.id.report_choise_policy)
    public void choiseReportPolicy(View v) {
        // The policy dialog needs an occur time. It receives the current policies to pre-mark
        // them, and its listener is set after show.
        if (!judgeOccurTimeAndClamisTypeAdopt())
            return;
        ChooseInsuranceClaimsDialog dialog = new ChooseInsuranceClaimsDialog(this, claimsApply.getOccurTime());
        dialog.setTemplatePolicys(claimsApply.getClaimsPolicys());
        dialog.show();
        dialog.setChooseComputeLis((status, cliamsPolicys, clamisTypes, clamisType) -> choiseReportPolicySucess(status, cliamsPolicys, clamisTypes, clamisType));
    }


    /**
     * 保单选择后的回调处理
     *
     * @param status       选中的理赔项目
     * @param cliamsPolicy 被选的保单
     * @param clamisTypes  保单可选的理赔类型
     * @param clamisType   选中的理赔大类
     */
    private void choiseReportPolicySucess(List<ClaimsPolicyItem> status, List<Policy> cliamsPolicy, List<ClaimsType> clamisTypes, ClaimsType clamisType) {
        // Stores the chosen policies, items and parent claims-type key; the dialog must return a
        // non-null claims type. Online handling applies only when exactly one policy is chosen and
        // it has the online-claims flag. That case shows the amount rows and requests loss types;
        // any other case clears the online fields through setAnLianNull.
        claimsApply.setClaimsPolicys(cliamsPolicy);
        claimsApply.setClaimsPolicyItems(status);
        claimsApply.setClamisType(clamisType.getParKey());

        if (cliamsPolicy.size() == 1 && cliamsPolicy.get(0).isOnlineClaimsFlag()) {
            mAnLianFlag = true;

            ll_report_claim_money.setVisibility(View.VISIBLE);
            ll_report_loss_money.setVisibility(View.VISIBLE);
            getLossType(cliamsPolicy.get(0).getPolicyId());
            ClaimsApply.CompencateType type = ClaimsApply.CompencateType.parseByCode(claimsApply.getClamisType());
            // Under an online-claims policy the invoice row depends only on the claims type here;
            // the OUTPATIENT case is added later once a loss type is picked.
            if (type== ClaimsApply.CompencateType.PROPERTY_LOSS || type== ClaimsApply.CompencateType.Other) {
                ll_report_invoice.setVisibility(View.VISIBLE);
            } else {
                claimsApply.setInvoiceAmount(null);
                ll_report_invoice.setVisibility(View.GONE);
            }
        } else {
            mAnLianFlag = false;
            claimsApply.setAnLianNull();
        }

        // A single Yimiao policy with a MEDICAL_EXPENSES claim pre-fills the description from
        // R.string.yimiao. Every other case calls the no-argument setOccurProcedure on the model.
        if (cliamsPolicy.size() == 1 && cliamsPolicy.get(0).isYimiaoProdFlag() && ClaimsApply.CompencateType.parseByCode(claimsApply.getClamisType()) == ClaimsApply.CompencateType.MEDICAL_EXPENSES) {
            claimsApply.setOccurProcedure(getResources().getString(R.string.yimiao));
        } else {
            claimsApply.setOccurProcedure();
        }

        // The dialog's claim types replace the list, so the item dialog offers what the chosen
        // policies allow.
        mClaimTypes.clear();
        mClaimTypes.addAll(clamisTypes);
        initViewStateByClaimsApply(claimsApply);
    }

    /**
     * 选择 目的国
     *
     */
    @BaseAnnotation.isClickMethod(R.id.tv_online_report_guojia)
    public void choiseHappenGuojia(View v) {
        /**
         * 选择国家
         */
        CountryChoiceDialog dialog = new CountryChoiceDialog(this);
        // The chosen countries come back as a message to choiceCallBack rather than through a
        // listener.
        dialog.setHandler(choiceCallBack);
        dialog.show();
    }

    /**
     * 选择 地点
     *
     */
    @BaseAnnotation.isClickMethod(R.id.tv_online_report_didian)
    public void choiseHappenDiDian(View v) {
        address();
    }

    /**
     * 弹出省市选择对话框
     */
    private void address() {
        // The chosen area comes back as a message to areaCallBack, which reads it from the message
        // data.
        AreaSelectDialog provinceDialog = new AreaSelectDialog(this, areaCallBack, "选择省市", true);
        provinceDialog.show();
    }

    /**
     * Handles the country dialog's message: msg.obj holds a SparseArray of Country. An empty or
     * missing array is ignored, and each entry is converted to a Destination with the same code
     * and name.
     */
    private Handler choiceCallBack = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SparseArray<Country> locations = (SparseArray<Country>) msg.obj;
            if (XYZUtils.isEmpty(locations)) return;
            List<Destination> vos = new ArrayList<>();
            for (int i = 0; i < locations.size(); i++) {
                Country vo = locations.valueAt(i);
                Destination goal = new Destination();
                goal.setCode(vo.getCode());
                goal.setName(vo.getName());
                vos.add(goal);
            }
            // A choice counts only when exactly one country is selected. Any other count keeps
            // the previous destination and skips the view update.
            Destination chosen = vos.size() == 1 ? vos.get(0) : null;
            if (chosen != null) {
                destination = chosen;
                tv_report_guojia.setText(destination.getName());
                // The CHINA_CODE country uses the province/city picker. Any other country clears
                // the picked area string and shows the free-text address row instead.
                if (destination.getCode().equals(CHINA_CODE)) {
                    fv(R.id.report_choise_didian).setVisibility(View.VISIBLE);
                    fv(R.id.report_choise_didian_line).setVisibility(View.VISIBLE);
                    fv(R.id.ll_report_occurAddress).setVisibility(View.GONE);
                } else {
                    claimsApply.setCommonAddressStr(null);
                    fv(R.id.report_choise_didian).setVisibility(View.GONE);
                    fv(R.id.report_choise_didian_line).setVisibility(View.GONE);
                    fv(R.id.ll_report_occurAddress).setVisibility(View.VISIBLE);
                }
                initViewStateByClaimsApply(claimsApply);
            }
        }
    };

    /**
     * Reads province, city and county from the message Bundle under those three keys; any of them
     * may be null, and showAddress decides what to display.
     */
    private Handler areaCallBack = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Bundle bu = msg.getData();
            province = (Province) bu.getSerializable("province");
            city = (City) bu.getSerializable("city");
            county = (County) bu.getSerializable("county");
            showAddress();
        }
    };

    /**
     * Missing province or city, or an empty name on either, resets both to null and shows the
     * choice_icon text. Otherwise it builds the text. Same province and city names give just the
     * province: "A" and "A" give "A". Different names are joined with a space: "A B". A county
     * name is appended with no space: "A B" and "C" give "A BC".
     */
    private void showAddress() {
        if (Util.isEmpty(province) || Util.isEmpty(city)) {
            province = null;
            city = null;
            tv_report_didian.setText(R.string.choice_icon);
        } else if (Util.isEmpty(province.getName())
                || Util.isEmpty(city.getName())) {
            province = null;
            city = null;
            tv_report_didian.setText(R.string.choice_icon);
        } else {
            String tvCity = "";
            if (province.getName().equals(city.getName())) {
                tvCity = province.getName();
            } else {
                tvCity = province.getName() + " " + city.getName();
            }
            if (county != null) {
                tvCity += county.getName();
            }
            claimsApply.setCommonAddressStr(tvCity);
            tv_report_didian.setText(tvCity);
        }
    }

    /**
     * 检查事故发生时间是否已选择
     *
     * @return 已选择时返回true
     */
    private boolean judgeOccurTimeAndClamisTypeAdopt() {
        // Only the occur time is checked; both the policy and item dialogs depend on it.
        if (StringUtils.isNull(claimsApply.getOccurTime())) {
            ToastUtil.showToast("请选择事故发生时间");
            return false;
        }
        return true;
    }

    /**
     * The answer is handled by onSubmitResult(ClaimsGetMiniTypeResp), which keeps only loss types
     * under the model's current claims type, so the claims type must be set before this call.
     */
    private void getLossType(String policyid) {
        ClaimsApplyGetMiniTypeReq req = new ClaimsApplyGetMiniTypeReq(policyid);
        req.onRequest(this, this, ClaimsGetMiniTypeResp.class);
    }

    /**
     *  理赔保险项目选择.
     */
    @BaseAnnotation.isClickMethod(R.id.report_choise_securityproject)
    public void choiseReportItem(View v) {
        // With an intent policy only its id is offered; otherwise the ids come from the model's
        // chosen policy items. The dialog also gets mClaimTypes and pre-marks the current items.
        if (!judgeOccurTimeAndClamisTypeAdopt())
            return;
        List<String> policyids = new ArrayList<>();
        if (policy != null) {
            policyids.add(policy.getPolicyId());
        } else {
            policyids.addAll(claimsApply.getClaimsItemsPolicyIds());
        }
        ChooseSecurityProjectDialog dialog = new ChooseSecurityProjectDialog(this, mClaimTypes, policyids);
        dialog.setTemplatePolicys(claimsApply.getClaimsPolicyItems());
        dialog.show();
        dialog.setChooseComputeLis((status, cliamsPolicy, clamisType) -> choiseReportItemSucess(status, cliamsPolicy, clamisType));
    }


    /**
     * Stores the picked items and parent claims type. Without an intent policy it refreshes the
     * policy text; with an online-claims intent policy it requests loss types. When the first
     * chosen policy has the online-claims flag, the claims type may have changed, so earlier
     * online answers are cleared and their rows hidden. The loss-type row comes back when the
     * loss-type answer arrives.
     */
    private void choiseReportItemSucess(List<ClaimsPolicyItem> status, List<ClaimsType> cliamsPolicy, ClaimsType clamisType) {
        claimsApply.setClaimsPolicyItems(status);
        claimsApply.setClamisType(clamisType.getParKey());
        if (policy == null) {
            tv_report_policy.setText(claimsApply.getClaimsPolicyIdsDes());
        } else if (policy.isOnlineClaimsFlag()) {
            getLossType(policy.getPolicyId());
        }
        // When the intent policy is also the first chosen policy, loss types may be requested
        // twice; each answer rebuilds the map from scratch.
        if (!claimsApply.getClaimsPolicys().isEmpty() && claimsApply.getClaimsPolicys().get(0).isOnlineClaimsFlag()) {
            getLossType(claimsApply.getClaimsPolicys().get(0).getPolicyId());
            ClaimsApply.CompencateType type = ClaimsApply.CompencateType.parseByCode(claimsApply.getClamisType());
            if (type != ClaimsApply.CompencateType.Other && type != ClaimsApply.CompencateType.PROPERTY_LOSS) {
                claimsApply.setInvoiceAmount(null);
                ll_report_invoice.setVisibility(View.GONE);
            } else {
                ll_report_invoice.setVisibility(View.VISIBLE);
            }
            claimsApply.setAnLianNull();
            tv_report_flightNo.setText("航班号");
            ll_report_choise_claim_reason.setVisibility(View.GONE);
            ll_report_choise_arrivals_time.setVisibility(View.GONE);
            ll_report_choise_get_baggage_time.setVisibility(View.GONE);
            ll_report_choise_plan_fly_time.setVisibility(View.GONE);
            ll_report_choise_fly_time.setVisibility(View.GONE);
            ll_report_diagnosis.setVisibility(View.GONE);
        }
        // Same Yimiao and MEDICAL_EXPENSES description rule as choiseReportPolicySucess, checked
        // on the first chosen policy.
        if (!claimsApply.getClaimsPolicys().isEmpty() && claimsApply.getClaimsPolicys().get(0).isYimiaoProdFlag() && ClaimsApply.CompencateType.parseByCode(claimsApply.getClamisType()) == ClaimsApply.CompencateType.MEDICAL_EXPENSES) {
            claimsApply.setOccurProcedure(getResources().getString(R.string.yimiao));
        } else {
            claimsApply.setOccurProcedure();
        }
        initViewStateByClaimsApply(claimsApply);
    }

    /**
     * 选择 计划起飞时间
     *
     */
    @BaseAnnotation.isClickMethod(R.id.report_choise_plan_fly_time)
    public void choisePlanFlyTime(View v) {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        WheelTimePickerDialog dialog = new WheelTimePickerDialog(this, true, true);
        // Same zero-padded time format as choiseOccurTime; the result goes into the planned
        // departure time.
        dialog.setOnSelectedComputeLis((year, month, day, hour, minute) -> {
            String monthString = month > 9 ? month + "" : "0" + month;
            String dayString = day > 9 ? day + "" : "0" + day;
            String hourString = hour > 9 ? hour + "" : "0" + hour;
            String minuteString = minute > 9 ? minute + "" : "0" + minute;
            String time = year + "-" + monthString + "-" + dayString + " " + hourString + ":" + minuteString + ":00";
            claimsApply.setPlannedFlyTime(time);
            initViewStateByClaimsApply(claimsApply);
        });
        dialog.setMaxDate(new Date());
        dialog.setMinDate("2000-01-01");
        dialog.show();
    }

    /**
     * 选择 实际起飞时间
     *
     */
    @BaseAnnotation.isClickMethod(R.id.report_choise_fly_time)
    public void choiseRealFlyTime(View v) {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        WheelTimePickerDialog dialog = new WheelTimePickerDialog(this, true, true);
        // Same format; the result goes into the actual departure time.
        dialog.setOnSelectedComputeLis((year, month, day, hour, minute) -> {
            String monthString = month > 9 ? month + "" : "0" + month;
            String dayString = day > 9 ? day + "" : "0" + day;
            String hourString = hour > 9 ? hour + "" : "0" + hour;
            String minuteString = minute > 9 ? minute + "" : "0" + minute;
            String time = year + "-" + monthString + "-" + dayString + " " + hourString + ":" + minuteString + ":00";
            claimsApply.setActualFlyTime(time);
            initViewStateByClaimsApply(claimsApply);
        });
        dialog.setMaxDate(new Date());
        dialog.setMinDate("2000-01-01");
        dialog.show();
    }

    /**
     * 选择 实际提取行李时间
     *
     */
    @BaseAnnotation.isClickMethod(R.id.report_choise_get_baggage_time)
    public void choiseGetBaggageTime(View v) {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        WheelTimePickerDialog dialog = new WheelTimePickerDialog(this, true, true);
        // Same format; the result goes into the baggage pickup time.
        dialog.setOnSelectedComputeLis((year, month, day, hour, minute) -> {
            String monthString = month > 9 ? month + "" : "0" + month;
            String dayString = day > 9 ? day + "" : "0" + day;
            String hourString = hour > 9 ? hour + "" : "0" + hour;
            String minuteString = minute > 9 ? minute + "" : "0" + minute;
            String time = year + "-" + monthString + "-" + dayString + " " + hourString + ":" + minuteString + ":00";
            claimsApply.setActualPackageTime(time);
            initViewStateByClaimsApply(claimsApply);
        });
        dialog.setMaxDate(new Date());
        dialog.setMinDate("2000-01-01");
        dialog.show();
    }

    /**
     * 选择 实际到达时间
     *
     */
    @BaseAnnotation.isClickMethod(R.id.report_choise_arrivals_time)
    public void choiseArrivalsTime(View v) {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        WheelTimePickerDialog dialog = new WheelTimePickerDialog(this, true, true);
        // Same format; the result goes into the arrival time.
        dialog.setOnSelectedComputeLis((year, month, day, hour, minute) -> {
            String monthString = month > 9 ? month + "" : "0" + month;
            String dayString = day > 9 ? day + "" : "0" + day;
            String hourString = hour > 9 ? hour + "" : "0" + hour;
            String minuteString = minute > 9 ? minute + "" : "0" + minute;
            String time = year + "-" + monthString + "-" + dayString + " " + hourString + ":" + minuteString + ":00";
            claimsApply.setActualArrivalTime(time);
            initViewStateByClaimsApply(claimsApply);
        });
        dialog.setMaxDate(new Date());
        dialog.setMinDate("2000-01-01");
        dialog.show();
    }

    /**
     * 提交报案信息.
     *
     */
    @BaseAnnotation.isClickMethod(R.id.btn_report_submit)
    public void onSubmit(View view) {
        // Clearing focus copies the focused field's text into the model before validation and
        // before the duplicate check sends the model. A failed check shows its message and stops.
        // Otherwise the duplicate check's answer decides whether to submit.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        try {
            checkLegality();
        } catch (CheckLegalityException e) {
            ToastUtil.showToast(e.getMessage());
            return;
        }
        checkRepeat();
    }

    private void checkRepeat() {
        // Sends the whole model; the answer is handled by onSubmitResult(ClainsApplyCheckResp).
        ClaimsApplyCheckRepeatReq req = new ClaimsApplyCheckRepeatReq(claimsApply);
        req.onRequest(this, this, ClainsApplyCheckResp.class);
    }

    /**
     * Shows progress, then sends an add request when the model has no claim id and an update
     * otherwise. Both carry the destination code and only the area codes that are set.
     */
    private void submitReport() {
        setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
        if (StringUtils.isNull(claimsApply.getClaimisId())) {
            ClaimsApplyAddReq req = new ClaimsApplyAddReq(claimsApply);
            req.setIsPost(true);
            req.setCommonCountry(destination.getCode());
            if (city != null) req.setCommonCity(city.getCode());
            if (province != null) req.setCommonProvince(province.getCode());
            if (county != null) req.setCommonArea(county.getCode());
            req.onRequest(this, this, ClaimsApplyAddResp.class);
        } else {
            ClaimsApplyUpdateReq req = new ClaimsApplyUpdateReq(claimsApply);
            req.setIsPost(true);
            req.setCommonCountry(destination.getCode());
            if (city != null) req.setCommonCity(city.getCode());
            if (province != null) req.setCommonProvince(province.getCode());
            if (county != null) req.setCommonArea(county.getCode());
            req.onRequest(this, this, ClaimsApplyUpdateResp.class);
        }
    }

    /**
     * The first button only hides the dialog. The second submits anyway, skipping a second
     * duplicate check.
     */
    private void showRepeatDialog() {
        anXinBaseDialog = new AnXinBaseDialog(this);
        anXinBaseDialog.setMessageContent("您已提交过相同的理赔申请,\n确认要继续提交吗？").setButtonOneText("我再看看").setButtonTwoText("继续提交").setButtonOneCallBack(v -> anXinBaseDialog.hidden()).setButtonTwoCallBack(v -> {
            submitReport();
        }).show();
    }

    @Override
    public void onBackPressed() {
        // An open repeat dialog is hidden first; only a second back press leaves the screen.
        if (anXinBaseDialog != null && anXinBaseDialog.isShowing())
            anXinBaseDialog.hidden();
        else super.onBackPressed();
    }

    /**
     * Each getTextSring call here is made to run that view's registered check, and the returned
     * text is not used. Checks run in this order, so the first failure decides the message shown.
     * The address and amount limits are checked directly here.
     */
    private void checkLegality() throws CheckLegalityException {
        et_name.getTextSring();
        et_phone.getTextSring();
        et_email.getTextSring();
        tv_report_time.getTextSring();
        tv_report_policy.getTextSring();
        tv_report_items.getTextSring();
        et_report_reason.getTextSring();
        String occurAddress = et_report_occurAddress.getText().toString();
        // Empty addresses pass; only text over 200 characters fails.
        if (!TextUtils.isEmpty(occurAddress) && occurAddress.length() > 200) {
            throw new CheckLegalityException("详细地址超出限制，最多填写200个字符");
        }
        // Extra checks for online-claims policies. The flight number is required only when its
        // label reads 计划航班号. The loss-type, reason and time choosers listed below are checked
        // whenever the flag is set.
        if (mAnLianFlag) {
            if (tv_report_flightNo.getText().toString().equals("计划航班号"))
                et_report_flightNo.getTextSring();
            tv_report_loss_type.getTextSring();
            tv_report_claim_reason.getTextSring();
            tv_report_plan_fly_time.getTextSring();
            tv_report_fly_time.getTextSring();
            tv_report_get_baggage_time.getTextSring();
            tv_report_arrivals_time.getTextSring();

            String invoice = et_report_invoice.getTextSring();
            if (!TextUtils.isEmpty(invoice)) {
                // Locale.US makes %.2f always use a dot, so Double.valueOf can read the result.
                // 99999999.999 rounds to 100000000.00 and is rejected; 12.3 becomes 12.30 and
                // passes. Empty input skips this step.
                double invoiceAmount = Double.parseDouble(et_report_invoice.getTextSring());
                double resultInvoiceAmount = Double.valueOf(String.format(Locale.US, "%.2f", invoiceAmount));
                if (resultInvoiceAmount > MAX_MONEY)
                    throw new CheckLegalityException("请输入不超过10位的数字（含2位小数）");
            }
            String loss_money = et_report_loss_money.getTextSring();
            if (!TextUtils.isEmpty(loss_money)) {
                // Same two-decimal rounding and MAX_MONEY limit, for the estimated loss amount.
                double estimatedLossAmount = Double.parseDouble(et_report_loss_money.getTextSring());
                double resultEstimatedLossAmount = Double.valueOf(String.format(Locale.US, "%.2f", estimatedLossAmount));
                if (resultEstimatedLossAmount > MAX_MONEY)
                    throw new CheckLegalityException("请输入不超过10位的数字（含2位小数）");
            }
            String claim_money = et_report_claim_money.getTextSring();
            if (!TextUtils.isEmpty(claim_money)) {
                // Same rule, for the claim amount.
                double ClaimAmount = Double.parseDouble(et_report_claim_money.getTextSring());
                double resultClaimAmount = Double.valueOf(String.format(Locale.US, "%.2f", ClaimAmount));
                if (resultClaimAmount > MAX_MONEY)
                    throw new CheckLegalityException("请输入不超过10位的数字（含2位小数）");
            }

            String diagnosis = et_report_diagnosis.getTextSring();
            // Same 200-character limit as the address, for the diagnosis text.
            if (!TextUtils.isEmpty(diagnosis) && diagnosis.length() > 200)
                throw new CheckLegalityException("诊断内容超出限制，最多填写200个字符");
        }
    }

    @BaseAnnotation.isWebResult
    public void onSubmitResult(ClaimsApplyAddResp resp) {
        // A valid add answer opens the success page with the new claim id and closes this screen.
        if (resp != null && resp.validate()) {
            turnToSucessPager(resp.getClaimsApply().getClaimisId());
            finish();
        }
    }

    @BaseAnnotation.isWebResult
    public void onSubmitResult(ClaimsApplyUpdateResp resp) {
        // A valid update answer also posts the edited model to ClaimApplyDetailActivity through
        // EventBus before closing.
        if (resp != null && resp.validate()) {
            turnToSucessPager(resp.getClaimsApply().getClaimisId());
            EventBus.getInstance().post(ClaimApplyDetailActivity.class, claimsApply);
            finish();
        }
    }

    @BaseAnnotation.isWebResult(receiveNull = false, receiveUnqualified = false)
    public void onSubmitResult(ClainsApplyCheckResp resp) {
        // This handler does no null or validate check; its annotation sets receiveNull and
        // receiveUnqualified to false. A false result opens the repeat dialog, and true submits at
        // once.
        if (!resp.isResult()) {
            showRepeatDialog();
        } else {
            submitReport();
        }
    }

    @BaseAnnotation.isWebResult
    public void onSubmitResult(ClaimsGetMiniTypeResp resp) {
        // Shows the loss-type row and rebuilds the map from parameters whose parent key equals the
        // model's claims type. The model must already have a claims type, or the comparison fails.
        if (resp != null && resp.validate()) {
            ll_report_choise_loss_type.setVisibility(View.VISIBLE);
            mLossTypes.clear();
            for (ClaimsType type : resp.getClaimsParamsList()) {
                if (claimsApply.getClamisType().equals(type.getParKey())) {
                    mLossTypes.put(type.getParValueOne(), type.getParValueTwo());
                }
            }
        }
    }

    @BaseAnnotation.isWebResult
    public void onSubmitResult(ClaimsGetReasonResp resp) {
        // A valid answer shows the reason row and replaces the reason map in full.
        if (resp != null && resp.validate()) {
            ll_report_choise_claim_reason.setVisibility(View.VISIBLE);
            mClaimReasons.clear();
            for (ClaimsReason reason : resp.getClaimsParamsList()) {
                // Reasons here are keyed by getParValueOne, and choiseClaimsReason stores that key as
                // the claim reason.
                mClaimReasons.put(reason.getParValueOne(), reason.getParValueTwo());
            }
        }
    }

    @BaseAnnotation.isWebResult
    public void onSubmitResult(ClaimsGetMergeTypeResp resp) {
        // A valid answer clears all three lists. Claim types are replaced only when the answer has
        // some, loss types are filtered to the current claims type, and all reasons are kept. The
        // mini-type and reason wrappers are read without null checks.
        if (resp != null && resp.validate()) {
            mClaimTypes.clear();
            mLossTypes.clear();
            mClaimReasons.clear();
            if (resp.getClaimsTypes() != null && resp.getClaimsTypes().size() > 0)
                mClaimTypes = resp.getClaimsTypes();
            if (resp.getClaimMiniTypes().getClaimsParamsList() != null && resp.getClaimMiniTypes().getClaimsParamsList().size() > 0) {
                for (ClaimsType type : resp.getClaimMiniTypes().getClaimsParamsList()) {
                    if (type.getParKey().equals(claimsApply.getClamisType())) {
                        mLossTypes.put(type.getParValueOne(), type.getParValueTwo());
                    }
                }
            }

            if (resp.getClaimReasonTypes().getClaimsParamsList() != null && resp.getClaimReasonTypes().getClaimsParamsList().size() > 0) {
                for (ClaimsReason reason : resp.getClaimReasonTypes().getClaimsParamsList()) {
                    mClaimReasons.put(reason.getParValueOne(), reason.getParValueTwo());
                }
            }
            // Order matters: echo needs the maps just built, the item row is set next, the full
            // redraw then applies placeholders and hides online rows when the flag is false, and
            // only then are focus listeners and the model observer added.
            echoClaimsFormView();
            initReportItemViewStateByReportItem();
            initViewStateByClaimsApply(claimsApply);
            initListener();
        }
    }

    private void turnToSucessPager(final String id) {
        Intent intent = new Intent(this, OnlineReportSucessActivity.class);
        // The id extra is added only when non-empty, so the success page may get no "claimsid"
        // extra.
        if (!StringUtils.isNull(id)) {
            intent.putExtra("claimsid", id);
        }
        startActivity(intent);
        // Posts the model's own claimisId to CampensateListLayout, not the id argument from the
        // response.
        EventBus.getInstance().post(CampensateListLayout.class, claimsApply.getClaimisId());
    }
}
