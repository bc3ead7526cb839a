/*
 * A white, touch-blocking cover over page content that switches between a centered spinner and an
 * inflated error page. It starts in the loading state. showErrorView hides the spinner and shows
 * the error page, whose reload button calls the registered IReloadCallBack. gone hides the whole
 * cover.
 */
package com.prirator.xyz.baselibrary.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.prirator.xyz.baselibrary.R;

/**
 * 页面预加载视图：盖在内容上，显示加载中或加载失败（可重新加载）
 */
public class PreLoadView extends FrameLayout {

    private ProgressBar loadingView;
    private View errorView;
    private IReloadCallBack reloadCallback;

    public interface IReloadCallBack {
        void reLoadCallBack();
    }

    public PreLoadView(Context context) {
        this(context, null);
    }

    public PreLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Taking clicks keeps taps from reaching the content below the cover.
        setClickable(true);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Inflated against this FrameLayout without attaching, so the layout's own params are
        // built for a FrameLayout before addView.
        errorView = LayoutInflater.from(context).inflate(R.layout.base_nonet_page_view, this, false);
        addView(errorView);
        errorView.findViewById(R.id.bt_reroad_net).setOnClickListener(v -> {
            // With no callback set, the reload button does nothing.
            if (reloadCallback != null) {
                reloadCallback.reLoadCallBack();
            }
        });
        showLoading();
    }

    public void setReloadCallback(IReloadCallBack reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    /**
     * 加载中
     */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        // Only the children are switched; the cover itself stays as it is.
        errorView.setVisibility(GONE);
    }

    /**
     * 加载失败，type 为失败的类型
     */
    public void showErrorView(int type) {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * 加载失败
     */
    public void showErrorView() {
        showErrorView(0);
    }

    /**
     * 加载完成，不再盖在内容上
     */
    public void gone() {
        // Hides the cover itself; showLoading and showErrorView only switch children, so they do
        // not bring it back.
        setVisibility(GONE);
    }
}
