/*
 * Stand-in for Umeng push's Meizu vendor channel (org.android.agoo.mezu), which no registry
 * serves: the receiver of Meizu push broadcasts. No Meizu push service runs here, so it has
 * nothing to handle.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
