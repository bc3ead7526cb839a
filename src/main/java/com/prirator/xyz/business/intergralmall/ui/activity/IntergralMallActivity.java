/*
 * Hosts the three integral mall tabs, home, all gifts and my gifts, as fragments swapped into one
 * container by a bottom NestRadioGroup. The start tab comes from the "tab" serializable extra or,
 * failing that, the "targetTab" index. It is applied by checking its radio button, which runs
 * tabClick and then changeFragment. The steps depend on each other: createNavigatorManager sets
 * navigator, initView attaches the radio listener, and initData reads loginId and builds the
 * fragments and the sort and filter navigators before the first check.
 * orientIntergralMallGiftFragment switches to the all-gifts tab with a chosen category key.
 */
package com.prirator.xyz.business.intergralmall.ui.activity;

import android.content.Intent;
import android.view.View;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.basic.BasicFragment;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IDragRefreshService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.views.NestRadioGroup;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.IntergralMallTab;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.modules.biz.AllGiftFragmentM;
import com.prirator.xyz.business.intergralmall.modules.biz.IntegralMallHomeM;
import com.prirator.xyz.business.intergralmall.modules.factorys.GetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.modules.factorys.GetContentListItemFactory;
import com.prirator.xyz.business.intergralmall.modules.factorys.GetPxPopItemFactory;
import com.prirator.xyz.business.intergralmall.modules.factorys.GetSXPopItemFactory;
import com.prirator.xyz.business.intergralmall.navigator.IntegralMallNavigator;
import com.prirator.xyz.business.intergralmall.navigator.IntegralScreenNavigator;
import com.prirator.xyz.business.intergralmall.presenter.AllGiftPresenter;
import com.prirator.xyz.business.intergralmall.presenter.IntegralMallHomePresenter;
import com.prirator.xyz.business.intergralmall.ui.fragment.IntergralMallGiftFragment;
import com.prirator.xyz.business.intergralmall.ui.fragment.IntergralMallHomeFragment;
import com.prirator.xyz.business.intergralmall.ui.fragment.IntergralMallMineGiftFragment;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IIntergralMallActivityV;
import com.prirator.xyz.business.intergralmall.views.Integralmall.CustomerIntegralItem;
import com.prirator.xyz.business.intergralmall.views.Integralmall.HeadBannerItem;
import com.prirator.xyz.business.intergralmall.views.Integralmall.MyExclusiveItem;
import com.prirator.xyz.business.intergralmall.views.Integralmall.parse.IntegralMallBeanToBanner;
import com.prirator.xyz.business.intergralmall.views.Integralmall.parse.IntegralMallBeanToEarnMore;
import com.prirator.xyz.business.intergralmall.views.Integralmall.parse.IntegralMallBeanToMyExclusive;
import com.prirator.xyz.business.intergralmall.views.Integralmall.parse.IntegralMallBeanToPoint;
import com.prirator.xyz.business.intergralmall.views.allgift.AllGiftContentItem;
import com.prirator.xyz.business.intergralmall.views.allgift.AllGiftTopItem;
import com.prirator.xyz.business.intergralmall.views.allgift.parse.IntegralAllGiftBeanToGiftContent;
import com.prirator.xyz.business.intergralmall.views.allgift.parse.IntegralAllGiftBeanToTopBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntergralMallActivity extends IntegralMallBaseActivity implements IIntergralMallActivityV {

    /**
     * 页面跳转tab传递过来的key ,用于解析intent
     */
    public static final String INTENT_KEY_TAB = "tab";
    /**
     * Integer extra read only when the "tab" extra is absent; its value goes through
     * IntergralMallTab.parseByIndex and defaults to 0.
     */
    private static final String KEY_TARGET_TAB = "targetTab";

    /**
     * Last index read from KEY_TARGET_TAB; stays 0 when the "tab" extra was found.
     */
    int targetTab = 0;

    /**
     * 当前tab
     */
    private IntergralMallTab tab;
    /**
     * Every tab switch in this class, the first one included, goes through radioGroup.check and
     * the listener set in initView.
     */
    private NestRadioGroup radioGroup;
    /**
     * tab title
     */
    private List<String> navigatorTitles;
    /**
     * Built once in initFragments and indexed by IntergralMallTab.getIndex(), just as
     * navigatorTitles is, so both lists must keep the same order.
     */
    private List<BasicFragment> fragments;

    /**
     * 展示顶部导航栏 统一控制点
     */
    private NavigatorManager navigator;
    /**
     * 排序筛选
     */
    private IntegralScreenNavigator pxNavigator;
    /**
     * pxNavigator and sxnavigator are created in createIntergralMallGiftFragment and shown as
     * right buttons only while the all-gifts tab is checked.
     */
    private IntegralScreenNavigator sxnavigator;
    /**
     * Null until the all-gifts fragment is built, which is why orientIntergralMallGiftFragment
     * checks it.
     */
    private AllGiftTopItem topItem;

    private String loginId;
    /**
     * Looked up in initView and passed to both pop menu factories, so it must be found before
     * initFragments runs.
     */
    private View positionView;

    @Override
    protected INavigatorManager createNavigatorManager() {
        //导航条使用自定义的导航条
        navigator = new NavigatorManager(new IntegralMallNavigator(this, "积分兑换", null));
        return navigator;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.ac_intergral_mall;
    }

    @Override
    public void initView() {
        positionView = findViewById(R.id.positionView);
        radioGroup = findViewById(R.id.rg_group);
        // Because the listener is attached here, the radioGroup.check calls in initData,
        // onNewIntent and orientIntergralMallGiftFragment all end in tabClick.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> tabClick(group, checkedId));
    }

    /**
     * 接受 IntergralMallActivity 启动的时候的 intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the start-tab lookup of initData for an intent delivered to an existing
        // instance; the field tab itself is only updated later by changeFragment.
        IntergralMallTab intentTab = (IntergralMallTab) intent.getSerializableExtra(INTENT_KEY_TAB);
        if (null == intentTab) {
            // 没有拿到对应的值,尝试按索引取出值
            targetTab = intent.getIntExtra(KEY_TARGET_TAB, 0);
            intentTab = IntergralMallTab.parseByIndex(targetTab);
        }
        // Checking the button hands off to tabClick instead of switching fragments directly.
        radioGroup.check(intentTab.getCheckId());
    }

    /**
     * 底部tab按钮点击
     */
    private void tabClick(NestRadioGroup group, int checkedId) {
        // HOME and MYGIFT clear the right buttons and ALLGIFT shows the sort and filter
        // navigators; changeFragment runs for every tab, including one that matches no branch.
        IntergralMallTab checkedTab = IntergralMallTab.parseByCheckId(checkedId);
        if (checkedTab == IntergralMallTab.HOME) {
            // 隐藏右侧按钮
            navigator.updateRightButtons(null);
        } else if (checkedTab == IntergralMallTab.ALLGIFT) {
            // 显示右侧按钮
            navigator.updateRightButtons(Arrays.<INavigatorItem>asList(pxNavigator, sxnavigator));
        } else if (checkedTab == IntergralMallTab.MYGIFT) {
            // 隐藏右侧按钮
            navigator.updateRightButtons(null);
        }
        changeFragment(checkedTab);
    }

    /**
     * The tab is resolved, loginId is read, titles and fragments are built, and only then is the
     * radio button checked, because tabClick needs pxNavigator, sxnavigator, navigatorTitles and
     * fragments, and the fragment builders need loginId.
     */
    @Override
    public void initData(IGetPagerData pagerData) {
        // 尝试接收对象引用
        tab = (IntergralMallTab) getIntent().getSerializableExtra(INTENT_KEY_TAB);
        if (null == tab) {
            // 没有拿到对应的值,尝试按索引取出值
            targetTab = getIntent().getIntExtra(KEY_TARGET_TAB, 0);
            // With neither extra present the index falls back to 0 before parseByIndex resolves
            // it.
            tab = IntergralMallTab.parseByIndex(targetTab);
        }
        //获取登陆的id
        loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
        /*标题 ---积分兑换 所有礼品 我的礼品*/
        navigatorTitles = Arrays.asList("积分兑换", "所有礼品", "我的礼品");
        //添加不同页面的fragment
        initFragments();
        //底部tab切换
        radioGroup.check(tab.getCheckId());
    }


    /**
     * Adds the fragments in index order home, all gifts, my gifts, matching navigatorTitles;
     * building the all-gifts fragment also creates pxNavigator, sxnavigator and topItem, and seeds
     * it with an empty category key.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        //积分兑换tab对应的fragment
        IntergralMallHomeFragment intergralMallFragment = createIntergralMallHomeFragment();
        fragments.add(intergralMallFragment);
        //所有礼品tab对应的fragment
        IntergralMallGiftFragment intergralMallGiftFragment = createIntergralMallGiftFragment("");
        fragments.add(intergralMallGiftFragment);
        //我的礼品tab对应的fragment
        IntergralMallMineGiftFragment intergralMallMineGiftFragment = new IntergralMallMineGiftFragment();
        fragments.add(intergralMallMineGiftFragment);
    }

    /**
     * 最上层的 fragmentHome 一些基础控件
     */
    private IntergralMallHomeFragment createIntergralMallHomeFragment() {
        //积分兑换tab对应的fragment
        IntergralMallHomeFragment fragment = new IntergralMallHomeFragment();
        //传入登陆的id
        fragment.setLoginId(loginId);
        //兑换礼品列表数据集合
        List items = new ArrayList<>();
        //头部banner
        items.add(new HeadBannerItem(this, new IntegralMallBeanToBanner()));
        //我的专属
        items.add(new MyExclusiveItem(this, new IntegralMallBeanToMyExclusive(), this));
        //获取积分/剩余积分
        items.add(new CustomerIntegralItem(this, new IntegralMallBeanToPoint()));
        //赚更多积分
        items.add(new CustomerIntegralItem(this, new IntegralMallBeanToEarnMore()));
        // The four items go in as banner, exclusive, points, earn more; MyExclusiveItem is the
        // only one also given the activity itself.
        fragment.setIntegralMallItems(items);
        fragment.setPresenter(new IntegralMallHomePresenter(new IntegralMallHomeM(), fragment));
        fragment.setRefreshLayout(GlobalServiceManager.getService(IDragRefreshService.class).getRefreshLayout(this));
        return fragment;
    }

    /**
     * 所有礼品上层的 fragmentHome 一些基础控件
     */
    private IntergralMallGiftFragment createIntergralMallGiftFragment(String retrunKey) {
        //所有礼品tab对应的fragment
        IntergralMallGiftFragment fragment = new IntergralMallGiftFragment();
        //排序筛选的参数
        GetAllGiftBuildParamFactory paramFactory = new GetAllGiftBuildParamFactory(loginId);
        // One paramFactory and one model are shared by the presenter, both pop menu factories, the
        // content list factory and topItem, so sort, filter and category changes all act on the
        // same parameters.
        AllGiftFragmentM model = new AllGiftFragmentM(paramFactory);
        AllGiftPresenter presenter = new AllGiftPresenter(model, fragment);
        fragment.setPresenter(presenter);
        //排序栏目菜单构建
        GetPxPopItemFactory allgiftpxMenuFactory = new GetPxPopItemFactory(presenter, model, paramFactory, positionView);
        // Each navigator pairs its icon with a factory that builds its pop menu from the shared
        // presenter, model and parameters.
        pxNavigator = new IntegralScreenNavigator(R.mipmap.iv_px_n, allgiftpxMenuFactory);
        GetSXPopItemFactory allgiftsxMenuFactory = new GetSXPopItemFactory(presenter, model, paramFactory, positionView);
        sxnavigator = new IntegralScreenNavigator(R.mipmap.iv_sx_n, allgiftsxMenuFactory);
        //1.实例化礼品内容item contentItem
        AllGiftContentItem contentItem = new AllGiftContentItem(this, new IntegralAllGiftBeanToGiftContent());
        GetContentListItemFactory contentListItemFactory = new GetContentListItemFactory(paramFactory, presenter);
        contentItem.setGetContentListItemFactory(contentListItemFactory);

        //2.实例化分类栏目 topItem
        topItem = new AllGiftTopItem(this, new IntegralAllGiftBeanToTopBean(model, contentItem), model);
        topItem.setPresenter(presenter);
        topItem.setBuildParamFactory(paramFactory);
        //topItem 需要改变 contentItem 的参数
        topItem.setAllGiftContentItem(contentItem);

        //3.设置到fragment 里面的基础item当中
        fragment.setContentItem(contentItem);
        fragment.setTopItem(topItem);

        // Seeds the model with the given key; initFragments passes an empty string.
        model.set(retrunKey);
        //设置获得重置参数回调
        fragment.setGetSetCurrenKey(model);
        return fragment;
    }


    /**
     * 切换到对应的fragment页面
     */
    private void changeFragment(IntergralMallTab tab) {
        // Records the enum name through IntegralMallPointRecode.recode, stores the tab, then uses
        // its index for both the title and the fragment.
        IntegralMallPointRecode.recode(tab.name());
        this.tab = tab;
        int index = tab.getIndex();
        navigator.setNavigatorTitle(navigatorTitles.get(index));
        BasicFragment fragment = fragments.get(index);
        // replace removes whatever fragment the container held, and commit() schedules the
        // transaction instead of running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fm_contair, fragment).commit();
    }


    @Override
    public void orientIntergralMallGiftFragment(String currenKey) {
        // The key goes to topItem before the radio check switches tabs; if topItem is still null
        // the key is dropped, but the tab still switches.
        if (topItem != null) {
            topItem.checkItem(currenKey);
        }
        radioGroup.check(IntergralMallTab.ALLGIFT.getCheckId());
    }


}
