/*
 * Response whose claim type items sit one level down, inside Data. Both setters return their own
 * object, so calls can be chained. validate() needs data and its item list to be non-null, but an
 * empty list still passes.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsTypeItem;

import java.util.List;

public class ClaimsItemsResp extends Response {
    private Data data;

    public Data getData() {
        return data;
    }

    public ClaimsItemsResp setData(Data data) {
        this.data = data;
        return this;
    }

    @Override
    public boolean validate() {
        return data != null&&data.getClaimsTypeItems()!=null;
    }

    public class Data {
        private List<ClaimsTypeItem> claimsTypeItems;

        public List<ClaimsTypeItem> getClaimsTypeItems() {
            return claimsTypeItems;
        }

        public Data setClaimsTypeItems(List<ClaimsTypeItem> claimsTypeItems) {
            this.claimsTypeItems = claimsTypeItems;
            return this;
        }
    }
}
