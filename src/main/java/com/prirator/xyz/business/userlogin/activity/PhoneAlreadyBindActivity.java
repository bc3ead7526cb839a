/*
 * Shows a name and an avatar image supplied by the caller under a "phone already bound" title,
 * with one button that leads to online customer service. gotoMe writes the name and avatar URL
 * into the intent, and initData reads them back by the same keys through IGetPagerData, then loads
 * the image through the image loader service. Both the close button and the service button log an
 * event before they act.
 */
package com.prirator.xyz.business.userlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.imps.navigator.item.BackNavigatorItem;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.IImageLoaderService;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.navigator.LoginNavigator;
import com.prirator.xyz.business.userlogin.view.SubmitButton;

public class PhoneAlreadyBindActivity extends LBaseActivity  {

    private ImageView snsImg;
    private TextView snsName;
    private SubmitButton submitButton;

    private String snsImageStr;
    private String snsNameStr;

    @Override
    protected INavigatorManager createNavigatorManager() {
        LoginNavigator loginNavigator = new LoginNavigator(this);
        loginNavigator.setCenterText("手机号已绑定");
        loginNavigator.setBackNavigatorItem(new BackNavigatorItem(this){
            @Override
            public View.OnClickListener getClickListener() {
                return (v)->{
                    GlobalServiceManager.getService(IBuriedPointService.class)
                            .logEvent("app_040",null,"关闭弹层按钮",null);
                    PhoneAlreadyBindActivity.this.onBackPressed();
                };
            }
        });
        return new NavigatorManager(loginNavigator);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.ul_activity_already_bind;
    }

    @Override
    public void initView() {
        submitButton = findViewById(R.id.contact_service);
        // Enabled here directly because no input fields are bound to this button with
        // bindWatchView.
        submitButton.setEnabled(true);
        submitButton.setOnClickListener((v)->{
            //联系在线客服
            GlobalServiceManager.getService(IBuriedPointService.class)
                    .logEvent("app_039",null,"联系在线客服",null);
            // The jump goes through IAppJumpService with a fixed route string, not an explicit
            // Intent.
            GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(this, "xyz://m.sample.example/kefu");
        });
        snsImg = findViewById(R.id.sns_img);
        snsName = findViewById(R.id.sns_name);
    }

    @Override
    public void initData(IGetPagerData data) {
        // These keys match the extras written by gotoMe. The second argument is the value used
        // when an extra is absent.
        snsImageStr = data.getString("headUrl","");
        snsNameStr = data.getString("name","");
        // The image loader receives the target view, the URL read above and a local mipmap
        // resource.
        GlobalServiceManager.getService(IImageLoaderService.class).load(snsImg,snsImageStr, R.mipmap.ul_login_logo_no);
        snsName.setText(snsNameStr);
    }

    /**
     * The arguments come in the order name, headUrl, but initData reads the extras back by key, so
     * the order matters only to callers.
     */
    public static void gotoMe(Context context,String name,String headUrl){
        Intent intent = new Intent(context, PhoneAlreadyBindActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("headUrl",headUrl);
        context.startActivity(intent);

    }
}
