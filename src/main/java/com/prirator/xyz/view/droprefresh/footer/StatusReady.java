/*
 * Models the footer once it is dragged to its cap. Releasing starts a load, and shrinking clearly
 * below the cap falls back to NORMAL. Heights below the base are raised to the base, so the footer
 * never collapses while READY.
 */
package com.prirator.xyz.view.droprefresh.footer;

public class StatusReady extends ViewStatus {
    public StatusReady(FooterLayout footerLayout) {
        super(footerLayout);
    }

    @Override
    public void loading() {
        footerLayout.footerView.readyToLoading();
        footerLayout.setStatus(Status.LOADING);
    }

    @Override
    public void normal() {
        footerLayout.footerView.readyToNormal();
        footerLayout.setStatus(Status.NORMAL);
    }

    @Override
    public void ready() {

    }

    @Override
    public void touchMove(float currentHeight) {
        if (currentHeight < this.maxHeight) {
            if (currentHeight < this.height) {
                currentHeight = this.height;
            }
            footerLayout.footerView.setHeight(currentHeight);
        } else {
            footerLayout.footerView.setHeight(this.maxHeight);
        }

        // With a 90px base and a 180px cap, heights from 91 to below 170 return to NORMAL. From
        // 170 up, and at the raised 90, the footer stays READY, which tolerates jitter near the
        // cap.
        if (currentHeight > this.height && currentHeight < this.maxHeight - 10) {
            this.normal();
        }
    }

    @Override
    public void touchComplete(float currentHeight) {
        footerLayout.startScroll(currentHeight, this.height - currentHeight);
        footerLayout.loading();
        this.loading();
    }

    @Override
    public void scrollMove(float height) {
        footerLayout.footerView.setHeight(height);
    }

    @Override
    public void resetFooter() {
        float heigh = footerLayout.footerView.container.getHeight();
        footerLayout.startScroll(heigh, this.height - heigh);
        this.normal();
    }

    @Override
    public void loadComplete() {

    }
}
