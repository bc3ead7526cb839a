/*
 * Supplies a header View built for a given activity, plus a small resource id.
 */
package com.prirator.xyz.business.signmanagement.interfaces;

import android.app.Activity;
import android.view.View;

public interface ISignHeadItem {
   View getView(Activity activity);

    int getSmallResId();
}
