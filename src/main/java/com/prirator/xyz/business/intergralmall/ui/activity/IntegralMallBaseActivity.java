/*
 * Base for this module's activities; its only override hands BasicActivity a new SlideExitImp from
 * createSlideExit.
 */
package com.prirator.xyz.business.intergralmall.ui.activity;

import com.prirator.xyz.baselibrary.basic.BasicActivity;
import com.prirator.xyz.baselibrary.provideServices.ISlideExit;
import com.selvolia.xyz.viewcomponent.slidingexit.SlideExitImp;

public abstract class IntegralMallBaseActivity extends BasicActivity{
    @Override
    protected ISlideExit createSlideExit() {
        return new SlideExitImp();
    }
}
