package com.prirator.xyz.business.signmanagement.interfaces;

import com.prirator.xyz.business.signmanagement.beans.SignResultData;

/**
 * 用于显示签到获取到的思维值
 */
public interface ISignSucessPopUp {
    /**
     *
     * @param signData 签到结果
     * @param smallResId 当前是第几条签到结果
     */
    public  void  showPopUp(SignResultData signData,int smallResId);
}
