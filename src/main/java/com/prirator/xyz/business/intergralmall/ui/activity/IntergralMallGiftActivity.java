/*
 * Shows the points-mall gift list as one fragment placed in a FrameLayout built in code. initData
 * reads the page parameters and creates one build-param factory and one model that every
 * collaborator shares. It then wires a presenter to the fragment, adds the px and sx screen
 * buttons to the title bar, attaches a content item and a top item, and finally commits the
 * fragment. It relies on createNavigatorManager having stored navigatorManager first, because
 * initData asks that manager for the navigator bar and sets its right buttons.
 */
package com.prirator.xyz.business.intergralmall.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.modules.biz.AllGiftFragmentM;
import com.prirator.xyz.business.intergralmall.modules.factorys.GetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.modules.factorys.GetContentListItemFactory;
import com.prirator.xyz.business.intergralmall.modules.factorys.GetPxPopItemFactory;
import com.prirator.xyz.business.intergralmall.modules.factorys.GetSXPopItemFactory;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IAllGiftBuildParam;
import com.prirator.xyz.business.intergralmall.navigator.IntegralMallNavigator;
import com.prirator.xyz.business.intergralmall.navigator.IntegralScreenNavigator;
import com.prirator.xyz.business.intergralmall.presenter.AllGiftPresenter;
import com.prirator.xyz.business.intergralmall.ui.fragment.IntergralMallGiftFragment;
import com.prirator.xyz.business.intergralmall.views.allgift.AllGiftContentItem;
import com.prirator.xyz.business.intergralmall.views.allgift.AllGiftTopItem;
import com.prirator.xyz.business.intergralmall.views.allgift.parse.IntegralAllGiftBeanToGiftContent;
import com.prirator.xyz.business.intergralmall.views.allgift.parse.IntegralAllGiftBeanToTopBean;

import java.util.Arrays;
import java.util.List;

/**
 * 积分商城的礼品页
 */
public class IntergralMallGiftActivity extends IntegralMallBaseActivity {
    private AllGiftTopItem topItem;

    @Override
    protected INavigatorManager createNavigatorManager() {
        // Kept in the field as well as returned, because initData later needs this same manager
        // for the bar and the right buttons.
        navigatorManager = new NavigatorManager(new IntegralMallNavigator(this, "积分兑换", null));
        return navigatorManager;
    }

    @Override
    public int bindLayoutId() {
        return 0;
    }

    /**
     * The container gets the id fragmentContair, which is the target of the replace at the end of
     * initData; the page has no other views of its own.
     */
    @Override
    public View bindLayoutView() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.WHITE);
        frameLayout.setId(R.id.fragmentContair);
        return frameLayout;
    }

    @Override
    public void initView() {

    }

    private String loginId;

    private NavigatorManager navigatorManager;

    public static String CLASSKEY_INTENT = "classKey";
    public static String ORDERTYPE_INTENT = "orderType";
    public static String GIFTATTRIBUTE_INTENT = "giftAttribute";
    public static String CHANNEL_INTENT = "channel";

    /**
     * Filled from Intent extras by the generated syringe; initIntentData then reassigns all four
     * from the page data with its own defaults.
     */
    @Autowired
    String classKey;
    @Autowired
    String orderType = "0";
    @Autowired
    String giftAttribute;
    @Autowired
    String channel;

    /**
     * Missing values fall back to "defaultKey" for classKey, "0" for orderType and "" for
     * giftAttribute and channel.
     */
    private void initIntentData(IGetPagerData iGetPagerData) {
        loginId = GlobalServiceManager.getService(IUserService.class).getLoginId();
        classKey = iGetPagerData.getString(CLASSKEY_INTENT, "defaultKey");
        // An explicitly empty key also becomes "defaultKey", since the getString default covers
        // only a missing one: "" maps to "defaultKey", while "gifts" stays as it is.
        if (classKey.length() == 0) {
            classKey = "defaultKey";
        }

        orderType = iGetPagerData.getString(ORDERTYPE_INTENT, "0");
        giftAttribute = iGetPagerData.getString(GIFTATTRIBUTE_INTENT, "");
        channel = iGetPagerData.getString(CHANNEL_INTENT, "");
    }


    private IntegralScreenNavigator pxNavigator;

    private IntegralScreenNavigator sxnavigator;

    @Override
    public void initData(IGetPagerData iGetPagerData) {
        initIntentData(iGetPagerData);
        IntergralMallGiftFragment giftFragment = new IntergralMallGiftFragment();
        // One factory, built for the logged-in user, is passed to the model, both pop factories,
        // the content item and the top item, so they all build their requests from it.
        GetAllGiftBuildParamFactory buildParamFactory = new GetAllGiftBuildParamFactory(loginId);
        // The parameter object the factory returns for the current classKey receives the
        // attribute, order type and channel read above.
        IAllGiftBuildParam buildParam = buildParamFactory.get(classKey);
        buildParam.setGiftAttribute(giftAttribute);
        buildParam.setOrderType(orderType);
        buildParam.setChannel(channel);

        AllGiftFragmentM model = new AllGiftFragmentM(buildParamFactory);
        // Presenter and fragment point at each other: the presenter is built with the fragment,
        // then handed back to it.
        AllGiftPresenter presenter = new AllGiftPresenter(model, giftFragment);
        giftFragment.setPresenter(presenter);

        GetPxPopItemFactory pxPopItemFactory = new GetPxPopItemFactory(presenter, model, buildParamFactory, navigatorManager.getNavigatorBar());

        pxNavigator = new IntegralScreenNavigator(R.mipmap.iv_px_n, pxPopItemFactory);

        GetSXPopItemFactory sxPopItemFactory = new GetSXPopItemFactory(presenter, model, buildParamFactory, navigatorManager.getNavigatorBar());

        sxnavigator = new IntegralScreenNavigator(R.mipmap.iv_sx_n, sxPopItemFactory);

        // The right buttons appear in this order: px first, then sx.
        List<INavigatorItem> navigatorItemsRight = Arrays.asList(pxNavigator, sxnavigator);

        navigatorManager.updateRightButtons(navigatorItemsRight);

        AllGiftContentItem contentItem = new AllGiftContentItem(this, new IntegralAllGiftBeanToGiftContent());
        contentItem.setGetContentListItemFactory(new GetContentListItemFactory(buildParamFactory, presenter));
        giftFragment.setContentItem(contentItem);

        // The top item gets the model and the content item both through its converter and through
        // the setters below.
        topItem = new AllGiftTopItem(this, new IntegralAllGiftBeanToTopBean(model, contentItem), model);

        topItem.setPresenter(presenter);
        topItem.setBuildParamFactory(buildParamFactory);
        topItem.setAllGiftContentItem(contentItem);

        giftFragment.setTopItem(topItem);

        // The model's current key starts at classKey, and the fragment reads and changes it
        // through the model.
        model.set(classKey);
        giftFragment.setGetSetCurrenKey(model);

        // replace swaps out anything already in the container; commit schedules the transaction
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContair, giftFragment).commit();
    }
}
