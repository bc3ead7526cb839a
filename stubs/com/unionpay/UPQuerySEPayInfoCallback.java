/*
 * Stand-in for the UnionPay payment SDK (com.unionpay), which no registry serves: the answer to a
 * query for the device's phone pay (Huawei, Samsung, Mi ...).
 */
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String name, String paytype, int remainTimes, Bundle bundle);

    void onError(String err, String desc, String accNo, String state);
}
