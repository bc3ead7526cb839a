/*
 * Stand-in for the Umeng auto-update SDK (com.umeng.update), which no registry serves: the button
 * pressed in the update dialog.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
