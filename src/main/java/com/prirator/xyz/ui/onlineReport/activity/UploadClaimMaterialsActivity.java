/*
 * Loads the material checklist for one claim, builds an upload view for each material, and lets
 * the user save a draft or make a final submission together with bank and delivery details.
 * initDatas sends the search request with the claim id. Its reply handler stores claimsMaterials,
 * which stays null until a valid reply arrives, and sets transferState while it renders. It also
 * fills the rejection reason, recipient address and bank panels. Text watchers and the image
 * upload listener re-run checkComplete so the submit button is enabled only when every field and
 * material is ready. requestSubmit records saveFlag so that submitResult can tell a draft reply
 * from a final one.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.utils.ScreenUtil;
import com.prirator.xyz.baselibrary.views.PublicTitleWidget;
import com.prirator.xyz.model.network.request.BankSearchReq;
import com.prirator.xyz.model.network.request.ClaimsmaterialSearchReq;
import com.prirator.xyz.model.network.request.ClaimsmaterialSubmitReq;
import com.prirator.xyz.model.network.response.BankSearchResp;
import com.prirator.xyz.model.network.response.ClaimsmaterialSearchResp;
import com.prirator.xyz.model.network.response.ClaimsmaterialSubmitResp;
import com.prirator.xyz.model.onlineReport.BizParam;
import com.prirator.xyz.model.onlineReport.ClaimsBank;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.ui.general.EventBus;
import com.prirator.xyz.ui.general.dialog.wheelTimePicker.WheelTimePickerDialog;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.insure.dialog.SelectedBankDialog;
import com.prirator.xyz.ui.main.fragment.view.CampensateListLayout;
import com.prirator.xyz.ui.onlineReport.bean.ClaimTransferState;
import com.prirator.xyz.ui.onlineReport.interfaces.ImgUploadListener;
import com.prirator.xyz.ui.onlineReport.manager.CampensateManager;
import com.prirator.xyz.ui.onlineReport.view.ClaimMateriaMuiltView;
import com.prirator.xyz.ui.onlineReport.view.ClaimMateriaSingleView;
import com.prirator.xyz.ui.views.form.exception.CheckLegalityException;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;
import com.newland.springdialog.SpringDiaLog;

import java.util.List;

/**
 * 详情资料页
 */
@BaseAnnotation.setContentView(R.layout.ac_update_claimclaim)
public class UploadClaimMaterialsActivity extends NewBaseActivity {
    // 理赔单号
    public static final String IntentGetClaimisIdKey = "claimisId";
    /**
     * Starts as null and is replaced only by a non-empty intent extra, so a missing extra sends
     * the search and submit requests with a null id.
     */
    String claimisId;
    /**
     * Null until refreshViewStateByClaimsMaterials sees a non-empty list; while null, the delivery
     * number and time checks are skipped.
     */
    private ClaimTransferState transferState;
    /**
     * Written by requestSubmit just before sending and read by submitResult; a second request sent
     * before the first reply overwrites it.
     */
    private boolean saveFlag;
    private Button btnSaveClaim;
    /**
     * Null until a search reply passes validate(); the save button, judgeComplete and
     * checkComplete each test for null before walking it.
     */
    private List<ClaimsMaterial> claimsMaterials;
    /**
     * 上传资料
     */
    private LinearLayout ll_claimMetateriaContair;

