/*
 * Builds a demo screen with a refresh layout from the globally registered drag-refresh service. It
 * fills the layout's list with twelve fixed strings and shows the list as the whole content view.
 * Refresh and load callbacks simulate work with a one-second delay before closing the indicator.
 */
package com.prirator.xyz.view.droprefresh.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IReFreshLayout;
import com.prirator.xyz.baselibrary.provideServices.IDragRefreshService;

import java.util.Arrays;
import java.util.List;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is registered in TestApplication.onCreate, which Android runs before any
        // activity is created.
        IReFreshLayout refreshLayout = GlobalServiceManager.getService(IDragRefreshService.class)
                                                     .getRefreshLayout(this);

        refreshLayout.setLoadEnable(true);
        refreshLayout.setRefreshEnable(true);

        List<String> data = Arrays.asList("111","222","333","4444","zzzz","aaaaa","111","222","333","4444","zzzz","aaaaa");
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this,
                                         android.R.layout.simple_list_item_1,
                                         data);
        refreshLayout.getListView().setAdapter(adapter);

        refreshLayout.getListView().setBackgroundColor(Color.WHITE);

        // The list is fully set up before it becomes the content view.
        setContentView(refreshLayout.getListView());

        // After a refresh, the indicator is closed and refresh stays enabled, so the user can pull
        // again.
        refreshLayout.registerRefreshCallBack(() -> new Handler().postDelayed(() -> {
            refreshLayout.closeRefreshOrLoad();
            refreshLayout.setRefreshEnable(true);

        },1000));
        // After one load, load-more is switched off, so this demo loads only once.
        refreshLayout.registerLoadCallBack(() -> new Handler().postDelayed(() -> {
            refreshLayout.closeRefreshOrLoad();
            refreshLayout.setLoadEnable(false);
        },1000));
    }
}
