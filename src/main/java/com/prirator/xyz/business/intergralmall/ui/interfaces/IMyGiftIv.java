/*
 * Marker view contract that adds no methods to the basic view interface.
 */
package com.prirator.xyz.business.intergralmall.ui.interfaces;

import com.prirator.xyz.baselibrary.basic.IBasicV;

public interface IMyGiftIv extends IBasicV {

}
