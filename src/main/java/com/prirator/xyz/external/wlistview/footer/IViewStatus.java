/*
 * Declares the entry into each of the three footer states, which each state class implements.
 */
package com.prirator.xyz.external.wlistview.footer;

/**
 * View状态与View状态对于方法的{接口}
 * 同一时刻只能只能处以一个状态
 * 免去用if(status==NORMAL){}的形式对状态进行判断，直接调各自对应真实对象的方法执行，操作的都是现实中的事实
 * 例如不能直接设置ready状态，只有在normal状态才能设置ready
 */
public interface IViewStatus {
    void normal();

    void ready();

    void loading();
}
