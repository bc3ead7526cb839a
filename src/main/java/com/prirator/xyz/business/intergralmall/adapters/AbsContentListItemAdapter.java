/*
 * Abstract gift-list adapter that adds a contract to append a batch of gifts, clear them, and
 * report a length.
 */
package com.prirator.xyz.business.intergralmall.adapters;

import android.widget.BaseAdapter;

import com.prirator.xyz.business.intergralmall.beans.GiftInfo;

import java.util.List;

public abstract class AbsContentListItemAdapter extends BaseAdapter {

    public abstract void update(List<GiftInfo> giftInfos);

    public abstract void clear();

    public abstract int getlength();
}
