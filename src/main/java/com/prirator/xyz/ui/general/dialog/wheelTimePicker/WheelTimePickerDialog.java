/*
 * Shows a full-screen dialog of linked scrolling wheels for year, month, day and optionally hour
 * and minute, and reports the picked values through OnSelectedComputeLis. Bounds, the initial time
 * and which wheels show must be set before the dialog is first shown, because onCreate reads them
 * in initViews to set the year limits, seed each wheel and choose the layout. Each wheel's compute
 * listener recomputes the limits of the next finer wheel: year drives month and the day count,
 * month drives day, day drives hour, and hour drives minute. The dialog slides up on open and
 * slides down before closing on cancel or back, while OK dismisses at once.
 */
package com.prirator.xyz.ui.general.dialog.wheelTimePicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择时间的窗口
 */
public class WheelTimePickerDialog extends Dialog {
    /**
     * Receives the final year, month (1-based), day, hour and minute when OK is pressed; with none
     * set, OK just dismisses.
     */
    private OnSelectedComputeLis onSelectedComputeLis;//监听
    private View rootView;//根布局
    /**
     * Holds the running close animation so onBackPressed can ignore repeated presses until it
     * ends.
     */
    private Animation endAnimation;//结束窗口的动画
    private WheelViewLayout wheelYear, wheelMounth, wheelDay, wheelHour, wheelMinute;

    public void setOnSelectedComputeLis(OnSelectedComputeLis onSelectedComputeLis) {
        this.onSelectedComputeLis = onSelectedComputeLis;
    }

    /**
     * When isShowMinute is true the hour wheel is shown too, whatever this flag holds.
     */
    private boolean isShowHour;
    private boolean isShowMinute;

    //年的最大值 最小值
    private int maxYear = 2100;
    /**
     * Year limits are copied into the year wheel only in initViews, while the listeners read all
     * these bounds each time they run.
     */
    private int minYear = 1900;
    //月的最大值 最小值
    private int maxMounth = 12;
    /**
     * Month bounds are 1-based, 1 to 12.
     */
    private int minMounth = 1;
    //天的最大值 最小值
    private int maxDay = 31;
    private int minDay = 1;

    //时的最大值 最小值
    private int maxHour = 23;
    /**
     * Hours use the 24-hour clock, 0 to 23; of the setters, only setMinDate(Date) changes minHour.
     */
    private int minHour = 0;
    //分的最大值 最小值
    private int maxMin = 59;
    private int minMin = 0;
    //秒的最大值 最小值
    private int maxSec = 59;
    private int minSec = 0;

    /**
     * Defaults to the moment the dialog object is built; setCurrenTime(null) makes initViews skip
     * seeding the wheels.
     */
    private Date currenTime = Calendar.getInstance().getTime();

    public void setCurrenTime(Date time) {
        this.currenTime = time;
    }

    public void setIsShowMinute(boolean isShowMinute) {
        this.isShowMinute = isShowMinute;
    }

    public void setIsShowHour(boolean isShowHour) {
        this.isShowHour = isShowHour;
    }

    public void setMaxDate(int maxYear, int maxMounth, int maxDay) {
        this.maxYear = maxYear;
        this.maxMounth = maxMounth;
        this.maxDay = maxDay;
    }

    /**
     * Unlike the three-argument form, this also caps hour and minute for the last allowed day,
     * which the day and hour listeners use.
     */
    public void setMaxDate(int maxYear, int maxMounth, int maxDay, int maxHour, int maxMin, int maxSec) {
        this.maxYear = maxYear;
        this.maxMounth = maxMounth;
        this.maxDay = maxDay;
        this.maxHour = maxHour;
        this.maxMin = maxMin;
        this.maxSec = maxSec;
    }

    public void setMinDate(int minYear, int minMounth, int minDay) {
        this.minYear = minYear;
        this.minMounth = minMounth;
        this.minDay = minDay;
    }

    /**
     * Parses with the pattern yyyy-MM-dd; unparseable text leaves the current bounds as they were.
     */
    public void setMaxDate(String yyyyMMddhhmm) {
        setMaxDate(yyyyMMddhhmm, "yyyy-MM-dd");
    }

    public void setMinDate(String yyyyMMddhhmm) {
        setMinDate(yyyyMMddhhmm, "yyyy-MM-dd");
    }

