/*
 * Footer state while a load runs: touches, resets and further transitions are ignored until
 * loadComplete.
 */
package com.prirator.xyz.external.wlistview.footer;

public class StatusLoading extends ViewStatus {
    public StatusLoading(FooterLayout footerLayout) {
        super(footerLayout);
    }

    @Override
    public void scrollMove(float height) {
        footerLayout.footerView.setHeight(height);
    }

    @Override
    public void loadComplete() {
        // Animates from the current height back to the 45 dp normal height, then returns to NORMAL
        // with the idle caption restored.
        float height = footerLayout.footerView.container.getHeight();
        footerLayout.startScroll(height, this.height - height);
        normal();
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
    public void loading() {
    }

    @Override
    public void touchMove(float currentHeight) {
    }

    @Override
    public void touchComplete(float currentHeight) {
    }

    @Override
    public void resetFooter() {
    }
}
