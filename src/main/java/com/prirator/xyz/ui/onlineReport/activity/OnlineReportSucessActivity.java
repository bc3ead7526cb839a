/*
 * Confirms a submitted online report and offers two actions: opening that claim's details or
 * calling the hotline. initDatas stores the claim id from the intent, and watchReport uses it to
 * open CampencateDetailActivity.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

@BaseAnnotation.setContentView(R.layout.ac_online_report_sucess)
public class OnlineReportSucessActivity  extends NewBaseActivity{
    public static final String INTENT_CLAIMSID_KEY = "claimsid";
    private String claimsId;
 
    @Override
    protected void initViews(ViewGroup mainView) {
        
    }
    
    @Override
    protected void initDatas(Bundle savedInstanceState) {
        claimsId = getIntent().getStringExtra(INTENT_CLAIMSID_KEY);
    }

    @BaseAnnotation.isClickMethod(R.id.tv_watch_report)
    public void watchReport(View view){
        // With no claim id the detail screen is skipped, but this screen still finishes.
        if(!StringUtils.isNull(claimsId)){               
            Intent intent = new Intent(this,CampencateDetailActivity.class);
            // The detail screen is given the id under the key "claimisId", not this class's own
            // intent key.
            intent.putExtra("claimisId", claimsId);
            startActivity(intent);
        }
        finish();
    }

    @BaseAnnotation.isClickMethod(R.id.iv_contact_phone)
    public void callPhone(View view){
        XYZUtils.callHotline(this);
    }
}
