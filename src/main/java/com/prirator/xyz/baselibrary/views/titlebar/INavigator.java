/*
 * Supplies the content and style hooks that NavigatorManager reads when it builds the bar; the two
 * style hooks may be null.
 */
package com.prirator.xyz.baselibrary.views.titlebar;

import java.util.List;

/**
 * 导航栏的内容：左边、中间标题、右边以及样式
 */
public interface INavigator {
    List<INavigatorItem> leftItems();

    String centerText();

    List<INavigatorItem> rightItems();

    ISetNavigatorBackGround background();

    ISetNavigatorTitleStyle titleStyle();
}
