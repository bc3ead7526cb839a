/*
 * Fills a section whose title comes from getTitle(). The topic list is read straight from the
 * bean's topic response, and slots one to four take the topics signed adv_100_10_01 to
 * adv_100_10_04.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall.parse;

import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;
import com.prirator.xyz.business.intergralmall.beans.TopicSign;
import com.prirator.xyz.business.intergralmall.request.TopicResponse;

import java.util.Arrays;
import java.util.List;

public class IntegralMallBeanToPoint extends AbsIntegralMallBeanCustomer<IntegralMallBean>
{
	@Override
	protected List<TopicResponse.AdvPositionDto> getTopics(IntegralMallBean bean)
	{
		return bean.getTopicResponse().getAdvPositionDtoList();
	}

	@Override
	protected List<TopicSign> topsicSigns()
	{
		return Arrays.asList(TopicSign.adv_100_10_01,TopicSign.adv_100_10_02,TopicSign.adv_100_10_03,TopicSign.adv_100_10_04);
	}

	@Override
	protected String getTitle()
	{
		// Fixed title placed on the section bean before the slots are filled.
		return "积分热兑";
	}
}
