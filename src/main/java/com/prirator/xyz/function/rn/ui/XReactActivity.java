/*
 * Hosts one React Native page whose component name is read from the "pageName" intent extra. The
 * delegate passes the intent extras plus pageId and pageName to the component as launch options.
 * The same pageId filters RNPageEvent messages, so only events for this page pop it or toggle
 * slide-to-exit. On destroy, pages with a known name end their trace with the buried-point
 * service, using a title picked from pageName and an id taken from the intent extras.
 */
package com.prirator.xyz.function.rn.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.ReactRootView;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.RNPageEvent;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.ISlideExit;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.Calendar;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XReactActivity extends BaseReactActivity{
    /**
     * Slide-to-exit helper from createSlideExit; it may be null, and every use checks for that.
     */
    protected ISlideExit slideExit;
    /**
     * Creation time in milliseconds as text, fixed per instance; it is sent to the page and
     * compared against each event's page id.
     */
    private final String pageId = String.valueOf(Calendar.getInstance().getTimeInMillis());
   String pageName;
   String orderId;
   String policyId;
   String planId;
   String applicationId;

   //投保流程
    public static final String  InsurePageEntry = "InsureProcessPage";
    //健康问卷
    public static final String HealthQuestionPageEntry="HealthResearchPage";
    //产品详情页面
    public static final String ProductPageEntry = "ProductDetailPage";
    //保单详情
    public static final String PolicyDetailPageEntry = "PolicyDetailPage";
    //待续保列表页面
    public static final String RenewalListPageEntry = "RenewalListPage";
    //家庭成员页面
    public static final String FamilyMemberEntry = "FamilyMemberPage";
    //支付方式选择
    public static final String PayListPageEntry = "PayListPageEntry";
    //所有被保人页面
    public static final String AllInsuredListPageEntry = "AllInsuredListPage";
    //上传保单
    public static final String AnXinUploadReviewPageEntry ="AnXinUploadReviewPage";
    //推荐拿赏金页面
    public static final String ShareGetMoneyPageEntry ="ShareGetMoneyPage";
    //我的评价列表页面
    public static final String MyCommentsListPageEntry ="MyCommentsListPage";
    //PMGiftDetailPage
    public static final String PMGiftDetailPageEntry ="PMGiftDetailPage";
    //MemberChannelPage
    public static final String MemberChannelPageEntry="MemberChannelPage";
    //OrderListPageEntry
    public static final String OrderListPageEntry = "OrderListPage";
    //OrderDetailPageEntry
    public static final String OrderDetailPageEntry ="OrderDetailPage";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached to the window only when a slide-exit service is available.
        slideExit = createSlideExit();
        if (slideExit != null) {
            slideExit.openSlidingExitToWindow(getWindow(), false);
        }
    }

    @Override
    protected String getMainComponentName() {
        return getPageName();
    }

    @Override
    protected BaseReactActivityDelegate createReactActivityDelegate() {
        // Extras are read once here and copied into a new Bundle on each getLaunchOptions call, so
        // adding pageId and pageName leaves the intent's own extras unchanged.
        final Bundle extras = getIntent().getExtras();
        return new BaseReactActivityDelegate(this, getMainComponentName()) {
            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                Bundle launchOptions = new Bundle(extras);
                launchOptions.putString("pageId", XReactActivity.this.getPageId());
                launchOptions.putString("pageName", XReactActivity.this.getPageName());
                return launchOptions;
            }

            @Override
            protected ReactRootView createRootView() {
                // Gesture-handler root view, which react-native-gesture-handler needs for its
                // gestures to work in this page.
                return new RNGestureHandlerEnabledRootView(XReactActivity.this);
            }
        };
    }

    /**
     * Hook that subclasses can override to supply another slide-exit helper, or none.
     */
    protected ISlideExit createSlideExit() {
        return GlobalServiceManager.getService(ISlideExit.class);
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        // Re-read from the intent on every call and stored in the field, so it follows the current
        // intent.
        pageName = getIntent().getStringExtra("pageName");
        return pageName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RNPageEvent event) {
        // Events carry a page id; any event for another page is ignored, so several of these
        // activities can be open at once.
        if (!pageId.equals(event.getPageId())) {
            return;
        }
        if(event.getType() == RNPageEvent.RNPageEventType.Pop) {
            // Pop tears down the React delegate and clears the page name list before finishing,
            // then hides the soft keyboard from whichever view has focus; keyboard errors are only
            // logged.
            getReactDelegate().onDestroy();
            getPageNameList().clear();
            finish();
            //退出的时候，将键盘隐藏
            try{
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                View view = this.getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }catch (Exception exception){
                XyzLogger.e("软件盘隐藏异常",exception);
            }
        } else if (event.getType() == RNPageEvent.RNPageEventType.ViewDidShow) {
        } else if (event.getType() == RNPageEvent.RNPageEventType.EnableSlide) {
            // EnableSlide and DisableSlide open and close slide-exit; ViewDidShow does nothing.
            if (slideExit != null) {
                slideExit.openSlidingExit();
            }
        } else if (event.getType() == RNPageEvent.RNPageEventType.DisableSlide) {
            if (slideExit != null) {
                slideExit.closeSlidingExit();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the names listed below get a title; others, such as PMGiftDetailPage or
        // MemberChannelPage, end no trace. PolicyDetailPage and AllInsuredListPage report the same
        // title.
        String title = null;
        pageName = getPageName();

        if (ProductPageEntry.equals(pageName)) {
            title = "产品详情页面";
        } else if (InsurePageEntry.equals(pageName)) {
            title = "投保页面";
        } else if (OrderDetailPageEntry.equals(pageName)) {
            title = "订单详情页面";
        } else if (HealthQuestionPageEntry.equals(pageName)) {
            title = "健康问卷页面";
        } else if (PayListPageEntry.equals(pageName)) {
            title = "支付方式选择页面";
        }else if (PolicyDetailPageEntry.equals(pageName)) {
            title = "保单/凭证页面";
        } else if (RenewalListPageEntry.equals(pageName)) {
            title = "待续保保单页面";
        } else if (FamilyMemberEntry.equals(pageName)) {
            title = "家庭成员页面";
        } else if (AllInsuredListPageEntry.equals(pageName)) {
            title = "保单/凭证页面";
        }else if (AnXinUploadReviewPageEntry.equals(pageName)) {
            title = "上传保单页面";
        }else if (ShareGetMoneyPageEntry.equals(pageName)) {
            title = "推荐拿赏金页面";
        }else if (MyCommentsListPageEntry.equals(pageName)) {
            title = "我的评价页面";
        }else if (OrderListPageEntry.equals(pageName)) {
            ILoginService loginService=GlobalServiceManager.getService(ILoginService.class);
            loginService.getLoginData();
            title = "订单列表页面";
        }
        // Id priority is orderId, then planId, then applicationId, then policyId, else null. E.g.
        // orderId absent and planId "p" gives "p"; orderId, planId and applicationId absent with
        // policyId "x" gives "x".
        if (title != null) {
            Bundle  bundle = getIntent().getExtras();
            orderId = bundle.getString("orderId");
            planId = bundle.getString("planId");
            applicationId = bundle.getString("applicationId");
            policyId = bundle.getString("policyId");
            if (planId == null && orderId == null) {
                if (applicationId == null &&  policyId == null) {
                    GlobalServiceManager.getService(IBuriedPointService.class).endTracePage(this, title, null);
                } else {
                    GlobalServiceManager.getService(IBuriedPointService.class).endTracePage(this, title, applicationId != null ? applicationId :policyId);
                }
            } else {
                GlobalServiceManager.getService(IBuriedPointService.class).endTracePage(this, title, orderId != null ? orderId : planId);
            }
        }
    }
}
