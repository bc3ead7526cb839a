/*
 * Hosts the sign-in detail screen as one fragment inside a FrameLayout built in code. On data init
 * it creates the fragment only when none is attached to that container yet. It injects a calendar
 * item, a randomly picked head item, the success pop-up and a presenter built around the fragment,
 * then puts the fragment into the container. The navigator manager links the title bar to this
 * activity's sign navigator.
 */
package com.prirator.xyz.business.signmanagement;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirator.xyz.baselibrary.basic.BasicActivity;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.signmanagement.imps.SignCalenderItem;
import com.prirator.xyz.business.signmanagement.imps.SignHeadItem;
import com.prirator.xyz.business.signmanagement.imps.SignManagerM;
import com.prirator.xyz.business.signmanagement.imps.dialog.SignSucessPopUp;
import com.prirator.xyz.business.signmanagement.imps.presenter.SignManagerPresenter;
import com.prirator.xyz.business.signmanagement.interfaces.ISignHeadItem;
import com.prirator.xyz.business.signmanagement.navigator.SignManagerNavigator;

import java.util.Random;

/**
 * 描述: 签到详细界面
 */
public class SignManageActivity extends BasicActivity {
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected INavigatorManager createNavigatorManager() {
        return new NavigatorManager(new SignManagerNavigator(this));
    }

    @Override
    public View bindLayoutView() {
        FrameLayout frameLayout = new FrameLayout(this);
        // The fragmentContair id is what the restore lookup and the replace transaction in
        // initData use to find this container.
        frameLayout.setId(R.id.fragmentContair);
        return frameLayout;
    }

    @Override
    public int bindLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(IGetPagerData pagerData) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment restoredFragment = manager.findFragmentById(R.id.fragmentContair);
        // After the activity is recreated, the framework re-attaches the earlier fragment to this
        // container, so building a new one only when none is found keeps a second fragment from
        // being stacked. A restored fragment keeps none of the setter-injected parts, and it
        // recreates them itself in initData and showpopUp.
        if (restoredFragment == null) {
            SignManageFragment fragment = new SignManageFragment();
            fragment.setSignCalenderItem(new SignCalenderItem(this));
            fragment.setiSignHeadItem(randomHeadItem());
            fragment.setSignSucessPopUp(new SignSucessPopUp(this));
            // The presenter is given the fragment as its view, so the fragment and the presenter
            // refer to each other.
            fragment.setPresenter(new SignManagerPresenter(fragment, new SignManagerM()));
            manager.beginTransaction().replace(R.id.fragmentContair, fragment).commit();

        }

    }

    /**
     * 随机生成 gif
     *
     * @return
     */
    private ISignHeadItem randomHeadItem() {
        SignHeadItem[] signHeadItems = SignHeadItem.values();
        Random random = new Random();
        // nextInt(length) yields 0 to length-1, so with three values any of index 0, 1 or 2 can be
        // picked; each app start may show a different head.
        int i = random.nextInt(signHeadItems.length);
        return signHeadItems[i];
    }


}