    /**
     * Takes year, month and day from the parsed text: "2030-05-20" gives Calendar month 4, stored
     * as 5, and day 20. A null from the parser means nothing changes.
     */
    public void setMaxDate(String yyyyMMddhhmm, String format) {
        Calendar calendar = getDateByDateFormateStr(yyyyMMddhhmm, format);
        if (calendar == null) {
            return;
        }
        setMaxDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    public void setMinDate(String yyyyMMddhhmm, String format) {
        Calendar calendar = getDateByDateFormateStr(yyyyMMddhhmm, format);
        if (calendar == null) {
            return;
        }
        setMinDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    /**
     * Copies all six fields, so the hour and minute of date become the caps for the last allowed
     * day.
     */
    public void setMaxDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setMaxDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * Besides the date, only minHour is taken from date; the minute bound is not touched.
     */
    public void setMinDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setMinDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        minHour = calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns null when parsing fails, which the callers treat as keeping the old bounds; the
     * formatter uses the default locale.
     */
    private Calendar getDateByDateFormateStr(String yyyyMMddhhmm, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format).parse(yyyyMMddhhmm));
            return calendar;
        } catch (ParseException e) {
        }
        return null;
    }

    public WheelTimePickerDialog(Context context) {
        super(context, R.style.dialog_full2);
    }

    public WheelTimePickerDialog(Context context, boolean isShowHour, boolean isShowMinute) {
        super(context, R.style.dialog_full2);
        setIsShowHour(isShowHour);
        setIsShowMinute(isShowMinute);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in rootView so both slide animations can run on the whole content.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.wheel_content_main, null);
        setContentView(rootView);
        // Must follow setContentView because initViews looks the wheels up by id in that layout.
        initViews();
        startAnim();
    }

    private void initViews() {
        wheelYear = (WheelViewLayout) findViewById(R.id.wheel_year);
        wheelMounth = (WheelViewLayout) findViewById(R.id.wheel_mounth);
        wheelDay = (WheelViewLayout) findViewById(R.id.wheel_day);
        wheelHour = (WheelViewLayout) findViewById(R.id.wheel_hour);
        // The hour wheel's lower limit starts at -1 until the day listener first sets it.
        wheelHour.setLimitMinValue(-1);
        wheelMinute = (WheelViewLayout) findViewById(R.id.wheel_minute);
        // Only year, month, day and hour get listeners; the minute wheel ends the chain.
        wheelYear.setOnComputeListener(yearLis);
        wheelMounth.setOnComputeListener(mounthLis);
        wheelDay.setOnComputeListener(dayLis);
        wheelHour.setOnComputeListener(hourLis);
        wheelYear.setLimitMaxValue(maxYear);
        wheelYear.setLimitMinValue(minYear);
        // isShowMinute wins over isShowHour: it hides the first spacer, narrows the second, widens
        // the year wheel and shows both hour and minute; hour alone keeps the spacer, and neither
        // hides it.
        if (isShowMinute) {
            findViewById(R.id.wheel_line_null1).setVisibility(View.GONE);
            setWeight(0.2f, findViewById(R.id.wheel_line_null2));
            setWeight(1.5f, wheelYear);
            wheelHour.setVisibility(View.VISIBLE);
            wheelMinute.setVisibility(View.VISIBLE);
        } else if (isShowHour) {
            wheelHour.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.wheel_line_null1).setVisibility(View.GONE);
        }
        if (currenTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currenTime);
            wheelYear.setCurrenValue(calendar.get(Calendar.YEAR));
            // Calendar months are 0-based, so March gives 2 + 1 = 3.
            wheelMounth.setCurrenValue(calendar.get(Calendar.MONTH) + 1);
            wheelDay.setCurrenValue(calendar.get(Calendar.DAY_OF_MONTH));
            wheelHour.setCurrenValue(calendar.get(Calendar.HOUR_OF_DAY));
            wheelMinute.setCurrenValue(calendar.get(Calendar.MINUTE));
        }
        initListener();
    }

    WheelViewLayout.OnComputeListener yearLis = new WheelViewLayout.OnComputeListener() {
        @Override
        public void compute(int value) {
            // Recomputes the day count first, since the year decides whether February has 28 or 29
            // days.
            dayWheelChange(value, wheelMounth.getCurrenValue());
            // Month limits narrow only at a boundary year: with bounds 2020-03-15 to 2025-08-01,
            // year 2025 caps months at 8, year 2020 raises the floor to 3, a year that is both
            // applies both, and any other year allows 1 to 12, since floor 0 lies below every
            // month.
            if (value == maxYear && value == minYear) {
                wheelMounth.setLimitMaxValue(maxMounth);
                wheelMounth.setLimitMinValue(minMounth);
            } else if (value == maxYear) {
                wheelMounth.setLimitMaxValue(maxMounth);
                wheelMounth.setLimitMinValue(0);
            } else if (value == minYear) {
                wheelMounth.setLimitMaxValue(12);
                wheelMounth.setLimitMinValue(minMounth);
            } else {
                wheelMounth.setLimitMaxValue(12);
                wheelMounth.setLimitMinValue(0);
            }
            // Refreshes the month rows so their colours follow the new limits, then re-applies the
            // current month.
            wheelMounth.notityDataChange();
            wheelMounth.setCurrenValue(wheelMounth.getCurrenValue());
        }
    };

    WheelViewLayout.OnComputeListener mounthLis = new WheelViewLayout.OnComputeListener() {
        @Override
        public void compute(int value) {
            // dayWheelChange sets the day wheel's range to the month length, which the branches
            // below reuse through getMaxValue and getMinValue as the unrestricted limits.
            dayWheelChange(wheelYear.getCurrenValue(), value);
            // Uses the year wheel's stored limits, which initViews copied from maxYear and
            // minYear. Day limits narrow only on the first or last allowed month: with bounds
            // 2024-03-10 to 2024-05-20, month 3 gets floor 10, month 5 gets cap 20, and month 4
            // gets its full length.
            if (wheelYear.getCurrenValue() == wheelYear.getLimitMaxValue() && wheelYear.getCurrenValue() == wheelYear.getLimitMinValue() && value == maxMounth && value == minMounth) {
                wheelDay.setLimitMaxValue(maxDay);
                wheelDay.setLimitMinValue(minDay);
            } else if (wheelYear.getCurrenValue() == wheelYear.getLimitMaxValue() && value == maxMounth) {
                wheelDay.setLimitMaxValue(maxDay);
                wheelDay.setLimitMinValue(wheelDay.getMinValue());
            } else if (wheelYear.getCurrenValue() == wheelYear.getLimitMinValue() && value == minMounth) {
                wheelDay.setLimitMaxValue(wheelDay.getMaxValue());
                wheelDay.setLimitMinValue(minDay);
            } else {
                wheelDay.setLimitMaxValue(wheelDay.getMaxValue());
                wheelDay.setLimitMinValue(wheelDay.getMinValue());
            }
            wheelDay.notityDataChange();
            wheelDay.setCurrenValue(wheelDay.getCurrenValue());
        }
    };

    WheelViewLayout.OnComputeListener dayLis = new WheelViewLayout.OnComputeListener() {
        @Override
        public void compute(int value) {
            // Hour limits narrow only on the very first or last allowed day; the month check
            // relies on the month wheel limits set by the year listener.
            if (wheelYear.getCurrenValue() == wheelYear.getLimitMaxValue() && wheelMounth.getCurrenValue() == wheelMounth.getLimitMaxValue() && value == maxDay) {
                wheelHour.setLimitMaxValue(maxHour);
                wheelHour.setLimitMinValue(wheelHour.getMinValue());
            } else if (wheelYear.getCurrenValue() == wheelYear.getLimitMinValue() && wheelMounth.getCurrenValue() == wheelMounth.getLimitMinValue() && value == minDay) {
                wheelHour.setLimitMaxValue(wheelHour.getMaxValue());
                wheelHour.setLimitMinValue(minHour);
            } else {
                wheelHour.setLimitMaxValue(wheelHour.getMaxValue());
                wheelHour.setLimitMinValue(wheelHour.getMinValue());
            }
            wheelHour.notityDataChange();
            wheelHour.setCurrenValue(wheelHour.getCurrenValue());
        }
    };

    WheelViewLayout.OnComputeListener hourLis = new WheelViewLayout.OnComputeListener() {
        @Override
        public void compute(int value) {
            // Only the upper minute bound narrows, on the last allowed hour of the last allowed
            // day; otherwise the cap is 60.
            if (wheelYear.getCurrenValue() == wheelYear.getLimitMaxValue() && wheelMounth.getCurrenValue() == wheelMounth.getLimitMaxValue() && wheelDay.getCurrenValue() == wheelDay.getLimitMaxValue() && value == maxHour) {
                wheelMinute.setLimitMaxValue(maxMin);
            } else {
                wheelMinute.setLimitMaxValue(60);
            }
            wheelMinute.notityDataChange();
            wheelMinute.setCurrenValue(wheelMinute.getCurrenValue());
        }
    };

    private void initListener() {
        // Cancel closes through the slide-down animation, dismissing when it ends.
        findViewById(R.id.wheel_timepicker_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endAnim();
            }
        });
        findViewById(R.id.wheel_timepicker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the wheels as they stand, so month is 1-based and hour runs 0 to 23.
                if (onSelectedComputeLis != null) {
                    //获取年
                    int year = wheelYear.getCurrenValue();
                    //获取月份
                    int month = wheelMounth.getCurrenValue();
                    //获取天
                    int day = wheelDay.getCurrenValue();
                    //获得小时
                    int hour = wheelHour.getCurrenValue();
                    //获得分
                    int minute = wheelMinute.getCurrenValue();
                    onSelectedComputeLis.compute(year, month, day, hour, minute);
                }
                // Dismisses straight away, without the closing animation.
                dismiss();
            }
        });
    }

    /**
     * Valid only after onCreate has found the wheels. The five-argument Calendar.set leaves
     * seconds and milliseconds alone, so they carry over from the moment of the call.
     */
    public Date getTime() {
        //获取年
        int year = wheelYear.getCurrenValue();
        //获取月份
        int month = wheelMounth.getCurrenValue();
        //获取天
        int day = wheelDay.getCurrenValue();
        //获得小时
        int hour = wheelHour.getCurrenValue();
        //获得分
        int minute = wheelMinute.getCurrenValue();
        Calendar calenda = Calendar.getInstance();
        // Subtracts 1 because Calendar months start at 0.
        calenda.set(year, month - 1, day, hour, minute);
        return calenda.getTime();
    }

    /**
     * Requires v to sit in a LinearLayout, since its layout params are cast to that type.
     */
    private void setWeight(float weight, View v) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
        params.weight = weight;
        v.setLayoutParams(params);
    }

    /**
     * 天数变换
     *
     * @param year  年
     * @param month 月
     */
    private void dayWheelChange(int year, int month) {
        // These months have 31 days; any other month except February has 30.
        List<Integer> list = Arrays.asList(1, 3, 5, 7, 8, 10, 12);
        if (list.contains(month)) {
            wheelDay.setMaxValue(31).setMinValue(0).notityDataChange();
            return;
        }
        if (month != 2) {
            wheelDay.setMaxValue(30).setMinValue(0).notityDataChange();
            return;
        }
        // Gregorian leap rule: 2024 and 2000 give 29 days, 1900 and 2023 give 28.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            wheelDay.setMaxValue(29).setMinValue(0).notityDataChange();
        } else {
            wheelDay.setMaxValue(28).setMinValue(0).notityDataChange();
        }

    }

    private void startAnim() {
        // Slides the content up from 200dp below its place over 200 ms.
        TranslateAnimation ta = new TranslateAnimation(0, 0, ViewUtils.dip2px(getContext(), 200), 0);
        ta.setDuration(200);
        rootView.startAnimation(ta);
    }

    private Animation endAnim() {
        // Slides down 200dp over 250 ms and dismisses only in onAnimationEnd, so the dialog stays
        // until the motion finishes; the animation is returned so onBackPressed can track it.
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, ViewUtils.dip2px(getContext(), 200));
        ta.setDuration(250);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(ta);
        return ta;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never dismisses directly; a new close animation starts only
        // when none is running.
        if (endAnimation == null || endAnimation.hasEnded()) {
            endAnimation = endAnim();
        }
    }

    /**
     * 选择监听
     */
    public interface OnSelectedComputeLis {
        /**
         * month is 1-based and hour uses the 24-hour clock.
         */
        public void compute(int year, int month, int day,
                            int hour, int minutes);
    }
}
