/*
 * Reminder rule that allows the reminder until the user has declined it three times, counting
 * refusals per user name in an ISaveLocal store that falls back to SharedPresenterSaveLocal when
 * none was set.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;

/**
 * 3次是否需要通知
 */
public class OrderCollcetionNotifyCheck implements INotifyCheck {

    private ISaveLocal saveLocal;
    private String KEY = "clickNotNotifyNum";

    public void setSaveLocal(ISaveLocal saveLocal) {
        this.saveLocal = saveLocal;
    }

    public OrderCollcetionNotifyCheck(){
        String userName = "";
        try {
            userName = GlobalServiceManager.getService(ILoginService.class).getLoginData().getUser().getUserName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the user lookup throws, the prefix stays empty and every such user shares one
        // counter.
        KEY = userName + KEY;
    }

    @Override
    public boolean needNotify() {
        if (saveLocal == null) {
            saveLocal = new SharedPresenterSaveLocal();
        }
        int num = saveLocal.getLocalNum(KEY,0);
        // Counts 0, 1 and 2 allow the reminder; the third refusal stores 3 and turns it off.
        return num < 3;
    }

    @Override
    public void clickNotNotify() {
        if (saveLocal == null) {
            saveLocal = new SharedPresenterSaveLocal();
        }
        int nexttime = saveLocal.getLocalNum(KEY,0) + 1;
        saveLocal.putLocalNum(KEY,nexttime);
    }
}
