/*
 * Shows the user's gifts split into three tabs (all, waiting for delivery, delivered) chosen by
 * radio buttons, with an indicator bar that slides under the selected tab. A checked radio button
 * swaps the matching MyGiftListView into the container, creating and caching it on first use. It
 * then animates the indicator and records a statistics point. The tab views are looked up on the
 * hosting activity, while preLoadView comes from the fragment's own view. initView must run before
 * initData, which sets the tab count, checks the first tab and sizes the indicator.
 */
package com.prirator.xyz.business.intergralmall.ui.fragment;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.prirator.xyz.baselibrary.basic.BasicFragment;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.views.PreLoadView;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.modules.biz.MyGiftModule;
import com.prirator.xyz.business.intergralmall.presenter.MyGiftPresenter;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IGiftPresenter;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IMyGiftIv;
import com.prirator.xyz.business.intergralmall.views.MyGiftListView;

import java.util.HashMap;
import java.util.Map;

/**
 * @desp 我的礼品
 */
public class IntergralMallMineGiftFragment extends BasicFragment implements IMyGiftIv {
    /**
     * Also serves as the Context for list views created later in setView.
     */
    private Activity activity;
    private RadioButton rb_all, rb_wait_delivery, rb_deliveried;
    private View order_line_position;
    private IGiftPresenter presenter;
    private PreLoadView preLoadView;

    /**
     * Filled by getWidth in initView; each tab is screenWidth divided by groupCount wide.
     */
    private int screenWidth;
    /**
     * Zero until initData sets it to 3; positionAnim and setPositonWidth divide by it, so they
     * depend on initData having run.
     */
    private int groupCount = 0;
    /**
     * Index of the tab currently shown; setView compares against it and positionAnim overwrites
     * it, so setView has to be called first, as the listener does.
     */
    private int pre_position = 0;
    private LinearLayout ll;
    /**
     * Holds one list view per tab index so switching back reuses the existing view rather than
     * building a new one.
     */
    private Map<Integer, MyGiftListView> map = new HashMap<>();
    private CompoundButton.OnCheckedChangeListener checkedListener = (buttonView, isChecked) -> {
        // Unchecking a button also fires this listener; only the newly checked one acts.
        if (!isChecked) return;
        int id = buttonView.getId();
        if (id == R.id.rb_all) {
            setView(0);
            positionAnim(0);
            IntegralMallPointRecode.recode("IntegralMall21");
        } else if (id == R.id.rb_wait_delivery) {
            setView(1);
            positionAnim(1);
            IntegralMallPointRecode.recode("IntegralMall22");
        } else if (id == R.id.rb_deliveried) {
            setView(2);
            positionAnim(2);
            IntegralMallPointRecode.recode("IntegralMall23");
        }
    };

    @Override
    public int bindLayoutId() {
        return R.layout.ac_my_intergralmall_gift;
    }

    @Override
    public void initView() {
        activity = getActivity();
        getWidth();
        rb_all = (RadioButton) activity.findViewById(R.id.rb_all);
        rb_wait_delivery = (RadioButton) activity.findViewById(R.id.rb_wait_delivery);
        rb_deliveried = (RadioButton) activity.findViewById(R.id.rb_deliveried);
        presenter = new MyGiftPresenter(this, new MyGiftModule());
        rb_all.setOnCheckedChangeListener(checkedListener);
        rb_wait_delivery.setOnCheckedChangeListener(checkedListener);
        rb_deliveried.setOnCheckedChangeListener(checkedListener);
        ll = (LinearLayout) activity.findViewById(R.id.ll_contair);
        order_line_position = activity.findViewById(R.id.order_line_position);
        // Tab 0 is built and shown here, which is why setView(0) can return early when the first
        // tab is checked in initData.
        map.put(0, new MyGiftListView(getContext(), 0, presenter));
        ll.addView(map.get(0));
        preLoadView = (PreLoadView) fv(R.id.preLoadView);
        preLoadView.setReloadCallback(new PreLoadView.IReloadCallBack() {
            @Override
            public void reLoadCallBack() {
                initData(null);
            }
        });
    }

    private void setView(int position) {
        // Same tab again: the container already holds its view.
        if (pre_position == position) return;
        ll.removeAllViews();
        if (map.get(position) == null) {
            map.put(position, new MyGiftListView(activity, position, presenter));
            ll.addView(map.get(position));
        } else {
            ll.addView(map.get(position));
        }
    }

    /**
     * 点击tab底部动画
     */
    private void positionAnim(int position) {
        // With screenWidth 1080 and groupCount 3, itemwidth is 360; moving from tab 0 to tab 2
        // translates from x 0 to x 720.
        int itemwidth = screenWidth / groupCount;
        TranslateAnimation ta = new TranslateAnimation(pre_position * itemwidth, itemwidth * position, 0, 0);

        // 200 ms per tab crossed, so tab 0 to tab 2 takes 400 ms and staying on the same tab gives
        // 0 ms.
        long duration = Math.abs((pre_position - position) * 200);

        ta.setDuration(duration);

        // Keeps the bar at the end position after the animation finishes instead of snapping back.
        ta.setFillAfter(true);
        order_line_position.startAnimation(ta);
        pre_position = position;
    }

    @Override
    public void initData(IGetPagerData data) {
        groupCount = 3;
        // Checking the first tab fires the listener, which runs setView and positionAnim with 0.
        getRadioButtonByPosition("0").setChecked(true);
        setPositonWidth();
    }

    private void setPositonWidth() {
        ViewGroup.LayoutParams layoutParams = order_line_position.getLayoutParams();
        // The bar is one tab wide, e.g. 360 of 1080 pixels.
        layoutParams.width = screenWidth / groupCount;
        order_line_position.setLayoutParams(layoutParams);
    }

    public void getWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    @Override
    public void showNormalProgress() {
        fv(R.id.preLoadView).setVisibility(View.VISIBLE);
    }

    @Override
    public void showHeartProgress() {
        fv(R.id.preLoadView).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        if (fv(R.id.preLoadView) != null) fv(R.id.preLoadView).setVisibility(View.GONE);
    }

    @Override
    public void showNoWeb() {
        PreLoadView mPreLoadView = (PreLoadView) fv(R.id.preLoadView);
        if (mPreLoadView != null) {
            mPreLoadView.setVisibility(View.VISIBLE);
            mPreLoadView.showErrorView(2);
        }
    }

    private RadioButton getRadioButtonByPosition(String position) {
        if ("0".equals(position)) {
            return rb_all;
        } else if ("1".equals(position)) {
            return rb_wait_delivery;
        } else if ("2".equals(position)) {
            return rb_deliveried;
        }
        // Any other string gives null.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the indicator at the current tab with zero movement and zero duration, so the
        // bar is placed under that tab again when the fragment resumes.
        positionAnim(pre_position);
    }
}
