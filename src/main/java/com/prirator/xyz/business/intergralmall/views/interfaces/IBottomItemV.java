/*
 * Bottom view contract that lets callers enable or disable its button.
 */
package com.prirator.xyz.business.intergralmall.views.interfaces;

/**
 * 简单说明的，底部view
 */

public interface IBottomItemV {

    void updateButtonState(boolean isEnable);

}
