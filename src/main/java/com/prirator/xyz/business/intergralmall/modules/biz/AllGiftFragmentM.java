/*
 * Requests the gift search list for a class key and keeps the active key in currenKey, which get
 * and set expose and which the response may overwrite. Request parameters come from the injected
 * factory per key, so repeated requests for one key reuse its parameter object. "defaultKey" marks
 * the unfiltered case and is not written into the parameters here.
 */
package com.prirator.xyz.business.intergralmall.modules.biz;

import android.text.TextUtils;

import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.business.intergralmall.beans.IntegralAllGiftBean;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IAllGiftBuildParam;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IAllGiftFragmentM;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetSetCurrenKey;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

public class AllGiftFragmentM implements IAllGiftFragmentM, IGetSetCurrenKey {

    private String currenKey = "defaultKey";
    private IGetAllGiftBuildParamFactory getParamFactory;


    public AllGiftFragmentM(IGetAllGiftBuildParamFactory getParamFactory) {
        this.getParamFactory = getParamFactory;
    }

    @Override
    public String get() {
        return currenKey;
    }

    @Override
    public void set(String key) {
        currenKey = key;
    }

    @Override
    public void requestAllGift(String key, OnRequestAllGiftCallback callback) {

        // An empty or null key falls back to the sentinel, so no class filter is applied below.
        if (TextUtils.isEmpty(key)) {
            key = "defaultKey";
        }

        set(key);

        IAllGiftBuildParam param = getParamFactory.get(key);
        if (!"defaultKey".equals(currenKey)) {
            param.setClassKey(currenKey);
        }

        RequestUtil.post(new CommonRequest("/api/gift/search", param),
                new CommonResultCallBack<IntegralAllGiftBean>(new JsonParseToBean<>(IntegralAllGiftBean.class)) {
                    @Override
                    protected void callBack(boolean isSucess, String message, IntegralAllGiftBean bean) {
                        //服务器端返回时不给classkey时，设置为当前的classkey
                        if (bean != null && TextUtils.isEmpty(bean.getClasskey())) {
                            bean.setClasskey(currenKey);
                        }
                        // After the fill-in above, a non-empty classkey from the response becomes
                        // the active key. For example, a reply carrying a different class than the
                        // one requested switches currenKey to that class.
                        if (bean != null && !StringUtils.isEmpty(bean.getClasskey())) {
                            currenKey = bean.getClasskey();
                        }
                        callback.callback(isSucess, message, bean);
                    }
                });
    }
}
