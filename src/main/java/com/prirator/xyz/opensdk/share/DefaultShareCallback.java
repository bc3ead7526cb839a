/*
 * ShareCallback whose success and failure methods both do nothing, for callers needing no
 * callback.
 */
package com.prirator.xyz.opensdk.share;

import com.prirator.xyz.opensdk.share.channel.Sort;

public class DefaultShareCallback implements ShareCallback {
    @Override
    public void shareSuccess(ShareMsg msg, Sort sort) {

    }

    @Override
    public void shareFail() {

    }
}
