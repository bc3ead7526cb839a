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
    public void touchMove(float deltaY) {
        // The height follows the finger but is capped at maxHeight.
        if (deltaY < this.maxHeight) {
            footerLayout.footerView.setHeight(deltaY);
        } else {
            footerLayout.footerView.setHeight(this.maxHeight);
        }

        // With height 45dp, a drag to 90dp or more switches to READY.
        if (deltaY >= this.maxHeight) {
            this.ready();
        }
    }

    @Override
    public void touchComplete(float deltaY) {
        // On release it settles back to 45dp, but only from above that height; NORMAL never starts
        // a load.
        footerLayout.startScroll(deltaY, this.height - deltaY);
    }

    @Override
    public void scrollMove(float deltaY) {
        footerLayout.footerView.setHeight(deltaY);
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
