/*
 * Receives a share result: success with message and channel, or failure.
 */
package com.prirator.xyz.opensdk.share;

import com.prirator.xyz.opensdk.share.channel.Sort;

public interface ShareCallback {

    void shareSuccess(ShareMsg shareMsg, Sort sort);

    void shareFail();
}
