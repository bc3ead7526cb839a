/*
 * Response to deleting a saved collection entry, holding the affected PackPlanDto; validate
 * succeeds only when that object came back non-null.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.model.network.Response;

/***
 * 删除 收藏的响应类
 */
public class CollectionDeleteResp extends Response {

    private static final long serialVersionUID = 1L;

    private PackPlanDto collection;

    @Override
    public boolean validate() {
        return collection != null;
    }

	public PackPlanDto getCollection() {
		return collection;
	}

	public void setCollection(PackPlanDto collection) {
		this.collection = collection;
	}

}
