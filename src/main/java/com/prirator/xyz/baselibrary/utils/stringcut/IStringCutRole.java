package com.prirator.xyz.baselibrary.utils.stringcut;

/**
 * StringCutRole：
 *  1.格式化手机号、格式化身份证号、格式化银行卡号........
 */
public interface IStringCutRole {
    /**
     * 实现该方法
     */
    String cut(String text);
}
