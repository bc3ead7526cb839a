/*
 * Stand-in for the Umeng auto-update SDK (com.umeng.update), which no registry serves: the answer
 * of update(Context); status 0 means a new version, 1 none.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
