/*
 * Converts the exclusive gift list of the special response into at most three display items; a
 * null list yields a bean holding an empty item list.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall.parse;

import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.business.intergralmall.beans.ExclusiveItemTagBean;
import com.prirator.xyz.business.intergralmall.beans.GiftInfo;
import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;
import com.prirator.xyz.business.intergralmall.views.Integralmall.bean.MyExclusiveItemBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralMallBeanToMyExclusive  implements IParese<IntegralMallBean,MyExclusiveItemBean>
{
	@Override
	public MyExclusiveItemBean parse(IntegralMallBean bean)
	{
		List<GiftInfo> eclusiveGiftlist = bean.getSpecialResponse().getEclusiveGiftlist();

		MyExclusiveItemBean exclusiveBean = new MyExclusiveItemBean();
		List<MyExclusiveItemBean.Item> items = new ArrayList<>();

			if (eclusiveGiftlist != null )
			{
				for (GiftInfo giftInfo : eclusiveGiftlist)
				{
					// Checked before an item is built, so the loop stops once three exist; with
					// five gifts only the first three in list order are used.
					if (items.size() == 3) break;//最多加入3条

					MyExclusiveItemBean.Item item = new MyExclusiveItemBean.Item();
					// Only the first image URL of each gift is used.
					item.imagUrl = giftInfo.getImgUrls().get(0);
					item.title = giftInfo.getGiftName();
					// Points label is the exchange points followed by a fixed suffix, e.g. 500
					// becomes "500积分".
					item.jifen = giftInfo.getExchangePoints() + "积分";
					item.giftId = giftInfo.getGiftId();
					item.price = giftInfo.getReferencePrice();
					item.promotActivityIdEn= giftInfo.getPromotActivityIdEn();
					// The tag bean is built from the whole GiftInfo rather than from single
					// fields.
					item.itemActivityTagBean = new ExclusiveItemTagBean(giftInfo);

					items.add(item);
				}
			}
			exclusiveBean.setItems(items);

			return exclusiveBean;
	}

	
}
