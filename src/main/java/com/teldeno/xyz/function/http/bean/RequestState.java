/*
 * Request outcome given to callbacks; NONET is also used for unparsable responses.
 */
package com.teldeno.xyz.function.http.bean;

public enum RequestState {
    /**
     * 未连接
     */
    NONET ,
    /**
     * 请求成功
     */
    SUCESS,
    /**
     * 其它请求失败
     */
    FAILURE;

}
