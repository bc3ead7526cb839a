/*
 * Stand-in for the UnionPay SDK's UPSEInfoResp (com.unionpay), which no registry serves: the
 * error code that its pay-info query reports on a timeout.
 */
package com.unionpay;

public class UPSEInfoResp {
    public static final String ERROR_TIMEOUT = "TIMEOUT";
}
