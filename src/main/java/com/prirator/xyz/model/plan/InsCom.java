/*
 * Serializable type for an insurance company; it declares no fields.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;

/**
 * 保险公司
 */
public class InsCom implements Serializable {
    private static final long serialVersionUID = 1L;
}
