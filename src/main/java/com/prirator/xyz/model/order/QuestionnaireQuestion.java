/*
 * Holds one node of a questionnaire tree as a serializable bean: the question text, its type and
 * display settings, the answers it offers, its child questions and the user's recorded answer.
 * Children are QuestionnaireQuestion objects themselves, so a whole questionnaire can nest to any
 * depth through subQuestions. parentQuestionId and questionnaireId carry the links only as plain
 * IDs. The class only stores values; nothing here builds the tree or checks that the IDs, flags
 * and lists agree.
 */
package com.prirator.xyz.model.order;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionnaireQuestion implements Serializable{
    /**
     * Fixed serial version, so serialized instances stay readable as long as the field set does
     * not change.
     */
    private static final long serialVersionUID = 1L;
    
    /**问题ID**/
    private String questionId;
    // 问题所属问卷ID
    private String questionnaireId;
    // 问题所属父问题ID
    private String parentQuestionId;

    /**问题题干**/
    private String question;

    /**问题拥有子问题List对象**/
    private ArrayList<QuestionnaireQuestion> subQuestions;

    /**问题拥有答案List对象**/
    private ArrayList<QuestionnaireAnswer> answers;

    /**问题类型**/
    private String power;
    
    /**是否是可勾选性别或都不选性别问题**/
    private String specialQuestion;

    /**是否是叶子节点**/
    private String isLeaf;

    /**是否有子问题**/
    private boolean hasSubQues;

    /**展示类型**/
    private String showType;

    /**问题所拥有答案类型**/
    private String answerType;
    
    /**用户问题答案**/
    private QuestionnaireUserAnswer appUserQuestionAnswers;
 
    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Returns the stored list itself, so edits the caller makes change this question's children;
     * it is null until setSubQuestions runs.
     */
    public ArrayList<QuestionnaireQuestion> getSubQuestions() {
        return subQuestions;
    }

    public void setSubQuestions(ArrayList<QuestionnaireQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }

    public ArrayList<QuestionnaireAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<QuestionnaireAnswer> answers) {
        this.answers = answers;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * isLeaf is kept as a string, while hasSubQues is a boolean that defaults to false; the class
     * does not keep the two consistent, so set both when building a node.
     */
    public String getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public boolean isHasSubQues() {
        return hasSubQues;
    }

    public void setHasSubQues(boolean hasSubQues) {
        this.hasSubQues = hasSubQues;
    }
    
    /**
     * Null until set; holds the user's answer to this question, separate from the offered answers
     * kept in answers.
     */
    public QuestionnaireUserAnswer getAppUserQuestionAnswers() {
        return appUserQuestionAnswers;
    }

    public void setAppUserQuestionAnswers(QuestionnaireUserAnswer appUserQuestionAnswers) {
        this.appUserQuestionAnswers = appUserQuestionAnswers;
    }

    public String getSpecialQuestion() {
        return specialQuestion;
    }

    public void setSpecialQuestion(String specialQuestion) {
        this.specialQuestion = specialQuestion;
    }

}
