/*
 * Reads typed page data from a Bundle, substituting an empty Bundle when none is given so every
 * getter can run without a null check.
 */
package com.prirator.xyz.baselibrary.imps;

import android.os.Bundle;

import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;

import java.io.Serializable;

/**
 * Bundler 形式获取页面数据
 */
public class GetBundlerPagerData implements IGetPagerData {
    private Bundle bundler;

    /**
     * With the empty substitute, getInt and getLong return 0, getBoolean false, getSerializable
     * null, and getString the supplied fallback.
     */
    public GetBundlerPagerData(Bundle bundler) {
        this.bundler = bundler;
        if(null == bundler){
            this.bundler = new Bundle();
        }
    }

    @Override
    public String getString(String key, String defalt) {
        return bundler.getString(key, defalt);
    }

    @Override
    public long getLong(String key) {
        return bundler.getLong(key);
    }

    @Override
    public int getInt(String key) {
        return bundler.getInt(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return bundler.getBoolean(key);
    }

    @Override
    public Serializable getSerializable(String key) {
        return bundler.getSerializable(key);
    }
}
