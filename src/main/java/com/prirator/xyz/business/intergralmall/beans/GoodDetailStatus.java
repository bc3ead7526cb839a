/*
 * Three constants with no data or methods; only their identity and declaration order carry
 * meaning.
 */
package com.prirator.xyz.business.intergralmall.beans;

public enum GoodDetailStatus {
    NORMAL,
    MIAOSHA,
    TEHUI,
    ;

}
