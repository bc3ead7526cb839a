/*
 * Response bean that extends the shared HTTP Response with two result strings and a list of
 * applicant name strings, each exposed through a plain getter and setter; it holds no logic.
 */
package com.prirator.xyz.business.userlogin.mvp.m.bean;

import com.teldeno.xyz.function.http.basic.Response;

import java.util.List;

public class ResetPwdResult extends Response{

    private String result;
    private String resultEn;
    /**
     * Stays null until it is set or parsed, so callers check it before iterating.
     */
    private List<String> applicantNames;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultEn() {
        return resultEn;
    }

    public void setResultEn(String resultEn) {
        this.resultEn = resultEn;
    }

    public List<String> getApplicantNames() {
        return applicantNames;
    }

    public void setApplicantNames(List<String> applicantNames) {
        this.applicantNames = applicantNames;
    }
}
