/*
 * Share targets that WeChat.getWeChatShareChannel maps to SDK scene constants.
 */
package com.prirator.xyz.opensdk.platform.wechat;

public enum  WeChatShareChannel
{
    WXSceneSession,  //微信聊天
    WXSceneTimeline,  //微信朋友圈
    WXSceneFavorite
}
