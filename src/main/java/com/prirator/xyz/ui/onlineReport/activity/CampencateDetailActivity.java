/*
 * Shows one claim application. It reads the claim id, requests the claim detail, and on the result
 * shows either a no-permission error, an exception page, or the header fields plus a numbered
 * timeline of process steps. Completed steps come from the dash-separated process string and carry
 * step-specific extras such as material upload, payment confirmation and share buttons; steps
 * still to come are appended with an empty marker. Login changes, event-bus messages, payment
 * confirmation and returning from the material upload screen each trigger a new request or a
 * redraw.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.views.ErrorView;
import com.prirator.xyz.baselibrary.views.overScroll.OverScrollView;
import com.prirator.xyz.model.network.request.ClaimsApplyGetReq;
import com.prirator.xyz.model.network.request.ClaimsitemConfirmReq;
import com.prirator.xyz.model.network.response.ClaimsApplyGetResp;
import com.prirator.xyz.model.network.response.ClaimsitemConfirmResp;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.opensdk.share.Share;
import com.prirator.xyz.opensdk.share.ShareMsg;
import com.prirator.xyz.opensdk.share.ShareType;
import com.prirator.xyz.ui.general.manager.EventLogManager;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.onlineReport.manager.LineOverScrollTinyListener;
import com.prirator.xyz.ui.onlineReport.view.CampensateDetailLogView;
import com.prirator.xyz.ui.onlineReport.view.CampensateMaterialLogView;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * 理赔申请详情页
 */

@BaseAnnotation.setContentView(R.layout.ac_campensate_detail)
public class CampencateDetailActivity extends NewBaseActivity implements ILoginService.LoginStatusChangedListener
{
    /**
     * Claim id used by every request and link on this screen. It may be filled by the ARouter
     * injector from the "claimId" extra, and initDatas falls back to the "claimisId" extra.
     */
    String claimisId;
    /**
     * Shape of the JSON carried in a response's message content, used only to check a nested ret
     * code.
     */
    class Msg{
        private int ret;
        private String msg;

