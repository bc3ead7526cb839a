/*
 * Serializable type with no fields besides its serialVersionUID.
 */
package com.prirator.xyz.model.evaluation;

import java.io.Serializable;

/**
 * 产品评测信息
 */
public class PlanJudgeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
