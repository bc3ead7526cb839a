/*
 * Response for fetching a plan evaluation, holding a single PlanJudge that validate requires to be
 * non-null.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.evaluation.PlanJudge;
import com.prirator.xyz.model.network.Response;

/**
 * 获取计划书评测接口返回Bean
 */
public class EvaPlansGetsResp extends Response {



	private	PlanJudge planJudge;

	public PlanJudge getPlanJudge() {
		return planJudge;
	}

	public void setPlanJudge(PlanJudge planJudge) {
		this.planJudge = planJudge;
	}

	@Override
	public boolean validate() {
		return planJudge != null;
	}
}
