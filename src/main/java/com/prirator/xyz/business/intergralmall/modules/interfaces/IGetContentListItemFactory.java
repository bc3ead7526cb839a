/*
 * Builds the content list item for a key, using the Android context.
 */
package com.prirator.xyz.business.intergralmall.modules.interfaces;

import android.content.Context;

import com.prirator.xyz.business.intergralmall.views.interfaces.IContentListItem;

public interface IGetContentListItemFactory {
    IContentListItem get(Context context, String key);
}
