/*
 * Turns a vertical ListView into a scrolling wheel for choosing an integer, with a title, and
 * keeps the choice inside an allowed range of [limitMinValue, limitMaxValue]. Bounds and title
 * come from XML attributes or from setters. Views are looked up only on attach, where the adapter
 * is built and the list is positioned on the current value. When scrolling stops, the list either
 * scrolls back into the allowed range or animates the nearest row into place. A delayed callback
 * then reads the centre row, stores it in currenValue through setCurrenValue and reports it to
 * OnComputeListener.
 */
package com.prirator.xyz.ui.general.dialog.wheelTimePicker;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.nineoldandroids.animation.ValueAnimator;

public class WheelViewLayout extends FrameLayout {
    private View rootView;
    private ListView wheel_listview;
    private OnComputeListener onComputeListener;
    private WheelViewAdapter wheelViewAdapter;
    private String title;
    private TextView tv_title;
    private int maxValue, minValue;
    /**
     * 代表区间上限
     */
    private int limitMaxValue;
    /**
     * 代表区间的下限
     */
    private int limitMinValue;
    private int currenValue;

    /**
     * Returns 0 whenever the view is INVISIBLE or GONE, whatever value is stored.
     */
    public int getCurrenValue() {
        if (getVisibility() != View.VISIBLE) {
            return 0;
        }
        return currenValue;
    }