    @Override
    protected void initViews(ViewGroup viewRoot) {
        // Every title and material view built by initViewStateByClaimsMaterial is appended to this
        // container in list order.
        ll_claimMetateriaContair = (LinearLayout) fv(R.id.ll_claimMetateriaContair);
        //保存上传
        btnSaveClaim = (Button) fv(R.id.bt_save_claim);
        btnSaveClaim.setOnClickListener((View v) -> {
            // Saving is blocked until the materials are loaded, and while any picture is still
            // uploading.
            if (this.claimsMaterials == null) {
                return;
            }
            if (checkIfHasUploadingImg()) {
                Toast.makeText(this, "请等待文件上传结束", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // A draft save does not go through judgeComplete, so it can be sent with empty
                // bank or delivery fields and incomplete materials.
                requestSubmit(true);
            }
        });
        setupTextWatcher();
    }

    /**
     * 检查是否还有上传中的图片
     */
    private boolean checkIfHasUploadingImg() {
        // An attachment counts as uploading when it has a local path but no server URL yet, for
        // example localPath set and attUrl empty. The method assumes claimsMaterials and each
        // attachment list are non-null; both callers test claimsMaterials first.
        for (int i = 0; i < this.claimsMaterials.size(); i++) {
            ClaimsMaterial claimsMaterial = this.claimsMaterials.get(i);
            for (int j = 0; j < claimsMaterial.getClaimsAttachs().size(); j++) {
                ClaimsMaterial.ClaimsAttach claimsAttach = claimsMaterial.getClaimsAttachs().get(j);
                if (TextUtils.isEmpty(claimsAttach.getAttUrl()) && !TextUtils.isEmpty(claimsAttach.getLocalPath())) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // The local variable shadows the field, so the field keeps its previous value when the
        // extra is empty.
        String claimisId = getIntent().getStringExtra(IntentGetClaimisIdKey);
        if (!TextUtils.isEmpty(claimisId)) {
            this.claimisId = claimisId;
        }
        requestClaimisDetail(this.claimisId);
    }

    private static final String LOG = "UploadClaimMaterials";

    /**
     * 加载
     *
     * @param claimsId 理赔单id
     */
    private void requestClaimisDetail(String claimsId) {
        ClaimsmaterialSearchReq claimsmaterialSearchReq = new ClaimsmaterialSearchReq();
        claimsmaterialSearchReq.setClaimsId(claimsId);
        // The activity is passed as both arguments; the reply is handled by the isWebResult method
        // below, which takes a ClaimsmaterialSearchResp.
        claimsmaterialSearchReq.onRequest(this, this, ClaimsmaterialSearchResp.class);
        XyzLogger.d(LOG, "发起请求");
    }

    @Override
    public void showProgressDialog() {
        // Replaces the base dialog with the inline preload view and does not call super.
        findView(R.id.preLoadView).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        // Calls super as well as hiding the inline view, so both kinds of progress indicator are
        // cleared.
        super.dismissProgressDialog();
        findView(R.id.preLoadView).setVisibility(View.GONE);
    }


    /**
     * 请求结果
     *
     * @param claimsmaterialSearchResp 结果
     */
    @BaseAnnotation.isWebResult
    public void initClaimisDataByClaimsApplyGetResp(ClaimsmaterialSearchResp claimsmaterialSearchResp) {
        // On failure claimsMaterials keeps its earlier value, which is null on the first load, so
        // the save and submit button states below see no materials.
        if (claimsmaterialSearchResp != null && claimsmaterialSearchResp.validate()) {
            // 请求ok
            XyzLogger.d(LOG, "请求成功");
            this.claimsMaterials = claimsmaterialSearchResp.getClaimsMaterials();
            initViewStateByClaimsData(this.claimsMaterials);
        } else {
            XyzLogger.d(LOG, "请求失败");
            showExceptionPage();
        }
        // These three calls run on both paths and receive null when there is no reply; each of the
        // three methods handles null.
        initReviewFailView(claimsmaterialSearchResp == null ? null : claimsmaterialSearchResp.getRefuseReson());//驳回原因
        initRecipientAddressView(claimsmaterialSearchResp == null ? null : claimsmaterialSearchResp.getRecipientAddress());//收件地址
        initBankInfoView(claimsmaterialSearchResp == null ? null : claimsmaterialSearchResp.getClaimsBank());//银行信息
        initSavebtnState(this.claimsMaterials);
        setSubmitBtnState();
    }

    /**
     * 设置暂存按钮显示状态
     */
    private void initSavebtnState(List<ClaimsMaterial> list) {
        // Any material that failed audit hides the draft save button; a null or empty list leaves
        // it visible.
        if (checkIfNotPass(list)) {
            btnSaveClaim.setVisibility(View.GONE);
        } else {
            btnSaveClaim.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查材料是否有审核不通过的
     */
    private boolean checkIfNotPass(List<ClaimsMaterial> list) {
        if (list != null && list.size() > 0) {
            for (ClaimsMaterial claimsMaterial : list) {
                // An audit status of 3 is the only value that makes this return true.
                if (claimsMaterial.getAuditStatus() == 3)
                    return true;
            }
        }
        return false;
    }

    /**
     * 设置驳回原因
     *
     * @param refuseReson 驳回原因
     */
    private void initReviewFailView(String refuseReson) {
        // An empty reason leaves the rejection views as the layout defines them; nothing here
        // hides them.
        if (!TextUtils.isEmpty(refuseReson)) {
            fv(R.id.ll_review_fail).setVisibility(View.VISIBLE);
            TextView textView = (TextView) fv(R.id.text_review_fail);
            textView.setVisibility(View.VISIBLE);
            textView.setText("红框中的材料不符合要求，请重新上传\n原因:" + refuseReson);
        }
    }


    /**
     * 设置收件地址
     */
    private void initRecipientAddressView(ClaimsmaterialSearchResp.RecipientAddress recipientAddress) {
        // The panel is shown only when the address object exists and its isNull() returns false;
        // otherwise the whole panel is hidden.
        if (recipientAddress != null && !recipientAddress.isNull()) {
            fv(R.id.view_claims_address).setVisibility(View.VISIBLE);
            String name = recipientAddress.recipientName == null ? "" : recipientAddress.recipientName;
            String phone = recipientAddress.recipientMobile == null ? "" : recipientAddress.recipientMobile;
            // Submission mode 0 takes the delivery address and any other mode takes the submission
            // address; the label at the next step follows the same split.
            String address = recipientAddress.submissionMode == 0 ?
                    recipientAddress.deliveryAddress : recipientAddress.submissionAddress;
            address = address == null ? "" : address;
            String apply = recipientAddress.submissionMode == 0 ?
                    getString(R.string.claim_jisong_address) : getString(R.string.claim_guitai_address);
            // Empty parts get no line break: name "A", phone "" and address "B" give "A\r\nB".
            String content = name + (name.equals("") ? "" : "\r\n")
                    + phone + (phone.equals("") ? "" : "\r\n")
                    + address;

            // 填充
            fv(R.id.tv_address_name, TextView.class).setText(name);
            fv(R.id.tv_address_phone, TextView.class).setText(phone);
            fv(R.id.tv_address_address, TextView.class).setText(address);
            fv(R.id.tv_claim_apply_info, TextView.class).setText(apply);
            fv(R.id.tv_claim_apply_content, TextView.class).setText(content);

            // 是否显示
            if (StringUtils.isNull(name)) {
                setVisibleByTag("收件人", View.GONE);
            }
            if (StringUtils.isNull(phone)) {
                setVisibleByTag("联系电话", View.GONE);
            }
            if (StringUtils.isNull(address)) {
                setVisibleByTag("寄送地址", View.GONE);
            }
        } else {
            fv(R.id.view_claims_address).setVisibility(View.GONE);
        }
    }


    /**
     * 银行/账号/开户人 填充
     */
    private void initBankInfoView(ClaimsBank claimsBank) {
        // With no bank data the tag stays null, so both completeness checks fail until the user
        // picks a bank.
        if (claimsBank == null) return;
        fv(R.id.et_infomation_banknum, TextView.class).setText(claimsBank.getBankAccount());
        // An empty bank name keeps the view's current text, but the tag below is still set, so the
        // bank counts as selected.
        if (!StringUtils.isNull(claimsBank.getBankName())) {
            fv(R.id.tv_indemnity_selected_bank, TextView.class).setText(claimsBank.getBankName());
        }
        fv(R.id.et_infomation_bankuser, TextView.class).setText(claimsBank.getAccountName());
        // The tag is the one place the chosen bank is kept: the checks test it for null and
        // requestSubmit reads it and fills it in.
        fv(R.id.tv_indemnity_selected_bank, TextView.class).setTag(claimsBank);
    }

    /**
     * 根据理赔资料清单，描绘界面结构
     *
     * @param claimsMaterials 理赔资料清单
     */
    private void initViewStateByClaimsData(List<ClaimsMaterial> claimsMaterials) {
        // The list must be non-null, since size() is called on it directly.
        XyzLogger.d(LOG, "理赔材料的个数=" + claimsMaterials.size());
        // An empty list hides the materials section; refreshViewStateByClaimsMaterials returns
        // early on an empty list, so nothing shows it again.
        if (claimsMaterials.size() == 0) {
            fv(R.id.ll_claim_lpcl).setVisibility(View.GONE);
        }
        //根据材料设置界面显示，如：提交地址是否显示
        refreshViewStateByClaimsMaterials(claimsMaterials);
        for (int i = 0; i < claimsMaterials.size(); i++) {
            // 逐个
            initViewStateByClaimsMaterial(claimsMaterials.get(i), i, claimsMaterials.size());
        }
        // The divider of the last child is hidden on a 200 ms delayed post rather than at once.
        if (ll_claimMetateriaContair.getChildCount() > 0) {
            // 隐藏最后一项的分割线
            final View lastChild = ll_claimMetateriaContair.getChildAt(ll_claimMetateriaContair.getChildCount() - 1);
            lastChild.postDelayed(() -> lastChild.findViewById(R.id.view_last_line).setVisibility(View.GONE), 200);
        }
    }


    /**
     * 根据材料设置界面显示，如：提交地址是否显示
     *
     * @param claimsMaterials 理赔材料
     */
    private void refreshViewStateByClaimsMaterials(List<ClaimsMaterial> claimsMaterials) {
        // An empty or null list leaves transferState unchanged, which is null on the first load.
        if (XYZUtils.isEmpty(claimsMaterials)) return;
        ClaimsMaterial claimsMaterial = null;
        // The loop stops at the first offline material, so the state comes from that material. If
        // there is none, the state ends as XIANSHANG and claimsMaterial is the last item. For
        // example, [online, offline mode 1, offline mode 0] stops at the second item with
        // GUIMIAN_TIJIAO.
        for (int i = 0; i < claimsMaterials.size(); i++) {
            claimsMaterial = claimsMaterials.get(i);
            if (claimsMaterial.isOfflineSubmit()) {
                transferState = claimsMaterial.getSubmissionMode() == 0 ? ClaimTransferState.JISONG : ClaimTransferState.GUIMIAN_TIJIAO;
            } else {
                transferState = ClaimTransferState.XIANSHANG;
            }
            if (transferState == ClaimTransferState.JISONG || transferState == ClaimTransferState.GUIMIAN_TIJIAO) {
                break;
            }
        }
        // Each branch shows the materials section and sets the same title; the branches differ in
        // whether the delivery block is visible and, for counter submission, in its labels and
        // hint.
        switch (transferState) {
            case JISONG:
                fv(R.id.ll_claim_jsxx).setVisibility(View.VISIBLE);
                fv(R.id.ll_claim_lpcl).setVisibility(View.VISIBLE);
                fv(R.id.publicTitle, PublicTitleWidget.class).setCentenrText("理赔材料");
                break;
            case GUIMIAN_TIJIAO:
                fv(R.id.ll_claim_jsxx).setVisibility(View.VISIBLE);
                fv(R.id.ll_claim_lpcl).setVisibility(View.VISIBLE);
                fv(R.id.publicTitle, PublicTitleWidget.class).setCentenrText("理赔材料");
                fv(R.id.tv_claim_jisong_title, TextView.class).setText("提交地址");
                fv(R.id.tv_claim_jisongtime_title, TextView.class).setText("提交时间");
                fv(R.id.et_infomation_kddh, TextView.class).setHint("请填写柜面地址");
                break;
            case XIANSHANG:
                fv(R.id.ll_claim_jsxx).setVisibility(View.GONE);
                fv(R.id.ll_claim_lpcl).setVisibility(View.VISIBLE);
                fv(R.id.publicTitle, PublicTitleWidget.class).setCentenrText("理赔材料");
                break;
            default:
                fv(R.id.ll_claim_jsxx).setVisibility(View.GONE);
                fv(R.id.ll_claim_lpcl).setVisibility(View.VISIBLE);
                fv(R.id.publicTitle, PublicTitleWidget.class).setCentenrText("理赔材料");
                break;
        }
        // claimsMaterial here is the offline material the loop stopped on, or the last item when
        // every material is online.
        if (claimsMaterial.getSubmissionMode() == 1) {
            //柜面提交时显示理赔材料
            fv(R.id.ll_claim_lpcl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据材料结构，描绘界面结构
     *
     * @param claimsMaterial 理赔材料
     */
    private void initViewStateByClaimsMaterial(ClaimsMaterial claimsMaterial, int position, int size) {
        // The title view may be null, in which case no header is added for this material.
        TextView titleView = CampensateManager.getCampensateTitleView(claimsMaterial.getTopItem(), this);
        if (titleView != null) {
            // Only the left padding changes, to 13 units from ViewUtils.getUnitDp; top, right and
            // bottom keep their current values.
            titleView.setPadding(ViewUtils.getUnitDp() * 13, titleView.getPaddingTop(), titleView.getPaddingRight(), titleView.getPaddingBottom());
            titleView.setTextSize(16);
            titleView.setTextColor(Color.parseColor("#666666"));
            ll_claimMetateriaContair.addView(titleView);
        }
        // getMaterialKind() must be non-null, since equals is called on it. Kind "0" builds two
        // single views, one for each side of the ID card. getIdHZClaimsAttachs(true/false)
        // supplies the attachments for each side.
        if (claimsMaterial.getMaterialKind().equals("0")) {
            //身份证
            ClaimMateriaSingleView claimMateriaSingleView = new ClaimMateriaSingleView(this, claimsMaterial.getIdHZClaimsAttachs(true), true, "身份证个人信息面", claimsMaterial);
            // Each view shares imgUploadListener, so an upload finishing or a deletion
            // re-evaluates the submit button.
            claimMateriaSingleView.setImgUploadListener(this.imgUploadListener);
            ll_claimMetateriaContair.addView(claimMateriaSingleView);
            claimMateriaSingleView = new ClaimMateriaSingleView(this, claimsMaterial.getIdHZClaimsAttachs(false), false, "身份证国徽面", claimsMaterial);
            claimMateriaSingleView.setImgUploadListener(this.imgUploadListener);
            ll_claimMetateriaContair.addView(claimMateriaSingleView);
        } else if (claimsMaterial.getMaterialKind().equals("1")) {
            //护照
            ClaimMateriaMuiltView claimMateriaMuiltView = new ClaimMateriaMuiltView(this, claimsMaterial, "护照个人信息面", true, false, position);
            claimMateriaMuiltView.setListener(imgUploadListener);
            ll_claimMetateriaContair.addView(claimMateriaMuiltView);
            claimMateriaMuiltView = new ClaimMateriaMuiltView(this, claimsMaterial, "护照出入境记录面", false, false, position + size);
            claimMateriaMuiltView.setListener(imgUploadListener);
            ll_claimMetateriaContair.addView(claimMateriaMuiltView);
        } else {
            //其他材料
            if (claimsMaterial.isOfflineSubmit()) {
                ClaimMateriaSingleView claimMateriaSingleView = new ClaimMateriaSingleView(this, claimsMaterial, true);
                claimMateriaSingleView.setImgUploadListener(this.imgUploadListener);
                ll_claimMetateriaContair.addView(claimMateriaSingleView);
            } else {
                ClaimMateriaMuiltView claimMateriaMuiltView = new ClaimMateriaMuiltView(this, claimsMaterial, position);
                claimMateriaMuiltView.setListener(imgUploadListener);
                ll_claimMetateriaContair.addView(claimMateriaMuiltView);
            }
        }
    }

    /**
     * 理赔金-银行选择
     */
    @BaseAnnotation.isClickMethod(R.id.tv_indemnity_selected_bank)
    public void showSelectedBankDialog(View main) {
        // The progress indicator is set before the bank list request; the reply opens the picker
        // in requestGetBankList.
        setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
        BankSearchReq claimSearchApplyGet = new BankSearchReq();
        claimSearchApplyGet.onRequest(this, this, BankSearchResp.class);
    }

    /**
     * 选择时间
     */
    @BaseAnnotation.isClickMethod(R.id.rl_deliverytime)
    public void selectedDeliveryTime(View main) {
        // Only year, month and day reach the field, joined with hyphens as given with no padding
        // added here. Setting the text fires the text watcher.
        WheelTimePickerDialog wheelTimePickerDialog = new WheelTimePickerDialog(this, false, false);
        wheelTimePickerDialog.setOnSelectedComputeLis(
                (year_unit, month_unit, day_unit, hour_unit, min_unit) -> {
                    fv(R.id.et_infomation_jssj, TextView.class).setText(year_unit + "-" + month_unit + "-" + day_unit);
                }
        );
        wheelTimePickerDialog.show();
    }

    @BaseAnnotation.isWebResult(receiveNull = false, receiveUnqualified = false)
    public void requestGetBankList(final BankSearchResp bankSearchResp) {
        // The dialog is filled from getHotBanks() on the reply, which is used without a null check
        // here.
        SelectedBankDialog bankDialog = new SelectedBankDialog(UploadClaimMaterialsActivity.this);
        bankDialog.setClaimsBanks(bankSearchResp.getHotBanks());
        bankDialog.show();
        // The picked bank becomes a new ClaimsBank holding only its name and type; requestSubmit
        // adds the account and holder when it sends.
        bankDialog.setOnBankSelectedListener((claimsBank) -> {
            BizParam bizParam = claimsBank.parseBizParam();
            ClaimsBank bank = new ClaimsBank();
            bank.setBankName(bizParam.getName());
            bank.setBankType(bizParam.getCode());
            // The tag is set before the text because setting the text fires the watcher, and
            // checkComplete must then see the new tag.
            fv(R.id.tv_indemnity_selected_bank, TextView.class).setTag(bank);
            fv(R.id.tv_indemnity_selected_bank, TextView.class).setText(bizParam.getName());
        });
    }


    /**
     * 提交理赔材料
     */
    @BaseAnnotation.isClickMethod(R.id.bt_update_claimclaim)
    public void update(View view) {
        // judgeComplete throws on the first missing item and its message is shown as a toast;
        // otherwise a full-window dialog offers save and submit.
        try {
            judgeComplete();
            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.layout_claim_upload_dialog, null);
            dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            SpringDiaLog springDiaLog = new SpringDiaLog(this, dialogLayout);
            TextView saveTv = dialogLayout.findViewById(R.id.tvSave);
            // Save is offered only when no material has an audit status of 3, matching the page's
            // own save button.
            saveTv.setVisibility(checkIfNotPass(this.claimsMaterials) ? View.GONE : View.VISIBLE);
            saveTv.setOnClickListener((v) -> {
                requestSubmit(true);
                springDiaLog.close();
            });
            TextView submitTv = dialogLayout.findViewById(R.id.tvSubmit);
            submitTv.setOnClickListener((v) -> {
                requestSubmit(false);
                springDiaLog.close();
            });
            springDiaLog.setContentViewHeight(ScreenUtil.getWindowHeight(this));
            springDiaLog.setContentViewWidth(ScreenUtil.getWindowWidth(this));
            springDiaLog.setUseAnimation(false);
            springDiaLog.setShowCloseButton(false);
            springDiaLog.show();
        } catch (CheckLegalityException e) {
            ToastUtil.showToast(e.getMessage());
        }
    }

    /**
     * 检测基本信息完整性
     *
     * @throws CheckLegalityException
     */
    private void judgeComplete() throws CheckLegalityException {
        // Delivery number or address and time are required only for the two offline modes; a null
        // state skips them. The placeholder "请选择" counts as no time.
        if (transferState != null && transferState != ClaimTransferState.XIANSHANG) {
            if (judgeTextViewIsNull(R.id.et_infomation_kddh)) {
                throw new CheckLegalityException(transferState == ClaimTransferState.JISONG ? "快递单号不能为空" : "寄送地址不能为空");
            }
            String time = fv(R.id.et_infomation_jssj, TextView.class).getText().toString();
            if (StringUtils.isNull(time) || "请选择".equals(time)) {
                throw new CheckLegalityException("请选择寄送时间");
            }
        }
        if (judgeTextViewIsNull(R.id.et_infomation_banknum)) {
            throw new CheckLegalityException("银行账户不能为空");
        }
        if (fv(R.id.tv_indemnity_selected_bank).getTag() == null) {
            throw new CheckLegalityException("请选择银行");
        }
        if (judgeTextViewIsNull(R.id.et_infomation_bankuser)) {
            throw new CheckLegalityException("开户人不能为空");
        }
        // When materials are null this returns normally, while checkComplete returns false; unlike
        // checkComplete, this method does not look for images still uploading.
        if (this.claimsMaterials == null) return;
        for (ClaimsMaterial claimsMaterial : this.claimsMaterials) {
            // A material passes if its upload is complete or it is submitted offline; the first
            // one that fails ends the check with its kind name in the message.
            if (claimsMaterial.hasUploadComplete() || claimsMaterial.isOfflineSubmit()) {
                continue;
            }
            throw new CheckLegalityException(claimsMaterial.getMaterialKindDes() + "材料不能为空");
        }
    }


    /**
     * Only afterTextChanged acts; any edit to a watched field re-evaluates the submit button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setSubmitBtnState();
        }
    };


    /**
     * Called after the search reply, after each watched text change and after each upload success
     * or deletion.
     */
    private void setSubmitBtnState() {
        if (checkComplete()) {
            fv(R.id.bt_update_claimclaim).setEnabled(true);
        } else {
            fv(R.id.bt_update_claimclaim).setEnabled(false);
        }
    }

    private void setupTextWatcher() {
        ((EditText) fv(R.id.et_infomation_kddh)).addTextChangedListener(textWatcher);
        fv(R.id.et_infomation_jssj, TextView.class).addTextChangedListener(textWatcher);
        fv(R.id.et_infomation_banknum, EditText.class).addTextChangedListener(textWatcher);
        fv(R.id.tv_indemnity_selected_bank, TextView.class).addTextChangedListener(textWatcher);
        fv(R.id.et_infomation_bankuser, EditText.class).addTextChangedListener(textWatcher);
    }

    /**
     * 检测基本信息完整性
     */
    private boolean checkComplete() {
        // Applies the same field rules as judgeComplete, but returns false instead of throwing. It
        // also returns false when materials are not loaded or any image is still uploading.
        if (transferState != null && transferState != ClaimTransferState.XIANSHANG) {
            if (judgeTextViewIsNull(R.id.et_infomation_kddh)) {
                return false;
            }
            String time = fv(R.id.et_infomation_jssj, TextView.class).getText().toString();
            if (StringUtils.isNull(time) || "请选择".equals(time)) {
                return false;
            }
        }
        if (judgeTextViewIsNull(R.id.et_infomation_banknum)) {
            return false;
        }
        if (fv(R.id.tv_indemnity_selected_bank).getTag() == null) {
            return false;
        }
        if (judgeTextViewIsNull(R.id.et_infomation_bankuser)) {
            return false;
        }
        if (this.claimsMaterials == null) return false;
        for (ClaimsMaterial claimsMaterial : this.claimsMaterials) {
            if (claimsMaterial.hasUploadComplete() || claimsMaterial.isOfflineSubmit()) {
                continue;
            } else {
                return false;
            }
        }
        if (checkIfHasUploadingImg()) {
            return false;
        }
        return true;
    }

    /**
     * 判断资料是否填写完整
     *
     * @return true 未填写完整
     */
    private boolean judgeTextViewIsNull(int id) {
        TextView editText = fv(id, TextView.class);
        // The text is trimmed, so whitespace alone counts as empty and returns true.
        String text = editText.getText().toString().trim();
        if (text.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 请求上传资料
     *
     * @param saveFlag 是否暂存
     */
    private void requestSubmit(boolean saveFlag) {
        // Stored first so that submitResult reads the flag of this request.
        this.saveFlag = saveFlag;
        setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
        ClaimsmaterialSubmitReq claimsmaterialSubmitReq = new ClaimsmaterialSubmitReq();
        claimsmaterialSubmitReq.setClaimisId(this.claimisId);
        claimsmaterialSubmitReq.setSaveFlag(saveFlag);
        claimsmaterialSubmitReq.setClaimsMaterials(this.claimsMaterials);
        // 银行信息
        ClaimsBank claimsBank = (ClaimsBank) fv(R.id.tv_indemnity_selected_bank).getTag();
        if (claimsBank == null) {
            // 暂存时可能尚未选择银行
            claimsBank = new ClaimsBank();
        }
        claimsBank.setBankAccount(fv(R.id.et_infomation_banknum, TextView.class).getText().toString());
        claimsBank.setAccountName(fv(R.id.et_infomation_bankuser, TextView.class).getText().toString());
        claimsmaterialSubmitReq.setClaimsBank(claimsBank);
        // The time text is sent in every mode, including online.
        claimsmaterialSubmitReq.setDeliveryTime(fv(R.id.et_infomation_jssj, TextView.class).getText().toString());

        // The same field is sent as a delivery number for JISONG and as a submission address for
        // counter submission; online sends neither.
        if (transferState == ClaimTransferState.JISONG) {
            claimsmaterialSubmitReq.setDeliveryNo(fv(R.id.et_infomation_kddh, TextView.class).getText().toString());
        } else if (transferState == ClaimTransferState.GUIMIAN_TIJIAO) {
            claimsmaterialSubmitReq.setSubmissionAddress(fv(R.id.et_infomation_kddh, TextView.class).getText().toString());
        }

        claimsmaterialSubmitReq.setIsPost(true);
        claimsmaterialSubmitReq.onRequest(this, this, ClaimsmaterialSubmitResp.class);

    }

    /**
     * 结果
     */
    @BaseAnnotation.isWebResult
    public void submitResult(ClaimsmaterialSubmitResp claimsmaterialSubmitResp) {
        // A submit fails on a null or invalid reply, while a save fails on a null reply or one
        // whose ret is not 0.
        if (saveFlag == false && (claimsmaterialSubmitResp == null || !claimsmaterialSubmitResp.validate())) {
            ToastUtil.showToast("理赔材料提交失败，请重试");
        } else if (saveFlag == true && (claimsmaterialSubmitResp == null || claimsmaterialSubmitResp.getRet() != 0)) {
            ToastUtil.showToast("理赔材料暂存失败，请重试");
        } else {
            // A successful save only shows a toast and keeps the page open; a successful submit
            // leaves the page.
            if (saveFlag == true) {
                Toast.makeText(this, "资料已暂存", Toast.LENGTH_SHORT).show();
            } else {
                turnToSucessPager();
            }
        }
    }

    private void turnToSucessPager() {
        // The activity finishes, then the claim id is posted to the receivers registered under the
        // list layout and detail activity classes.
        finish();
        EventBus.getInstance().post(CampensateListLayout.class, claimisId);
        EventBus.getInstance().post(CampencateDetailActivity.class, claimisId);
    }

    /**
     * One listener is shared by all material views; both callbacks re-run the submit button check.
     */
    private ImgUploadListener imgUploadListener = new ImgUploadListener() {
        @Override
        public void onuploadSuccess() {
            setSubmitBtnState();
        }

        @Override
        public void onDeleted() {
            setSubmitBtnState();
        }
    };

}
