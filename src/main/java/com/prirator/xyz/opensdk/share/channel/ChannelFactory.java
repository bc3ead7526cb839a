/*
 * Process-wide singleton implementing IChannelFactory. Each create method returns a new channel
 * paired with its fixed Sort, so channel state such as the message and callback is never carried
 * over between shares.
 */
package com.prirator.xyz.opensdk.share.channel;

import android.content.Context;

/**
 * ChannelFactory 渠道工厂，生成分享渠道
 */

public class ChannelFactory implements IChannelFactory {

    private volatile static ChannelFactory instance;

    public static ChannelFactory getInstance() {
        // The lock is taken on every call, not only the first one, so concurrent first calls still
        // create a single instance.
        synchronized (ChannelFactory.class) {
            if (instance == null) {
                instance = new ChannelFactory();
            }
            return instance;
        }
    }

    @Override
    public Channel createWeixinChannel(Context activity) {
        return new WeiXinChatChannel(activity, Sort.WEIXIN);
    }

    @Override
    public Channel createWeiBoChannel(Context activity) {
        return new XinLangWeiBoChannel(activity, Sort.XINLANGWEIBO);
    }


    @Override
    public Channel createWeixinMomentsChannel(Context activity) {
        return new WXMomentsChannel(activity, Sort.WEIXINPENGYOU);
    }

    @Override
    public Channel createWeiXinMiniAppChannel(Context activity) {
        return new WeiXinProgramChannel(activity, Sort.WEIXINMINIAPP);
    }

    @Override
    public Channel createCopyUrlChannel(Context activity) {
        return new CopyUrlChannel(activity, Sort.COPYLINK);
    }
}