    /**
     * Does nothing while not visible. Out-of-range values are still stored and the adapter is
     * still rebuilt, but the listener only hears values inside [limitMinValue, limitMaxValue].
     */
    public void setCurrenValue(int currenValue) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        this.currenValue = currenValue;
        notityDataChange();
        if (onComputeListener != null && currenValue <= limitMaxValue
                && currenValue >= limitMinValue)
            onComputeListener.compute(currenValue);
    }


    public int getMaxValue() {
        return maxValue;
    }

    public WheelViewLayout setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getLimitMaxValue() {
        return limitMaxValue;
    }

    public void setLimitMaxValue(int limitMaxValue) {
        this.limitMaxValue = limitMaxValue;
    }

    public int getLimitMinValue() {
        return limitMinValue;
    }

    /**
     * Base list position added to every adapter position, e.g. minValue 0 and maxValue 23 give
     * 2300.
     */
    public int getOffsetCount() {
        return (maxValue - minValue) * 100;
    }

    public void setLimitMinValue(int limitMinValue) {
        this.limitMinValue = limitMinValue;
    }

    public WheelViewLayout setMinValue(int minValue) {
        this.minValue = minValue;
        return this;
    }

    /**
     * wheel_listview stays null until initViews runs on attach, so this retries every 100 ms on a
     * Handler of the calling thread. Each successful call replaces the adapter with a fresh one
     * and moves the current value's row to the top.
     */
    public void notityDataChange() {
        if (wheel_listview == null) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    notityDataChange();
                }

            }, 100);
            return;
        }
        wheelViewAdapter = new WheelViewAdapter(minValue, maxValue, limitMaxValue, limitMinValue, title, getContext());
        wheel_listview.setAdapter(wheelViewAdapter);
        wheel_listview.setSelection(getOffsetCount() + wheelViewAdapter.getTopPositionByTextValue(currenValue, this));
    }

    public void setOnComputeListener(OnComputeListener onComputeListener) {
        this.onComputeListener = onComputeListener;
    }

    /**
     * From code, bounds, limits and currenValue stay 0 and title null until the setters are used.
     */
    public WheelViewLayout(Context context) {
        super(context);
        init(context);
    }

    public WheelViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        // Reads attributes with a null namespace, so only unprefixed XML attributes match; missing
        // ones give 0 and a null title. The start value is minValue + 4, and the limits start
        // equal to the full range.
        maxValue = attrs.getAttributeIntValue(null, "maxValue", 0);
        minValue = attrs.getAttributeIntValue(null, "minValue", 0);
        currenValue = minValue + 4;
        limitMaxValue = maxValue;
        limitMinValue = minValue;
        title = attrs.getAttributeValue(null, "title");
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.timkerpicker_view_wheel_time_picker, this, true);
    }

    /**
     * Views are looked up here, not in the constructor.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initViews();
    }

    public void initViews() {
        wheel_listview = (ListView) rootView.findViewById(R.id.wheel_listview);
        tv_title = (TextView) findViewById(R.id.tv_wheel_time_picker);
        wheelViewAdapter = new WheelViewAdapter(minValue, maxValue, limitMaxValue, limitMinValue, title, getContext());
        wheel_listview.setAdapter(wheelViewAdapter);
        wheel_listview.setOnScrollListener(onScrollListener);
        tv_title.setText(title);
        int topPosition;
        // Clamps a start value outside the limits to the nearest limit, e.g. limits 5..20 with
        // currenValue 25 select 20. setCurrenValue also rebuilds the adapter and notifies the
        // listener.
        if (currenValue > limitMaxValue) {
            topPosition = wheelViewAdapter.getTopPositionByTextValue(limitMaxValue, this);
            setCurrenValue(limitMaxValue);
        } else if (currenValue < limitMinValue) {
            topPosition = wheelViewAdapter.getTopPositionByTextValue(limitMinValue, this);
            setCurrenValue(limitMinValue);
        } else {
            // A value already within limits keeps its own topPosition, added to the base offset.
            topPosition = wheelViewAdapter.getTopPositionByTextValue(currenValue, this);
        }
        wheel_listview.setSelection(getOffsetCount() + topPosition);
    }

    /**
     * handler and anim are shared between the idle and moving branches, so a new scroll cancels
     * pending snap work.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        private Handler handler;
        private ValueAnimator anim;

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Queues a read of the settled value 300 ms later; the first child's top drives the
            // snap animation.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (wheel_listview.getChildCount() <= 0)
                    return;
                handler = new Handler();
                handler.postDelayed(callBack, 300);
                int top = wheel_listview.getChildAt(0).getTop();

                int visitCurrenValue = getCurrenValueFromListView(wheel_listview);
                // Above the upper limit, it scrolls smoothly only on API 11+ and within 20
                // positions of the first visible row, otherwise it jumps. The lower-limit branch
                // has no distance check.
                if (visitCurrenValue > limitMaxValue) {
                    int offest = getOffsetCount() + wheelViewAdapter.getTopPositionByTextValue(limitMaxValue, WheelViewLayout.this);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                            && Math.abs(offest - wheel_listview.getFirstVisiblePosition()) < 20)
                        wheel_listview.smoothScrollToPositionFromTop(offest, 0);
                    else
                        wheel_listview.setSelection(offest);
                } else if (visitCurrenValue < limitMinValue) {
                    int offest = getOffsetCount() + wheelViewAdapter.getTopPositionByTextValue(limitMinValue, WheelViewLayout.this);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        wheel_listview.smoothScrollToPositionFromTop(offest, 0);
                    else
                        wheel_listview.setSelection(offest);
                } else {
                    startAnim(wheel_listview.getFirstVisiblePosition(), top);
                }
            } else {
                // Touch scrolling or flinging ends the snap animation and drops the pending read,
                // so no value is taken mid-scroll.
                if (anim != null && anim.isRunning())
                    anim.end();
                if (handler != null)
                    handler.removeCallbacks(callBack);
            }

        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            listviewItemStateChange();
        }

        // Every child is cast to WheelLinearLayout. Rows whose top is more than 100dp down get
        // (top − 100dp)/75dp, and rows above 75dp get (75dp − top)/75dp. Rows between 75dp and
        // 100dp keep their last proportion. E.g. top 130dp gives 0.4 and top 0 gives 1.0.
        private void listviewItemStateChange() {
            int childCount = wheel_listview.getChildCount();
            View view;
            for (int i = 0; i < childCount; i++) {
                view = wheel_listview.getChildAt(i);
                WheelLinearLayout layout = (WheelLinearLayout) view;
                int top = layout.getTop();
                if (top > ViewUtils.dip2px(getContext(), 100)) {
                    layout.setPoportion((float) (((double) (top - ViewUtils.dip2px(getContext(), 100))) / ViewUtils.dip2px(getContext(), 75) * 1f));
                } else if (top < ViewUtils.dip2px(getContext(), 75)) {
                    layout.setPoportion((float) (((double) (ViewUtils.dip2px(getContext(), 75) - top)) / ViewUtils.dip2px(getContext(), 75) * 1f));
                }

            }
        }

        // Stores the centre row's value first. Only when a snap animation exists and has finished
        // does an out-of-range value jump back to the limit and store it.
        private Runnable callBack = new Runnable() {
            public void run() {
                setCurrenValue(getCurrenValueFromListView(wheel_listview));
                if (anim != null && !anim.isRunning()) {
                    if (currenValue > limitMaxValue) {
                        int offest = getOffsetCount() + wheelViewAdapter.getTopPositionByTextValue(limitMaxValue, WheelViewLayout.this);
                        wheel_listview.setSelection(offest);
                        setCurrenValue(limitMaxValue);
                    } else if (currenValue < limitMinValue) {
                        int offest = getOffsetCount() + wheelViewAdapter.getTopPositionByTextValue(limitMinValue, WheelViewLayout.this);
                        wheel_listview.setSelection(offest);
                        setCurrenValue(limitMinValue);
                    }
                }
            }
        };

        /**
         * 开始动画，防止文字偏移
         *
         * @param top
         */
        private void startAnim(final int position, int top) {
            // A first row pushed more than 13dp away from its slot settles at −25dp, otherwise at
            // 0, so the wheel rounds to the nearer of two resting offsets.
            final int offset;
            if (Math.abs(top) > ViewUtils.dip2px(getContext(), 13))
                offset = -ViewUtils.dip2px(getContext(), 25);
            else
                offset = 0;
            // If the first visible row sits one position before limitMinValue's row, snaps to that
            // row at offset 0. The recursive call's position no longer matches, so it runs only
            // once.
            if (position == getOffsetCount() + wheelViewAdapter.getTopPositionByTextValue(limitMinValue, WheelViewLayout.this) - 1) {
                startAnim(getOffsetCount() + wheelViewAdapter.getTopPositionByTextValue(limitMinValue, WheelViewLayout.this), 0);
                return;
            }
            // Animates over 150 ms from the current top to the target, re-setting the selection
            // from top on each frame.
            anim = ValueAnimator.ofInt(top, offset);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    int k = (Integer) animation.getAnimatedValue();
                    wheel_listview.setSelectionFromTop(position, k);
                }
            });
            anim.setDuration(150);
            anim.start();
        }
    };

    /**
     * If finding the centre row or its text throws (e.g. an empty list), the stored currenValue is
     * returned. Parsing is outside the try, so non-numeric text propagates NumberFormatException.
     */
    public int getCurrenValueFromListView(ListView listView) {
        String string = null;
        try {
            string = getCenterTextView(listView).getText().toString();
        } catch (Exception e) {
            return currenValue;
        }
        return Integer.valueOf(string.trim());
    }

    /**
     * Picks the child whose top is closest to 75 × ViewUtils.getUnitDp(); ties go to the earlier
     * child because of the strict comparison. With no children, getChildAt(0) returns null and the
     * cast child access throws.
     */
    private TextView getCenterTextView(ListView listView) {
        int distance = Integer.MAX_VALUE, temp, position = 0, count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            temp = Math.abs((listView.getChildAt(i).getTop()) - 75 * ViewUtils.getUnitDp());
            if (temp < distance) {
                distance = temp;
                position = i;
            }
        }
        ViewGroup layout = (ViewGroup) listView.getChildAt(position);
        return (TextView) layout.getChildAt(0);
    }

    /**
     * Receives each value setCurrenValue accepts inside the limits.
     */
    public interface OnComputeListener {
        void compute(int value);
    }

}
