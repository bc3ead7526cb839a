package com.prirator.xyz.external.wlistview.util;

/**
 * 与下拉刷新库共用同一份工具方法
 */
public class Util extends com.prirator.xyz.view.droprefresh.util.Util {
}
