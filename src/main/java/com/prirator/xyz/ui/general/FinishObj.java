/*
 * Holds the activity passed at construction and hands it back through getCallActivity.
 */
package com.prirator.xyz.ui.general;

import com.prirator.xyz.ui.main.BaseActivity;

public class FinishObj {
    private BaseActivity callActivity;

    public FinishObj(BaseActivity activity) {
        this.callActivity = activity;
    }

    public BaseActivity getCallActivity() {
        return callActivity;
    }
}
