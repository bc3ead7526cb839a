/*
 * Shows the installed app version next to the newer version and update log carried in a
 * CheckResponse. initCache reads that response from the launching intent before initView binds the
 * views, and initView then calls initData to fill them, so the response must already be loaded
 * when the text is set. The update button hands the same response to VersionChecker.updateVersion.
 */
package com.prirator.xyz.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.external.version.CheckResponse;
import com.prirator.xyz.external.version.VersionChecker;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.util.XYZUtils;

public class UserUpdateActivity extends BaseActivity implements View.OnClickListener {
    private Button headbackBt;
    private TextView headTv;
    private TextView originalVersionTv;
    private TextView lastVersionTv;
    private TextView updateContentTv;
    private Button checkUpdateBt;
    private CheckResponse response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_update_page_layout);
        initCache();
        initView();
    }

    private void initCache() {
        // The extra is read under the key "response" and cast to CheckResponse, so the launching
        // intent must put it there under that exact key.
        response = (CheckResponse)getIntent().getSerializableExtra("response");
    }

    private void initView() {
        headbackBt = (Button)findViewById(R.id.publicTitleBack);
        headbackBt.setOnClickListener(this);
        headTv = (TextView)findViewById(R.id.publicTitle);
        headTv.setText(R.string.user_update_page_title);
        originalVersionTv = (TextView)findViewById(R.id.setting_page_old_version);
        lastVersionTv = (TextView)findViewById(R.id.setting_page_new_version);
        updateContentTv = (TextView)findViewById(R.id.setting_page_version_update_content);
        checkUpdateBt = (Button)findViewById(R.id.setting_page_check_version_update);
        checkUpdateBt.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Each line is a label resource, two spaces, then the value; the installed version comes
        // from XYZUtils.getAppVersion and the newer one from response.updateResponse.
        originalVersionTv.setText(getString(R.string.user_update_page_original_version) + "  " + XYZUtils.getAppVersion(this));
        lastVersionTv.setText(getString(R.string.user_update_page_last_version) + "  " + response.updateResponse.version);
        updateContentTv.setText(response.updateResponse.updateLog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publicTitleBack:
                finish();
                break;
            case R.id.setting_page_check_version_update:
                updateApp();
                break;
            default:
                break;
        }
    }

    /**
     * 更新App
     */
    private void updateApp() {
        // With no response available the tap is ignored, so VersionChecker is only ever given a
        // non-null response.
        if (response == null) {
            return;
        }
        VersionChecker.updateVersion(this, response);
    }
}
