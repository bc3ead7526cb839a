/*
 * Builds a list of claim items grouped under bold type headings from a list of ClaimsTypeItem, and
 * lets the user toggle items of only one claim type at a time. setLayoutData rebuilds every child
 * view, showing each ensureItemId once and seeding the chosen list from items that are already
 * checked. Tapping a row goes through controlListenr, which either shows a warning popup or flips
 * the item. When it flips the item, it copies the flag to every copy through
 * changeClaimsPolicyItems and reports the chosen list. Register the listener before setLayoutData
 * to receive the initial selection.
 */
package com.prirator.xyz.ui.onlineReport.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.ScreenUtil;
import com.prirator.xyz.baselibrary.views.BasePopupWindow;
import com.prirator.xyz.model.onlineReport.ClaimsItem;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsPolicyItem;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsType;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsTypeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 承保项目选择 自定义视图
 */
public class SeruityProjectLinearLayout extends LinearLayout {

    /**
     * Source data set by setLayoutData; changeClaimsPolicyItems walks it to keep items that share
     * an id in step.
     */
    private List<ClaimsTypeItem> claimsTypeItems = new ArrayList<>(4);
    /**
     * Ids already given a row in the current setLayoutData pass; judgeRepeat fills it so each id
     * gets one row.
     */
    private List<String> ensureItemIds = new ArrayList<>();
    /**
     * Currently checked items in the order they were checked; this same list object is handed to
     * the listener on every report, so later toggles change what the listener holds.
     */
    private List<ClaimsItem> chooseClaimsItems = new ArrayList<>();
    private ClaimsPolicyItemChooseListener claimsPolicyItemChooseListener;
    /**
     * Claim type of the item most recently checked; null until some item is checked, and
     * controlListenr compares each tap's parKey against it.
     */
    private ClaimsTypeItem chooseClaimsTypeItem;

    /**
     * Returns this so the call can be chained; set it before setLayoutData, since the initial
     * report is sent only if a listener exists at that time.
     */
    public SeruityProjectLinearLayout setClaimsPolicyItemChooseListener(ClaimsPolicyItemChooseListener claimsPolicyItemChooseListener) {
        this.claimsPolicyItemChooseListener = claimsPolicyItemChooseListener;
        return this;
    }

    public SeruityProjectLinearLayout(Context context) {
        super(context);
    }

