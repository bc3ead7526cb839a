/*
 * Supplies refresh layouts: each call to getRefreshLayout builds a new ReFreshLayout on the given
 * context.
 */
package com.prirator.xyz.view.droprefresh;

import android.content.Context;

import com.prirator.xyz.baselibrary.interfaces.IReFreshLayout;
import com.prirator.xyz.baselibrary.provideServices.IDragRefreshService;

public class DragRefreshService implements IDragRefreshService {

    @Override
    public IReFreshLayout getRefreshLayout(Context context) {
        return new ReFreshLayout(context);
    }

}
