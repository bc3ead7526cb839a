/*
 * Requests random insured products for one scid and asks for a fixed set of plan fields that
 * callers may extend. The constructor seeds six plan fields, addFields appends more, and
 * buildRequestParams sends scid plus one "fields" entry per name in list order.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

import java.util.ArrayList;

public class InsuredRandomReq extends Request {
    private static final long serialVersionUID = 1L;

    private String scid;

    private ArrayList<String> fields;

    public InsuredRandomReq() {
        fields = new ArrayList<>();

        fields.add("plans.largeUrl");
        fields.add("plans.name");
        fields.add("plans.insComImgUrl");
        fields.add("plans.discountPrice");
        fields.add("plans.marketPrice");
        fields.add("plans.planFeatures");
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    /**
     * Appends as given, with no check for empty or repeated names, unlike OrderGetReq.addField.
     */
    public void addFields(String field) {
        fields.add(field);
    }

    @Override
    protected void buildRequestParams(Params p) {
        p.put("scid", scid);
        for (String field : fields) {
            p.add("fields", field);
        }
    }

    @Override
    public String getApi() {
        return Api.API_PRODUCT_INSURED_RANDOM;
    }

}
