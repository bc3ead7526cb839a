/*
 * Caches one AllGiftBuildParam per class key, created on the first request for that key with the
 * login id given at construction.
 */
package com.prirator.xyz.business.intergralmall.modules.factorys;

import com.prirator.xyz.business.intergralmall.modules.interfaces.IAllGiftBuildParam;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.modules.params.AllGiftBuildParam;

import java.util.HashMap;

public class GetAllGiftBuildParamFactory implements IGetAllGiftBuildParamFactory {

    private String loginId;
    private HashMap<String, IAllGiftBuildParam> buildParams;

    public GetAllGiftBuildParamFactory(String loginId) {
        this.loginId = loginId;
        buildParams = new HashMap<>();
    }

    /**
     * 获取一个params，按classKey缓存
     */
    @Override
    public IAllGiftBuildParam get(String classKey) {
        // The same key always yields the same instance from this map, so fields set on it, such as
        // a class key, stay in place for later requests with that key. A HashMap also accepts a
        // null key.
        IAllGiftBuildParam buildParam = buildParams.get(classKey);
        if (buildParam == null) {
            buildParam = new AllGiftBuildParam(loginId);
            buildParams.put(classKey, buildParam);
        }
        return buildParam;
    }
}
