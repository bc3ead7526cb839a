/*
 * Supplies rows for a looping wheel list: an endless count maps each position onto the values
 * fromValue+1 through toValue by remainder, so scrolling wraps around. Values outside
 * limitMin..limitMax are drawn greyed, and getTopPositionByTextValue clamps a wanted value into
 * those limits and finds the position to scroll to so that it appears fourth from the top.
 */
package com.prirator.xyz.ui.general.dialog.wheelTimePicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.utils.ViewUtils;

/**
 * WheelView 适配器
 */
public class WheelViewAdapter extends BaseAdapter {

    private final int fromValue;
    private final int toValue;
    /**
     * These limits only colour rows and clamp in getTopPositionByTextValue; they do not change
     * which values exist.
     */
    private final int limitMax;
    private final int limitMin;
    private String title;
    private Context context;

    public WheelViewAdapter(int fromValue, int toValue, int limitMax, int limitMin, String title, Context context) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.limitMax = limitMax;
        this.limitMin = limitMin;
        this.title = title;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Effectively endless so the wheel keeps scrolling; getTextValue folds each position back
        // into range.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WheelLinearLayout mRootLayout = new WheelLinearLayout(context);
        mRootLayout.setOrientation(LinearLayout.HORIZONTAL);
        //获得当前需要显示的当前值
        String currenValue = getTextValue(i);
        // The text is always a whole number from getTextValue, so parsing it succeeds.
        int cur = Integer.valueOf(currenValue);
        mRootLayout.addView(getTextView(currenValue, cur));
        mRootLayout.addView(getTextView("  " + (title == null ? "" : title), cur));
        mRootLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context, 25)));
        mRootLayout.setGravity(Gravity.RIGHT);//靠右显示
        mRootLayout.setPadding(0, 0, ViewUtils.dip2px(context, 10), 0);
        return mRootLayout;

    }

    private TextView getTextView(String text, int value) {
        TextView tView = new TextView(context);
        tView.setText(text);
        tView.setTextSize(17);
        tView.getPaint().setFakeBoldText(true);
        // The number and its title are both greyed when the value lies outside the limits.
        if (value > limitMax || value < limitMin) {
            tView.setTextColor(Color.parseColor("#66999999"));
        } else {
            tView.setTextColor(Color.parseColor("#333333"));
        }
        return tView;
    }


    /**
     * 获得当前需要显示的当前值
     *
     * @param position 列表的位置
     * @return 显示的数值
     */
    private String getTextValue(int position) {
        //列表无限长 故这里进行取余数操作
        int temp = position % (this.toValue - this.fromValue);
        // The span toValue - fromValue must be positive, as it is the divisor. With from 0 and to
        // 31, position 0 shows 1, position 30 shows 31, and position 31 shows 1 again.
        temp = temp + this.fromValue + 1;//得到显示的数值
        return temp + "";
    }


    /**
     * 根据数值 获得应该显示的定点位置
     *
     * @param value 需要放到顶部的数值
     * @return 顶部的列表位置
     */
    public int getTopPositionByTextValue(int value, WheelViewLayout wheelViewLayout) {
        //判断数值是否需要调整
        int temValue = value > limitMax ? limitMax : value;//不得超过最大值
        temValue = temValue < limitMin ? limitMin : temValue;//不得小于最小值
        // Starts three values earlier so the wanted value is the fourth row.
        int topValue = temValue - 3;
        // Wraps the top value into range even when negative: from 0, to 31, value 2 gives -1, and
        // ((-2 % 31) + 31) % 31 + 1 = 30, so the rows read 30, 31, 1, 2.
        topValue = ((topValue - fromValue - 1) % (toValue - fromValue) + (toValue - fromValue)) % (toValue - fromValue) + fromValue + 1;
        String currenTextValue = topValue + "";
        int i = 0;
        // Scans from position 0 for the first row with that text, which lies within the first
        // cycle.
        while (!currenTextValue.equals(getTextValue(i))) {
            i++;
            if (i > toValue) {
                return getTopPositionByTextValue(temValue, wheelViewLayout);
            }
        }
        // When the value had to be clamped, the wheel is told the clamped value.
        if (value != temValue) {
            wheelViewLayout.setCurrenValue(temValue);
        }
        return i;
    }

}