        public int getRet() {
            return ret;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    private LinearLayout ll_detail_contair;
    private ImageView iv_worry_icon;
    private ClaimsApply claimsApply;
    /**
     * Guards the upload-screen result so that one return triggers at most one refresh.
     */
    private boolean isRefresh = true;
    private ErrorView errorView;

    @Override
    protected void initViews(ViewGroup root) {
        ll_detail_contair = fv(R.id.ll_detail_contair);
        iv_worry_icon = fv(R.id.iv_worry_logo);
        errorView = fv(R.id.errorView);
        initLineToAdapt();
        // Registration here is paired with the removal in onDestroy, so the two must stay
        // together.
        GlobalServiceManager.getService(ILoginService.class).registerLoginStatusChangedListener(this);
    }

    private void initLineToAdapt() {
        // A single listener object serves as both over-scroll listeners of the scroll view and
        // works with the shadow line view.
        View lineShadow = fv(R.id.line_campencate);
        LineOverScrollTinyListener lineOverScrollTinyListener = new LineOverScrollTinyListener(lineShadow);
        fv(R.id.sv_claim_overscroll, OverScrollView.class).setOverScrollTinyListener(lineOverScrollTinyListener);
        fv(R.id.sv_claim_overscroll, OverScrollView.class).setOverScrollIntertanceListener(lineOverScrollTinyListener);
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        if(TextUtils.isEmpty(claimisId)) {
            claimisId = getIntent().getStringExtra("claimisId");
        }
        // Without an id no detail can be requested, so the activity throws instead of sending an
        // id-less request.
        if(StringUtils.isNull(claimisId)){
            throw new RuntimeException("理赔申请Id不能为空");
        }
        requestDetail(claimisId);
    }

    private void requestDetail(String id){
        // The activity is passed as both context and callback target; the response is expected in
        // the isWebResult method below.
        ClaimsApplyGetReq req = new ClaimsApplyGetReq();
        req.setClaimisId(id);
        req.onRequest(this, this, ClaimsApplyGetResp.class);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalServiceManager.getService(ILoginService.class).unregisterLoginStatusChangedListener(this);
    }

    @BaseAnnotation.isWebResult
    public void onGetCampencateDetailResult(ClaimsApplyGetResp resp){
        //没有查看权限
        if(resp != null && resp.getRet() == 2) {
            if (!TextUtils.isEmpty(resp.getMsg())) {
                Msg msg = null;
                try {
                    Gson gson = new Gson();
                    msg = gson.fromJson(resp.getMsgContent(), Msg.class);
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
                if (msg != null && msg.getRet() == 2) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setMsg("当前账号没有查看权限哦", "");
                    errorView.hideBtn(false);
                    errorView.reloadView();
                    return;
                }
            }
        }
        // Without a usable claim the exception page is shown; otherwise the cached claim is
        // replaced and the screen is rebuilt.
        if(resp == null || resp.getClaimsApply() == null){
            showExceptionPage();
        }else{
            hideExceptionPage();
            claimsApply = resp.getClaimsApply();
            initViewbyData(claimsApply);
        }
    }

    @Override
    public void onLoginStatusChanged(boolean status, String userId) {
        // Any login or logout, whatever the user id, refetches the same claim.
        requestDetail(claimisId);
    }

    /**
     * Clears and rebuilds the whole timeline, so it can be called repeatedly for refreshes. Header
     * fields read the first claimant's policy, so the claimant list must be non-empty. With no
     * process string, the header is filled but no step rows are added.
     */
    private void initViewbyData(ClaimsApply claimsApply) {
        boolean isAdvancePayment = claimsApply.isAdvancePayment();
        iv_worry_icon.setVisibility(isAdvancePayment ? View.VISIBLE : View.GONE);
        ll_detail_contair.removeAllViews();
        String nameCache = "";
        String policyNoCache = "";
        String prodNameCache = "";
        String insuredTitle = "";
        fv(R.id.tv_campensate_detail_updatetime, TextView.class).setText( claimsApply.getReportTime() + "  申请");

        insuredTitle = claimsApply.getClaimants().get(0).getClaimsPolicy().getInsuredTitle();
        fv(R.id.tv_campensate_insured_title, TextView.class).setText(
            insuredTitle + "：");

        nameCache = claimsApply.getClaimantsNameDesIfMultiple();
        fv(R.id.tv_campensate_detail_name, TextView.class).setText(nameCache);

        policyNoCache = claimsApply.getRealAllPolicyNoDes();
        fv(R.id.tv_campensate_detail_policy, TextView.class).setText(policyNoCache);

        prodNameCache = claimsApply.getClaimants().get(0).getClaimsPolicy().getProdName();
        fv(R.id.tv_campensate_detail_product, TextView.class).setText(prodNameCache);

        if(StringUtils.isNull(claimsApply.getClaimsProcess()))
            return;
        // For example, "1-2" yields two completed rows numbered 1 and 2, and row 2 is marked as
        // the current one.
        String[] types = claimsApply.getClaimsProcess().split("-");
        String lastNumber = "0";
        LayoutInflater inflater = LayoutInflater.from(this);
        //循环有的流程内容
        int j = 0;
        // Status "8" suppresses the rows for steps still to come.
        boolean needLoop = !claimsApply.getClamisStatus().equals("8");
        for (int i = 0; i < types.length; i++) {
            lastNumber = types[i];
            j = i + 1;
            View item = inflater.inflate(R.layout.element_campensate_detail_item, null);
            TextView tv_item_title = item.findViewById(R.id.tv_log_title);
            tv_item_title.setText(claimsApply.getClaimsProcessDes(""  + lastNumber));
            TextView tv_round = item.findViewById(R.id.tv_round);
            //序号
            tv_round.setText( ""  + (i + 1));
            // Every completed row starts green; the last one is switched to the red marker at the
            // end of the loop, and its log view gets the orange default color.
            tv_round.setBackgroundResource(R.mipmap.iv_campencate_process_green);
            CampensateDetailLogView campensateDetailLogView = item.findViewById(R.id.log_campencate_lipeicailiao);
            //温馨提示
            if(lastNumber.equals("3")){
                campensateDetailLogView.setClaimsWarmNote(claimsApply.getWarmNote());
            }
            if (i == types.length - 1)
                campensateDetailLogView.setDefaultColor(Color.parseColor("#E94709"));
            campensateDetailLogView.setClaimsOperLogInitView(claimsApply.getClaimsOperLogs(), lastNumber);
            // Step 5 gets a confirm-payment button for status "7", a share button for status "10",
            // or a remark line for status "12" when a remark exists.
            if(lastNumber.equals("5") && claimsApply.getClamisStatus().equals("7"))
                campensateDetailLogView.addButton("确认收款", confirmListener);
            else if(lastNumber.equals("5") && claimsApply.getClamisStatus().equals("10"))
                campensateDetailLogView.addButton("分享省心赔服务", shareListener);
            else if(lastNumber.equals("5") && claimsApply.getClamisStatus().equals("12") && !TextUtils.isEmpty(claimsApply.getClamisRemark())){
                campensateDetailLogView.addClaimsRemarkLogView(claimsApply.getClamisRemark());
            }
            // Step 5 also shows the refusal reason, while step 4 shows the first claimant's claim
            // items and the insurer amount.
            if(lastNumber.equals("5"))
                campensateDetailLogView.setClaimsFailureReason(claimsApply.getClamisRefuseReason());
            else if(lastNumber.equals("4") && (!XYZUtils.isEmpty(claimsApply.getClaimants()))) {
                campensateDetailLogView.setClaimsItemsAndAtm(claimsApply.getClaimants().get(0).getClaimsItems(), claimsApply.getClaimsAmtInsurer());
            }

            List<ClaimsMaterial> materials = claimsApply.getClaimants().get(0).getClaimsMaterials();
            // Material rows appear only on step 2 and only with a non-empty material list. The
            // button reads modify or submit depending on whether the user already uploaded images,
            // a registration label overrides both, and the button is visible only for status "1".
            if(!XYZUtils.isEmpty(materials) && lastNumber.equals("2")) {
                CampensateMaterialLogView cmv = item.findViewById(R.id.logMateria_campencate_lipeicailiao);
                cmv.setClaimsMaterialInitView(materials);
                cmv.setOnClickMotifyButton(claimModifyMaterialListener);
                cmv.setButtonValue(claimsApply.hasUserUpdateImg() ? "修改材料" : "提交材料");
                if(claimsApply.isDJXX()) cmv.setButtonValue("登记信息");
                cmv.setButtonShowState(claimsApply.getClamisStatus().equals("1"));
            }
            if(i == types.length - 1)
                tv_round.setBackgroundResource(R.mipmap.iv_campencate_process_red);
            ll_detail_contair.addView(item);
        }
        //循环待更新流程内容
        if(needLoop) {
            // Continues from the last completed step up to step 5, with k as the step number and j
            // as the row number. Example: a last step of "2" with advance payment gives k = 3
            // (skipped), 4 and 5, shown as rows 3 and 4; without advance payment they become rows
            // 3, 4 and 5. A last step of 5 or more adds nothing.
            for (int i = Integer.valueOf(lastNumber), k = i; i < 5; i++) {
                k++;
                if(k == 3 && claimsApply.isAdvancePayment()) continue;
                j++;
                View item = inflater.inflate(R.layout.element_campensate_detail_item, null);
                TextView tv_round = item.findViewById(R.id.tv_round);
                TextView tv_item_title = item.findViewById(R.id.tv_log_title);
                tv_item_title.setText(claimsApply.getClaimsProcessDes(""  + k));
                //序号
                tv_round.setText( ""  + j);
                tv_round.setBackgroundResource(R.mipmap.iv_campencate_process_null);
                ll_detail_contair.addView(item);
            }
        }
    }

    @BaseAnnotation.isEventBusMethod
    public void onEventRefreshView(ClaimsApply claimsApply){
        initViewbyData(claimsApply);
    }
    @BaseAnnotation.isEventBusMethod
    public void onEventRefreshView(String claimisId){
        requestDetail(claimisId);
    }
    @BaseAnnotation.isClickMethod(R.id.tv_watchdetail)
    public void watchDetail(View sender){
        // Opens the claim's web detail page with this screen's id in the query.
        GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(this,
                "https://m.insureapp.example/z/claimDetail?claimisId=" + claimisId);
    }

    //点击确认收款
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openConfirmReceivablesDialog();
        }
    };

    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareWorry();
        }
    };

    private void openConfirmReceivablesDialog(){
        // The confirm request is sent only when the positive button is tapped, but the event log
        // is written as soon as the dialog is shown.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("提示信息");
        alertDialog.setMessage("您是否确定已收到赔付款？");
        alertDialog.setNegativeButton("取消", null);
        alertDialog.setPositiveButton("确定", (dialogInterface, i) -> {
            confirmReceivables();
        });
        alertDialog.show();
        EventLogManager.getInstance().recodeLog("bt_confirm_money", "CampencateDetailActivity", "确认收款");
    }

    private void confirmReceivables(){
        setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
        ClaimsitemConfirmReq req = new ClaimsitemConfirmReq();
        req.setClaimisId(claimisId);
        req.onRequest(this, ClaimsitemConfirmResp.class, result ->{
            // A null or invalid result shows a retry toast; a valid one reloads the detail so that
            // the status-dependent buttons update.
            if(result == null || !result.validate()){
                ToastUtil.showToast("理赔确认收款失败，请重试");
            }else{
                requestDetail(claimisId);
            }
        });
    }

    private void shareWorry(){
        // Fast double taps are ignored for sharing, but the share event is logged on every tap.
        if (!XYZUtils.isFastDoubleClick()) {
            ShareMsg shareMsg = new ShareMsg();
            shareMsg.setTitle("安途保险App，放心购、省心赔的保险App！");
            shareMsg.setContent("安途保险App，放心购、省心赔的保险App！");
            shareMsg.setShareUrl("https://m.insureapp.example/special/app.html ");
            shareMsg.setImgUrl("");
            shareMsg.setResId(R.mipmap.about_our_icon);
            shareMsg.setLinkType(String.valueOf(2));
            shareMsg.setLinkId("");
            shareMsg.setShareType(ShareType.SHARE_WEBPAGE);
            Share.with(this).share(shareMsg);
        }
        EventLogManager.getInstance().recodeLog("bt_confirm_share", "CampencateDetailActivity", "分享");
    }

    private CampensateMaterialLogView.OnClickMotifyButton claimModifyMaterialListener = () -> clickModifyMaterial();

    private void clickModifyMaterial(){
        // Launches the upload screen with request code 2011 and registers a result listener.
        // isRefresh is set before the launch and cleared by the first matching callback, so one
        // return triggers one detail request even if several registered listeners receive it.
        Intent intent = new Intent(this, UploadClaimMaterialsActivity.class);
        intent.putExtra("claimisId", claimisId);
        startActivityForResult(intent, 2011);
        isRefresh = true;
        addOnActivityResultListener((requestCode, resultCode, data) -> {
            if(requestCode == 2011 && isRefresh){
                isRefresh = !isRefresh;
                requestDetail(claimisId);
            }
        });

    }
}
