/*
 * Modal dialog asking the user to accept the terms. It shows a title, a bundled HTML page in a
 * WebView, a tip line with two tappable links, and agree and reject controls. onCreate makes it
 * non-cancelable and calls init, which inflates the layout, binds the views, builds the tip spans,
 * sets up the WebView and sets the window width to 80% of the screen. Clicks go to the
 * ClickListenerInterface if one is set; otherwise the dialog just dismisses.
 */
package com.prirator.xyz.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;

/**
 * 首页隐私条款弹窗
 */
public class ConcealDialog extends Dialog {
    private Context context;
    private String title;
    private String content;
    private TextView tvTitle;
    private WebView wbContent;
    private Button btnAgree;
    private TextView tvReject;
    private ClickListenerInterface clickListenerInterface;
    private ProgressBar progressBar;
    private LinearLayout llProgress;
    private TextView tvTip;
    public ConcealDialog(Context context, String title, String content) {
        // custom_dialog supplies the dialog theme.
        super(context, R.style.custom_dialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //点击外部不消失
        setCancelable(false);
        init();
    }

    public void init(){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.home_dialog_conceal,null);
        setContentView(view);
        tvTitle = view.findViewById(R.id.tv_conceal_title);
        wbContent = view.findViewById(R.id.wb_conceal_content);
        btnAgree = view.findViewById(R.id.btn_conceal_agree);
        tvReject = view.findViewById(R.id.tv_conceal_reject);
        progressBar = view.findViewById(R.id.pbProgress);
        tvTip = view.findViewById(R.id.home_dialog_tip);
        // Needs tvTip to be found first, so it comes after the findViewById calls.
        setTipText();
        tvTitle.setText(title);
        llProgress = view.findViewById(R.id.llProgress);
        //对WebView进行设置
        wbContent.loadUrl("file:///android_asset/authorization.html");
        wbContent.getSettings().setJavaScriptEnabled(true);
        wbContent.setHorizontalScrollBarEnabled(false);
        wbContent.setVerticalScrollBarEnabled(false);
        // Single column and overview mode fit the page to the dialog width so it needs no
        // horizontal scrolling.
        wbContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wbContent.getSettings().setLoadWithOverviewMode(true);
        // Transparent so the dialog background shows behind the page.
        wbContent.setBackgroundColor(Color.TRANSPARENT);
        btnAgree.setOnClickListener(new clickListener());
        tvReject.setOnClickListener(new clickListener());

        // Window attributes change after setContentView so the width applies to the dialog as
        // shown; on a screen 1080 px wide the dialog is 864 px wide.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        lp.width = (int) (d.widthPixels * 0.80);
        dialogWindow.setAttributes(lp);
    }

    private void setTipText() {
        // The spans below use fixed character offsets, so they mark the intended words only while
        // the home_dialog_tip text keeps its present wording and length in every locale.
        SpannableString spStr = new SpannableString(getContext().getResources().getString(R.string.home_dialog_tip));
        ClickableSpan parseProtocol = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#007bff"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Opens the URL held in the string resource in a web page screen through the app
                // jump service.
                GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(getContext(), getContext().getResources().getString(R.string.yonghuxieyi_uri));
            }
        };
        ClickableSpan parsePrivacy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#007bff"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(getContext(), getContext().getResources().getString(R.string.yingsizhengce_uri));
            }
        };
        // Offsets 20 to 24 and 25 to 29 select two four-character runs of the tip text; a shorter
        // string makes setSpan throw.
        spStr.setSpan(parseProtocol, 20, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(parsePrivacy, 25, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Removes the press highlight that would otherwise fill the link while it is touched.
        tvTip.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpan onClick calls never fire.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setText(spStr);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // One listener class serves both controls, and the view id tells them apart.
            int id = v.getId();
            if (id == R.id.btn_conceal_agree) {
                if (clickListenerInterface == null){
                    dismiss();
                }else{
                    // With a listener the dialog stays open, and closing it is left to doConfirm
                    // or doCancel.
                    clickListenerInterface.doConfirm();
                }
            } else if (id == R.id.tv_conceal_reject) {
                if (clickListenerInterface == null){
                    dismiss();
                }else{
                    clickListenerInterface.doCancel();
                }
            }
        }
    }

    /**
     * Callback for the two buttons; setting it replaces the default dismiss.
     */
    public interface ClickListenerInterface{
        void doConfirm();
        void doCancel();
    }
}
