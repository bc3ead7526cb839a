/*
 * Response to adding a plan evaluation, carrying one PlanEvalutionDetail; validate requires that
 * detail to be present and does not look inside it.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.evaluation.PlanEvalutionDetail;
import com.prirator.xyz.model.network.Response;

/**
 * 添加计划书评测返回Bean
 */
public class EvaPlanAddResp extends Response {

    /**
     * 保险对比
     */
    private PlanEvalutionDetail planEvalutionDetail;

    public PlanEvalutionDetail getPlanEvalutionDetail() {
        return planEvalutionDetail;
    }

    public void setPlanEvalutionDetail(PlanEvalutionDetail planEvalutionDetail) {
        this.planEvalutionDetail = planEvalutionDetail;
    }

    @Override
    public boolean validate() {
        return planEvalutionDetail != null;
    }

}
