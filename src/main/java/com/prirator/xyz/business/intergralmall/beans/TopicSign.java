/*
 * Identifier constants with no fields or methods, so each constant's name() is the only value it
 * carries, and renaming one changes that string.
 */
package com.prirator.xyz.business.intergralmall.beans;

public enum TopicSign {
    /**
     *已兑换礼品展示栏
     */
    adv_100_07_01,

    /**
     * 轮播图
     */
    adv_100_06_01,
    adv_100_06_02,
    adv_100_06_03,
    adv_100_06_04,

    /**
     * 封面推荐礼品
     */
    adv_100_10_01,
    adv_100_10_02,
    adv_100_10_03,
    adv_100_10_04,


    /**
     *兑换中心 轮播图广告
     */
    adv_100_04_01,
}
