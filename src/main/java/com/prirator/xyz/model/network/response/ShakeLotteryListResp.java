/*
 * Carries a list of prize records of the ShakePrizeDTO type defined in ShakeCallsDetailsResp, and
 * is valid whenever that list is non-null, even if it is empty.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

import java.util.List;

public class ShakeLotteryListResp extends Response {

    private List<ShakeCallsDetailsResp.ShakePrizeDTO> shakePrizeList;

    public List<ShakeCallsDetailsResp.ShakePrizeDTO> getShakePrizeList() {
        return shakePrizeList;
    }

    public void setShakePrizeList(List<ShakeCallsDetailsResp.ShakePrizeDTO> shakePrizeList) {
        this.shakePrizeList = shakePrizeList;
    }

    @Override
    public boolean validate() {
        return shakePrizeList != null;
    }
}
