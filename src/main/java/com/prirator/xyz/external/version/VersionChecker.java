/*
 * Runs an update check through the update agent on behalf of one BaseActivity and routes the
 * result. The agent listener sorts the status and computes a mandatory flag by testing the
 * installed version against ranges from the "newVersion" online parameter. It then hands a
 * CheckResponse to onUpdate, onNewese or onError. With no IVersionChecker, an available update
 * launches VersionActivity and registers a receiver whose ACTION_EXIT broadcast finishes the host
 * activity.
 */
package com.prirator.xyz.external.version;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prirator.xyz.manager.HomeManager;
import com.prirator.xyz.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.util.List;

public class VersionChecker {
	
	/**
	 * Sent by VersionActivity when the user confirms the mandatory-update exit dialog.
	 */
	public static final String ACTION_EXIT = "action_exit";
	
    private BaseActivity mActivity;
    private IntentFilter filter;
    private CheckReceiver receiver;

    public VersionChecker(BaseActivity activity) {
        mActivity = activity;
        filter = new IntentFilter();
        filter.addAction(ACTION_EXIT);
        receiver = new CheckReceiver();
    }

    public void checkVersion() {
        checkVersion((IVersionChecker)null);
    }

    /**
     * Stores the callback, then goes through checkVersion(), which clears any IVersionChecker, so
     * an available update uses VersionActivity.
     */
    public void checkVersion(OnNewVersonLis onNewVersonLis) {
        this.onNewVersonLis = onNewVersonLis;    
        checkVersion();
    }

    public void checkVersion(IVersionChecker iVersionChecker) {
        this.iVersionChecker = iVersionChecker;
        check();
    }
    
    /**
     * Installs an already downloaded package for this update if the agent has one; otherwise it
     * starts the download.
     */
    public static void updateVersion(Activity activity, CheckResponse response) {            
        File downloadedFile = UmengUpdateAgent.downloadedFile(activity, response.updateResponse);
        if (null == downloadedFile) {
            UmengUpdateAgent.startDownload(activity, response.updateResponse);
        } else {
        	UmengUpdateAgent.startInstall(activity, downloadedFile);
        }
    }

    private class CheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_EXIT.equals(intent.getAction())) {
                // Unregisters before finishing; the finish listener's second unregister is
                // absorbed by unRegister's catch.
                unRegister();
                mActivity.finish();
            }
        }
    }

    /******************************************************************************************************************** 
     *******************************************************方法*********************************************************
     */

    private void check() {
        if (Util.isEmpty(mActivity)) {
            Util.logE("Context is null, check() is not available");
            return;
        }
        
        // Resets the agent's settings and turns off wifi-only checks and the automatic popup, so
        // results go to umengUpdateListener rather than the agent's own dialog.
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(umengUpdateListener);
        UmengUpdateAgent.update(mActivity);
        // Detaches the agent listener when the activity finishes, so later results are not
        // delivered for it.
        mActivity.addOnFinishListener(() -> UmengUpdateAgent.setUpdateListener(null));
    }

    public interface OnNewVersonLis {
        void newVerson();
    }

    private UmengUpdateListener umengUpdateListener = new UmengUpdateListener() {
        @Override
        public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
            // Statuses 0 and 1 both build a CheckResponse with the mandatory flag; any other
            // status is treated as an error.
            switch (updateStatus) {
                case 0: // 有更新
                    CheckResponse response = new CheckResponse(getForceFlag(), updateInfo);
                    onUpdate(response);
                    break;
                case 1: // 无更新
                    response = new CheckResponse(getForceFlag(), updateInfo);
                    onNewese(response);
                    break;
                default:
                    onError();
                    break;
            }
        }

        // A missing "newVersion" key, bad JSON, or a digit part too long for a long all end in the
        // catch and give false.
        private boolean getForceFlag() {
            try {
                String appVersion = Util.getAppVersion(mActivity);
                String data = MobclickAgent.getPreProperties(mActivity).getString("newVersion");
                List<Version> versionList = Version.parseVersions(data);
                return forceEnable(appVersion, versionList);
            }
            catch (Exception e) {
                return false;
            }
        }

        // An empty list gives false; the first range that contains the installed version makes the
        // update mandatory.
        private boolean forceEnable(String appVersion, List<Version> versionList) {
            for (Version v : versionList) {
                // Bounds are inclusive and compared part by part, numeric parts as numbers, so "1.10"
                // sorts after "1.9" and falls inside "1.9;2.0".
                if (compareVersion(appVersion, v.getMinVersion()) >= 0 && compareVersion(appVersion, v.getMaxVersion()) <= 0) {
                    return true;
                }
            }
            return false;
        }

        // Missing trailing parts count as "0", so "1.2" equals "1.2.0". If either part is not all
        // digits, the two are compared as text, so "2a" sorts after "10".
        private int compareVersion(String version1, String version2) {
            String[] parts1 = version1.split("\\.");
            String[] parts2 = version2.split("\\.");
            for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
                String part1 = i < parts1.length ? parts1[i] : "0";
                String part2 = i < parts2.length ? parts2[i] : "0";
                int result = part1.matches("\\d+") && part2.matches("\\d+")
                        ? Long.compare(Long.parseLong(part1), Long.parseLong(part2)) : part1.compareTo(part2);
                if (result != 0) {
                    return result;
                }
            }
            return 0;
        }
    };

    /******************************************************************************************************************** 
     *******************************************************监听*********************************************************
     */

    public void onUpdate(CheckResponse response) {
    	// Without a custom callback, the activity opens only when the agent reports hasUpdate. The
    	// exit receiver is registered on the host activity and released when it finishes.
    	if (Util.isEmpty(iVersionChecker)) {
            if (response.updateResponse.hasUpdate) {
                Intent intent = new Intent(mActivity, VersionActivity.class);
                intent.putExtra("response", response);
                mActivity.startActivity(intent);
                mActivity.registerReceiver(receiver, filter);
                onFinishUnRegister(mActivity);
            }
        } else {
        	iVersionChecker.onUpdate(response);
        }
    }

    /**
     * A null activity falls back to the app-wide exit listener; a non-null one must be a
     * BaseActivity, or the cast throws.
     */
    private void onFinishUnRegister(Activity activity) {
        if (activity == null) {
            HomeManager.addOnExitSystemListener(this::unRegister);
        } else {
            ((BaseActivity) activity).addOnFinishListener(this::unRegister);
        }
    }

    public void onNewese(CheckResponse response) {
    	if (!Util.isEmpty(iVersionChecker)) {
    		iVersionChecker.onNewese(response);
        }
        // One-shot: it is cleared after firing, so a later result does not call it again.
        if (!Util.isEmpty(onNewVersonLis)) {
            onNewVersonLis.newVerson();
            onNewVersonLis = null;
        }
    }

    public void onError() {
    	if (!Util.isEmpty(iVersionChecker)) {
    		iVersionChecker.onError();
        }
        if (!Util.isEmpty(onNewVersonLis)) {
            onNewVersonLis.newVerson();
            onNewVersonLis = null;
        }
    }

    /**
     * Unregistering twice or before registering throws IllegalArgumentException, which is
     * swallowed so that both the exit receiver and the finish listener can call this.
     */
    private void unRegister() {
        try {
            mActivity.unregisterReceiver(receiver);
        }
        catch (Exception e) {
        }
    }

    /******************************************************************************************************************** 
     *******************************************************变量*********************************************************
     */

    private OnNewVersonLis onNewVersonLis;

    /**
     * Null selects the default VersionActivity flow; each checkVersion(IVersionChecker) call sets
     * it.
     */
    private IVersionChecker iVersionChecker;
}
