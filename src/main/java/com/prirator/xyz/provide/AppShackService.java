/*
 * Posts a request that adds num shake chances of the given type, tagged with activityName, for the
 * logged-in user. Nothing is sent when no user is logged in, and the answer is only logged.
 */
package com.prirator.xyz.provide;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IAppShackService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;

/**
 * Adds shake (lottery) chances to the logged-in user.
 */
@Deprecated
public class AppShackService implements IAppShackService {

    private static final String TAG = "AppShackService";

    @Override
    public void addShackNum(int type, int num, String activityName) {
        ILoginService loginService = GlobalServiceManager.getService(ILoginService.class);
        if (!loginService.isLogin()) {
            return;
        }
        // type and num travel as decimal text, so num 3 is sent as the string 3.
        RequestUtil.post(new CommonRequest("/api/shake/increase/num", param -> {
            param.put("loginId", loginService.getLoginId());
            param.put("type", String.valueOf(type));
            param.put("num", String.valueOf(num));
            param.put("activityName", activityName);
        }), (success, result) -> XyzLogger.d(TAG, "增加摇奖次数:" + success + " " + result));
    }
}
