/*
 * Holds one answer option of a questionnaire question, keyed by questionId and answerId, with a
 * selection flag; isRight interprets the isRight string as a boolean.
 */
package com.prirator.xyz.model.order;

import java.io.Serializable;

public class QuestionnaireAnswer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String questionId; // 问题ID
    private String answerId;
    private String optionContext;
    private String power;
    private String isRight; 

    /**
     * Set through setSelect; starts false.
     */
    private boolean isSelect; // 选中状态
    
    public String getQuestionId() {
        return questionId;
    }
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    public String getAnswerId() {
        return answerId;
    }
    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
    public String getOptionContext() {
        return optionContext;
    }
    public void setOptionContext(String optionContext) {
        this.optionContext = optionContext;
    }
    public String getPower() {
        return power;
    }
    public void setPower(String power) {
        this.power = power;
    }
    public String getIsRight() {
        return isRight;
    }
    
    public boolean isRight() {
    	// Only the exact string "0" counts as right; null and every other value, including "1",
    	// count as not right, while getIsRight still returns the raw string.
    	if (isRight == null) {
			return false;
		}
    	return isRight.equals("0");
    }
    
    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }
    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
