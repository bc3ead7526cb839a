/*
 * Fills a claim-status banner inside an existing Activity layout from three counts, showing one
 * message chosen by priority: in-progress claims first, then successful ones, then failed ones,
 * otherwise a no-claims line. The constructor stores the counts and immediately runs init, so the
 * Activity's content view must already hold the banner views. For a positive count the number in
 * the message is recoloured, and a "more" link opens a claim-list route through the app jump
 * service.
 */
package com.prirator.xyz.ui.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.utils.TextviewUtils;

/**
 * 自定义理赔弹框提示显示内容类
 */
public class CampensateTipShow {
    private int claimmingTotal;    //理赔中数量
    private int claimSuccesssTotal;    //理赔成功数量
    private int claimFailTotal;     //理赔失败数量

    private Activity context;
    private TextView tvCampensateNumber;
    private TextView tvNoticeMore;
    private ImageView imgArrow;

    public CampensateTipShow(Context context,int claimmingTotal,int claimSuccesssTotal, int claimFailTotal) {
        this.claimmingTotal=claimmingTotal;
        this.claimSuccesssTotal =claimSuccesssTotal;
        this.claimFailTotal=claimFailTotal;

        // The cast requires an Activity; any other Context throws ClassCastException here, before
        // init runs.
        this.context= (Activity) context;
        init();
    }
    /**
     * 初始化页面数据
     */
    public void init(){
        // findViewById searches the Activity's current content view, so these lookups return null
        // if the banner layout is not set yet.
        tvCampensateNumber=context.findViewById(R.id.tv_camoensate_number);     //理赔中通知数量
        tvNoticeMore=context.findViewById(R.id.tv_noticemore);
        imgArrow=context.findViewById(R.id.img_right_arrow);

        //如果有理赔中事项，显示"您有  件理赔中事项"（红色标记数字的位置根据显示的不同数字进行相应的调整），
        // 以及“查看更多”这个按钮
        if (claimmingTotal>0) {  //理赔中数量>0
            tvCampensateNumber.setText("您有 " + claimmingTotal + " 件理赔中事项");
            String tipText = tvCampensateNumber.getText().toString();
            tvNoticeMore.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.VISIBLE);
            tvNoticeMore.setText("查看更多");
            // The bounds bracket the digits: in "您有 3 件理赔中事项" "有" is at index 1, so the start is
            // 3, and "件" is at 5, so the end is 4; with 12 claims the end becomes 5 and covers
            // both digits.
            TextviewUtils.changetext(tvCampensateNumber, tipText.indexOf("有") + 2, tipText.indexOf("件") - 1, "#F75730");

            tvNoticeMore.setOnClickListener(v -> {
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, "xyz://m.insure-portal.example/claim/list?status=0");
            });
        }else if (claimSuccesssTotal >0){  //理赔成功数量>0
            tvCampensateNumber.setText("您已成功理赔 " + claimSuccesssTotal + " 件");
            String tipText = tvCampensateNumber.getText().toString();
            tvNoticeMore.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.VISIBLE);
            tvNoticeMore.setText("查看更多");
            // The anchor here is "赔" because this message starts differently: in "您已成功理赔 3 件" "赔"
            // is at 5 and "件" at 9, giving bounds 7 and 8 around the number.
            TextviewUtils.changetext(tvCampensateNumber, tipText.indexOf("赔") + 2, tipText.indexOf("件") - 1, "#F75730");

            tvNoticeMore.setOnClickListener(v -> {
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, "xyz://m.insure-portal.example/claim/list?status=1");
            });
        }else if(claimFailTotal>0){
            tvCampensateNumber.setText("您有 " + claimFailTotal + " 件理赔失败的事项");
            String tipText = tvCampensateNumber.getText().toString();
            tvNoticeMore.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.VISIBLE);
            tvNoticeMore.setText("查看更多");
            // The offsets match the in-progress message, since both begin with "您有 " before the
            // count.
            TextviewUtils.changetext(tvCampensateNumber, tipText.indexOf("有") + 2, tipText.indexOf("件") - 1, "#F75730");

            tvNoticeMore.setOnClickListener(v -> {
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, "xyz://m.insure-portal.example/claim/list?status=1");
            });
        }else {  //没有任何理赔事项
            tvCampensateNumber.setText("您尚未理赔");
            // This branch sets no click listener and hides both the link and the arrow.
            tvNoticeMore.setVisibility(View.GONE);
            imgArrow.setVisibility(View.GONE);
        }
    }
}
