/*
 * Shows a contact screen whose single button copies a fixed contact string to the clipboard and
 * then opens the com.tencent.mm client. onCreate inflates the layout and then runs initCache,
 * initView and initData in that order. initData styles the button from
 * XYZUtils.checkWeixinClient(): green and clickable when the client is reported present, grey with
 * no listener otherwise. onClick picks the clipboard API by platform level before launching.
 */
package com.prirator.xyz.ui.setting;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.util.XYZUtils;

/**
 * 微信联系界面
 * <br>
 */
public class ContactByWeiCharActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 打开微信的按钮
     */
    private RelativeLayout weicharStartBt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_weixin_connect_us);
        initCache();
    }

    private void initCache() {
        initView();
    }

    private void initView() {
        weicharStartBt = (RelativeLayout) findViewById(R.id.contact_by_weichar_page_start);
        // This listener is provisional: initData, called next, keeps or clears it depending on
        // whether the client is present.
        weicharStartBt.setOnClickListener(this);
        initData();
    }

    private void initData() {
        if (checkWeiChar()) {
            weicharStartBt.setBackgroundColor(Color.parseColor("#01A33E"));
            weicharStartBt.setOnClickListener(this);
            return;
        }
        // With the client absent the button turns grey and its listener is removed, so taps on it
        // do nothing at all.
        weicharStartBt.setBackgroundColor(Color.parseColor("#EEEEEE"));
        weicharStartBt.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_by_weichar_page_start:
                // Below HONEYCOMB only the android.text ClipboardManager exists, so it takes plain
                // setText. From HONEYCOMB on, a ClipData is built instead. Both branches copy
                // the same string.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager copyBord = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    copyBord.setText(getString(R.string.content_us_by_weichar_tx));
                } else {
                    android.content.ClipboardManager copyBord = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData c = ClipData.newPlainText(null, getString(R.string.content_us_by_weichar_tx));
                    copyBord.setPrimaryClip(c);
                }

                // The launch intent is resolved through the package manager at click time rather
                // than when the screen was set up.
                PackageManager packageManager = getPackageManager();
                packageManager.getInstalledPackages(0);
                // getLaunchIntentForPackage returns null when the package has no launcher entry;
                // the client may also be removed after initData ran, so the intent is checked.
                Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            // The back id is handled here as well; the switch finishes the activity for it just as
            // the other screens do.
            case R.id.publicTitleBack:
                finish();
                break;
            default:
                break;
        }
    }

    private boolean checkWeiChar() {
        return XYZUtils.checkWeixinClient();
    }
}
