/*
 * Declares no content-view annotation and leaves both setup hooks empty, so it adds nothing to the
 * base activity.
 */
package com.prirator.xyz.ui.onlineReport.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.prirator.xyz.ui.general.newBase.NewBaseActivity;

public class MaterialUploadSucessActivity  extends NewBaseActivity{

    @Override
    protected void initViews(ViewGroup mainView) {
        
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        
    }

}
