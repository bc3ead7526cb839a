/*
 * Wraps a list of evaluation entries with a separately set int total; nothing here ties total to
 * the list's size, and total defaults to 0.
 */
package com.prirator.xyz.model.evaluation;

import java.util.List;

public class PlanJudge {

	private List<PlanEvalutionDetail> planEvalutionDetails;
	private int total;

	public List<PlanEvalutionDetail> getPlanEvalutionDetails() {
		return this.planEvalutionDetails;
	}

	public void setPlanEvalutionDetails(List<PlanEvalutionDetail> planEvalutionDetails) {
		this.planEvalutionDetails = planEvalutionDetails;
	}

	public int getTotal() {
		return this.total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
