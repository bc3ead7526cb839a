/*
 * Idle footer state: a drag stretches the footer, capped at twice its normal height. Reaching the
 * cap turns the state to READY.
 */
package com.prirator.xyz.external.wlistview.footer;

public class StatusNormal extends ViewStatus {
    public StatusNormal(FooterLayout footerLayout) {
        super(footerLayout);
    }


    @Override
    public void scrollMove(float height) {
        footerLayout.footerView.setHeight(height);
    }

    @Override
    public void normal() {
    }

    @Override
    public void ready() {
        footerLayout.footerView.normalToReady();
        footerLayout.setStatus(Status.READY);
    }

    @Override
    public void loading() {
    }

    @Override
    public void touchMove(float currentHeight) {
        // E.g. with height 45 and maxHeight 90, a drag to 100 sets 90 and switches to READY, while
        // a drag to 70 just sets 70.
        if (currentHeight < maxHeight) {
            footerLayout.footerView.setHeight(currentHeight);
        } else {
            footerLayout.footerView.setHeight(maxHeight);
        }
        if (currentHeight >= maxHeight) {
            ready();
        }
    }

    @Override
    public void touchComplete(float currentHeight) {
        // Animates back toward the normal height; from 70 the delta is 45 - 70 = -25.
        footerLayout.startScroll(currentHeight, this.height - currentHeight);
    }


    @Override
    public void resetFooter() {
        float height = footerLayout.footerView.container.getHeight();
        footerLayout.startScroll(height, this.height - height);
    }

    @Override
    public void loadComplete() {
    }
}
