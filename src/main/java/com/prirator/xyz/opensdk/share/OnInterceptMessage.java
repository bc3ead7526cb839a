/*
 * Callers implement this to take a Sort and ShareMsg and return a ShareMsg.
 */
package com.prirator.xyz.opensdk.share;

import com.prirator.xyz.opensdk.share.channel.Sort;

/**
 * 分享之前对消息的拦截
 */
public interface OnInterceptMessage {

    ShareMsg onIntercept(Sort sort, ShareMsg message);
}
