/*
 * Adapts ViewPager.OnPageChangeListener into three separately settable callbacks, so a caller
 * supplies only the page events it needs. Each setter stores one callback in its own field. Each
 * overridden listener method forwards its arguments unchanged to the matching callback when that
 * field is non-null, and otherwise does nothing.
 */
package com.prirator.xyz.baselibrary.manager.packclass;

import androidx.viewpager.widget.ViewPager;

public class PackOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private OnPageScrolled onPageScrolled;
    private OnPageSelected onPageSelected;
    private OnPageScrollStateChanged onPageScrollStateChanged;

    public interface OnPageScrolled {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

    public interface OnPageSelected {
        void onPageSelected(int position);
    }

    public interface OnPageScrollStateChanged {
        void onPageScrollStateChanged(int state);
    }

    /**
     * Passing null clears this callback, after which scroll events are silently dropped.
     */
    public void setOnPageScrolled(OnPageScrolled onPageScrolled) {
        this.onPageScrolled = onPageScrolled;
    }

    public void setOnPageSelected(OnPageSelected onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

    public void setOnPageScrollStateChanged(OnPageScrollStateChanged onPageScrollStateChanged) {
        this.onPageScrollStateChanged = onPageScrollStateChanged;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The null check makes an unset callback a no-op, so the listener can be attached to a
        // ViewPager before any setter runs.
        if (onPageScrolled != null) {
            onPageScrolled.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (onPageSelected != null) {
            onPageSelected.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageScrollStateChanged != null) {
            onPageScrollStateChanged.onPageScrollStateChanged(state);
        }
    }

}
