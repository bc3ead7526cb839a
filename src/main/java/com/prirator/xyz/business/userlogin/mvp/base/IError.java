/*
 * Contract for errors shown to a view: a numeric code plus a display message.
 */
package com.prirator.xyz.business.userlogin.mvp.base;

public interface IError {

    /**
     * 网络错误码
     */
    int NET_ERROR = -404;

    /**
     * 业务错误码
     */
    int BUSINESS_ERROR = -1;

    /**
     * 获取错误码
     */
    int getErrorCode();

    /**
     * 获取错误信息
     */
    String getErrorMsg();
}
