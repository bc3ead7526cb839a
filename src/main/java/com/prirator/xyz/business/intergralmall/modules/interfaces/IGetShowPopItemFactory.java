/*
 * Returns the pop item to show, with no argument.
 */
package com.prirator.xyz.business.intergralmall.modules.interfaces;

import com.prirator.xyz.business.intergralmall.navigator.interfaces.IShowPopItem;

public interface IGetShowPopItemFactory {
    IShowPopItem get();
}
