/*
 * Shows one gift's detail page by fetching it through an injected presenter and rebuilding the
 * screen from the result. The presenter answers through updateView, which turns the bean into a
 * status with the injected parser. It then asks the injected factory for top, content and bottom
 * item views. A successful exchange ends in turnToSucessPager. The factory, parser and presenter
 * setters must all run before initData or updateView, since those use the fields without null
 * checks.
 */
package com.prirator.xyz.business.intergralmall.ui.fragment;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirator.xyz.baselibrary.basic.BasicFragment;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailBean;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailStatus;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGoodDetailItemFactory;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IGoodsDetailFragmentPresenter;
import com.prirator.xyz.business.intergralmall.ui.activity.SuccessfulExchangeActivity;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IGoodsDetailFragmentV;

/**
 * @desp 商品详情
 */
public class GoodsDetailFragment extends BasicFragment implements IGoodsDetailFragmentV {

    /**
     * Supplies the three item views; each call receives the same bean and the status derived from
     * it.
     */
    private IGoodDetailItemFactory itemFactory;
    private LinearLayout ll_topcontent_contair;
    private FrameLayout fl_botton_contair;
    private IParese<GoodDetailBean, GoodDetailStatus> parseStatus;
    private IGoodsDetailFragmentPresenter presenter;

    public void setItemFactory(IGoodDetailItemFactory itemFactory) {
        this.itemFactory = itemFactory;
    }

    public void setParseStatus(IParese<GoodDetailBean, GoodDetailStatus> parseStatus) {
        this.parseStatus = parseStatus;
    }

    public void setPresenter(IGoodsDetailFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.im_fm_gooddetail;
    }

    @Override
    public void initView() {
        ll_topcontent_contair = (LinearLayout) fv(R.id.ll_topcontent_contair);
        fl_botton_contair = (FrameLayout) fv(R.id.fl_bottom_contair);
    }

    @Override
    public void initData(IGetPagerData data) {
        presenter.requestGift();
    }

    @Override
    public void updateView(GoodDetailBean data) {
        // Both containers are cleared first so a repeated update replaces the old items instead of
        // stacking a second set below them.
        ll_topcontent_contair.removeAllViews();
        fl_botton_contair.removeAllViews();
        // Parsed once so the top, content and bottom items all render from the same status.
        GoodDetailStatus goodDetailStatus = parseStatus.parse(data);
        ll_topcontent_contair.addView(itemFactory.getTopItem(data, goodDetailStatus).getItemView());
        ll_topcontent_contair.addView(itemFactory.getContentItem(data, goodDetailStatus).getItemView());
        fl_botton_contair.addView(itemFactory.getBottomItem(data, goodDetailStatus).getItemView());
    }

    @Override
    protected void noWebReloadCallBack() {
        // Retrying after the no-network state repeats the initial request unchanged.
        presenter.requestGift();
    }

    @Override
    public void turnToSucessPager(String giftId) {
        // The activity is started without extras, so giftId is not passed on; the statistics point
        // is recorded after the launch.
        startActivity(new Intent(getActivity(), SuccessfulExchangeActivity.class));
        IntegralMallPointRecode.recode("IntegralMall17");
    }
}
