/*
 * Base for a filter popup whose list of choices opens just below a top view. The constructor
 * builds one adapter from adapterList() and preselects the row that getIndexByKey(key) returns.
 * Each show() builds a new full-screen PopupWindow around that same adapter, so the selected row
 * carries over between shows. Tapping a row calls update() with its position and item, closes the
 * popup and marks that row selected.
 */
package com.prirator.xyz.business.intergralmall.modules.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.business.intergralmall.adapters.IntegralSectionAdapter;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.navigator.interfaces.IShowPopItem;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;

import java.util.List;

public abstract class AbsIntegralScreenShowPopItem implements IShowPopItem {
    private Context context;
    private IntegralSectionAdapter adapter;
    private IAllGiftPresenter presenter;
    private View topView;
    private String key;
    protected IGetAllGiftBuildParamFactory buildParamFactory;

    public AbsIntegralScreenShowPopItem(
            IAllGiftPresenter presenter,
            View topView,
            String key,
            IGetAllGiftBuildParamFactory buildParamFactory) {
        this.presenter = presenter;
        this.topView = topView;
        this.key = key;
        // Context comes from topView, so topView must be non-null.
        this.context = topView.getContext();
        // Set before the adapter is built, because subclasses read buildParamFactory in
        // getIndexByKey and adapterList, which run from this constructor.
        this.buildParamFactory = buildParamFactory;
        this.adapter = new IntegralSectionAdapter(context,adapterList());
        adapter.setSelectedIndex(getIndexByKey(key));
    }

    @Override
    public void show(){
        Rect rect = new Rect();
        topView.getGlobalVisibleRect(rect);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        // The list's top padding is rect.bottom minus the status bar height, e.g. a top view
        // ending at 300 px with a 60 px status bar gives 240 px.
        LinearLayout linearLayout = new LinearLayout(context);
        // push the list below the top view
        linearLayout.setPadding(0,rect.bottom - DeviceUtils.getStatusBarHeight(topView.getContext()),0,0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(listView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // translucent area under the list; tapping it closes the popup
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#55000000"));
        linearLayout.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // The final true makes the popup focusable, so it takes focus and the back key can close
        // it.
        PopupWindow popupWindow = new PopupWindow(linearLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        // Drawn at 0,0 with no gravity over the whole window; topView only anchors it to its
        // window.
        popupWindow.showAtLocation(topView, Gravity.NO_GRAVITY, 0, 0);
        listView.setOnItemClickListener((parent,v,position,id) -> {
            // position is the row index into adapterList(), and item is that row's string.
            AbsIntegralScreenShowPopItem.this.update(presenter,position,parent.getItemAtPosition(position),key);
            popupWindow.dismiss();
            adapter.setSelectedIndex(position);
        });
        view.setOnClickListener(v -> popupWindow.dismiss());
    }

    abstract protected void update(IAllGiftPresenter presenter, int position, Object item, String key);
    abstract protected List<String> adapterList();
    /**
     * Both subclasses return -1 when no row should be preselected.
     */
    abstract protected int getIndexByKey(String key);

}
