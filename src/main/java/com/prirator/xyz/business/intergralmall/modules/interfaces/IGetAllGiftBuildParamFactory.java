/*
 * Returns the gift-list request parameters kept for a key.
 */
package com.prirator.xyz.business.intergralmall.modules.interfaces;

public interface IGetAllGiftBuildParamFactory {
    IAllGiftBuildParam get(String key);
}
