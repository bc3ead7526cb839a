/*
 * Updates an existing order as a POST request. It builds the same way as OrderAddReq but also
 * sends the order id and has a getter for the HuaXia data. Nested scheme, applicant, insured and
 * address objects write their own keys into the shared Params, and the invoice flag, kept as 1 or
 * 0, decides whether the address is written.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.insure.param.ApplicantReq;
import com.prirator.xyz.model.insure.param.HuaXiaReq;
import com.prirator.xyz.model.insure.param.InsuredReq;
import com.prirator.xyz.model.insure.param.SchemeReq;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.order.RecevierAddress;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;

/**
 * 修改订单信息
 */
@BaseAnnotation.isPostRequest
public class OrderUpdateReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 登录ID
     */
    private String loginId;

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 华夏请求信息
     */
    private HuaXiaReq huaxiaReq;

    /**
     * 计划ID
     */
    private String planId;

    /**
     * 是否需要发票
     */
    private int invoiceStatus;

    /**
     * 被保人
     */
    private ArrayList<InsuredReq> insuredList;
    /**
     * 申请人
     */
    private ApplicantReq applicantReq;

    /**
     * 保单方案
     */
    private SchemeReq schemeReq;

    /**
     * 地址信息
     */
    private RecevierAddress recevierAddress;


    public void setRecevierAddress(RecevierAddress recevierAddress) {
        this.recevierAddress = recevierAddress;
    }

    /**
     * true stores 1 and false stores 0; needInvoice compares with 1.
     */
    public void setNeedInvoice(boolean isNeed) {
        this.invoiceStatus = isNeed ? 1 : 0;
    }

    public boolean needInvoice() {
        return invoiceStatus == 1;
    }

    public HuaXiaReq getHuaxiaReq() {
        return huaxiaReq;
    }

    public void setHuaxiaReq(HuaXiaReq huaxiaReq) {
        this.huaxiaReq = huaxiaReq;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSchemeReq(SchemeReq schemeReq) {
        this.schemeReq = schemeReq;
    }

    public void setApplicantReq(ApplicantReq applicantReq) {
        this.applicantReq = applicantReq;
    }

    public void setInsuredList(ArrayList<InsuredReq> insuredList) {
        this.insuredList = insuredList;
    }

    @Override
    protected void buildRequestParams(Params p) {
        p.put("loginId", loginId);
        p.put("planId", planId);
        // The order id picks which order to change; loginId and planId come from the setters, not
        // from SYSUserManagerImp.
        p.put("orderId", orderId);
        // Scheme and applicant write their keys only when XYZUtils.isEmpty reports them as not
        // empty.
        if (!XYZUtils.isEmpty(schemeReq)) {
            schemeReq.buildParams(p);
        }
        if (!XYZUtils.isEmpty(applicantReq)) {
            applicantReq.buildParams(p);
        }
        // insuredList must be set, since size() is called on it directly. Each insured builds with
        // its position, so the first gets 0, and it receives the shared HuaXiaReq first when one
        // is set.
        for (int i = 0; i < insuredList.size(); i++) {
            InsuredReq insuredReq = insuredList.get(i);
            if (huaxiaReq != null)
                insuredReq.setHuaXiaReq(huaxiaReq);
            insuredReq.buildParams(i, p);
        }
        p.put("invoiceStatus", invoiceStatus);
        // The address is also checked for null here, so an invoice request without an address
        // still builds, sending only invoiceStatus for the invoice.
        if (needInvoice() && recevierAddress != null)
            recevierAddress.buildReqParam(p);
    }

    @Override
    public String getApi() {
        return Api.API_ORDER_UPDATE;
    }

}
