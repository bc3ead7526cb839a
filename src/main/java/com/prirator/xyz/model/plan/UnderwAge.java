/*
 * Inherits description and values from KeyValues and adds no fields of its own.
 */
package com.prirator.xyz.model.plan;

/**
 * 投保年龄限制：描述与各段年龄（如 "14:5-40:6;3"）
 */
public class UnderwAge extends KeyValues {
    private static final long serialVersionUID = 1L;
}
