/*
 * Maps each kind of runtime permission the app asks for to a tip string resource and the platform
 * permission names requested together for it; callers read both through the two getters.
 */
package com.prirator.xyz.baselibrary.utils;

import android.Manifest;

import com.prirator.xyz.baselibrary.R;

/**
 * 权限类型：每种类型的系统权限与申请前的提示语
 */
public enum PermissionType {
    STORAGE(R.string.permission_tip_storage, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    CAMERA(R.string.permission_tip_camera, Manifest.permission.CAMERA),
    CALENDAR(R.string.permission_tip_calendar, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

    private final int tip;
    private final String[] permissions;

    PermissionType(int tip, String... permissions) {
        this.tip = tip;
        this.permissions = permissions;
    }

    public int getTip() {
        return tip;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes the set for every
     * later caller.
     */
    public String[] getPermissions() {
        return permissions;
    }
}
