/*
 * Plain progress dialog using the dialog_normal_progress layout and the dialog_base_progress
 * theme; show and setMessage add nothing to the base behaviour.
 */
package com.prirator.xyz.ui.views.progress;

import android.app.Activity;

import com.prirator.xyz.R;

public class ProgressNormal extends BasePregress {

    public ProgressNormal(Activity activity) {
        super(activity, R.style.dialog_base_progress);
        // Marks the variant, so holders of a BasePregress can tell which kind they have.
        type = ProgressFactory.NORMAL_PROGRESS;

        initView(activity);
    }


    private void initView(Activity activity) {

        setContentView(getLayoutInflater().inflate(R.layout.dialog_normal_progress, null));

    }

    @Override
    public void show() {


        super.show();

    }

    @Override
    public void setMessage(String message) {

    }

    private boolean isEmpty(String str) {
        return (str == null || str == "") ? true : false;
    }
}
