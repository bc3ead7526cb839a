package com.prirator.xyz.baselibrary.interfaces.callback;

/**
 * Gives back only the chosen address id, as a String.
 */
public interface OnAddressManagerSelectCallback {
    /**
     * 选择
     * @param addrId 地址id
     */
    void callback(String addrId);
}
