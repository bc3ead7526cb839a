/*
 * Holds the questions of a health declaration questionnaire, set either through the constructor or
 * through setQuestions.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.order.QuestionnaireQuestion;

import java.util.ArrayList;

/**
 * 健康告知提交-返回
 * 
 */
public class HealthNotifyGetResp extends Response {

    private static final long serialVersionUID = 1L;

    /**
     * 健康告知中的问题
     */
    private ArrayList<QuestionnaireQuestion> questions;

    /**
     * The no-argument constructor leaves questions null until setQuestions is called.
     */
    public HealthNotifyGetResp() {
    }

    public HealthNotifyGetResp(ArrayList<QuestionnaireQuestion> questions) {
        this.questions = questions;
    }

    public ArrayList<QuestionnaireQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<QuestionnaireQuestion> Questions) {
        this.questions = Questions;
    }

    @Override
    public boolean validate() {
        // A non-null list passes even when it is empty, so a questionnaire with zero questions is
        // accepted.
        return questions != null;
    }
}