    public SeruityProjectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the views and the per-pass id and selection lists before rebuilding, so a second call
     * replaces rather than appends. Each type gets a heading with 16dp side margins, 24dp above
     * and 4dp below, followed by one row per distinct item across all of that type's policies.
     */
    public void setLayoutData(List<ClaimsTypeItem> claimsTypeItemss) {
        this.removeAllViews();
        this.ensureItemIds.clear();
        this.chooseClaimsItems.clear();
        this.claimsTypeItems = claimsTypeItemss;
        for (ClaimsTypeItem claimsTypeItem : claimsTypeItems) {
            TextView textView = new TextView(this.getContext());
            textView.setText(claimsTypeItem.getParValue());
            textView.setTextSize(15f);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(Color.parseColor("#1D2023"));
            RelativeLayout.LayoutParams textViewlayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewlayoutParams.setMargins(ScreenUtil.dip2px(this.getContext(), 16f),
                    ScreenUtil.dip2px(this.getContext(), 24f),
                    ScreenUtil.dip2px(this.getContext(), 16f),
                    ScreenUtil.dip2px(this.getContext(), 4.0f));
            textView.setLayoutParams(textViewlayoutParams);
            this.addView(textView);
            for (ClaimsPolicyItem claimsPolicyItem : claimsTypeItem.getClaimsPolicyItems()) {
                List<ClaimsItem> claimsItems = claimsPolicyItem.getClaimsItems();
                for (ClaimsItem securityItem : claimsItems) {
                    // Skips ids seen earlier in this pass, including ones under a previous type;
                    // with ids A, B, A only the first A and the B get rows.
                    if (judgeRepeat(securityItem.getEnsureItemId())) {
                        continue;
                    }
                    View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_choose_securityproject_item, null);
                    ImageView imageView = view.findViewById(R.id.secuity_checkbox);
                    // Items checked in the incoming data count as chosen from the start, and their
                    // type becomes the chosen type.
                    if (securityItem.isChecked()) {
                        chooseClaimsTypeItem = claimsTypeItem;
                        chooseClaimsItems.add(securityItem);
                    }
                    imageView.setImageResource(securityItem.isChecked()? R.drawable.common_radiobt_selected:R.drawable.common_radiobt_unselected);
                    TextView securityTextView = view.findViewById(R.id.secuity_textView);
                    securityTextView.setText(securityItem.getEnsureItemNameWithWarry());
                    // The row's image and its item are captured per row, so a click updates that
                    // row's own icon.
                    view.setOnClickListener(view1 -> {
                        controlListenr(imageView, securityItem, claimsTypeItem);
                    });
                    this.addView(view);
                }
            }

        }
        // Reports the seeded selection once, even when it is empty.
        if(claimsPolicyItemChooseListener!=null) {
            claimsPolicyItemChooseListener.onItemClick(chooseClaimsItems);
        }
    }

    /**
     * 判断保单的条款是否重复
     */
    private boolean judgeRepeat(String ensureItemId) {
        // Checks and records in one step: the first call for an id returns false and remembers it,
        // and every later call for that id in the same pass returns true.
        if (ensureItemIds.contains(ensureItemId)) {
            return true;
        } else {
            ensureItemIds.add(ensureItemId);
        }
        return false;
    }

    /**
     * 处理自定义数据选择事件
     */
    private void controlListenr(ImageView imageView,
                                ClaimsItem securityItem, ClaimsTypeItem claimsTypeItem) {
        //判断是否在选择不同类型的理赔
        if(chooseClaimsTypeItem!=null&&!chooseClaimsTypeItem.getParKey().equals(claimsTypeItem.getParKey())&&chooseClaimsItems.size()>0){
            // Reached when an item of another type is still chosen; the tap then leaves the item,
            // its icon and the selection unchanged and only shows the notice with one dismiss
            // button. When the chosen list is empty, any type is accepted.
            BasePopupWindow basePopupWindow = new BasePopupWindow(getRootView());
            basePopupWindow.setMessageContent("仅支持选择同一类型的理赔项目，如需申请其他类型理赔，请修改或提交多个理赔");
            basePopupWindow.setButtonTwoText("我知道了");
            basePopupWindow.setButtonTwoCallBack(view -> basePopupWindow.hidden());
            basePopupWindow.show();
        }else {
            // Flips the flag and redraws the icon, then copies the new flag to every item with the
            // same ensureItemId before updating the chosen list and notifying the listener.
            securityItem.setIsChecked(!securityItem.isChecked());
            imageView.setImageResource(securityItem.isChecked()? R.drawable.common_radiobt_selected:R.drawable.common_radiobt_unselected);
            changeClaimsPolicyItems(securityItem);
            if (securityItem.isChecked()) {
                chooseClaimsItems.add(securityItem);
                chooseClaimsTypeItem = claimsTypeItem;
            }else{
                // Unchecking removes the item but keeps chooseClaimsTypeItem; once the list is
                // empty, the type check above lets any type be picked next.
                chooseClaimsItems.remove(securityItem);
            }
            if(claimsPolicyItemChooseListener!=null) {
                claimsPolicyItemChooseListener.onItemClick(chooseClaimsItems);
            }
        }
    }
    /**
     * 获得用户选择的承保类型
     */
    public ClaimsType getClaimsType() {
        // Returns a new ClaimsType carrying the chosen type's key and value, or null while
        // chooseClaimsTypeItem is null.
        ClaimsType claimsType = new ClaimsType();
        if (chooseClaimsTypeItem != null) {
            claimsType.setParKey(chooseClaimsTypeItem.getParKey());
            claimsType.setParValue(chooseClaimsTypeItem.getParValue());
            return claimsType;
        }
        return null;
    }

    /**
     * 同步所有保单数据
     */

    public void changeClaimsPolicyItems(ClaimsItem securityItem){
        // Walks every type, policy and item and matches by ensureItemId, so copies that
        // judgeRepeat kept off screen get the same checked state as the tapped row.
        for(ClaimsTypeItem claimsTypeItem:claimsTypeItems){
            for(ClaimsPolicyItem claimsPolicyItem:claimsTypeItem.getClaimsPolicyItems()){
                for(ClaimsItem se:claimsPolicyItem.getClaimsItems()){//遍历所有的保单
                    if(se.getEnsureItemId().equals(securityItem.getEnsureItemId())){
                        se.setIsChecked(securityItem.isChecked());
                    }
                }
            }
        }
    }

    /**
     * 理赔项目选择完成回调
     */
    public interface ClaimsPolicyItemChooseListener {
        /**
         * 项目选择完成回调
         */
        void onItemClick(List<ClaimsItem> securityItems);

    }
}
