/*
 * Response of a bank search holding the hot-bank list; validate() passes only when that list is
 * non-null and has at least one entry.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.onlineReport.BizParam;

import java.util.List;

public class BankSearchResp extends Response {
    private List<BizParam> hotBanks;

    public List<BizParam> getHotBanks() {
        return hotBanks;
    }

    public void setHotBanks(List<BizParam> hotBanks) {
        this.hotBanks = hotBanks;
    }

    @Override
    public boolean validate() {
        return !(hotBanks == null || hotBanks.size() <= 0);
    }
}
