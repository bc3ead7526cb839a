/*
 * Asks for runtime permissions in two steps: if all are already granted, the listener succeeds at
 * once; otherwise a dialog lists each type's reason, and only confirming it starts the
 * AndPermission request. setTipPermissionListener must be called before showPermissionTipDialog,
 * because every path calls the listener without a null check. Cancelling the dialog or being
 * denied ends in onFailed.
 */
package com.prirator.xyz.baselibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.prirator.xyz.baselibrary.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请权限：已有权限时直接成功；否则先弹出提示说明用途，确认后申请
 */
public class PermissionTip {

    /**
     * Each showPermissionTipDialog call ends in exactly one of these callbacks, as long as the
     * dialog is answered.
     */
    public interface TipPermissionListener {
        void onSuccess();

        void onFailed();
    }

    private final Activity activity;
    private final PermissionType[] types;
    private TipPermissionListener listener;

    public PermissionTip(Activity activity, PermissionType... types) {
        this.activity = activity;
        this.types = types;
    }

    public void setTipPermissionListener(TipPermissionListener listener) {
        this.listener = listener;
    }

    public void showPermissionTipDialog() {
        final String[] permissions = getPermissions();
        // Checks every permission of every type together; all must be granted to skip the dialog.
        if (AndPermission.hasPermissions(activity, permissions)) {
            listener.onSuccess();
            return;
        }
        StringBuilder tip = new StringBuilder();
        for (PermissionType type : types) {
            // One reason line per type, in the order given; the trim removes the last newline.
            tip.append(activity.getString(type.getTip())).append("\n");
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_tip_title)
                .setMessage(tip.toString().trim())
                .setCancelable(false)
                .setPositiveButton(R.string.permission_tip_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permissions);
                    }
                })
                .setNegativeButton(R.string.permission_tip_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFailed();
                    }
                })
                .show();
    }

    private void requestPermissions(String[] permissions) {
        // Requests the whole combined list in one runtime request.
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        listener.onSuccess();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Called when the library reports a denial, passing the denied
                        // permissions, which are not used here.
                        listener.onFailed();
                    }
                })
                .start();
    }

    /**
     * Concatenates the permissions of every type in order; a permission listed by two types
     * appears twice.
     */
    private String[] getPermissions() {
        List<String> permissions = new ArrayList<>();
        for (PermissionType type : types) {
            permissions.addAll(Arrays.asList(type.getPermissions()));
        }
        return permissions.toArray(new String[0]);
    }
}
