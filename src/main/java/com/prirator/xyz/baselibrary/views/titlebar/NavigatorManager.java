/*
 * Builds a 48 dp navigation bar from an INavigator and places it above the window's existing
 * content. addNavigatorToWindow creates the bar with left items, a centered single-line title and
 * a right layout. It then moves every child of android.R.id.content into a vertical wrapper below
 * the bar. The title view and the right layout are kept so that setNavigatorTitle and
 * updateRightButtons can change them later. Both do nothing until addNavigatorToWindow has run.
 */
package com.prirator.xyz.baselibrary.views.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 导航栏：左边按钮、居中标题、右边按钮，放在页面内容的上方
 */
public class NavigatorManager implements INavigatorManager {
    private final INavigator navigator;
    /**
     * Null until addNavigatorToWindow runs, and so is the value getNavigatorBar returns.
     */
    private FrameLayout navigatorBar;
    private LinearLayout rightLayout;
    private TextView titleView;

    public NavigatorManager(INavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void addNavigatorToWindow(Window window) {
        ViewGroup content = window.findViewById(android.R.id.content);
        Context context = content.getContext();
        navigatorBar = new FrameLayout(context);
        // With no background hook, the bar keeps its default background.
        if (navigator.background() != null)
            navigator.background().setBackGround(navigatorBar);

        LinearLayout leftLayout = new LinearLayout(context);
        addItems(leftLayout, navigator.leftItems());
        navigatorBar.addView(leftLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        if (navigator.titleStyle() != null)
            navigator.titleStyle().setTitleStyle(titleView);
        // Works here because titleView was just assigned; a null title shows as empty text.
        setNavigatorTitle(navigator.centerText());
        navigatorBar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightLayout = new LinearLayout(context);
        navigatorBar.addView(rightLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // Right items go through updateRightButtons, the same path later updates use.
        updateRightButtons(navigator.rightItems());

        // 页面内容移到导航栏下方
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        // Fixed bar height; at density 3.0, 48 dp becomes 144 px.
        wrapper.addView(navigatorBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));
        // Index 0 is taken each time because removal shifts the rest down; only children already
        // present are moved, so the page layout must be set before this call.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            // Height 0 with weight 1 lets each moved child share the space left below the bar,
            // replacing its old layout params.
            wrapper.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        content.addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setNavigatorTitle(String title) {
        if (titleView != null)
            titleView.setText(title == null ? "" : title);
    }

    public void updateRightButtons(List<INavigatorItem> items) {
        if (rightLayout == null)
            return;
        // Replaces rather than appends: the old buttons go first.
        rightLayout.removeAllViews();
        addItems(rightLayout, items);
    }

    public View getNavigatorBar() {
        return navigatorBar;
    }

    /**
     * Shared by both sides; a null list adds nothing.
     */
    private void addItems(LinearLayout layout, List<INavigatorItem> items) {
        if (items == null)
            return;
        Context context = layout.getContext();
        for (INavigatorItem item : items) {
            TextView itemView = new TextView(context);
            itemView.setGravity(Gravity.CENTER);
            int padding = dp(context, 12);
            itemView.setPadding(padding, 0, padding, 0);
            // An item can show a name, an icon left of it, or both.
            if (!TextUtils.isEmpty(item.getName()))
                itemView.setText(item.getName());
            if (item.getIconResId() != 0)
                itemView.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
            itemView.setOnClickListener(item.getClickListener());
            layout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static int dp(Context context, int value) {
        // dp to pixels by display density, truncated: 12 dp at density 2.75 gives 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
