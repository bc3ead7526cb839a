/*
 * Applies enter and exit window animations to a given Activity.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.app.Activity;

public interface IWindowAnim {
    void intoWindowAnim(Activity activity);

    void outWindowAnim(Activity activity);
}
