package com.prirator.xyz.manager.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * android 里面原始的页面跳转携带参数
 */
public interface IPagerJumpInfo {
    public Context getContext();
    public Intent getIntent();
    /**
     * -1 means start normally; any other value becomes the request code for
     * startActivityForResult.
     */
    public int getResultCode();
}
