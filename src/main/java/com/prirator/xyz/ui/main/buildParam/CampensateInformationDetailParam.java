/*
 * Puts one request parameter, the content id written as a decimal string, into a request; the id
 * stays 0 until setContentId runs.
 */
package com.prirator.xyz.ui.main.buildParam;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

public class CampensateInformationDetailParam implements IBuildParam {
	private int contentId;

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	@Override
	public void buildRequestParams(IRequestParam requestParam) {
		requestParam.put("contentId", this.contentId + "");
	}
}
