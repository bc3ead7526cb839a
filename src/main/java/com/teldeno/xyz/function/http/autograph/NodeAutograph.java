/*
 * Builds the common request parameters. It takes a timestamp and asks native code for a sig over
 * the app key, the timestamp, the secret and the caller's parameters. It then adds these, plus
 * version, device, optional token, platform and analytics id. Entries are staged in the inherited
 * params map, which is cleared first, and then copied into the caller's map.
 */
package com.teldeno.xyz.function.http.autograph;

import android.content.Context;
import android.text.TextUtils;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class NodeAutograph extends IAutograph {
    private NodeAutograph() {}

    public static IAutograph get() {
        return new NodeAutograph();
    }

    private boolean isNeedToken(HashMap<String, String> param) {
        return param.containsKey("loginId")
                && !TextUtils.isEmpty(param.get("loginId"));
    }


    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in GMT+08:00, whatever the device's own zone
     * is.
     */
    private String getTs() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return df.format(new Date());
    }

    @Override
    public void encodeRequestParams(HashMap<String, String> param) {
        Context context = GlobalServiceManager.getService(IAppService.class).getAppContext();
        getParamsMap().clear();
        String ts = getTs();
        String distinctId = SensorsDataAPI.sharedInstance().getDistinctId();
        if (distinctId == null) {
            distinctId = "";
        }
        String appkey = "YOUR_APP_KEY";
        String appSecret = "YOUR_APP_SECRET";

        //使用jni获取签名
        String sig = AutographNative.getSig(appkey, ts, appSecret, param);

        putParam("appKey", appkey);
        putParam("ts", ts);
        putParam("sig", sig);
        putParam("v", "2.0.0");
        putParam("deviceId", DeviceUtils.getOnlyDeviceId());

        // The token is added only when the caller's map has a non-empty loginId and a login
        // service is registered.
        if (isNeedToken(param)) {
            ILoginService service = GlobalServiceManager.getService(ILoginService.class);
            if (service != null) {
                putParam("token", service.getToken());
            }
        }

        putParam("platform", "Android");
        putParam("appv", DeviceUtils.getAppVersion(context));

        putParam("sensorDistinctId", distinctId);

        // The sig was computed over param before these entries are merged in, and keys already
        // present in param, such as token, are overwritten.
        param.putAll(getParamsMap());
    }
}
