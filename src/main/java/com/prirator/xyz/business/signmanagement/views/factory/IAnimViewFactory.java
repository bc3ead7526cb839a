/*
 * Builds one complete animated scene view, reading resources through context.
 */
package com.prirator.xyz.business.signmanagement.views.factory;

import android.content.Context;

import com.prirator.xyz.business.signmanagement.views.IAnimView;

public interface IAnimViewFactory {

    IAnimView create(Context context);
}
