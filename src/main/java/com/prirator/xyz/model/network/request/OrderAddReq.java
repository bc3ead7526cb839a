/*
 * Creates an order as a POST request. Callers set the login id, plan, optional scheme, applicant
 * and HuaXia data, the insured list, and the invoice choice with its address. buildRequestParams
 * lets each nested object write its own keys into the same Params, and the invoice flag decides
 * whether the address is written.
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
 * 新增订单
 */

@BaseAnnotation.isPostRequest
public class OrderAddReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 登录ID
     */
    private String loginId;

    /**
     * 华夏请求信息
     */
    private HuaXiaReq huaXiaReq;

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
     * 保单方案参数
     */
    private SchemeReq schemeReq;

    private RecevierAddress recevierAddress;


    public void setRecevierAddress(RecevierAddress recevierAddress) {
        this.recevierAddress = recevierAddress;
    }

    /**
     * Stored as an int: true gives 1 and false gives 0, and needInvoice reads it back by comparing
     * with 1.
     */
    public void setNeedInvoice(boolean isNeed) {
        this.invoiceStatus = isNeed ? 1 : 0;
    }

    public boolean needInvoice() {
        return invoiceStatus == 1;
    }

    public void setHuaXiaReq(HuaXiaReq huaXiaReq) {
        this.huaXiaReq = huaXiaReq;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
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
        // Scheme and applicant are optional; each writes its keys only when XYZUtils.isEmpty
        // reports it as not empty.
        if (!XYZUtils.isEmpty(schemeReq)) {
            schemeReq.buildParams(p);
        }
        if (!XYZUtils.isEmpty(applicantReq)) {
            applicantReq.buildParams(p);
        }
        // insuredList must be set before building, since size() is called on it directly. Each
        // insured is built with its list position, so the second person gets index 1.
        for (int i = 0; i < insuredList.size(); i++) {
            InsuredReq insuredReq = insuredList.get(i);
            // When present, the shared HuaXiaReq is set on each insured before that insured builds
            // its parameters.
            if (huaXiaReq != null)
                insuredReq.setHuaXiaReq(huaXiaReq);
            insuredReq.buildParams(i, p);
        }
        p.put("invoiceStatus", invoiceStatus);
        // When an invoice is needed, the receiver address must already be set, because it is used
        // here without a null check.
        if (needInvoice())
            recevierAddress.buildReqParam(p);
    }

    @Override
    public String getApi() {
        return Api.API_ORDER_ADD;
    }
}
