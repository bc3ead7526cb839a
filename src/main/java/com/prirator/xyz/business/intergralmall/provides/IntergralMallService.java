/*
 * Implements the points-mall navigation service, which opens the all-gifts list, a gift detail
 * page or the mall home. The list and home jumps both check login first. When the user is logged
 * out, they start a login flow and build the same Intent in a callback that runs after login
 * succeeds. Services are looked up from GlobalServiceManager on every call rather than kept in
 * fields. The gift-list path uses ILoginService for both the check and the login page, while the
 * home path checks through IUserService and logs in through IAppJumpService.
 */
package com.prirator.xyz.business.intergralmall.provides;

import android.content.Context;
import android.content.Intent;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.callback.OnLoginActivitySucessCallBack;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IIntergralMallService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.business.intergralmall.beans.IntergralMallTab;
import com.prirator.xyz.business.intergralmall.ui.activity.IntergralMallActivity;
import com.prirator.xyz.business.intergralmall.ui.activity.IntergralMallGiftActivity;

public class IntergralMallService implements IIntergralMallService {

    @Override
    public void jumpAllGiftActivity(Context context, String classKey, String orderType, String giftAttribute, String channel) {

        // When the user is logged in, the four arguments are attached under the gift activity's
        // own key constants and the list opens at once.
        if (GlobalServiceManager.getService(ILoginService.class).isLogin()) {
            Intent intent = new Intent(context, IntergralMallGiftActivity.class);
            intent.putExtra(IntergralMallGiftActivity.CLASSKEY_INTENT, classKey);
            intent.putExtra(IntergralMallGiftActivity.ORDERTYPE_INTENT, orderType);
            intent.putExtra(IntergralMallGiftActivity.GIFTATTRIBUTE_INTENT, giftAttribute);
            intent.putExtra(IntergralMallGiftActivity.CHANNEL_INTENT, channel);
            context.startActivity(intent);
        } else {
            // go to login
            GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(context, () -> {
                Intent intent = new Intent(context, IntergralMallGiftActivity.class);
                intent.putExtra(IntergralMallGiftActivity.CLASSKEY_INTENT, classKey);
                intent.putExtra(IntergralMallGiftActivity.ORDERTYPE_INTENT, orderType);
                intent.putExtra(IntergralMallGiftActivity.GIFTATTRIBUTE_INTENT, giftAttribute);
                intent.putExtra(IntergralMallGiftActivity.CHANNEL_INTENT, channel);
                context.startActivity(intent);
            });
        }

    }

    @Override
    public void jumpGoodDetail(Context context, String giftId, String promotActivityIdEn) {
        // promotActivityIdEn is not forwarded; only giftId reaches the detail page.
        GlobalServiceManager.getService(IReactService.class).gotoGiftDetailPage(context, giftId);
    }

    @Override
    public void jumpToIntegralMall(Context context, int index) {

        // The jump service is fetched up front but only used on the logged-out branch.
        IAppJumpService appJumpService = GlobalServiceManager.getService(IAppJumpService.class);

        IUserService userService = GlobalServiceManager.getService(IUserService.class);

        // Without a user service nothing happens: there is no navigation and no login prompt.
        if (userService == null) {
            return;
        }

        if (userService.isLogin()) {
            Intent intent = new Intent(context, IntergralMallActivity.class);
            // The raw index is converted to an IntergralMallTab and stored under the key "tab".
            // The login callback below uses the same key and conversion, so the two must change
            // together.
            intent.putExtra("tab", IntergralMallTab.parseByIndex(index));
            context.startActivity(intent);
        } else {
            // If no jump service is registered, a logged-out user sees neither a login page nor
            // the mall.
            if (appJumpService != null) {
                appJumpService.turnToLogin(context, new IumpToIntegralMallLoginCallBack(index));
            }
        }

    }

    /**
     * The static nested class holds only the tab index and no reference to the service. It opens
     * the mall home with the Context handed to it after login, not the one from the original call.
     */
    private static class IumpToIntegralMallLoginCallBack implements OnLoginActivitySucessCallBack {

        private int index;

        IumpToIntegralMallLoginCallBack(int index) {
            this.index = index;
        }

        @Override
        public void callBack(Context context) {
            Intent intent = new Intent(context, IntergralMallActivity.class);
            intent.putExtra("tab", IntergralMallTab.parseByIndex(index));
            context.startActivity(intent);
        }
    }

}
