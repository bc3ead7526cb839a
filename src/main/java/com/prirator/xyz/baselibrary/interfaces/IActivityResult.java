/*
 * Receives a forwarded Activity result with its request code, result code and data Intent.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.content.Intent;

public interface IActivityResult {
    void onActivityResult( int requestCode, int resultCode, Intent data);
}
