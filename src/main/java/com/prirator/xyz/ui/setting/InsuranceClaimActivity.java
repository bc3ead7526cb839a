/*
 * Shows the online claim screen. The title comes from a string resource, the back button finishes
 * the activity, and tapping the phone text hands a fixed hotline string to XYZUtils.callHotline.
 * onCreate calls initCache, initView and initData in that order, but initCache and initData have
 * empty bodies, so initView does all of the set-up.
 */
package com.prirator.xyz.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.util.XYZUtils;

public class InsuranceClaimActivity extends BaseActivity implements View.OnClickListener {
    private TextView mobileTv;
    private Button backBt;
    private TextView titleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_claim_layout);
        initCache();
        initView();
        initData();
    }

    private void initView() {
        mobileTv = (TextView)findViewById(R.id.tv_call_xinyizhan);
        mobileTv.setOnClickListener(this);
        backBt = (Button)findViewById(R.id.publicTitleBack);
        backBt.setOnClickListener(this);
        titleTv = (TextView)findViewById(R.id.publicTitle);
        titleTv.setText(getResources().getString(R.string.claim_online));
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publicTitleBack:
                finish();
                break;
            case R.id.tv_call_xinyizhan:
                // The activity itself is passed as the context, together with the number string
                // exactly as written here.
                XYZUtils.callHotline(InsuranceClaimActivity.this, "4001234567");
                break;
            default:
                break;
        }
    }

    private void initCache() {

    }
}
