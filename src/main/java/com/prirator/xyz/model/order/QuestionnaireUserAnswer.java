/*
 * Serializable type for a user's answer to a questionnaire question; it declares no fields.
 */
package com.prirator.xyz.model.order;

import java.io.Serializable;

/**
 * 用户对问卷问题的回答
 */
public class QuestionnaireUserAnswer implements Serializable {
    private static final long serialVersionUID = 1L;
}
