/*
 * Declares the three state entries that move the footer toward NORMAL, READY or LOADING.
 */
package com.prirator.xyz.view.droprefresh.footer;

public interface IViewStatus {
    public  void normal();
    public   void ready();
    public  void loading();
}
