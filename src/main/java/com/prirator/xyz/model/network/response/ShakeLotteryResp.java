/*
 * Returns a lottery result as a boxed prize count plus an optional PrizeInfo with further details.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.shakelottery.PrizeInfo;

public class ShakeLotteryResp extends Response {
    private  Integer prize;
    private PrizeInfo prizeInfo;

    public Integer getPrize() {
        return prize;
    }

    public void setPrize(Integer prize) {
        this.prize = prize;
    }

    @Override
    public boolean validate() {
        // Validity depends on prize alone; prizeInfo can be null in a response that passes, so
        // callers must check it before use.
        return prize != null;
    }

    public PrizeInfo getPrizeInfo() {
        return prizeInfo;
    }

    public void setPrizeInfo(PrizeInfo prizeInfo) {
        this.prizeInfo = prizeInfo;
    }
}
