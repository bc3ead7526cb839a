/*
 * Registry of IActivityResult listeners: register and unRegister manage them, and
 * notifyAllActivityResult passes on one result's codes and Intent.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.content.Intent;

public interface IActivityResultRelease {
    void register(IActivityResult activityResult);
    void unRegister(IActivityResult activityResult);
    void notifyAllActivityResult(int requestCode, int resultCode, Intent data);
}
