/*
 * Holds one section's title and the four topics placed in its slots by
 * AbsIntegralMallBeanCustomer.parse; a slot is null when no topic matched.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall.bean;

import com.prirator.xyz.business.intergralmall.request.TopicResponse;

/**
 * 一个栏目的标题以及四个位置的专题数据
 */
public class CustomerIntegralItemBean {

    public String title;
    public TopicResponse.AdvPositionDto item1;
    public TopicResponse.AdvPositionDto item2;
    public TopicResponse.AdvPositionDto item3;
    public TopicResponse.AdvPositionDto item4;

}
