/*
 * Lets the user withdraw one claim by choosing a revocation type and entering a remark. The claim
 * comes from the intent; without it the screen shows a toast and finishes. Picking a type in the
 * popup window updates the header through refreshViewsState. Submitting first validates the form;
 * a FormCheckException message becomes a toast and no request is sent. Otherwise a
 * ClaimsRevocationReq is sent, and only a valid response sets RESULT_OK and closes the screen.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.manager.managerservice.XYZServiceManager;
import com.prirator.xyz.model.network.request.ClaimsRevocationReq;
import com.prirator.xyz.model.network.response.ClaimsRevocationResp;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.ui.general.exception.FormCheckException;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.onlineReport.bean.ClaimRevocationType;
import com.prirator.xyz.ui.onlineReport.imps.SelecteRevocationClaimTypeWindow;
import com.prirator.xyz.ui.onlineReport.interfaces.ISelecteClaimTypeWindow;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.XYZUtils;

@BaseAnnotation.setContentView(R.layout.ac_claims_revocation)
public class ClaimsRevocationActivity extends NewBaseActivity{
    public static final String INTENT_KEY_CLAIM = "claim";

    private TextView tv_cpmc;

    private TextView tv_claim_type,tv_bdh,tv_bbxr;
    private EditText et_remark;//备注
    
    private ISelecteClaimTypeWindow selecteClaimTypeWindow;

    /**
     * Null until the user picks a type; judgeParams rejects submission while it stays null.
     */
    private ClaimRevocationType revocationType;
    private ClaimsApply claims;
    @Override
    protected void initViews(ViewGroup mainView) {
        tv_claim_type = (TextView) fv(R.id.tv_selected_claimtype);
        et_remark = (EditText) fv(R.id.et_claim_remark);
        tv_bbxr = (TextView) fv(R.id.tv_claim_bbxr);
        tv_bdh = (TextView) fv(R.id.tv_claim_bdh);
        tv_cpmc = (TextView) fv(R.id.tv_claim_cpmc);
        
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        selecteClaimTypeWindow = new SelecteRevocationClaimTypeWindow();
        claims = (ClaimsApply) getIntent().getSerializableExtra(INTENT_KEY_CLAIM);
        // exceptionControl finishes the screen on a missing claim, but initDatas continues, so the
        // return below is what keeps refreshViewsState from reading a null claim.
        exceptionControl();
        if(claims == null){
            return;
        }
        refreshViewsState();
    }
    
    private void exceptionControl(){
        if(claims == null){
            showToast("理赔ID为空，程序异常退出");
            finish();
        }
    }
    
    /**
     * Reused after each type selection; the claimant rows are filled from the first claimant only,
     * and only when the list is non-empty.
     */
    private void refreshViewsState(){
        if(revocationType != null){
            tv_claim_type.setText(revocationType.des);
        }
        if(!XYZUtils.isEmpty(claims.getClaimants())){
        	tv_bbxr.setText(claims.getClaimants().get(0).getClaimsPolicy().getInsuredTitle()+"："+claims.getClaimants().get(0).getName());
        	tv_bdh.setText("保    单号："+claims.getClaimants().get(0).getClaimsPolicy().getPolicyNo());
        	tv_cpmc.setText(claims.getClaimants().get(0).getClaimsPolicy().getProdName());
        }
    }
   
    /**
     * Validation runs before anything is built, so revocationType is non-null by the time name()
     * is called. The enum name, not its display text, is what gets sent.
     */
    private ClaimsRevocationReq gennerCommitReq() throws FormCheckException{
        judgeParams();
        ClaimsRevocationReq req = new ClaimsRevocationReq();
        req.setCancelType(revocationType.name());
        req.setClaimsId(claims.getClaimisId());
        req.setClaimsRemark(et_remark.getText().toString());
        req.setLoginId(XYZServiceManager.getSYSUserManager().getUserLoginId());
        return req;
    }
    
    /**
     * Checks run in order: a type must be chosen, then the remark must be non-empty, then at most
     * 100 characters by length(). A 100-character remark passes and a 101-character one fails.
     */
    private void judgeParams() throws FormCheckException{
        if(revocationType == null){
            throw new FormCheckException("请选择撤销类型");
        }
        String remark = et_remark.getText().toString();
        if(StringUtils.isNull(remark)){
            throw new FormCheckException("请填写撤销理赔备注");
        }
        if(remark.length() > 100){
            throw new FormCheckException("撤销理赔备注最多100个字节");
        }
    }
    
    @BaseAnnotation.isClickMethod(R.id.ll_claim_type)
    public void selectedClaimType(View view){
    	selecteClaimTypeWindow.show(this, (window,des)-> {
    		window.dismiss();
            // The window returns display text, which getTypeByDes maps back to the enum before the
            // header is refreshed.
            this.revocationType =  ClaimRevocationType.getTypeByDes(des);
            refreshViewsState();
		});
    }
    
    @BaseAnnotation.isClickMethod(R.id.bt_ok)
    public void commitRevocation(View view){
        commitRevocationInfo();
    }
    
    private void commitRevocationInfo(){
    	try {
        	ClaimsRevocationReq  req = gennerCommitReq();
            setProgressDialog(ProgressFactory.NORMAL_PROGRESS);
            // A null or invalid response only shows a failure toast and keeps the screen open, so
            // the user can submit again.
            req.onRequest(this, ClaimsRevocationResp.class, response -> {
                if(null != response && response.validate()){
                    showToast("撤销成功");
					setResult(RESULT_OK);
					finish();
                }else{
                    showToast("撤销失败，请重试!");
                }
            });
		} catch (FormCheckException e) {
			ToastUtil.showToast(e.getMessage());
		}
    }
}
