/*
 * Response of revoking a claim, with no fields of its own; validate() reads only the inherited
 * getMsg().
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.baselibrary.utils.StringUtils;

public class ClaimsRevocationResp extends Response {
	/**
	 * 无错误信息即为成功
	 */
	@Override
	public boolean validate() {
		return StringUtils.isNull(getMsg()) ? true : false;
	}

}
