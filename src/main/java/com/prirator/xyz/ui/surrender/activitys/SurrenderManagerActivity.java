/*
 * Lists the user's surrender records in pages of 20 through SurrenderManagerAdapter. pagerNo is
 * shared state: pull-to-refresh resets it to 1, load-more increments it, and searchSurrenderList
 * reads it to build the request and to decide whether to clear the list first. Load-more stays
 * enabled only while fewer rows are held than the server's total. EventBus updates from
 * ApplySurrenderSucess update or remove single rows without a reload.
 */
package com.prirator.xyz.ui.surrender.activitys;

import android.os.Bundle;
import android.view.ViewGroup;

import com.prirator.xyz.R;
import com.prirator.xyz.external.wlistview.WListView;
import com.prirator.xyz.external.wlistview.WListViewListener;
import com.prirator.xyz.model.network.request.SurrenderListSearchReq;
import com.prirator.xyz.model.network.response.SurrenderListSearchResp;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.surrender.adapters.SurrenderManagerAdapter;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;

@BaseAnnotation.setContentView(R.layout.ac_surrender_manager)
public class SurrenderManagerActivity extends NewBaseActivity {

    private final int PAGER_SIZE = 20;
    /**
     * One-based page index of the most recently requested page.
     */
    private int pagerNo = 1;

    private WListView listView;

    private SurrenderManagerAdapter adapter;

    @Override
    protected void initViews(ViewGroup viewGroup) {
        listView = (WListView) findViewById(R.id.listView);
        listView.setRefreshEnable(true);
        listView.setLoadEnable(true);
        listView.setOnListViewListener(listViewListener);
    }

    @Override
    protected void initDatas(Bundle bundle) {
        adapter = new SurrenderManagerAdapter();
        listView.setAdapter(adapter);

        searchSurrenderList(true);
    }


    private void searchSurrenderList(final boolean isProgress) {

        SurrenderListSearchReq req = new SurrenderListSearchReq();
        req.setPageSize(PAGER_SIZE);
        req.setPageNo(pagerNo);
        // Only the first load, with isProgress true, ties a progress display to this activity,
        // with a 300 delay; refresh and load-more pass a null context and rely on the list's own
        // indicators.
        if (isProgress) {
            req.setDelayDismissTime(300);
        }
        req.onRequest(isProgress ? this : null, SurrenderListSearchResp.class, response -> {
            if (response instanceof SurrenderListSearchResp) {

                // Page 1 replaces the list, while later pages append to it.
                if (pagerNo == 1) {
                    adapter.clearAdaperData();
                }

                adapter.addAdapterData(((SurrenderListSearchResp) response).getSurrenderInfoArray());
                adapter.notifyDataSetChanged();
                listView.loadComplete();
                listView.refreshComplete();
                // For example, with a total of 45 the list holds 40 rows after page 2, so loading
                // stays on; after page 3 it holds 45 and loading is switched off.
                listView.setLoadEnable(adapter.getCount() < ((SurrenderListSearchResp) response).getTotal());
            }
        });
    }

    private WListViewListener listViewListener = new WListViewListener() {

        @Override
        public void onLoading() {

            // The page number is advanced before the request, so the callback sees pagerNo above 1
            // and appends instead of clearing.
            pagerNo++;
            searchSurrenderList(false);
        }

        @Override
        public void onRefreshing() {

            pagerNo = 1;
            searchSurrenderList(false);
        }
    };


    @BaseAnnotation.isEventBusMethod
    public void onReceiverSurrenderItemChange(SurrenderDto surrenderDto, boolean isDel) {
        if(isDel){
            adapter.deleteSurrenderDto(surrenderDto);
        }else{
            adapter.modifySurrenderDto(surrenderDto);
        }
    }

}
