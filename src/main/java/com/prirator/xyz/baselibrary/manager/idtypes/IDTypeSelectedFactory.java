/*
 * Builds the picker for either the IDType list or the PuFaIDType list, both behind
 * IIDTypeSelectedShow.
 */
package com.prirator.xyz.baselibrary.manager.idtypes;

import android.content.Context;

public class IDTypeSelectedFactory {
    public final static IIDTypeSelectedShow getIDTypeSelected(Context context) {
        return new IDTypeSelectedShow(context);
    }

    public final static IIDTypeSelectedShow getPuFaPayIDTypeSelected(Context context) {
        return new PuFaIDTypeSelectedShow(context);
    }
}
