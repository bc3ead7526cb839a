package com.prirator.xyz.model.contact;

/**
 * 购买流程中被保人选择列表中该项的类型
 * 
 */
public enum InsuredSelectType {	
    /**
     * 常用被保人项
     */
    normal,
    
    /**
     * 不可选择项
     */
    gray,
    
    /**
     * 已选择项
     */
    selected

}
