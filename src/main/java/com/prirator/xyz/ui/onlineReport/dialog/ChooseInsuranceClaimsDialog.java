/*
 * Lets the user pick insurance policies to claim on. They can choose from a paged list fetched for
 * the incident time, or search for one policy by policy number and certificate number. Each page
 * returned to requestPolicyListResult is appended to claimsPolicys; choosePolicy is then rebuilt
 * from the rows' checked flags, and claimsTypes is recomputed as the claim types shared by parKey
 * across every chosen policy. Row taps keep claimsTypes in step and enable or disable the next
 * button from it. Both the next button and the search result's next button open
 * ChooseSecurityProjectDialog, whose callback runs chooseCompute to pass the chosen policies to
 * ChooseComputeLis and close this dialog.
 */
package com.prirator.xyz.ui.onlineReport.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.imps.progress.NormalProgress;
import com.prirator.xyz.baselibrary.manager.ProgressManager;
import com.prirator.xyz.baselibrary.views.BasePopupWindow;
import com.prirator.xyz.external.wlistview.WListView;
import com.prirator.xyz.external.wlistview.WListViewListener;
import com.prirator.xyz.model.network.request.ClaimsPolicySearchByNoReq;
import com.prirator.xyz.model.network.request.ClaimspolicySearchReq;
import com.prirator.xyz.model.network.response.ClaimsPolicySearchByNoResp;
import com.prirator.xyz.model.network.response.ClaimspolicySearchResp;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.ui.general.manager.EventLogManager;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseDialog;
import com.prirator.xyz.ui.onlineReport.activity.ToClaimApplyActivity;
import com.prirator.xyz.ui.onlineReport.adapter.ChoosePolicyAdapter;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsPolicyItem;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;
import com.prirator.xyz.ui.onlineReport.manager.CampensateManager;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要理赔的保单
 */
@BaseAnnotation.setContentView(R.layout.dialog_choose_insuranceclaims)
public class ChooseInsuranceClaimsDialog extends NewBaseDialog<ToClaimApplyActivity> {

    /**
     * Sent with both the paged list request and the policy-number search.
     */
    private String occurTime;
    /**
     * One-based number of the page to request next. requestPolicyListSucess advances it only after
     * a valid page, so a failed load asks for the same page again.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private WListView listView;
    private ChoosePolicyAdapter choosePolicyAdapter;
    /**
     * Every row loaded so far, in page order. It is the adapter's backing list, so new pages
     * appear by appending here and notifying the adapter.
     */
    private List<Policy> claimsPolicys;
    private List<Policy> templatePolicys = new ArrayList<>(); // 用于预先勾选的保单集合
    private List<Policy> choosePolicy = new ArrayList<>();    // 已选择的保单集合
    /**
     * Claim types, matched by parKey, common to all selected policies. onItemClick and
     * requestPolicyListSucess enable the next button only while this list is non-empty.
     */
    private List<ClaimsType> claimsTypes = new ArrayList<>();
    private PopupWindow searchPop; // 添加新的保单弹框
    private PopupWindow resultPop; // 查询结果显示弹框
    /**
     * Receives the final selection; when it is null, chooseCompute still closes the dialog.
     */
    private ChooseComputeLis chooseComputeLis;

    /**
     * Only stores occurTime; the first list request is sent from initDatas.
     */
    public ChooseInsuranceClaimsDialog(Context context, String occurTime) {
        super(context, R.style.dialog_full);
        this.occurTime = occurTime;
    }

