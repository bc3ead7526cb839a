/*
 * Claims screen that places a CampensateFragment into its content container and closes when the
 * back image is tapped. While alive, it listens for login changes and posts a refresh event for
 * CampensateListLayout on each change.
 */
package com.prirator.xyz.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.ui.general.EventBus;
import com.prirator.xyz.ui.main.fragment.view.CampensateListLayout;
import com.prirator.xyz.ui.onlineReport.activity.CampensateFragment;

/**
 * 理赔页面，登录状态变化时通知理赔列表刷新
 */
public class CampensateActivity extends BaseActivity implements View.OnClickListener, ILoginService.LoginStatusChangedListener {
    public static final String KEY_STATUS = "status";

    @Autowired(name = KEY_STATUS)
    int status;

    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_campensate, null);
        setContentView(contentView);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        CampensateFragment standardFragment = new CampensateFragment();
        // Uses replace rather than add, so after each onCreate the container holds only this new
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.ft_content, standardFragment).commit();

        // Registration here is paired with unregistration in onDestroy, so the login service stops
        // calling this activity once it is destroyed.
        GlobalServiceManager.getService(ILoginService.class).registerLoginStatusChangedListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalServiceManager.getService(ILoginService.class).unregisterLoginStatusChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void onLoginStatusChanged(boolean logined, String uid) {
        // Posts for both login and logout and ignores uid; the empty string is the payload that
        // CampensateListLayout subscribers receive.
        EventBus.getInstance().post(CampensateListLayout.class, "");
    }
}
