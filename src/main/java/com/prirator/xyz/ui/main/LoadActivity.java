/*
 * Serves as a portrait-only start screen that decides where the app opens. After status-bar and
 * window setup it counts an app start and routes. An Intent whose data URI has the portal host or
 * the "xyz" scheme is sent to the home page as an OPEN_URL message, and anything else opens
 * MainActivity. Each route finishes this activity 1.5 seconds after starting the next screen, and
 * an EventBus handler routes again on a floating-window permission result.
 */
package com.prirator.xyz.ui.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.event.FloatViewPermissonEvent;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.utils.StatusBarHelper;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.manager.MarketJumpManager;
import com.prirator.xyz.umeng.beans.ExtraMessage;
import com.prirator.xyz.umeng.beans.OpenType;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadActivity extends AppCompatActivity {

    private static final String TAG = "LoadActivity";
    /**
     * Runs the delayed finish() calls that close this screen after routing.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status-bar styling is applied before super.onCreate and before any content view is set.
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ac_startpage);
        fitComprehensiveScreen();
        // The start count goes up on each creation of this activity, before routing.
        MarketJumpManager.getInstence().addAppStartCount();
        gotoActivity();
    }

    /**
     * 适配全面屏幕
     */
    private void fitComprehensiveScreen() {
        // On API 21 and above, the window may lay out beyond screen limits and both system bars
        // are made transparent, so the start page fills the whole screen.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 跳转至对应的界面
     * (带有本应用的跳转链接时解析链接跳转,否则跳转至首页)
     */
    private void gotoActivity() {
        Intent intent = getIntent();
        // A missing data URI means a normal launch, not a link.
        if (intent.getData() == null) {
            gotoHomeActivity();
        } else {
            // Either check alone is enough: a link with this host under any scheme, or any link
            // with scheme xyz, is parsed; a null host and a null scheme both fall through to home.
            if (intent.getData().getHost() != null && intent.getData().getHost().equals("m.insure-portal.example"))
                parseJumpUrl(getIntent());
            else if (intent.getData().getScheme() != null && intent.getData().getScheme().equals("xyz"))
                parseJumpUrl(getIntent());
            else
                gotoHomeActivity();
        }
    }

    /**
     * 解析跳转url
     */
    private void parseJumpUrl(Intent intent) {
        // Returns early once the activity is finishing, so a later call, for example from the
        // permission event, starts nothing.
        if (isFinishing()) {
            return;
        }
        int currentapiVersion = Build.VERSION.SDK_INT;
        Uri uri = intent.getData();
        ExtraMessage message = new ExtraMessage();
        message.setType(OpenType.OPEN_URL.getValue());
        message.setUrl(uri.toString());
        GlobalServiceManager.getService(IAppJumpService.class).gotoHomePage(this, JSON.toJSONString(message));
        overridePendingTransition(0, 0);
        handler.removeMessages(0);
        // This screen stays alive for 1.5 s after starting the next one and then finishes itself.
        handler.postDelayed(() -> finish(), 1500);
    }

    /**
     * 跳转至首页
     */
    private void gotoHomeActivity() {
        toStatHomeActivity();
    }

    /**
     * 跳转至首页
     */
    private void toStatHomeActivity() {
        // Same finishing guard as parseJumpUrl, applied before MainActivity is started.
        if (isFinishing()) {
            return;
        }
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        handler.removeMessages(0);
        handler.postDelayed(() -> finish(), 1500);
    }

    /**
     * 悬浮窗权限结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FloatViewPermissonEvent floatViewPermissonEvent) {
        // On success, routing runs only if the cached "FloatViewPermisson" value is empty, and the
        // value is then set to "1", so later success events do nothing.
        if (floatViewPermissonEvent.isSuccess()) {
            String FloatViewPermisson = ACache.get(this).getAsString("FloatViewPermisson");
            if (TextUtils.isEmpty(FloatViewPermisson)) {
                gotoActivity();
                ACache.get(this).put("FloatViewPermisson", "1");
            }
        } else {
            // On denial the toast shows at once; after 1 s MainActivity opens with a slide
            // animation, ignoring any link data, and this screen finishes 1.5 s after that.
            handler.postDelayed(() -> {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.out_activity_sliding_in, R.anim.out_activity_sliding_out);
                handler.removeMessages(0);
                handler.postDelayed(() -> finish(), 1500);
            }, 1000);
            ToastUtil.showToast("悬浮窗权限未开启,请前往权限管理设置悬浮窗权限");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng session started here is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, marking it handled, and false for every other key,
        // without calling the superclass.
        return KeyEvent.KEYCODE_BACK == keyCode;
    }
}
