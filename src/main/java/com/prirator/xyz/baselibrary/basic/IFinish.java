package com.prirator.xyz.baselibrary.basic;

/**
 * 完成类，管理Activity与View生命周期
 */
public interface IFinish {
    /** 是否完成 **/
    boolean isFinish();

    /** 完成 **/
    void finish();
}