    @Override
    protected void initViews(ViewGroup root) {
        listView = fv(R.id.lv_productlist_list);
        // Pull-to-refresh stays off for the dialog's whole life. Only load-more, routed through
        // listViewListener, fetches further pages.
        listView.setRefreshEnable(false);
        listView.setLoadEnable(true);
        listView.setOnListViewListener(listViewListener);
    }


    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // The adapter is bound to the same list that requestPolicyListSucess appends to, so the
        // list must exist before the first request goes out.
        claimsPolicys = new ArrayList<>();
        choosePolicyAdapter = new ChoosePolicyAdapter(mActivity, claimsPolicys);
        listView.setAdapter(choosePolicyAdapter);
        requestPolicyList();
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, position));
    }


    /**
     * Group and car policies get a message and leave the selection untouched. Any other row is
     * toggled only if isClaimsTypesJudgment accepts it, and that call may already narrow
     * claimsTypes.
     */
    private void onItemClick(AdapterView<?> parent, int position) {
        Policy item = (Policy) parent.getItemAtPosition(position);
        if(item == null)return;
        if (item.isGroupPolicy() || item.isCarFlag()) {// 团险 车险不支持在线理赔
            BasePopupWindow window = new BasePopupWindow(rootView);
            window.setMessageContent(item.isGroupPolicy() ? "抱歉，团险保单仅支持电脑端申请理赔！" : "车险保单请联系保险公司报案理赔");
            window.setButtonTwoText("我知道了");
            window.setButtonTwoCallBack(v -> window.hidden());
            window.show();
            return;
        }
        // Checking a row relies on the narrowing done inside isClaimsTypesJudgment. Unchecking
        // re-derives claimsTypes from the rows still chosen, because a narrowed set cannot be
        // widened back. Example: P1 has {A,B}, P2 has {B}, and claimsTypes is [B]; unchecking P2
        // recomputes from P1 alone and gives [A,B].
        if (isClaimsTypesJudgment(item)) {// 保项满足条件
            item.setIsChecked(!item.isChecked());
            choosePolicyAdapter.notifyDataSetChanged();
            // Rebuilt by scanning every loaded row rather than adding or removing just this item,
            // so choosePolicy always follows list order and picks up rows pre-checked on earlier
            // pages.
            choosePolicy.clear();
            for (Policy policy : claimsPolicys) {
                if (policy.isChecked()) {
                    choosePolicy.add(policy);
                }
            }
            if (!item.isChecked()) {// 取消勾选
                claimsTypes = getClaimsTypesCrossing(choosePolicy);
            }
            if (claimsTypes.isEmpty()) {
                fv(R.id.bt_dialog_choose_next).setEnabled(false);
            } else {
                fv(R.id.bt_dialog_choose_next).setEnabled(true);
            }
            // Only shows a warning and does not disable next. next() itself refuses a
            // multi-selection in which any policy carries the online-claims flag.
            if (!checkPolicyOnly()) {
                fv(R.id.layout_error).setVisibility(View.VISIBLE); // 在线理赔与疫苗险不可与其他保单在一起
            } else {
                fv(R.id.layout_error).setVisibility(View.GONE);
            }

        } else {// 保项不满足条件
            BasePopupWindow window = new BasePopupWindow(rootView);
            window.setMessageContent("当前保单理赔类型与已选保单不一致，请单独提交理赔申请");
            window.setButtonTwoText("我知道了");
            window.setButtonTwoCallBack(v -> window.hidden());
            window.show();
        }
    }

    /**
     * Returns whether the tapped policy may be toggled, and replaces claimsTypes as a side effect.
     * An empty claimsTypes accepts any item and adopts its types, and an already checked item
     * always passes, so unchecking is never blocked. Example: with held [A,B], an item with [B,C]
     * narrows claimsTypes to [B] and returns true; an item with only [C] returns false and leaves
     * claimsTypes unchanged.
     */
    private boolean isClaimsTypesJudgment(Policy item) {
        if (claimsTypes.isEmpty()) {
            claimsTypes = item.getClaimsTypes();
            return true;
        }
        if (item.isChecked()) return true;
        List<ClaimsType> claimsTypesLis = item.getClaimsTypes();
        List<ClaimsType> filter = new ArrayList<>();
        for (int i = 0; i < claimsTypesLis.size(); i++) {
            for (int j = 0; j < claimsTypes.size(); j++) {
                ClaimsType candidate = claimsTypesLis.get(i);
                ClaimsType held = claimsTypes.get(j);
                // The break stops at the first match, so each of the item's types is added at most
                // once, and the kept entries are the item's own objects rather than the held ones.
                if (candidate.getParKey().equals(held.getParKey())) {
                    filter.add(candidate);
                    break;
                }
            }
        }
        if (filter.size() > 0) {
            claimsTypes = filter;
            return true;
        }
        return false;
    }

    /**
     * Folds the selection left to right, intersecting by parKey. An empty selection yields an
     * empty list and a single policy yields its own list. Example: {A,B,C}, then {B,C}, then {C,D}
     * gives [B,C] and then [C].
     */
    private List<ClaimsType> getClaimsTypesCrossing(List<Policy> choosePolicy) {
        List<ClaimsType> claimsTypes = new ArrayList<>();
        for (int i = 0; i < choosePolicy.size(); i++) {
            if (i == 0) {
                claimsTypes = choosePolicy.get(i).getClaimsTypes();
                continue;
            }
            List<ClaimsType> claimsTypesLis = choosePolicy.get(i).getClaimsTypes();
            List<ClaimsType> filter = new ArrayList<>();
            for (int index = 0; index < claimsTypesLis.size(); index++) {
                for (int j = 0; j < claimsTypes.size(); j++) {
                    ClaimsType candidate = claimsTypesLis.get(index);
                    ClaimsType held = claimsTypes.get(j);
                    if (candidate.getParKey().equals(held.getParKey())) {
                        filter.add(candidate);
                        break;
                    }
                }
            }
            claimsTypes = filter;
        }
        return claimsTypes;
    }

    // 多选且含在线理赔或疫苗险保单时返回false，其他返回true
    private boolean checkPolicyOnly() {
        boolean flag = false;
        if (choosePolicy.size() > 1) {
            for (Policy policy : choosePolicy) {
                boolean isOnlineClaimsFlag = policy.isOnlineClaimsFlag();
                boolean isYimiaoProdFlag = policy.isYimiaoProdFlag();
                if (isOnlineClaimsFlag || isYimiaoProdFlag) {
                    flag = false;
                    break;
                } else {
                    flag = true;
                }
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * The refresh callback does nothing because refresh is always disabled. Load-more requests
     * whatever page pageNo currently holds.
     */
    private WListViewListener listViewListener = new WListViewListener() {
        @Override
        public void onRefreshing() {
        }

        @Override
        public void onLoading() {
            requestPolicyList();
        }
    };

    /**
     * The reply arrives at requestPolicyListResult, the isWebResult method that takes
     * ClaimspolicySearchResp.
     */
    private void requestPolicyList() {
        ClaimspolicySearchReq claimspolicySearchReq = new ClaimspolicySearchReq();
        claimspolicySearchReq.setOccurTime(occurTime);
        claimspolicySearchReq.setPageSize(pageSize);
        claimspolicySearchReq.setPageNo(pageNo);
        claimspolicySearchReq.onRequest(mActivity, this, ClaimspolicySearchResp.class);
    }

    @BaseAnnotation.isWebResult
    public void requestPolicyListResult(ClaimspolicySearchResp claimspolicySearchResp) {
        // Called before the validity check, so the load-more indicator finishes on success and
        // failure alike.
        listView.loadComplete();
        if (claimspolicySearchResp != null && claimspolicySearchResp.validate()) {
            requestPolicyListSucess(claimspolicySearchResp.getPolicys(), claimspolicySearchResp.getTotal());
            // The switch between list and empty placeholder is posted 50 ms later on a Handler
            // bound to the calling thread's looper instead of being applied at once.
            new Handler().postDelayed(() -> changeViewShowState(false), 50);
        } else {
            new Handler().postDelayed(() -> changeViewShowState(true), 50);
        }
    }

    /**
     * True hides the list, bottom bar and next button and shows the empty placeholder; false does
     * the reverse.
     */
    private void changeViewShowState(boolean showEmpty) {
        if (showEmpty) {
            fv(R.id.bottom_layout).setVisibility(View.GONE);
            fv(R.id.bt_dialog_choose_next).setVisibility(View.GONE);
            fv(R.id.listViewEmpty).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            fv(R.id.bt_dialog_choose_next).setVisibility(View.VISIBLE);
            fv(R.id.bottom_layout).setVisibility(View.VISIBLE);
            fv(R.id.listViewEmpty).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    private void requestPolicyListSucess(List<Policy> listPolicy, int total) {
        // Only the new page is passed with templatePolicys, before it is appended. choosePolicy
        // and claimsTypes are then rebuilt over all rows, so checks from earlier pages stay
        // included.
        CampensateManager.setPolicysChecked(listPolicy, templatePolicys);
        claimsPolicys.addAll(listPolicy);
        choosePolicy.clear();
        for (Policy policy : claimsPolicys) {
            if (policy.isChecked()) {
                choosePolicy.add(policy);
            }
        }
        claimsTypes = getClaimsTypesCrossing(choosePolicy);
        if (claimsTypes.isEmpty()) {
            fv(R.id.bt_dialog_choose_next).setEnabled(false);
        } else {
            fv(R.id.bt_dialog_choose_next).setEnabled(true);
        }
        // Example with pageSize 20 and total 45: after page 1, 20 < 45 keeps load-more on; after
        // page 2, 40 < 45 keeps it on; after page 3, 60 >= 45 turns it off.
        if (pageNo * pageSize >= total) {
            listView.setRefreshEnable(false);
            listView.setLoadEnable(false);
        } else {
            listView.setRefreshEnable(false);
            listView.setLoadEnable(true);
        }
        // Incremented after the paging check, so that check uses the number of the page just
        // received.
        ++pageNo;
        choosePolicyAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the given reference. It is read each time a page result arrives, so it only affects
     * pages received after this call.
     */
    public void setTemplatePolicys(List<Policy> templatePolicys) {
        this.templatePolicys = templatePolicys;
    }

    @BaseAnnotation.isClickMethod(R.id.bt_dialog_choose_next)
    public void next(View view) {
        // 选择保项
        List<String> policyIds = new ArrayList<>();
        // Set when any chosen policy carries the online-claims flag. With more than one policy
        // chosen, next returns without any message.
        boolean flag = false;
        for (Policy policy : choosePolicy) {
            policyIds.add(policy.getPolicyId());
            if(policy.isOnlineClaimsFlag()){
                flag = true;
            }
        }
        if(flag && choosePolicy.size() > 1){
            return;
        }
        // Reached with an empty selection because the flag then stays false; the toast asks the
        // user to pick a policy.
        if (XYZUtils.isEmpty(choosePolicy)) {
            ToastUtil.showToast("请选择保单号");
            return;
        }
        // Passes the shared claimsTypes rather than each policy's own types, so the next dialog
        // offers only types common to the whole selection.
        ChooseSecurityProjectDialog dialog = new ChooseSecurityProjectDialog(mActivity, claimsTypes, policyIds);
        dialog.show();
        // The callback's three arguments go to chooseCompute in order. chooseCompute then reports
        // choosePolicy as the policy list.
        dialog.setChooseComputeLis((claimsPolicyItems, policies, claimsTypes) -> {
            chooseCompute(claimsPolicyItems, policies, claimsTypes);
        });
        EventLogManager.getInstance().recodeLog("next", "ChooseInsuranceClaimsDialog", "下一步");
    }

    @BaseAnnotation.isClickMethod(R.id.bt_add_policy)
    public void showSearchPolicy(View v) {
        // The list selection is cleared before the search opens, so a searched policy is submitted
        // alone once its result's next button adds it to the emptied choosePolicy.
        cleanChoosePolicy();
        // Built once and reused, so the two input fields keep their text between openings,
        // including when the no-result retry reopens it.
        if (searchPop == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.view_claims_policy_search, null);
            ImageView close = view.findViewById(R.id.bt_close);
            Button btOk = view.findViewById(R.id.bt_ok);
            EditText etSearchPolicyNo = view.findViewById(R.id.search_policyNo);
            EditText etSearchCardNo = view.findViewById(R.id.search_cardNo);
            btOk.setOnClickListener(set -> {
                // The policy number is checked before the certificate number. The popup closes and
                // the search is sent only when both fields are non-empty.
                if (TextUtils.isEmpty(etSearchPolicyNo.getText().toString())) {
                    ToastUtil.showToast("请输入保单号");
                    return;
                }
                if (TextUtils.isEmpty(etSearchCardNo.getText().toString())) {
                    ToastUtil.showToast("请输入被保人证件号码");
                    return;
                }
                searchPop.dismiss();
                requestPolicyByPolicyNo(etSearchPolicyNo.getText().toString(), etSearchCardNo.getText().toString());
            });
            close.setOnClickListener(click -> searchPop.dismiss());
            // The final true makes the popup focusable so its text fields can take keyboard input.
            searchPop = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
            searchPop.setOutsideTouchable(false);
        }
        if (!searchPop.isShowing()) {
            searchPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    //清除勾选保单
    private void cleanChoosePolicy() {
        // Resets the check flag on every loaded row, empties claimsTypes and disables next,
        // leaving no list selection behind.
        choosePolicy.clear();
        claimsTypes = new ArrayList<>();
        for (Policy policy : claimsPolicys) {
            policy.setIsChecked(false);
        }
        choosePolicyAdapter.setDatas(claimsPolicys);
        choosePolicyAdapter.notifyDataSetChanged();
        fv(R.id.bt_dialog_choose_next).setEnabled(false);
    }

    private void requestPolicyByPolicyNo(String policyNo, String cardNo) {
        ClaimsPolicySearchByNoReq claimsPolicySearchByNoReq = new ClaimsPolicySearchByNoReq();
        claimsPolicySearchByNoReq.setOccurTime(occurTime);
        claimsPolicySearchByNoReq.setPolicyNo(policyNo);
        claimsPolicySearchByNoReq.setCardNo(cardNo);
        claimsPolicySearchByNoReq.onRequest(mActivity, this, ClaimsPolicySearchByNoResp.class);
        // Shown after the request is dispatched; requestPolicyByPolicyNoResult dismisses it
        // whatever the outcome.
        ProgressManager.show(new NormalProgress(mActivity));
    }

    @BaseAnnotation.isWebResult
    public void requestPolicyByPolicyNoResult(ClaimsPolicySearchByNoResp claimsPolicySearchByNoResp) {
        ProgressManager.dismiss();
        // A null or invalid response, and a valid one whose data holds no policy, all reach
        // showResultPolicy(null) and show the no-result layout.
        if (claimsPolicySearchByNoResp != null && claimsPolicySearchByNoResp.validate()) {
            showResultPolicy(claimsPolicySearchByNoResp.getData().getPolicy());
        } else {
            showResultPolicy(null);
        }
    }

    /**
     * Inflates a fresh view and PopupWindow on every call and replaces resultPop with it. A null
     * policy shows the no-result layout with a retry button; otherwise the policy details are
     * shown.
     */
    private void showResultPolicy(Policy policy) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_clamis_policy_result, null);
        ImageView close = view.findViewById(R.id.bt_close);
        Button btReset = view.findViewById(R.id.bt_query);
        Button btNext = view.findViewById(R.id.bt_next);
        LinearLayout resultLayout = view.findViewById(R.id.layout_result);
        LinearLayout noResultLayout = view.findViewById(R.id.layout_no_result);
        TextView tvPolicyNo = view.findViewById(R.id.result_policyNo);
        LinearLayout productLayout = view.findViewById(R.id.layout_result_policy);
        LinearLayout errorLayout = view.findViewById(R.id.layout_error);
        TextView tvErrorTip = view.findViewById(R.id.error_tip);

        if (policy != null) {
            // For group or car policies the details are still listed, but next is disabled and the
            // same message as the list's popup is shown inline.
            if(policy.isGroupPolicy() || policy.isCarFlag()){// 团险车险不支持在线理赔
                errorLayout.setVisibility(View.VISIBLE);
                tvErrorTip.setText(policy.isGroupPolicy() ? "抱歉，团险保单仅支持电脑端申请理赔！" : "车险保单请联系保险公司报案理赔");
                btNext.setEnabled(false);
            }else{
                errorLayout.setVisibility(View.GONE);
                btNext.setEnabled(true);
            }
            noResultLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            tvPolicyNo.setText(policy.getPolicyNo());
            List<String> strings = new ArrayList<>();
            strings.add("产品名称：" + policy.getProdName());
            // Name and certificate lines appear only when the value is non-empty and the policy is
            // neither group nor car.
            if (!TextUtils.isEmpty(policy.getInsuredName()) && !policy.isGroupPolicy() && !policy.isCarFlag()) {
                strings.add("被保险人：" + policy.getInsuredName());

            }
            if (!TextUtils.isEmpty(policy.getCardTypeName()) && !policy.isGroupPolicy() && !policy.isCarFlag()) {
                strings.add("证件类型：" + policy.getCardTypeName());
            }
            if (!TextUtils.isEmpty(policy.getCardNo()) && !policy.isGroupPolicy() && !policy.isCarFlag()) {
                // The masking mode depends on an exact match of the card type name with the
                // ID-card label; any other type uses the generic card-number mask.
                boolean isIdCard = "身份证".equals(policy.getCardTypeName());
                strings.add("证件号码：" + StringUtils.encryptionString(policy.getCardNo(), isIdCard ? StringUtils.EncryptionType.IdCard : StringUtils.EncryptionType.CardNo));
            }
            strings.add("起保时间：" + policy.getInsurancePeriodStartStr());
            strings.add("终保时间：" + policy.getInsurancePeriodEndStr());
            productLayout.removeAllViews();
            for (String content : strings) {
                TextView textView = new TextView(mActivity);
                // Bottom spacing of 8 units from ViewUtils.getUnitDp between detail lines.
                textView.setPadding(0, 0, 0, 8 * ViewUtils.getUnitDp());
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#606972"));
                textView.setText(content);
                productLayout.addView(textView);
            }
            btNext.setOnClickListener(click -> {
                // Adds the policy to choosePolicy, which showSearchPolicy emptied before the
                // search. The next dialog gets only this policy's own claim types and id, not the
                // shared claimsTypes.
                choosePolicy.add(policy);
                resultPop.dismiss();
                List<String> policyIds = new ArrayList<>();
                policyIds.add(policy.getPolicyId());
                ChooseSecurityProjectDialog dialog = new ChooseSecurityProjectDialog(mActivity, policy.getClaimsTypes(), policyIds);
                dialog.show();
                dialog.setChooseComputeLis((claimsPolicyItems, policies, claimsTypes) -> {
                    chooseCompute(claimsPolicyItems, policies, claimsTypes);
                });
            });
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            // Retry closes the result and reopens the reused search popup, whose fields still hold
            // the last input.
            btReset.setOnClickListener(click -> {
                resultPop.dismiss();
                searchPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            });
        }
        close.setOnClickListener(click -> resultPop.dismiss());
        resultPop = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        resultPop.setOutsideTouchable(false);
        if (!resultPop.isShowing()) {
            resultPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Forwards the project dialog's items and types together with the current choosePolicy, then
     * closes this dialog whether or not a listener is set.
     */
    private void chooseCompute(List<ClaimsPolicyItem> claimsPolicyItem, List<ClaimsType> claimsTypes, ClaimsType projectName) {
        if (chooseComputeLis != null) {
            chooseComputeLis.onCompute(claimsPolicyItem, choosePolicy, claimsTypes, projectName);
        }
        dismiss();
    }

    public void setChooseComputeLis(ChooseComputeLis chooseComputeLis) {
        this.chooseComputeLis = chooseComputeLis;
    }

    /**
     * Implemented by the host to receive the claim items, the policies chosen here, the claim-type
     * list and the selected current type when the selection finishes.
     */
    public interface ChooseComputeLis {
        void onCompute(List<ClaimsPolicyItem> listClaimsPolicyItem, List<Policy> listPolicy, List<ClaimsType> claimsTypeList, ClaimsType currentProjectType);
    }
}
