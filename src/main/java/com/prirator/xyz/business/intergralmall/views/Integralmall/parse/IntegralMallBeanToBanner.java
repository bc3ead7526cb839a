/*
 * Builds the head banner list and the point info from an IntegralMallBean. Every topic whose
 * moduleKey equals the name of TopicSign.adv_100_04_01 adds one banner per picture, in list order.
 * The point info is copied from the special response as is.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall.parse;

import com.prirator.xyz.baselibrary.common.ImageHost;
import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;
import com.prirator.xyz.business.intergralmall.beans.TopicSign;
import com.prirator.xyz.business.intergralmall.request.TopicResponse;
import com.prirator.xyz.business.intergralmall.views.Integralmall.bean.HeadBannerItemBean;
import com.prirator.xyz.business.intergralmall.views.Integralmall.bean.PointExpiredBean;

import java.util.ArrayList;
import java.util.List;

/**
 * HeadBanner bean
 */
public class IntegralMallBeanToBanner implements IParese<IntegralMallBean,PointExpiredBean>
{
	
	
	@Override
	public PointExpiredBean parse(IntegralMallBean bean)
	{
		List<TopicResponse.AdvPositionDto> advPositionDtoList = bean.getTopicResponse().getAdvPositionDtoList();
		
		
		List<HeadBannerItemBean> headBannerItemBeans = new ArrayList<>();

		for (TopicResponse.AdvPositionDto advPositionDto : advPositionDtoList)
		{
			//过滤空对象
			if (advPositionDto == null || advPositionDto.picPathDtoList == null) continue;

			// Several matching topics append their pictures one after another; with no match the
			// list stays empty and is still set on the result.
			if (advPositionDto.moduleKey.equals(TopicSign.adv_100_04_01.name())) {
				for (int i = 0; i < advPositionDto.picPathDtoList.size(); i++) {
					HeadBannerItemBean headBannerItemBean = new HeadBannerItemBean();
					// url is resolved from the picture id through ImageHost, while shareUrl keeps
					// the picture's own URL unchanged.
					headBannerItemBean.url = ImageHost.getImgUrl(advPositionDto.picPathDtoList.get(i).getPicId());
					headBannerItemBean.shareUrl = advPositionDto.picPathDtoList.get(i).getPicUrl();
					headBannerItemBeans.add(headBannerItemBean);
				}
			}
		}
		



		PointExpiredBean pointExpiredBean = new PointExpiredBean();
		pointExpiredBean.setHeadBannerItemBeans(headBannerItemBeans);
		pointExpiredBean.setPointInfo(bean.getSpecialResponse().getPoint());
		return pointExpiredBean;
	}
}
