/*
 * View contract for the sign-in screen, on top of the base view: redraw from a list of signed
 * days, show the popup for a sign-in result, and reflect whether signing is already done.
 */
package com.prirator.xyz.business.signmanagement.interfaces;

import com.prirator.xyz.baselibrary.basic.IBasicV;
import com.prirator.xyz.business.signmanagement.beans.SignResultData;

import java.util.List;

public interface ISignManageV extends IBasicV {
    void updateSignView(List<String> signList);

    /**
     *
     * @param result 签到的结果
     */
    void showpopUp(SignResultData result);

    /**
     *
     * @param isSigned 是否已经签过到
     */
    void updateViewSignState(boolean isSigned);
}
