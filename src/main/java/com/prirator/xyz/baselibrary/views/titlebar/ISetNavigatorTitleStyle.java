/*
 * Hook that styles the title TextView before its text is set.
 */
package com.prirator.xyz.baselibrary.views.titlebar;

import android.widget.TextView;

/**
 * 设置导航栏标题样式
 */
public interface ISetNavigatorTitleStyle {
    void setTitleStyle(TextView view);
}
