/*
 * A FrameLayout that inflates the no-network layout into itself and serves as its own placeholder
 * view. Pressing the reload button, or calling clickReload, forwards to the most recently
 * registered reload callback.
 */
package com.prirator.xyz.baselibrary.views.noweb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prirator.xyz.baselibrary.R;

/**
 * @ClassName: NoWebViewImp
 * @Description: No Web View interface impl
 */
public class NoWebViewImp extends FrameLayout implements INoWebView {
    private INoWebPager.OnReloadCallBack onReloadCallBack;

    /**
     * Instantiates a new No web view.
     */
    public NoWebViewImp(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.base_nonet_page_view, this, true);
        findViewById(R.id.bt_reroad_net).setOnClickListener(v -> {
            // Clicks before any callback has been registered are ignored.
            if (onReloadCallBack != null) {
                onReloadCallBack.onReload();
            }
        });
    }

    @Override
    public void registerReloadCallBack(INoWebPager.OnReloadCallBack onReloadCallBack) {
        // Each registration replaces the previous callback, so only the latest one fires.
        this.onReloadCallBack = onReloadCallBack;
    }

    /**
     * 模拟点击动作
     */
    public void clickReload() {
        // Runs the same click listener set in initView.
        findViewById(R.id.bt_reroad_net).performClick();
    }

    @Override
    public View getView() {
        // Returns this FrameLayout itself, so the pager inserts it directly into the parent.
        return this;
    }
}
