/*
 * Shows a read-only summary of one claim application and offers an edit button. initDatas takes
 * the ClaimsApply from the intent's serializable extra, or else from NewIntent's extra store, and
 * throws if neither has one. initClaimApplyDetailViews turns the claim into label-to-value maps
 * and hands them to four ClaimApplyDetailView sections. onEventRefreshView runs that same build
 * again when an updated claim arrives, then passes the claim on to CampencateDetailActivity.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.manager.NewIntent;
import com.prirator.xyz.model.onlineReport.Claimant;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.ui.general.EventBus;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.onlineReport.bean.LossType;
import com.prirator.xyz.ui.onlineReport.view.ClaimApplyDetailView;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.map.KeyRepeatLinkedHashMap;

import java.util.List;

@BaseAnnotation.setContentView(R.layout.ac_claimapply_detail)
public class ClaimApplyDetailActivity extends NewBaseActivity {
    public static final String INTENT_KEY_CLAIMSAPPLY = "'ClaimsApply";
    public static final String TYPE_XING_CHENG_ZU_AI = "XingChengZuAi";
    
    /**
     * All four are filled only by initClaimApplyDetailViews; the diagnosis section is made visible
     * there only when the claim has a diagnosis.
     */
    private ClaimApplyDetailView claimapply_applicant_info,//申请人资料
                                 claimapply_apply_item,//理赔项目
                                 claimapply_reason,
                                 claimapply_diagnosis;//诊断;

    /**
     * Read only by the flight-number label choice, after being taken from the first claimant's
     * policy.
     */
    private boolean mAnLianFlag;
    
    private Button bt_motify;//修改
  
    @Override
    protected void initViews(ViewGroup mainView) {
        claimapply_applicant_info = (ClaimApplyDetailView) fv(R.id.claimapply_applicant_info);
        claimapply_apply_item = (ClaimApplyDetailView) fv(R.id.claimapply_apply_item);
        claimapply_reason = (ClaimApplyDetailView) fv(R.id.claimapply_reason);
        claimapply_diagnosis = (ClaimApplyDetailView) fv(R.id.claimapply_diagnosis);
        // The title bar's shared save button is reused as the edit button, with new text and a
        // transparent background.
        bt_motify = (Button) findView(R.id.publicTitleSave);
        bt_motify.setVisibility(View.VISIBLE);
        bt_motify.setText("修改");
        bt_motify.setTextColor(Color.parseColor("#333333"));
        bt_motify.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        ClaimsApply claimsApply;
        // The serializable extra wins when present; NewIntent's store is the fallback, so either
        // way of starting this screen works.
        if(getIntent().hasExtra(INTENT_KEY_CLAIMSAPPLY)){
            claimsApply = (ClaimsApply) getIntent().getSerializableExtra(INTENT_KEY_CLAIMSAPPLY);
        }else{
            claimsApply = (ClaimsApply) NewIntent.getExtraData(INTENT_KEY_CLAIMSAPPLY);
        }
        if(claimsApply == null){
            throw new RuntimeException("信息错误");
        }
        //状态不对，需要隐藏按钮
        if(!claimsApply.getClamisStatus().equals("0") || claimsApply.isGroupClamis()){
            // The button is hidden unless the status is "0" and the claim is not a group claim;
            // status "1", or status "0" on a group claim, both hide it.
            bt_motify.setVisibility(View.GONE);
        }
        // The click hands the same loaded claim object to ToClaimApplyActivity through NewIntent's
        // extra data under the key "ClaimsApply".
        bt_motify.setOnClickListener(v->{
            NewIntent newIntent = new NewIntent(this, ToClaimApplyActivity.class);
            newIntent.putExtraData("ClaimsApply", claimsApply);
            this.startActivity(newIntent);
        });
        initClaimApplyDetailViews(claimsApply);
    }
    
    private void initClaimApplyDetailViews(ClaimsApply claimsApply){
        //初始化勾选状态
        claimsApply.setItemPolicyAndClaimsItemChecked();
        
        // Only the first claimant's policy sets this flag. It is cleared on every rebuild, so a
        // later refresh does not keep an earlier true.
        mAnLianFlag = false;
        // Without a claimant the flag stays false, so the plain flight-number label is used.
        if(claimsApply.getClaimants() != null && claimsApply.getClaimants().size()>0){            
            if(claimsApply.getClaimants().get(0).getClaimsPolicy().isOnlineClaimsFlag()){
                mAnLianFlag = true;
            }
        }

        //1、申请人资料
        KeyRepeatLinkedHashMap map = new KeyRepeatLinkedHashMap();
        // Phone and email are masked by StringUtils before display; the name is shown unmasked.
        map.put("姓名", claimsApply.getReportName());              
        map.put("手机号", StringUtils.encryptionString(claimsApply.getReportMobile(), StringUtils.EncryptionType.Moblie));
        map.put("邮箱", StringUtils.encryptionString(claimsApply.getReportEmail(), StringUtils.EncryptionType.Email));  
        claimapply_applicant_info.setContents(map);
        // One map is reused for every section, and each clear after setContents keeps rows from
        // one section out of the next.
        map.clear();

        //2、理赔项目
        map.put("理赔类型", claimsApply.getClamisTypeDes());  //理赔类型
        // Times arrive with seconds and are shown without them, "yyyy-MM-dd HH:mm:ss" becoming
        // "yyyy-MM-dd HH:mm"; the same reformat is applied to each time row below.
        map.put("发生时间", DateUtil.changeDateFormat(claimsApply.getOccurTime(),
                "yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));//发生时间
        
        if(!TextUtils.isEmpty(claimsApply.getCommonAddressStr())) {
            // The country text is prefixed to the address with no separator, and the row is added
            // only when the address is non-empty.
            map.put("发生地点", claimsApply.getCommonCountryStr() + claimsApply.getCommonAddressStr());
        }
        if(!TextUtils.isEmpty(claimsApply.getOccurAddressForApp())){
            map.put("详情地址", claimsApply.getOccurAddressForApp());//详情地址
        }

        map.put("理赔项目",claimsApply.getAllclaimsItemsDes());//理赔项目                         
        
        if(!TextUtils.isEmpty(claimsApply.getClamisMiniTypeStr())) {
            map.put("损失类型", claimsApply.getClamisMiniTypeStr());              
        }
        
        if(!TextUtils.isEmpty(claimsApply.getClaimReasonStr())) {
            map.put("理赔原因", claimsApply.getClaimReasonStr()); //理赔原因
        }
        
            
        // All three conditions are needed for the planned-flight label: an online-claims first
        // policy, the flight-delay loss type and the XingChengZuAi claim type. If any one fails,
        // the same flight number goes under the plain label instead.
        if(mAnLianFlag && LossType.FLIGHT_DELAY.getLossType().equals(claimsApply.getClamisMiniType()) && TYPE_XING_CHENG_ZU_AI.equals(claimsApply.getClamisType())){
            map.put("计划航班号", claimsApply.getFlightNo());//计划航班号
        }else{
            map.put("航班号", claimsApply.getFlightNo());//航班号
        }
        
        if(!TextUtils.isEmpty(claimsApply.getPlannedFlyTime())){
            map.put("计划起飞时间", DateUtil.changeDateFormat(claimsApply.getPlannedFlyTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));//计划起飞时间
        }
        if(!TextUtils.isEmpty(claimsApply.getActualFlyTime())){
            map.put("实际起飞时间", DateUtil.changeDateFormat(claimsApply.getActualFlyTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));//实际起飞时间
        }
        if(!TextUtils.isEmpty(claimsApply.getActualPackageTime())){
            map.put("实际提取行李时间", DateUtil.changeDateFormat(claimsApply.getActualPackageTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));//实际提取行李时间
        }
    
        if(!TextUtils.isEmpty(claimsApply.getActualArrivalTime())){
            map.put("实际到达时间", DateUtil.changeDateFormat(claimsApply.getActualArrivalTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm"));//实际到达时间
        }
        
        if(!TextUtils.isEmpty(claimsApply.getInvoiceAmount())){
            map.put("发票金额", claimsApply.getInvoiceAmount());//发票金额
        }
        
        if(!TextUtils.isEmpty(claimsApply.getEstimatedLossAmount())){
            map.put("预计损失金额", claimsApply.getEstimatedLossAmount());//预计损失金额
        }
        
        if(!TextUtils.isEmpty(claimsApply.getClaimAmount())){
            map.put("索赔金额", claimsApply.getClaimAmount());//索赔金额
        }
                
        List<Claimant> claimants = claimsApply.getClaimants();
        // A null or empty list adds no claimant rows.
        for(int i=0;claimants != null && i<claimants.size(); i++){
            // Each claimant adds a "line" entry with an empty value ahead of its own rows, so the
            // same five labels repeat once per claimant.
            map.put("line", "");
    	    Claimant claimant = claimants.get(i);
    	    map.put("理赔保单", claimant.getClaimsPolicy().getPolicyNo());       
    	    map.put(claimant.getClaimsPolicy().getInsuredTitle(), claimant.getName());
    	    map.put("证件类型", claimant.getClaimsPolicy().getCardTypeName());
            // ID-card numbers are masked with the IdCard rule and all other card numbers with the
            // CardNo rule.
            boolean isIDCard = claimant.getClaimsPolicy().getCardTypeName().equals("身份证");//是否是身份证 
    	    map.put("证件号码",  StringUtils.encryptionString(claimant.getClaimsPolicy().getCardNo(), isIDCard ? StringUtils.EncryptionType.IdCard : StringUtils.EncryptionType.CardNo));
    	}
        claimapply_apply_item.setContents(map);                 	
        map.clear();
        
        // A null procedure becomes an empty string. The text goes in as the map key with the same
        // fixed value string that the diagnosis section uses below.
        String reason = claimsApply.getOccurProcedure() != null ? claimsApply.getOccurProcedure(): "";
        map.put(reason, "special$%^&*");
        claimapply_reason.setContents(map);
        map.clear();
        
        
        //4、疾病诊断
        if(!TextUtils.isEmpty(claimsApply.getDiagnosis())){
            // An empty diagnosis leaves this section with whatever visibility the layout gives it.
            claimapply_diagnosis.setVisibility(View.VISIBLE);
            map.put(claimsApply.getDiagnosis(), "special$%^&*");
            claimapply_diagnosis.setContents(map);
            map.clear();
        }
        
    }
    
    /**
     * Rebuilds the sections from the incoming claim, including resetting mAnLianFlag, then
     * forwards that claim to CampencateDetailActivity.
     */
    @BaseAnnotation.isEventBusMethod
    public void onEventRefreshView(ClaimsApply claimsApply) {
        this.initClaimApplyDetailViews(claimsApply);
        EventBus.getInstance().post(CampencateDetailActivity.class, claimsApply);
    }
}
