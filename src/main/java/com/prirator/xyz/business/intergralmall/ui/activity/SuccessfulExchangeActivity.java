/*
 * Shows the result page after a points exchange. initView must run before initData, since initData
 * adds the bottom item's view to the container found there. initData also wires the two buttons
 * that jump back into the mall and record a point event, then posts one topic search. On success
 * the response fills the bottom item and decides whether the center banner is shown.
 */
package com.prirator.xyz.business.intergralmall.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IIntergralMallService;
import com.prirator.xyz.baselibrary.utils.ScreenUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.TopicSign;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.navigator.IntegralMallNavigator;
import com.prirator.xyz.business.intergralmall.request.TopicResponse;
import com.prirator.xyz.business.intergralmall.request.TopicSearchBuildParam;
import com.prirator.xyz.business.intergralmall.views.Integralmall.CustomerIntegralItem;
import com.prirator.xyz.business.intergralmall.views.integralresult.SuccessfulExchangeToResultItem;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsIntegralMallItem;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.List;

/**
 * 积分商城的兑换成功
 */
public class SuccessfulExchangeActivity extends IntegralMallBaseActivity {
    private FrameLayout fl_contair;

    private AbsIntegralMallItem<TopicResponse, ?> bottomItem;

    @Override
    protected INavigatorManager createNavigatorManager() {
        return new NavigatorManager(new IntegralMallNavigator(this, "兑换成功", null));
    }

    @Override
    public int bindLayoutId() {
        return R.layout.ac_successful_exchange;
    }

    @Override
    public void initView() {
        fl_contair = (FrameLayout) fv(R.id.fl_point_contair);
    }

    @Override
    public void initData(IGetPagerData iGetPagerData) {
        // The bottom item is attached empty now and filled only when the topic request succeeds.
        bottomItem = new CustomerIntegralItem<>(this, new SuccessfulExchangeToResultItem());
        fl_contair.addView(bottomItem.getItemView());

        IIntergralMallService iIntergralMallService = GlobalServiceManager.getService(IIntergralMallService.class);

        View view = findViewById(R.id.bt_watch_allgift);
        // Each button passes its own value to jumpToIntegralMall (2 here, 1 below) and records its
        // own event name.
        view.setOnClickListener(v -> {
            iIntergralMallService.jumpToIntegralMall(this, 2);
            IntegralMallPointRecode.recode("IntegralMall19");
        });

        view = findViewById(R.id.bt_jixuduihuan);
        view.setOnClickListener(v -> {
                    iIntergralMallService.jumpToIntegralMall(this, 1);
                    IntegralMallPointRecode.recode("IntegralMall20");
                }
        );

        request();
    }

    private void request() {
        showHeartProgress();
        // One request asks for five topic positions; adv_100_07_01 feeds the center banner and the
        // whole response goes to the bottom item.
        TopicSearchBuildParam buildParam = new TopicSearchBuildParam(TopicSign.adv_100_07_01, TopicSign.adv_100_06_01, TopicSign.adv_100_06_02, TopicSign.adv_100_06_03, TopicSign.adv_100_06_04);
        CommonRequest commonRequest = new CommonRequest("/api/topics/search", buildParam);
        JsonParseToBean<TopicResponse> jsonParseToBean = new JsonParseToBean<>(TopicResponse.class);
        RequestUtil.post(commonRequest, new CommonResultCallBack<TopicResponse>(jsonParseToBean) {
            @Override
            protected void callBack(boolean isSuccess, String message, TopicResponse topicResponse) {
                // The progress shown before the post is dismissed on every callback, success or
                // not; a failure or a null response leaves the bottom item empty and the banner
                // untouched.
                dismissProgress();
                if (isSuccess && topicResponse != null) {
                    initViewData(topicResponse);
                }
            }
        });
    }

    private void initViewData(TopicResponse topicResponse) {
        bottomItem.initDatas(topicResponse);

        TopicResponse.AdvPositionDto centerTopic = findCenterTopic(topicResponse);

        ImageView imageView = (ImageView) findViewById(R.id.iv_sucessexchange_center);
        // Sizing uses the window width and the 750 and 234 values whether or not the banner ends
        // up visible.
        ViewUtils.keepViewScale(imageView, ScreenUtil.getWindowWidth(this), 750, 234);

        // The banner shows only when a center topic exists with a non-empty image URL; otherwise
        // it is set GONE and gets no click handler.
        if (centerTopic != null && !StringUtils.isEmpty(centerTopic.getImgUrl())) {
            Glide.with(this).load(centerTopic.getImgUrl()).placeholder(R.mipmap.integral_iv_image_placehold_default).into(imageView);

            // The jump happens only when the jump service is present and the share URL is
            // non-empty, but event IntegralMall18 is recorded on every click.
            imageView.setOnClickListener(v -> {
                IAppJumpService iAppJumpService = GlobalServiceManager.getService(IAppJumpService.class);
                if (iAppJumpService != null && !StringUtils.isEmpty(centerTopic.getShareUrl())) {
                    iAppJumpService.gotoSpecial(this, centerTopic.getShareUrl());
                }
                IntegralMallPointRecode.recode("IntegralMall18");
            });

        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first non-null entry whose moduleKey equals the name of adv_100_07_01, or null
     * when none matches, including for an empty list.
     */
    private TopicResponse.AdvPositionDto findCenterTopic(TopicResponse topicResponse) {
        List<TopicResponse.AdvPositionDto> advPositionDtoList = topicResponse.getAdvPositionDtoList();

        for (TopicResponse.AdvPositionDto advPositionDto : advPositionDtoList) {
            if (advPositionDto != null && advPositionDto.moduleKey.equals(TopicSign.adv_100_07_01.name())) {
                return advPositionDto;
            }
        }
        return null;
    }
}
