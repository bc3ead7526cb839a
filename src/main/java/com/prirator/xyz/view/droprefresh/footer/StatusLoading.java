/*
 * Models the footer while a load runs. It ignores touches, resets and ready or loading requests,
 * and only follows scroll frames. loadComplete animates the footer back to its base height. It
 * then returns to NORMAL, which hides the animation and restores the idle text.
 */
package com.prirator.xyz.view.droprefresh.footer;

/**
 *  Footerview的状态加载
 * */
public class StatusLoading extends ViewStatus{

    public StatusLoading(FooterLayout footerLayout) {
        super(footerLayout);
    }

    @Override
    public void loading() {

    }

    @Override
    public void normal() {
        footerLayout.footerView.loadingToNormal();
        footerLayout.setStatus(Status.NORMAL);
    }

    @Override
    public void ready() {

    }

    @Override
    public void touchMove(float currentHeight) {

    }

    @Override
    public void touchComplete(float currentHeight) {

    }

    @Override
    public void scrollMove(float height) {
        footerLayout.footerView.setHeight(height);
    }

    @Override
    public void resetFooter() {

    }

    @Override
    public void loadComplete() {
        float heigh = footerLayout.footerView.container.getHeight();
        footerLayout.startScroll(heigh, this.height - heigh);
        this.normal();
    }

}
