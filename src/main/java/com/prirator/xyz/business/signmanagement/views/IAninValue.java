/*
 * Source of a changing float, read on each draw, that can be cancelled.
 */
package com.prirator.xyz.business.signmanagement.views;

/**
 * value 动画
 */
public interface IAninValue {
    float get();
    void cancle();
}
