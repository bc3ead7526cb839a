/*
 * Shows the user's usable points, a notice for points about to expire, and a paged list of point
 * records. initDatas loads the summary, sets up the list with an adapter over allPointList, adds a
 * spacer header and requests page 1. Each load-more raises pageNo and appends that page, and a
 * failed page rolls pageNo back. The activity listens for login changes between initViews and
 * onDestroy, and on a change reloads everything from page 1.
 */
package com.prirator.xyz.ui.usercenter.integral.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.PointInfo;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.external.wlistview.WListView;
import com.prirator.xyz.external.wlistview.WListViewListener;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.IntegralDetailReq;
import com.prirator.xyz.model.network.request.IntegralReq;
import com.prirator.xyz.model.network.response.IntegralDetailResp;
import com.prirator.xyz.model.network.response.IntegralResp;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.usercenter.integral.adapter.IntegralAdapter;
import com.prirator.xyz.ui.usercenter.integral.bean.PointsDetails;
import com.prirator.xyz.ui.usercenter.integral.dialog.IntegralTipDialog;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@BaseAnnotation.setContentView(R.layout.ac_integral_center)
public class IntegralCenterActivty extends NewBaseActivity implements ILoginService.LoginStatusChangedListener {
    private WListView wListView;
    private TextView tv_useablepoint;
    private int pageNo = 1;
    private static final int PAGER_SIZE = 20;
    private List<PointsDetails> allPointList = new ArrayList<>();
    private IntegralAdapter adapter;
    private LinearLayout ll_expired_score;
    private TextView tv_expired_score;

    @Override
    protected void initViews(ViewGroup viewGroup) {
        wListView = fv(R.id.listView);
        tv_useablepoint = fv(R.id.tv_intrgral_usepoint);
        tv_expired_score = fv(R.id.expired_score_tv);
        ll_expired_score = fv(R.id.expired_score);

        // Paired with the unregister call in onDestroy.
        GlobalServiceManager.getService(ILoginService.class).registerLoginStatusChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalServiceManager.getService(ILoginService.class).unregisterLoginStatusChangedListener(this);
    }

    @Override
    protected void initDatas(Bundle bundle) {
        initPointDetailInfo();
        initWlistView();
        addListViewHead();
        // Runs last so the adapter and list view are set up when onResult uses them.
        initRequest();
    }

    private void initPointDetailInfo() {
        new IntegralDetailReq().onRequest(IntegralDetailResp.class,response -> {
            if (response instanceof IntegralDetailResp && response.validate()){
                IntegralDetailResp integralResp = (IntegralDetailResp) response;
                int usablePoints = integralResp.getUsablePoints();
                int frozenPoints = integralResp.getFrozenPoints();
                // Built as a String because TextView.setText(int) would treat the number as a
                // resource id.
                tv_useablepoint.setText(""+usablePoints);

                //设置过期积分显示隐藏

                PointInfo point = integralResp.getPoint();
                // Zero expiring points hides the panel. An expiry date that
                // fails to parse hides it.
                if (point.getExpireRecentPoints()!=0){
                    ll_expired_score.setVisibility(View.VISIBLE);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dateTime = null;
                    try {
                        dateTime = sdf.parse(point.getExpireDate());
                        // The server's date-time text is shown as year, month and day only.
                        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy年MM月dd日");
                        tv_expired_score.setText("您有"+point.getExpireRecentPoints()+"积分即将于"+displayFormat.format(dateTime)+"过期");
                    } catch (ParseException e) {
                        ll_expired_score.setVisibility(View.GONE);
                    }
                } else {
                    ll_expired_score.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化wlistview
     */
    private void initWlistView() {
        // Refreshing is switched off; further pages come only through onLoading.
        wListView.setRefreshEnable(false);
        wListView.setOnListViewListener(wListViewListener);
        adapter = new IntegralAdapter(this,this.allPointList);
        wListView.setAdapter(adapter);
    }

    /**
     * 添加listview头
     */
    private void addListViewHead() {
        View headView = new View(this);
        headView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // A 20-unit gray spacer above the first record.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,20*ViewUtils.getUnitDp() );
        headView.setLayoutParams(params);
        wListView.addOlyHeaderView(headView);
    }

    /**
     * 积分列表请求
     */
    private void initRequest() {
        this.pageNo = 1;
        // onResult dismisses the progress dialog whether the request succeeds or fails.
        showProgressDialog();
        onRequest();
    }

    private WListViewListener wListViewListener = new WListViewListener() {
        @Override
        public void onRefreshing() {
        }

        @Override
        public void onLoading() {
            // pageNo is raised before the request. onResult lowers it again if the page fails, so
            // the same page is asked for on the next load.
            IntegralCenterActivty.this.pageNo++;
            onRequest();
        }
    };
    private void onRequest() {
        IntegralReq action = new IntegralReq();
        action.setPageNo(pageNo);
        action.setPageSize(PAGER_SIZE);
        action.onRequest(IntegralResp.class, response -> onResult(response));
    }

    private void onResult(Response response) {
        if (response instanceof IntegralResp && response.validate()) {
            IntegralResp integralResp = (IntegralResp) response;
            List<PointsDetails> tmpList = integralResp.getPointList();
            int totalRecord = integralResp.getTotalRecord();
            // Pages are only appended here. A login change clears allPointList before page 1
            // is loaded again.
            allPointList.addAll(tmpList);
            adapter.notifyDataSetChanged();
            wListView.loadComplete();
            // Loading more stays enabled while fewer records are held than totalRecord. With 45
            // records and pages of 20, it stays on after 20 and 40 and turns off at 45.
            wListView.setLoadEnable(allPointList.size()<totalRecord);
        } else if (pageNo > 1) {
            pageNo--;
            wListView.loadComplete();
        }
        dismissProgressDialog();
    }

    /**
     * Bound to R.id.imageview2 through the isClickMethod annotation.
     */
    @BaseAnnotation.isClickMethod(R.id.imageview2)
    public void OnTipClick(View view){
        IntegralTipDialog dialog = new IntegralTipDialog(this);
        dialog.show();
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin, String userName) {
        initPointDetailInfo();
        // The list is cleared before initRequest so that page 1 for the new login is not appended
        // to the old records. A new adapter is then built over the same list.
        allPointList.clear();
        initWlistView();
        addListViewHead();
        initRequest();
    }
}
