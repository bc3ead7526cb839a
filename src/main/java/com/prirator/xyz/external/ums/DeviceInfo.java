/*
 * Classifies the active network into a short label. A missing or unconnected network gives
 * "unknown" and Wi-Fi gives "WIFI". Any other connected network is mapped by its telephony subtype
 * to "2G", "3G" or "4G", or otherwise to the platform's own subtype name.
 */
package com.prirator.xyz.external.ums;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.prirator.xyz.manager.SysApplication;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 当前网络：WIFI、2G、3G、4G，其他移动网络为其类型名，无网络为"unknown"
     */
    public static String getNetworkTypeWIFI2G3G() {
        ConnectivityManager manager = (ConnectivityManager) SysApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled the same way as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        // Wi-Fi is decided by the connection type before the subtype is looked at. Every other
        // connected type, mobile or not, goes through the subtype switch below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // Subtypes not listed above return the platform's name for the subtype. The result is
            // therefore not limited to the four fixed labels, and callers comparing strings must
            // allow other values.
            default:
                return info.getSubtypeName();
        }
    }
}
