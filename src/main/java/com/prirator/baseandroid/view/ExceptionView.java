/*
 * A bare View subclass that adds nothing beyond the context constructor.
 */
package com.prirator.baseandroid.view;

import android.content.Context;
import android.view.View;

/**
 * 异常提示view
 */
public class ExceptionView extends View {

    public ExceptionView(Context context) {
        super(context);
    }

}
