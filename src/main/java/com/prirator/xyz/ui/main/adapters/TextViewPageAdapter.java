/*
 * Pages a fixed list of TextViews, repeating them so the pager can keep moving forward. Each pager
 * position maps to a real view by position modulo the list size, and the same view object is
 * reused for every position that maps to it.
 */
package com.prirator.xyz.ui.main.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TextViewPageAdapter extends PagerAdapter {

    private List<TextView> views;

    public TextViewPageAdapter(List<TextView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // Fewer than three views are paged as they are. Three or more are repeated ten times, so 4
        // views give 40 positions.
        if (views.size() < 3) return views.size();
        return views.size() * 10;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views.size() == 0) {
            return false;
        }
        position %= views.size();
        if (position < 0) {
            position = views.size() + position;
        }
        TextView view = views.get(position);
        // A reused view may still be attached from another position, and destroyItem never
        // detaches it. It must be removed from its old parent before addView, which throws if the
        // child already has a parent.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
