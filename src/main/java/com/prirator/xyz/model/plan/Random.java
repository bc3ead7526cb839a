/*
 * Serializable type for a randomly picked product; it declares no fields.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;

/**
 * 随机抽取的产品
 */
public class Random implements Serializable {
    private static final long serialVersionUID = 1L;
}
