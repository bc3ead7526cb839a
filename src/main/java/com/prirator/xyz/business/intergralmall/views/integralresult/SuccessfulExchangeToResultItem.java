/*
 * Supplies the exchange-success screen's bottom block to the shared integral-mall topic builder.
 * It reads the ad position list from the topic response, gives the four adv_100_06 topic signs the
 * base class asks for, and titles the block 赚取更多积分.
 */
package com.prirator.xyz.business.intergralmall.views.integralresult;

import com.prirator.xyz.business.intergralmall.beans.TopicSign;
import com.prirator.xyz.business.intergralmall.request.TopicResponse;
import com.prirator.xyz.business.intergralmall.views.Integralmall.parse.AbsIntegralMallBeanCustomer;

import java.util.Arrays;
import java.util.List;

/**
 * 兑换成功界面的，底部view
 */

public class SuccessfulExchangeToResultItem extends AbsIntegralMallBeanCustomer<TopicResponse> {
    @Override
    protected List<TopicResponse.AdvPositionDto> getTopics(TopicResponse topicResponse) {
        return topicResponse.getAdvPositionDtoList();
    }

    @Override
    protected List<TopicSign> topsicSigns() {
        return Arrays.asList(TopicSign.adv_100_06_01, TopicSign.adv_100_06_02, TopicSign.adv_100_06_03, TopicSign.adv_100_06_04);
    }

    @Override
    protected String getTitle() {
        return "赚取更多积分";
    }
}
