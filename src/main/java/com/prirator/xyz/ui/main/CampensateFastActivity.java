/*
 * Claims home screen that fetches one payload from the claims home endpoint and splits it into
 * four sections. The sections are the user's claim counts, a rolling ViewPager of recommended
 * cases, a tips list and a list of claims in progress. Views are bound once in onCreate, while the
 * request and the login-dependent header refresh run from onCreate and again on every onResume.
 * The rolling pager is started on resume and stopped on pause. Actions that need a session send
 * the user to login first and repeat the refresh in the login callback.
 */
package com.prirator.xyz.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.image.ImageLoaderUtils;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.business.intergralmall.views.MyListView;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.ui.main.adapters.CampensateCaseDetailAdapter;
import com.prirator.xyz.ui.main.adapters.CampensateRolling;
import com.prirator.xyz.ui.main.adapters.CampensateTipsAdapter;
import com.prirator.xyz.ui.main.bean.CampensateBean;
import com.prirator.xyz.ui.main.bean.ClaimsApplyRecommendDtoList;
import com.prirator.xyz.ui.main.bean.ContentDtos;
import com.prirator.xyz.ui.main.buildParam.CampensateParam;
import com.prirator.xyz.ui.views.banner.FixedSpeedScroller;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要理赔
 */
public class CampensateFastActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvNoticeMore;
    private TextView tvNoLogin;
    private Button tvCampensateToMe;
    private ImageView imgHead;
    private ImageView imgArrow;
    private ImageView imgBack;
    private TextView tvCampensateName;
    private TextView tvCampensateNumber;
    private TextView tvClaimpensateTipShow;
    private MyListView listViewCampensateCaseDetail;
    private MyListView listViewTips;
    private ScrollView scCampensate;
    private ViewPager vpCampensateRolling;
    private LinearLayout linCampensateLogin;
    private LinearLayout relTitle;

    /**
     * Built once by setCampensateCase after the first response with recommendations; it is null
     * until then, which is why resume and pause check it.
     */
    private CampensateRolling campensateRolling;

    /**
     * requestCommond clears and refills these three lists in place, so the list objects handed to
     * adapters and the rolling helper stay the same across refreshes.
     */
    private List<ContentDtos> listTips = new ArrayList<>();
    private List<ClaimsApply> listCaseDetail = new ArrayList<>();
    private List<ClaimsApplyRecommendDtoList> listRolling = new ArrayList<>();

    /**
     * Set only when a response carries claim counts and IUserService reports a login; otherwise
     * they keep earlier values, starting at 0.
     */
    private int claimmingTotal;
    private int claimSuccesssTotal;
    private int claimFailTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(this).inflate(R.layout.app_campensate_main_activity, null);
        setContentView(contentView);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (campensateRolling != null) {
            campensateRolling.startRolling();
        }
        // Runs on every resume, including the first one right after onCreate's own init(), so
        // returning to this screen re-requests data and re-checks login.
        initData();
        checkLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (campensateRolling != null) {
            // Stopped here and restarted in onResume, so the pager does not roll while the screen
            // is paused.
            campensateRolling.stopRolling();
        }
    }

    public void init() {
        initView();
        initData();
        checkLogin();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();

        } else if (id == R.id.tv_campensate_to_me) {
            // When logged in, this goes straight to the claim web page; otherwise login comes
            // first and the same page opens from the success callback, after the screen has been
            // refreshed.
            if (GlobalServiceManager.getService(ILoginService.class).isLogin()) {
                //直接跳转
                GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(CampensateFastActivity.this, "https://m.insurer.example/z/addBaseClaim");

            } else {
                //需要跳登录
                //登录成功回调后刷新页面数据，再执行跳转
                GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(this, () -> {
                    initData();//刷新页面
                    checkLogin();
                    GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(CampensateFastActivity.this, "https://m.insurer.example/z/addBaseClaim");
                });

            }
        }
    }

    public void initView() {
        tvClaimpensateTipShow = (TextView) findViewById(R.id.tv_campensate_tips);
        imgArrow = (ImageView) findViewById(R.id.img_right_arrow);
        tvCampensateName = (TextView) findViewById(R.id.tv_campensate_name);
        tvCampensateNumber = (TextView) findViewById(R.id.tv_camoensate_number);
        tvCampensateToMe = (Button) findViewById(R.id.tv_campensate_to_me);
        tvNoticeMore = (TextView) findViewById(R.id.tv_noticemore);
        tvNoLogin = (TextView) findViewById(R.id.tv_tips_nologin);
        linCampensateLogin = (LinearLayout) findViewById(R.id.lin_campensate_login);
        vpCampensateRolling = (ViewPager) findViewById(R.id.vp_campensate_person);
        listViewCampensateCaseDetail = (MyListView) findViewById(R.id.list_campensate_detail);
        imgHead = (ImageView) findViewById(R.id.img_head);
        imgBack = (ImageView) findViewById(R.id.img_back);
        listViewTips = (MyListView) findViewById(R.id.list_tips);

        /**
         * 绑定尾部布局,切换到listView的尾布局添加
         */
        View tipsView = LayoutInflater.from(this).inflate(R.layout.home_view_dixian, null);
        // The footer is added once here, before any adapter is set on listViewTips.
        listViewTips.addFooterView(tipsView);

        /**
         * 标题的设置
         */
        relTitle = (LinearLayout) findViewById(R.id.rel_title);

        scCampensate = (ScrollView) findViewById(R.id.srv_content);

        imgBack.setOnClickListener(this);
        tvCampensateToMe.setOnClickListener(this);

    }

    public void initData() {
        requestCommond();//理赔接口获取数据
    }

    /**
     * The logged-in branch hides tvNoticeMore and clears its click listener, while the other branch
     * sets its text and visibility and replaces its click listener on each call.
     */
    public void checkLogin() {
        if (GlobalServiceManager.getService(ILoginService.class).isLogin()) {
            LoginData loginData = GlobalServiceManager.getService(ILoginService.class).getLoginData();
            linCampensateLogin.setVisibility(View.VISIBLE);
            tvNoLogin.setVisibility(View.GONE);
            // Relies on getLoginData() and its user being non-null whenever isLogin() is true.
            tvCampensateName.setText("Hi~" + loginData.getUser().getLoginName());
            tvNoticeMore.setTextColor(ContextCompat.getColor(this, R.color.home_color_999999));
            tvNoticeMore.setVisibility(View.GONE);
            tvNoticeMore.setOnClickListener(null);
            imgArrow.setVisibility(View.GONE);
            // The user's head image path is appended to a fixed host and loaded as a rounded
            // image.
            ImageLoaderUtils.displayRound(this, imgHead, "http://www.insurer.example" + loginData.getUser().getHeadUrlShow());
        } else {
            imgArrow.setVisibility(View.VISIBLE);
            tvNoticeMore.setVisibility(View.VISIBLE);
            tvNoticeMore.setText("去登录");
            tvNoticeMore.setTextColor(ContextCompat.getColor(this, R.color.home_color_F75730));
            linCampensateLogin.setVisibility(View.GONE);
            tvNoLogin.setVisibility(View.VISIBLE);
            // When logged out, an empty path is loaded into the head image in place of a user
            // picture.
            ImageLoaderUtils.displayRound(this, imgHead, "");
            // Each call replaces the listener; on login success it runs the same refresh pair as
            // onResume.
            tvNoticeMore.setOnClickListener(v -> {
                GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(this, () -> {
                    initData();//刷新页面
                    checkLogin();
                });
            });
        }
    }

    public void setCampensateCase() {


        // The scroll speed is reapplied on every response, but the rolling helper is built only
        // once and bound to listRolling.
        FixedSpeedScroller.setViewPagerScrollSpeed(vpCampensateRolling, 2000);
        if (campensateRolling == null) {
            campensateRolling = new CampensateRolling(this, vpCampensateRolling, listRolling);
        }
    }

    public void setCampensateInformation() {
        CampensateTipsAdapter campensatetipsAdapter = new CampensateTipsAdapter(CampensateFastActivity.this, R.layout.app_campensate_tips, listTips);
        // A new adapter is set on every response that carries tips.
        listViewTips.setAdapter(campensatetipsAdapter);

    }

    public void setCampensateDetail() {
        CampensateCaseDetailAdapter campensateCaseDetailAdapter = new CampensateCaseDetailAdapter(CampensateFastActivity.this, R.layout.app_campensate_case_detail, listCaseDetail);
        listViewCampensateCaseDetail.setAdapter(campensateCaseDetailAdapter);
        // Returns the scroll view to the top each time the detail list is rebound.
        scCampensate.smoothScrollTo(0, 0);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Each time the window regains focus, the page jumps back to its top.
            scCampensate.smoothScrollTo(0, 0);
        }

    }

    /**
     * 理赔接口请求
     */
    public void requestCommond() {
        CampensateParam campensateParam = new CampensateParam();
        // Each section is checked on its own. A null data leaves every list and count as it was,
        // except the tips label, which is hidden.
        RequestUtil.post(new CommonRequest("/api/n/claims/home", campensateParam), new CommonResultCallBack<CampensateBean>(new JsonParseToBean<CampensateBean>(CampensateBean.class)) {
            @Override
            protected void callBack(boolean isSuccess, String msg, CampensateBean data) {
                super.callBack(isSuccess, msg, data);
                if (data != null && data.getMyClaimming() != null) {
                    if (GlobalServiceManager.getService(IUserService.class).isLogin()) {

                        claimmingTotal = data.getMyClaimming().getClaimmingTotal();
                        claimSuccesssTotal = data.getMyClaimming().getClaimSuccesssTotal();
                        claimFailTotal = data.getMyClaimming().getClaimFailTotal();

                        CampensateTipShow campensateTipAll = new CampensateTipShow(CampensateFastActivity.this, claimmingTotal, claimSuccesssTotal, claimFailTotal);
                    }

                }

                // Any non-null list replaces listRolling, even an empty one, which leaves
                // listRolling empty.
                if (data != null && data.getClaimsApplyRecommendDtoList() != null) {
                    listRolling.clear();
                    listRolling.addAll(data.getClaimsApplyRecommendDtoList());
                    setCampensateCase(); //进行滚动案例列表适配
                }

                // Tips need a non-empty list; otherwise only the label is hidden. For example,
                // after a response with 3 tips, a response with 0 hides the label, but listTips
                // and its adapter still hold the 3 items.
                if (data != null && data.getContentDtos() != null && data.getContentDtos().size() > 0) {
                    listTips.clear();
                    listTips.addAll(data.getContentDtos());
                    setCampensateInformation();//进行资讯列表适配
                    tvClaimpensateTipShow.setVisibility(View.VISIBLE);//资讯tisp显示
                } else {
                    tvClaimpensateTipShow.setVisibility(View.GONE);
                }
                // Rows come from myClaimming.claimmingList and, unlike the counts, are bound
                // regardless of login state.
                if (data != null && data.getMyClaimming() != null && data.getMyClaimming().getClaimmingList() != null) {
                    listCaseDetail.clear();
                    listCaseDetail.addAll(data.getMyClaimming().getClaimmingList());
                    setCampensateDetail();
                }


            }
        });
    }


}
