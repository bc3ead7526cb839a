/*
 * Opens the sign-in screen behind a login check: if the login service reports a logged-in user the
 * activity starts at once; otherwise the login page is shown and the same activity is started from
 * its login-success callback.
 */
package com.prirator.xyz.business.signmanagement.provide;

import android.content.Context;
import android.content.Intent;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.ISiginManagerService;
import com.prirator.xyz.business.signmanagement.SignManageActivity;

public class SiginManagerService implements ISiginManagerService {
    @Override
    public void turnToSiginActivity(final Context context) {
        if (GlobalServiceManager.getService(ILoginService.class).isLogin()) {
            context.startActivity(new Intent(context, SignManageActivity.class));
        } else {
            // The context is captured by the callback and used only once login completes.
            GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(context, new ILoginService.LoginAction() {
                @Override
                public void loginSuccess() {
                    context.startActivity(new Intent(context, SignManageActivity.class));
                }
            });
        }
    }
}
