/*
 * Title bar entry showing the online customer label. A tap looks up ICustomService through
 * GlobalServiceManager and opens customer service with this view's context and the current
 * keyPage. When no service is registered, the tap does nothing.
 */
package com.prirator.xyz.baselibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;

/**
 * 标题栏上的在线客服入口，点击打开客服
 */
public class OnlineCustomerLayout extends FrameLayout {
    private String buriedId;
    private String buriedDescribe;
    /**
     * Passed as the last argument of gotoCustomerService, so it can be set any time before the
     * tap.
     */
    private String keyPage;

    public OnlineCustomerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText(R.string.online_customer);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // keyPage is read at tap time, not when this listener is created.
        setOnClickListener(v -> {
            ICustomService customService = GlobalServiceManager.getService(ICustomService.class);
            if (customService != null)
                customService.gotoCustomerService(getContext(), null, 1, keyPage);
        });
    }

    public void setBuriedId(String buriedId) {
        this.buriedId = buriedId;
    }

    public void setBuriedDescribe(String buriedDescribe) {
        this.buriedDescribe = buriedDescribe;
    }

    public void setKeyPage(String keyPage) {
        this.keyPage = keyPage;
    }
}
