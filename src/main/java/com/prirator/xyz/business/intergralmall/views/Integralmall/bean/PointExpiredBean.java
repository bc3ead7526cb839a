/*
 * Carries the head banner entries and the point info that IntegralMallBeanToBanner builds from one
 * IntegralMallBean.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall.bean;

import com.prirator.xyz.baselibrary.provideBeans.PointInfo;

import java.util.List;

/**
 * 包含了 头部的Banner以及积分的到期展示
 */
public class PointExpiredBean
{

	/**
	 * Filled by IntegralMallBeanToBanner with an empty list, not null, when no banner topic
	 * matches.
	 */
	List<HeadBannerItemBean> headBannerItemBeans;

	PointInfo pointInfo;

	public List<HeadBannerItemBean> getHeadBannerItemBeans()
	{
		return headBannerItemBeans;
	}

	public void setHeadBannerItemBeans(List<HeadBannerItemBean> headBannerItemBeans)
	{
		this.headBannerItemBeans = headBannerItemBeans;
	}

	public PointInfo getPointInfo()
	{
		return pointInfo;
	}

	public void setPointInfo(PointInfo pointInfo)
	{
		this.pointInfo = pointInfo;
	}
}
