/*
 * Shows a paged, pull-to-refresh list of the user's redeemed gifts for one status, with an empty
 * view shown when the response reports zero records. The refresh layout comes from the
 * drag-refresh service, and its list view and the empty view are stacked inside this frame.
 * Attaching to a window loads the first page while pageNo is still 1 and registers for login
 * changes. Detaching clears isAttachWindow, so later responses are dropped, and unregisters the
 * login listener. Each response sets visibility, enables load-more only while further records
 * remain, replaces or appends the data, and advances pageNo.
 */
package com.prirator.xyz.business.intergralmall.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IReFreshLayout;
import com.prirator.xyz.baselibrary.provideServices.IDragRefreshService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.adapters.MyGiftAdapter;
import com.prirator.xyz.business.intergralmall.beans.GiftRedeemRecordDetails;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IGiftPresenter;
import com.prirator.xyz.business.intergralmall.request.GiftListRequest;
import com.prirator.xyz.business.intergralmall.ui.activity.GiftDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyGiftListView extends FrameLayout implements ILoginService.LoginStatusChangedListener{

    /**
     * The number of records requested per page; it is also used to decide whether another page
     * exists.
     */
    private static final int PAGE_SIZE = 10;
    private Context context;
    /**
     * The gift status filter; a value of 0 means no status field is set on the request.
     */
    private int status;
    private IReFreshLayout refreshLayout;
    private MyGiftAdapter adapter;
    private IGiftPresenter presenter;
    /**
     * Checked in the presenter callback, so a response that arrives after detach does not touch
     * the views.
     */
    private boolean isAttachWindow;
    private List<GiftRedeemRecordDetails> recordList;
    /**
     * The next page to request: it starts at 1, is reset to 1 on refresh or a login change, and is
     * incremented after each response.
     */
    private int pageNo = 1;
    private View emptyView;

    public MyGiftListView(Context context, int status, IGiftPresenter presenter) {
        super(context);
        this.context = context;
        this.status = status;
        this.presenter = presenter;
        refreshLayout = GlobalServiceManager.getService(IDragRefreshService.class).getRefreshLayout(context);

        refreshLayout.setLoadEnable(true);
        refreshLayout.setRefreshEnable(true);
        // The divider's intrinsic height is 15 dp, so list rows are separated by a 15 dp grey gap.
        ColorDrawable divider = new ColorDrawable(Color.parseColor("#EEEEEE")) {
            @Override
            public int getIntrinsicHeight() {
                return DeviceUtils.getUnitDp(getContext()) * 15;
            }
        };
        refreshLayout.getListView().setDivider(divider);
        // The list starts hidden, and the first response shows either the list or the empty view.
        refreshLayout.getListView().setVisibility(GONE);
        refreshLayout.getListView().setSelector(new ColorDrawable());

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        emptyView = View.inflate(context, R.layout.ac_gift_none, null);
        emptyView.setVisibility(GONE);
        addView(emptyView, params);
        addView(refreshLayout.getListView(), params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachWindow = true;
        // Runs only before any response has advanced pageNo, so re-attaching after data has loaded
        // keeps the existing list and callbacks.
        if (pageNo == 1) {
            initData();
        }
        GlobalServiceManager.getService(ILoginService.class).registerLoginStatusChangedListener(this);
    }


    private void initData() {
        recordList = new ArrayList<>();
        adapter = new MyGiftAdapter(context, recordList);
        refreshLayout.getListView().setAdapter(adapter);

        refreshLayout.getListView().setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(context, GiftDetailActivity.class);
                // The click position is offset by one, so list position 1 maps to recordList index
                // 0.
                intent.putExtra("redeemRecordId", recordList.get(position - 1).getRedeemRecordId() + "");
                context.startActivity(intent);
            IntegralMallPointRecode.recode("IntegralMall24");
            });

        refreshLayout.setRefreshEnable(true);
        // Pull-to-refresh resets pageNo to 1, so the response clears the list before adding
        // records.
        refreshLayout.registerRefreshCallBack(() -> {
            pageNo = 1;
            requestGiftList(false);
        });

        // Load-more reuses the current pageNo, which the previous response has already advanced to
        // the next page.
        refreshLayout.registerLoadCallBack(() -> requestGiftList(false));
        refreshLayout.setLoadEnable(true);

        requestGiftList(true);
    }

    private void requestGiftList(boolean loading) {
        GiftListRequest request = new GiftListRequest();
        request.setLoginId(GlobalServiceManager.getService(IUserService.class).getLoginId());
        request.setPageNo(pageNo + "");
        request.setPageSize(PAGE_SIZE + "");
        if (status != 0) {
            request.setStatus("" + status);
        }
        presenter.getData(loading, request, status, giftBean -> {
            if (!isAttachWindow) {
                return;
            }

            int totalRecord = giftBean.getTotalNum();

            refreshLayout.getListView().setVisibility(totalRecord == 0 ? GONE : VISIBLE);
            emptyView.setVisibility(totalRecord == 0 ? VISIBLE : GONE);

            // Example: with 25 records and pageNo 2, 25 > 20 keeps load-more on; at pageNo 3, 25
            // <= 30 turns it off.
            if (totalRecord <= PAGE_SIZE * pageNo) {
                refreshLayout.setLoadEnable(false);
            } else {
                refreshLayout.setLoadEnable(true);
            }
            refreshLayout.closeRefreshOrLoad();
            // The first page replaces the list contents, and later pages append to them.
            if (pageNo == 1) {
                recordList.clear();
            }
            recordList.addAll(giftBean.getRecordList());
            adapter.notifyDataSetChanged();
            // pageNo is advanced only after a response is handled, so it always names the next
            // page to fetch.
            pageNo++;

        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachWindow = false;
        GlobalServiceManager.getService(ILoginService.class).unregisterLoginStatusChangedListener(this);
    }

    @Override
    public void onLoginStatusChanged(boolean isLoginSuccess, String loginId) {
        // Reloads from the first page on every login change, whether it succeeded or not.
        pageNo = 1;
        // Passes true to show loading, as the first load does, unlike refresh and load-more, which
        // pass false.
        requestGiftList(true);
    }
}
