/*
 * Minimal dialog contract handed to an ImenuView to show or close.
 */
package com.prirator.xyz.ui.general.dialog.commonmenu;

public interface ImenuDialog {

    void setImenuView(ImenuView imenuView);
    void show();

    void dismiss();

    ImenuView getImenuView();
}
