/*
 * Minimal progress-dialog control: show, check visibility, dismiss.
 */
package com.prirator.xyz.baselibrary.interfaces;

public interface IProgressDialog {
    void showProgress();
    boolean isShowing();
    void dismiss();
}
