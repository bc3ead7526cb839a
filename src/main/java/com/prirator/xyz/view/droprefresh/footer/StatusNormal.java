/*
 * Models the idle footer. A drag grows it up to twice its base height, and reaching that cap
 * switches to READY with the release prompt. Releasing in NORMAL animates the footer back to its
 * base height without loading.
 */
package com.prirator.xyz.view.droprefresh.footer;

public class StatusNormal extends ViewStatus {

    public StatusNormal(FooterLayout footerLayout) {
        super(footerLayout);
    }

    @Override
    public void loading() {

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
    public void touchMove(float currentHeight) {
        // With a 90px base and a 180px cap, a height of 150 is shown as it is. A height of 200 is
        // clamped to 180 and switches to READY.
        if (currentHeight < this.maxHeight) {
            footerLayout.footerView.setHeight(currentHeight);
        } else {
            footerLayout.footerView.setHeight(this.maxHeight);
        }

        if (currentHeight >= this.maxHeight) {
            this.ready();
        }
    }

    @Override
    public void touchComplete(float currentHeight) {
        footerLayout.startScroll(currentHeight, this.height - currentHeight);
    }

    @Override
    public void scrollMove(float height) {
        footerLayout.footerView.setHeight(height);
    }

    @Override
    public void resetFooter() {

        float heigh = footerLayout.footerView.container.getHeight();
        footerLayout.startScroll(heigh, this.height - heigh);
    }

    @Override
    public void loadComplete() {

    }

}
