/*
 * Footer state after a full stretch: releasing starts a load, while dragging back far enough
 * returns to NORMAL.
 */
package com.prirator.xyz.external.wlistview.footer;

public class StatusReady extends ViewStatus {
    public StatusReady(FooterLayout footerLayout) {
        super(footerLayout);
    }


    @Override
    public void scrollMove(float height) {
        footerLayout.footerView.setHeight(height);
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
    public void loading() {
        footerLayout.footerView.readyToLoading();
        footerLayout.setStatus(Status.LOADING);
    }

    @Override
    public void touchMove(float currentHeight) {
        if (currentHeight < maxHeight) {
            // Never drawn below the normal height, however far the finger moves back.
            if(currentHeight < height) {
                currentHeight = height;
            }
            footerLayout.footerView.setHeight(currentHeight);
        } else {
            footerLayout.footerView.setHeight(maxHeight);
        }
        // With height 45 and maxHeight 90, a drag back to 75 turns the state NORMAL, but 85 stays
        // READY. Anything at or below 45 also stays READY, since it was raised to 45.
        if(currentHeight > height && currentHeight < maxHeight - 10) {
            normal();
        }
    }

    @Override
    public void touchComplete(float currentHeight) {
        footerLayout.startScroll(currentHeight, this.height - currentHeight);
        // The listener's onLoading runs before the state becomes LOADING.
        footerLayout.loading();
        loading();
    }

    @Override
    public void resetFooter() {
        float height = footerLayout.footerView.container.getHeight();
        footerLayout.startScroll(height, this.height - height);
        normal();
    }

    @Override
    public void loadComplete() {
    }
}
