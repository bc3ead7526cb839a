/*
 * Requests quick-insure plans for an scid and optional tags, asking for a fixed list of six plan
 * fields. The constructor fills fields and callers add tags with addTag. buildRequestParams sends
 * scid once, then passes each tag and each field to params.add.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

import java.util.ArrayList;

/**
 * 快速投保
 */
public class InsureFastReq extends Request {

    private static final long serialVersionUID = 1L;
    private String scid;
    private ArrayList<String> tags = new ArrayList<String>();//标签类型
    private ArrayList<String> fields = new ArrayList<String>();//方案字段:
    // plans.largeUrl（封面图片）；
    // plans.name（名称）；
    // plans.insComImgUrl（保险公司的图片）；
    // plans.discountPrice（优惠价）；
    // plans.marketPrice（零售价）；
    // plans.planFeatures（卖点介绍）

    public InsureFastReq() {
        // These six names fix which plan properties are requested; every instance sends the same
        // list in this order.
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

    public void addTag(String tag) {
        tags.add(tag);
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("scid", scid);
        // Each tag is added on its own under the same "tags" key, in the order addTag received it;
        // with no tags, nothing is added for that key.
        for (String tag : tags) {
            params.add("tags", tag);
        }
        for (String field : fields) {
            params.add("fields", field);
        }
    }

    @Override
    public String getApi() {
        return Api.API_PRODUCT_INSURED_FAST;
    }
}
