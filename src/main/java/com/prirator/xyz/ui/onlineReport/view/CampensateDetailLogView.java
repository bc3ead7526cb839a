/*
 * A vertical list of claim-progress rows built in code. It can hold operation-log rows for one
 * process, a failure reason, claim amounts with a divider and total, a note, a button and a
 * cancellation reason. Each method appends views and nothing is cleared, so the order of calls
 * sets the display order. Text rows come from getLogTextView, which sets the text color and picks
 * a status icon. After the log rows are added, the first child of the view is recolored.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.onlineReport.ClaimsItem;
import com.prirator.xyz.model.onlineReport.ClaimsOperLog;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

public class CampensateDetailLogView extends LinearLayout {
    /**
     * Color used to highlight the first row; null means #666666.
     */
    private Integer defaultColor;

    public CampensateDetailLogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CampensateDetailLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setClaimsOperLogInitView(List<ClaimsOperLog> claimsOperLogs, String lastProcess) {
        // Only logs whose current process equals lastProcess get a row. Status "7" gives green
        // text, otherwise process "5" gives orange-red, and anything else grey, so status "7" wins
        // when both hold. Example: process "5" with status "8" gives orange-red text and the red
        // icon.
        if (XYZUtils.isEmpty(claimsOperLogs)) return;
        int color = Color.parseColor("#666666");
        for (ClaimsOperLog log : claimsOperLogs) {
            if (log.getCurrenLogProcess().equals(lastProcess)) {
                color = Color.parseColor("#666666");
                if (log.getStatus().equals("7")) {
                    color = Color.parseColor("#00A33E");
                } else if (log.getCurrenLogProcess().equals(("5"))) {
                    color = Color.parseColor("#E94709");
                }
                // The time label carries the status icon, while the content label gets no status
                // icon and 8 extra units of bottom padding.
                TextView tvTime = getLogTextView(color, log.getAddTime(), log.getStatus());
                LinearLayout ll = new LinearLayout(getContext());
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.addView(tvTime);
                TextView tv = getLogTextView(color, log.getLogContent(), null);
                tv.setPadding(0, 0, 0, 8 * ViewUtils.getUnitDp());
                ll.addView(tv);
                addView(ll);
            }
        }
        // Runs even when no log matched, and then recolors whatever child 0 already is, which may
        // come from an earlier call.
        setFirstLogToLight();
    }

    /**
     * 设值一开始的时候设值第一个时间的状态为亮值
     */
    private void setFirstLogToLight() {
        if (getChildCount() > 0) {
            setTextViewHeightLight(getChildAt(0));
        }
    }

    /**
     * Walks the view tree recursively and recolors every TextView to defaultColor or #666666.
     * Button is a TextView subclass, so buttons are recolored too.
     */
    private void setTextViewHeightLight(View _v) {
        if (_v instanceof TextView) {
            ((TextView) _v).setTextColor((defaultColor == null) ? Color.parseColor("#666666") : defaultColor);
        }
        if (_v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) _v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setTextViewHeightLight(vg.getChildAt(i));
            }
        }
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setClaimsFailureReason(String failureReason) {
        // Nothing is added when StringUtils.isNull reports the reason missing.
        if (StringUtils.isNull(failureReason)) return;
        TextView failureTV = getLogTextView(Color.parseColor("#E94709"), "失败原因：" + failureReason, null);
        addView(failureTV);
    }

    public void setClaimsItemsAndAtm(List<ClaimsItem> claimsItems, String claimsTotal) {
        int color = Color.parseColor("#666666");
        // A null or empty list still adds the divider below, and the total if one is given.
        if (XYZUtils.isEmpty(claimsItems)) {
            claimsItems = new ArrayList<>();
        }
        boolean isFirst = true;
        for (ClaimsItem item : claimsItems) {
            // Items without a name are skipped and do not use up the first-row slot.
            if (StringUtils.isNull(item.getEnsureItemName())) continue;

            String content = item.getEnsureItemName() + ":  ￥" + item.getClamisAmt();
            // Status "4" matches neither "7" nor "8", so the first shown item gets the neutral
            // status icon with 5 units of spacing. Later items get the blank icon with 15 units.
            TextView tv = getLogTextView(color, content, (isFirst ? "4" : null));
            addView(tv);
            isFirst = false;
        }

        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // A full-width divider one unit high, with 5 units of margin above and below.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getUnitDp());
        p.topMargin = 5 * ViewUtils.getUnitDp();
        p.bottomMargin = 5 * ViewUtils.getUnitDp();
        line.setLayoutParams(p);
        addView(line);

        color = Color.parseColor("#E94709");

        if (!StringUtils.isNull(claimsTotal)) {
            TextView tv = getLogTextView(color, "总计： ￥" + claimsTotal, null);
            addView(tv);
        }
    }

    public void setClaimsWarmNote(String warmNote) {
        if (StringUtils.isNull(warmNote)) return;
        TextView failureTV = getLogTextView(Color.parseColor("#E94709"), "温馨提示：" + warmNote, null);
        addView(failureTV);
    }

    /**
     * A full-width button with white text on orange, 15-unit margins above and below, and 15-unit
     * padding on every side.
     */
    public void addButton(String btValue, View.OnClickListener onClickListener) {
        int unitDp = ViewUtils.getUnitDp();
        Button bt = new Button(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 15 * unitDp;
        layoutParams.topMargin = 15 * unitDp;
        bt.setPadding(15 * unitDp, 15 * unitDp, 15 * unitDp, 15 * unitDp);
        bt.setTextColor(Color.parseColor("#FFFFFF"));
        bt.setTextSize(16);
        bt.setBackgroundColor(Color.parseColor("#ea4808"));
        bt.setLayoutParams(layoutParams);
        bt.setText(btValue);
        bt.setOnClickListener(onClickListener);
        addView(bt);
    }

    /**
     * Builds a row shaped like a log row: a fixed label beside the remark, neither with a status
     * icon.
     */
    public void addClaimsRemarkLogView(String claimsRemark) {
        int color = Color.parseColor("#666666");
        TextView tvTime = getLogTextView(color, "撤销原因:", null);

        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(tvTime);

        TextView claimsRemarkTV = getLogTextView(color, claimsRemark, null);
        claimsRemarkTV.setPadding(0, 0, 0, 8 * ViewUtils.getUnitDp());
        ll.addView(claimsRemarkTV);

        addView(ll);
    }

    private TextView getLogTextView(int textColor, String value, String status) {
        TextView tv = new TextView(getContext());
        tv.setPadding(0, 5 * ViewUtils.getUnitDp(), 0, 5 * ViewUtils.getUnitDp());
        tv.setTextSize(14f);
        tv.setText(value);
        tv.setTextColor(textColor);
        // A non-null status gets a status icon with 5 units of spacing: "7" is green, "8" red, and
        // any other value neutral. A null status gets the blank icon with 15 units of spacing.
        if (status != null) {
            tv.setCompoundDrawablePadding(5 * ViewUtils.getUnitDp());
            if (status.equals("7")) {
                ViewUtils.setTextViewDrawable(tv, R.mipmap.iv_campencate_green, 0);
            } else if (status.equals("8")) {
                ViewUtils.setTextViewDrawable(tv, R.mipmap.iv_campencate_red, 0);
            } else {
                ViewUtils.setTextViewDrawable(tv, R.mipmap.iv_campencate_null, 0);
            }
        } else {
            tv.setCompoundDrawablePadding(15 * ViewUtils.getUnitDp());
            ViewUtils.setTextViewDrawable(tv, R.mipmap.iv_null, 0);
        }
        return tv;
    }

    /**
     * True when any log's status is in logStatus. False when XYZUtils.isEmpty reports the log list
     * empty.
     */
    public static boolean contairLogs(List<ClaimsOperLog> claimsOperLogs, List<String> logStatus) {
        if (XYZUtils.isEmpty(claimsOperLogs)) return false;
        for (ClaimsOperLog l : claimsOperLogs) {
            if (logStatus.contains(l.getStatus())) return true;
        }
        return false;
    }
}
