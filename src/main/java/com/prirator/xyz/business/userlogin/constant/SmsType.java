package com.prirator.xyz.business.userlogin.constant;

/**
 * 发送验证码类型
 */
public class SmsType {

	/** 默认类型 */
	public static final String DEFAULT_TYPE = "finance_appointment";

	/** 注册 */
	public static final String REGISTER_TYPE = "mobile_register";

	/** 找回密码 */
	public static final String FIND_PASSWORD = "find_login_pwd";

	/** 第三方注册 */
	public static final String THIRD_REGISTER = "app_third_register";

	/** 重置密码 */
	public static final String RESET_PASSWORD = "app_reset_pwd";
}
