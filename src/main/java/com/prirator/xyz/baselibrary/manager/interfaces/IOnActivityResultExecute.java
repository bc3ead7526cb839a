/*
 * Pairs a boolean check, isAdopt, with an action, execute, over the same request code, result code
 * and Intent of an activity result.
 */
package com.prirator.xyz.baselibrary.manager.interfaces;

import android.content.Intent;

public interface IOnActivityResultExecute {
    boolean isAdopt(int requestCode, int resultCode, Intent data);
    void execute(int requestCode, int resultCode, Intent data);
}
