package com.teldeno.xyz.function.appurljump.jumpimps;

import android.content.Context;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.callback.OnLoginActivitySucessCallBack;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IIntergralMallService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;

import java.util.HashMap;

public class GoodDetailJump implements IJumpImp {
    @Override
    public void jump(Context context, HashMap<String, String> params) {
        String giftId = params.get("giftId");
        String promotActivityIdEn = params.get("promotActivityIdEn");
        IIntergralMallService intergralMallService = GlobalServiceManager.getService(IIntergralMallService.class);
        IAppJumpService appjumpService = GlobalServiceManager.getService(IAppJumpService.class);
        IUserService userService = GlobalServiceManager.getService(IUserService.class);
        // All three services must be registered; if any is missing the method returns silently,
        // even though the dispatcher still reports the URL as handled.
        if (intergralMallService == null || userService == null || appjumpService == null) {
            return;
        }
        if (userService.isLogin()) {
            intergralMallService.jumpGoodDetail(context, giftId, promotActivityIdEn);
        } else {
            appjumpService.turnToLogin(context, new OnGoodDetailLoginCallBack(giftId, promotActivityIdEn));
        }
    }

    @Override
    public String authority() {
        return "giftDetail";
    }

    @Override
    public String scheme() {
        return "xyz";
    }

    /**
     * Holds the two parameters across the login screen; callBack fetches the mall service from
     * GlobalServiceManager again at that time instead of reusing the earlier instance.
     */
    private static class OnGoodDetailLoginCallBack implements OnLoginActivitySucessCallBack {
        private final String giftId;
        private final String promotActivityIdEn;

        OnGoodDetailLoginCallBack(String giftId, String promotActivityIdEn) {
            this.giftId = giftId;
            this.promotActivityIdEn = promotActivityIdEn;
        }

        @Override
        public void callBack(Context context) {
            GlobalServiceManager.getService(IIntergralMallService.class)
                    .jumpGoodDetail(context, giftId, promotActivityIdEn);
        }
    }
}
