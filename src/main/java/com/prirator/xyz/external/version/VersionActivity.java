/*
 * Transparent activity that shows the update agent's dialog for the CheckResponse in its Intent,
 * at most once every three days unless an update is mandatory. Button and download listeners
 * registered with the agent decide what follows. An optional update just closes the screen. A
 * mandatory one resets the throttle and blocks with dialogs, and its exit dialog broadcasts
 * ACTION_EXIT so VersionChecker finishes its host activity.
 */
package com.prirator.xyz.external.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

public class VersionActivity extends Activity {

    private CheckResponse response;

    /**
     * Keeps onResume from showing the agent dialog again; ButtonListener sets it back to true for
     * a mandatory update so the next resume re-shows it.
     */
    private boolean showFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view exists; a finish() here makes Android skip onStart and onResume, so
        // no dialog appears.
        preventShow();

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View v = new View(this);
        v.setBackgroundColor(Color.parseColor("#00000000"));
        // 这里可以设置任意View，这里是设置的页面最底层view
        this.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initData();
    }

    private void preventShow() {
        /**
         * 3天提示一次
         */
        Object object = ACache.get(this).getAsObject("updateNotifyDate");
        // The cache holds a boxed Long stamp written by ButtonListener; no stamp means the user
        // was never prompted, so the dialog shows.
        if (object == null) {
            return;
        }
        long preTime = (long) object;
        long difference = DateUtil.getCurDateLong() - preTime;
        // Whole days, truncated: a stamp from 2 days 23 hours ago gives 2, which still suppresses
        // the prompt. A stored 0 gives a day count far above 3.
        int differenceDay = (int) (difference / (1000 * 60 * 60 * 24));
        XyzLogger.i("update", "difference==" + difference);
        XyzLogger.i("update", "differenceDay==" + differenceDay);
        XyzLogger.i("update", "preTime==" + preTime);
        if (differenceDay < 3) {
            finish();
        }
    }

    private void initData() {
        // Put under the "response" key by VersionChecker.onUpdate.
        response = (CheckResponse) getIntent().getSerializableExtra("response");
    }

    @Override
    protected void onResume() {
        if (showFlag) {
            showFlag = false;
            UmengUpdateAgent.setDialogListener(new ButtonListener(response));

            UmengUpdateAgent.setDownloadListener(new DownloadListener(response));
            if (null != response.updateResponse) {
                UmengUpdateAgent.showUpdateDialog(VersionActivity.this, response.updateResponse);
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The agent's listeners are set through static calls, so clearing them stops callbacks
        // into this finished activity.
        UmengUpdateAgent.setDialogListener(null);
        UmengUpdateAgent.setDownloadListener(null);
        super.onDestroy();
    }

    /**
     * Handles the agent dialog's buttons. Its exit dialog is built up front so onClick can show it
     * at once.
     */
    private class ButtonListener implements UmengDialogButtonListener {
        private CheckResponse checkResponse;

        private AlertDialog alertDialog;

        public ButtonListener(CheckResponse checkResponse) {
            this.checkResponse = checkResponse;
            initDialog();
        }

        private void initDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(VersionActivity.this);
            builder.setTitle("提示");
            builder.setMessage("为了让您更好的体验新一站的服务，请更新新版本，老版本将停止服务");
            // Not cancelable, so the positive button is the only way to close it.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", clickListener);
            alertDialog = builder.create();
        }

        private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = new Intent();
                // VersionChecker's CheckReceiver finishes the activity that started the check when
                // it gets this action; this screen then closes too.
                intent.setAction(VersionChecker.ACTION_EXIT);
                VersionActivity.this.sendBroadcast(intent);
                VersionActivity.this.finish();
            }
        };


        @Override
        public void onClick(int status) {
            // Any status other than 5 stamps the current time. A mandatory update then shows the
            // exit dialog and overwrites the stamp with 0, so preventShow never skips the next
            // prompt. Status 5 leaves the stamp alone and, for a mandatory update, re-arms
            // showFlag instead of finishing.
            if (status != 5) {
                ACache.get(VersionActivity.this).put("updateNotifyDate", DateUtil.getCurDateLong());
                if (this.checkResponse.forceUpdate) {
                    alertDialog.show();
                    ACache.get(VersionActivity.this).put("updateNotifyDate", new Long(0));
                }
                else {
                    finish();
                }
            } else {
                showFlag = this.checkResponse.forceUpdate;
                if (!this.checkResponse.forceUpdate) {
                    finish();
                }
            }
        }
    }

    /**
     * Shows a non-cancelable wait dialog for mandatory updates only, from download start until the
     * end callback.
     */
    private class DownloadListener implements UmengDownloadListener {
        private AlertDialog alertDialog;

        private CheckResponse checkResponse;

        public DownloadListener(CheckResponse checkResponse) {
            this.checkResponse = checkResponse;
            initDialog();
        }

        private void initDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(VersionActivity.this);
            builder.setTitle("提示");
            builder.setMessage("正在下载新版本，请稍后...");
            builder.setCancelable(false);
            alertDialog = builder.create();
        }

        @Override
        public void OnDownloadEnd(int arg0, String arg1) {
            if (checkResponse.forceUpdate && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        @Override
        public void OnDownloadStart() {
            if (checkResponse.forceUpdate) {
                alertDialog.show();
            }
        }

        @Override
        public void OnDownloadUpdate(int arg0) {

        }
    }
}
