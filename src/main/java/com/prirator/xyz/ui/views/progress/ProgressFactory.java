/*
 * Builds the progress dialog for a type code: GIF_PROGRESS gives ProgressDialog and
 * NORMAL_PROGRESS gives ProgressNormal.
 */
package com.prirator.xyz.ui.views.progress;

import android.app.Activity;

public class ProgressFactory {

    public static final int GIF_PROGRESS = 1;
    public static final int NORMAL_PROGRESS = 2;

    public static BasePregress getProgress(int type, Activity activity) {
        BasePregress mProgress = null;
        switch (type) {
            case GIF_PROGRESS:
                mProgress = new ProgressDialog(activity);
                break;
            case NORMAL_PROGRESS:
                mProgress = new ProgressNormal(activity);
                break;
        }

        // Any other code returns null, so the caller must check the result before showing it.
        return mProgress;
    }
}
