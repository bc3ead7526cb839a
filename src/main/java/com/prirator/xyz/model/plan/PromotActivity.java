/*
 * Serializable type for a promotion a product takes part in; it declares no fields.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;

/**
 * 产品参与的促销活动
 */
public class PromotActivity implements Serializable {
    private static final long serialVersionUID = 1L;
}
