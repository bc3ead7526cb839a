package com.teldeno.xyz.function.appurljump.jumpimps;

import android.content.Context;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.callback.OnLoginActivitySucessCallBack;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IIntergralMallService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.util.HashMap;

/**
 * 根据传入的参数打开相应的gift页面
 * orderType为空时默认为0
 */
public class IntergralMallGiftJump implements IJumpImp {
    @Override
    public void jump(Context context, HashMap<String, String> params) {
        // Only orderType gets a default; the other three pass through as null when they are absent
        // from the URL.
        String browserClassify = params.get("classKey");
        String browserOrderType = params.get("orderType");
        String giftAttribute = params.get("giftAttribute");
        String channel = params.get("channel");

        IIntergralMallService intergralMallService = GlobalServiceManager.getService(IIntergralMallService.class);
        IAppJumpService appjumpService = GlobalServiceManager.getService(IAppJumpService.class);
        IUserService userService = GlobalServiceManager.getService(IUserService.class);
        // If any of the three services is missing the call ends silently, though the dispatcher
        // has already returned true.
        if (intergralMallService == null || userService == null || appjumpService == null) {
            return;
        }
        if (userService.isLogin()) {
            // An empty or missing orderType becomes "0" in both branches, so the login callback
            // stores the value after the default is applied; e.g. ?orderType= or no orderType at
            // all opens the list with "0".
            intergralMallService.jumpAllGiftActivity(context, browserClassify, StringUtils.isEmpty(browserOrderType) ? "0" :  browserOrderType, giftAttribute, channel);
        } else {
            appjumpService.turnToLogin(context, new IntergralMallGiftLoginCallBack(browserClassify, StringUtils.isEmpty(browserOrderType) ? "0" : browserOrderType, giftAttribute, channel));
        }
    }



    @Override
    public String authority() {
        return "allGifts";
    }

    @Override
    public String scheme() {
        return "xyz";
    }

    /**
     * Keeps the four already-resolved values until login completes, then looks up the mall service
     * fresh from GlobalServiceManager.
     */
    private static class IntergralMallGiftLoginCallBack implements OnLoginActivitySucessCallBack {

        private final String classKey;
        private final String orderType;
        private final String giftAttribute;
        private String channel;

        IntergralMallGiftLoginCallBack(String browserClassify, String browserOrderType, String giftAttribute, String channel) {
            this.classKey = browserClassify;
            this.orderType = browserOrderType;
            this.giftAttribute = giftAttribute;
            this.channel = channel;
        }

        @Override
        public void callBack(Context context) {
            GlobalServiceManager.getService(IIntergralMallService.class)
                    .jumpAllGiftActivity(context, classKey, orderType, giftAttribute, channel);
        }
    }
}
