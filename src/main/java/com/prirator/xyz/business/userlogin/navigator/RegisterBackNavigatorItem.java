/*
 * Back button for the registration page that logs a tracking event and then finishes the screen
 * through the given IFinish.
 */
package com.prirator.xyz.business.userlogin.navigator;

import android.view.View;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.basic.IFinish;
import com.prirator.xyz.baselibrary.imps.navigator.item.BackNavigatorItem;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;

public class RegisterBackNavigatorItem extends BackNavigatorItem{
    private IFinish finish;

    public RegisterBackNavigatorItem(IFinish finish) {
        super(finish);
        this.finish = finish;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return view ->{
                // With a null IFinish the click does nothing, not even the event log.
                if (finish != null){
                    IBuriedPointService service = GlobalServiceManager.getService(IBuriedPointService.class);
                    // The event is logged before finish() runs, so it is recorded before the page
                    // closes.
                    service.logEvent("1302",null,"注册页点击返回",null);
                    finish.finish();
                }
        };
    }
}
