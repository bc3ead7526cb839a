/*
 * Holds relative request paths for the login module's server calls: user info, third-party
 * authorization and user lookup, account login, binding and unbinding, captcha submission,
 * password reset, login record statistics and mobile-binding checks. Each path starts with a slash
 * and carries no host.
 */
package com.prirator.xyz.business.userlogin.constant;

public class API {

	/**
	 * 获取用户基本信息
	 */
	public static final String USER_GET = "/api/n/user/get";
	/**
	 * 第三方登录：获取授权
	 */
	public static final String GET_AUTH_INFO = "/api/login/application/auth/info";
	/**
	 * 第三方登录：获取第三方用户信息
	 */
	public static final String GET_THIRD_USER_INFO = "/api/login/third/user/get";
	/** 账号登录地址 */
	public static final String ACCOUNT_LOGIN_URL = "/api/n/general/login";
	/** 账号绑定 */
	public static final String BIND_ACCOUNT_URL = "/api/general/binding";
	/** 账号解绑 */
	public static final String UNBIND_ACCOUNT_URL = "/api/general/unbind";
	/** 第二步，直接提交验证码，不走sn确认 */
	public static final String SECOND_MSG_VERCODE = "/api/sms/sendcodex/captcha";
	/** 用户找回密码 */
	public static final String USER_MOBILE_SETPASSWORD_URL = "/api/user/mobile/setPassWord";
	/** 老用户获取历史登录统计 */
	public static final String USER_LOGIN_RECORD = "/api/user/loginRecord/statistics";

	public static final String MOBILEBIND_CHECK = "/api/user/mobileBind/identitycheck";//校验用户身份

	public static final String MOBILEBIND_UPDATE = "/api/user/mobileBind/update";//修改用户密码接口
}
