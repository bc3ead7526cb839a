/*
 * Abstraction over channel creation; each method takes the context that the created channel then
 * uses for toasts, system services and finishing.
 */
package com.prirator.xyz.opensdk.share.channel;

import android.content.Context;

/**
 * IChannelFactory 渠道抽像工厂
 */

public interface IChannelFactory {
    Channel createWeixinChannel(Context activity);

    Channel createWeiBoChannel(Context activity);

    Channel createWeixinMomentsChannel(Context activity);

    Channel createWeiXinMiniAppChannel(Context activity);

    Channel createCopyUrlChannel(Context activity);
}
