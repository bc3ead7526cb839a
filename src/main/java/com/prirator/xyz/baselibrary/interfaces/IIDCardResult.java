/*
 * A Parcelable result carrying a name and a card number, so it can travel in Intents and Bundles.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.os.Parcelable;

public interface IIDCardResult extends Parcelable {
    String getName();
    String getCardNo();
}
