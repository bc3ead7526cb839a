/*
 * A LinearLayout showing the view_campensate_error layout. Every constructor inflates it, so the
 * view works both from code and from XML.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirator.xyz.R;

public class CampensateErrorView extends LinearLayout {
    public CampensateErrorView(Context context) {
        super(context);
        initView();
    }

    public CampensateErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CampensateErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null root drops the layout's own root layout params, so explicit
        // MATCH_PARENT params are passed when the view is added.
        View view = inflater.inflate(R.layout.view_campensate_error, null);

        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
