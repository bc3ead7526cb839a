package com.prirator.xyz.function.rn.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.prirator.xyz.baselibrary.imps.WindowAnim;
import com.prirator.xyz.baselibrary.interfaces.IWindowAnim;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that hosts a React root view for a component name. Subclasses name the component and
 * the page, and give their launch props and root view through createReactActivityDelegate.
 * Back presses go to React first, and what JS leaves closes the page with the slide-out
 * animation. The page gets its EventBus events while it lives.
 */
public abstract class BaseReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, XReactActivityProp {

    /**
     * Names of the JS pages shown in this activity, the current one last.
     */
    private final List<String> pageNameList = new ArrayList<>();
    private final IWindowAnim windowAnim = new WindowAnim();
    private BaseReactActivityDelegate mDelegate;

    protected abstract String getMainComponentName();

    /**
     * Called in onCreate, so subclasses may read the intent.
     */
    protected BaseReactActivityDelegate createReactActivityDelegate() {
        return new BaseReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mDelegate = createReactActivityDelegate();
        mDelegate.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDelegate.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        windowAnim.outWindowAnim(this);
    }

    protected BaseReactActivityDelegate getReactDelegate() {
        return mDelegate;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mDelegate.getReactInstanceManager();
    }

    public List<String> getPageNameList() {
        return pageNameList;
    }
}
