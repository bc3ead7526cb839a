/*
 * Serializable holder for two order counts, waitPayNum and paySucceedNum. Each reads as 0 when
 * unset, so a 0 cannot be told apart from missing data.
 */
package com.prirator.xyz.baselibrary.provideBeans.userlogin;

import java.io.Serializable;

public class OrderInfo  implements Serializable {

    /**
     * waitPayNum : 0
     * paySucceedNum : 0
     */

    private int waitPayNum;
    private int paySucceedNum;

    public int getWaitPayNum() {
        return waitPayNum;
    }

    public void setWaitPayNum(int waitPayNum) {
        this.waitPayNum = waitPayNum;
    }

    public int getPaySucceedNum() {
        return paySucceedNum;
    }

    public void setPaySucceedNum(int paySucceedNum) {
        this.paySucceedNum = paySucceedNum;
    }
}
