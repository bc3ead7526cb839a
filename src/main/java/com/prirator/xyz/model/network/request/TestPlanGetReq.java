/*
 * Builds the request that fetches a page of plans for the insurance-guide flow, filtered by
 * product status and by category tags. Callers set paging and status through setters and pass
 * filter tags to addTag or addTags, where a new tag replaces the earlier one of its category.
 * buildRequestParams then sends the logged-in user's id, the status, every tag repeated under the
 * "tags" key, the paging values as strings and the fixed field list repeated under "fields".
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.interfaces.ISYSUserManager;
import com.prirator.xyz.manager.managerservice.XYZServiceManager;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * 简述：投保引导计划书获取的接口
 */
public class TestPlanGetReq extends Request {
    /**
     * Looked up once in the constructor; buildRequestParams reads the login id from it each time
     * parameters are built.
     */
    private ISYSUserManager userManager;
    private String prodStatus;  //产品状态
    private int pageSize;       //每页显示数量
    private int pageNo;         //起始页数
    private List<String> tags;

    /**
     * Filled in the constructor and sent on every request, each entry as a separate "fields"
     * value.
     */
    private ArrayList<String> fields;

    public TestPlanGetReq() {
        userManager = XYZServiceManager.getSYSUserManager();
        tags = new ArrayList<>();
        fields = new ArrayList<>();

        fields.add("plans.tailType");                   //险种号
        fields.add("tags");                             //缴费期、保险责任、其他
        fields.add("plans.benefits");                   //保险责任
        fields.add("plans.insComImgUrl");               //保险公司logo
        fields.add("plans.forTheCrowd");                //适用人群
        fields.add("plans.discountPrice");              //优惠价格
        fields.add("plans.marketPrice");                //原价
        fields.add("plans.underwAge");                  //投保年龄
        fields.add("plans.protectionPeriod");           //保障期
        fields.add("plans.promotions");                 //促销
        fields.add("plans.advanceClaimsProdFlag");      //预理赔
        fields.add("plans.insComImgUrlHD");             //拼接高清标志的保险公司logo
    }

    public String getProdStatus() {
        return prodStatus;
    }

    public void setProdStatus(String prodStatus) {
        this.prodStatus = prodStatus;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * 添加标签（其实就是列表的筛选）
     *
     * @param tag 形如 "类别:取值" 的标签
     */
    public void addTag(String tag) {
        // Needs a tag of the form category:value with text after the colon; without it splits[1]
        // throws ArrayIndexOutOfBoundsException.
        String[] splits = tag.split(":");

        String needRemoveTag = null;
        // Matches by substring, and if several tags match only the last one found is removed.
        // Example: with [term:10] present, addTag("term:20") leaves [term:20].
        for (String existsTag : tags) {
            if (existsTag.contains(splits[0])) {
                needRemoveTag = existsTag;
            }
        }

        if (needRemoveTag != null)
            tags.remove(needRemoveTag);

        // A value of 不限 only clears the category, so addTag("term:不限") after the example above
        // leaves the list empty.
        if (!splits[1].equals("不限"))
            tags.add(tag);
    }

    public void addTags(List<String> tags) {
        for (String tag : tags)
            addTag(tag);
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", userManager.getUserLoginId());
        params.put("prodStatus", prodStatus);

        for (String tag : tags)
            params.add("tags", tag);

        // Both paging fields are 0 when their setters are never called.
        params.put("pageSize", pageSize + "");

        params.put("pageNo", pageNo + "");

        for (String field : fields)
            params.add("fields", field);
    }

    @Override
    public String getApi() {
        return Api.API_TEST_PRODUCT_GET;
    }
}
