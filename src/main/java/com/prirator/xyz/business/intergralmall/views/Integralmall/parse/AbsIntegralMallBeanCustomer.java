/*
 * Turns a source bean into a titled section with four topic slots. Subclasses supply the title,
 * the topic list taken from the bean and the topic signs; parse matches each sign, in order,
 * against the topics' moduleKey and stores the hit in item1 to item4.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall.parse;

import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.business.intergralmall.beans.TopicSign;
import com.prirator.xyz.business.intergralmall.request.TopicResponse;
import com.prirator.xyz.business.intergralmall.views.Integralmall.bean.CustomerIntegralItemBean;

import java.util.List;

/**
 * 积分商城中由 IntegralMallBean 转换成带标题和四个专题位置的 Bean
 */
public abstract class AbsIntegralMallBeanCustomer<T> implements IParese<T, CustomerIntegralItemBean>
{

    @Override
    public CustomerIntegralItemBean parse(T bean) {
        CustomerIntegralItemBean customerIntegralItemBean = new CustomerIntegralItemBean();
        customerIntegralItemBean.title = getTitle();


        List<TopicResponse.AdvPositionDto> advPositionDtos = getTopics(bean);

        // topsicSigns() must return at least four signs; positions 0 to 3 map to item1 to item4
        // and any further entries are ignored.
        List<TopicSign> topicSigns = topsicSigns();
        customerIntegralItemBean.item1 = findTopic(advPositionDtos, topicSigns.get(0));
        customerIntegralItemBean.item2 = findTopic(advPositionDtos, topicSigns.get(1));
        customerIntegralItemBean.item3 = findTopic(advPositionDtos, topicSigns.get(2));
        customerIntegralItemBean.item4 = findTopic(advPositionDtos, topicSigns.get(3));
        return customerIntegralItemBean;
    }


    /**
     * Linear scan that returns the first non-null topic whose moduleKey equals the sign's enum
     * name, or null when none matches; later duplicates are never reached.
     */
    private TopicResponse.AdvPositionDto findTopic(List<TopicResponse.AdvPositionDto> advPositionDtos, TopicSign topicSign)
    {
        for (TopicResponse.AdvPositionDto advPositionDto : advPositionDtos)
        {
            if (advPositionDto != null && advPositionDto.moduleKey.equals(topicSign.name()))
            {
                return advPositionDto;
            }
        }
        return null;
    }

    /**
     * 四个位置对应的专题标识
     */
    protected abstract List<TopicSign> topsicSigns();

    protected abstract String getTitle();

    protected  abstract List<TopicResponse.AdvPositionDto>  getTopics(T bean);

}
