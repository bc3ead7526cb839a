/*
 * Builds the absolute URL of each server endpoint the app calls by joining a base host with a
 * fixed path when the class is first initialized. Six endpoints use the mobile-service base and
 * the rest use the official base. Both bases come from Host.runHost, so a run host set through
 * Host.setRunHost replaces both at once. The bases are read only during static initialization, so
 * setRunHost has to run before any code first reads a host-based constant here; later changes
 * leave these URLs as they were. API_PRODUCT_PLANS_SEARCH_PARAMS has no host: it is a query
 * fragment to append to a URL that already carries a query.
 */
package com.prirator.baseandroid.net.configuration;

/**
 * Static fields initialize top to bottom, so officialHost and mobileServiceHost are set before the
 * URL constants that concatenate them. The host-based URLs are not compile-time constants, because
 * they depend on a method call and a non-final field. Reading any of them therefore triggers class
 * initialization, and the value is fixed from then on. API_PRODUCT_PLANS_SEARCH_PARAMS is built
 * only from literals, so it is a compile-time constant and can be read without initializing the
 * class.
 */
public final class Api {

  private static String officialHost = Host.runHost(Host.official);
  private final static String mobileServiceHost= Host.runHost(Host.mobservice);
  
  //app测试首页
  public final static String API_APP_SETTING= mobileServiceHost+"/insureapp/api_app_settings";
  //热门搜索
  public final static String API_GET_HOT_KEYWORDS= mobileServiceHost+"/insureapp/api_get_hot_keywords";
  //今日推荐
  public final static String API_PROMOTIONS_TODAY= mobileServiceHost+"/insureapp/api_today_offer";
  //当月热销
  public final static String API_PROMOTIONS_MONTH= mobileServiceHost+"/insureapp/api_monthly_popular";
  //产品列表测试
  public final static String API_PRODUCT_PLANS_SEARCH_PARAMS=
      "&fields=plans.tailType"+
      "&fields=tags"+
      "&fields=plans.benefits"+
      "&fields=plans.insComImgUrl"+
      "&fields=plans.forTheCrowd"+ 
      "&fields=plans.discountPrice"+
      "&fields=plans.marketPrice"+
      "&fields=plans.underwAge"+
      "&fields=plans.protectionPeriod"+
      "&fields=plans.promotions";
  //版本更新
  public final static String API_UPDATE= mobileServiceHost+"/base/product/checkVersion";
  //意见反馈
  public final static String API_FEEDBACK= mobileServiceHost+"/base/fbInterface/submitInfo.do";
	

	// /////////////////////// 用户模块 ///////////////////////
  
	/** 用户登录 **/
	public final static String API_USER_LOGIN = officialHost + "/api/user/login";
  /** 用户注册 **/
	public final static String API_USER_REGISTER = officialHost + "/api/user/register";
	/** 获取用户信息 **/
  public final static String API_USER_GET = officialHost + "/api/user/get";
  /** 添加用户 **/
  public final static String API_USER_ADD = officialHost + "/api/user/add";
  /** 用户更新 **/
  public final static String API_USER_UPDATE = officialHost + "/api/user/update";
  /** 密码更新 **/
  public final static String API_USER_MOBILE_ACCOUNT_GET = officialHost+ "/api/user/mobile/get";
  /** 查询投保人信息 **/
  public final static String API_USER_APPLICATION_GET = officialHost + "/api/user/applicants/get";
  /** 判断邮箱或者手机是否注册过 **/
  public final static String API_USER_VALIDATE = officialHost + "/api/user/validate";
  /** 绑定手机号码 **/
  public final static String API_USER_MOBILE_BIND = officialHost + "/api/user/mobile/bind";
  /** 修改密码 **/
  public final static String API_USER_PASSWORD_RESET = officialHost + "/api/user/password/reset";
  /** 完善用户邮箱是否成功 **/
  public final static String API_USER_ACCOUNT_PERFECT = officialHost + "/api/user/account/perfect";
  /** 激活账号 **/
  public final static String API_USER_ACCOUNT_ACTIVE = officialHost + "/api/user/account/active";
  /** 提现申请 **/
  public final static String API_USER_FINANCE_WITHDRAW = officialHost + "/api/finance/withdraw";
  /** 更新用户头像信息 **/
  public final static String API_USER_LOGO_UPDATE = officialHost + "/api/user/logo/update";
  /** 开始摇电话 **/
  public final static String API_USER_SHAKE_CALL_APPLY = officialHost + "/api/shake/calls/apply";
  /** 通话结束后与服务器同步通话详细记录（通话结束记录、状态异常记录、用户取消记录） **/
  public final static String API_USER_SHAKE_CALL_DETAILS = officialHost + "/api/shake/calls/details";
  /** 根据类型获取用户列表详细信息 **/
  public final static String API_USER_SHAKE_LOTTERY_LIST = officialHost + "/api/shake/lottery/list";
  /** 查询可摇次数 **/
  public final static String API_USER_SHAKE_QUERY_NUM = officialHost + "/api/shake/query/num";
  /** 摇一摇获奖 **/
  public final static String API_USER_SHAKE_LOTTERY = officialHost + "/api/shake/lottery";
  /** 另存为用户增加摇一摇次数 **/
  public final static String API_USER_SHAKE_INCREASE_NUM = officialHost + "/api/shake/increase/num";
  /** 发送验证码 **/
  public final static String API_SMS_SENDCODE = officialHost + "/api/sms/sendcode";
  /** 获取用户常用被保人信息 **/
  public final static String API_USER_FAVORITE_INSUREDS_GET = officialHost + "/api/user/favorite/insureds/get";
  /** 增加常用被保人信息 **/
  public final static String API_USER_FAVORITE_INSURED_ADD = officialHost + "/api/user/favorite/insured/add";
  /** 编辑常用被保人信息 **/
  public final static String API_USER_FAVORITE_INSURED_UPDATE = officialHost + "/api/user/favorite/insured/update";
  /** 删除常用被保人信息 **/
  public final static String API_USER_FAVORITE_INSURED_DELETE = officialHost + "/api/user/favorite/insured/delete";
  /** 获取用户收藏产品列表 **/
  public final static String API_USER_FAVORITE_PLANS_GET = officialHost + "/api/user/favorite/plans/get";
  /** 增加收藏产品 **/
  public final static String API_USER_FAVORITE_PLAN_ADD = officialHost + "/api/user/favorite/plan/add";
  /** 删除收藏产品 **/
  public final static String API_USER_FAVORITE_PLAN_DELETE = officialHost + "/api/user/favorite/plan/delete";
  /** 判断该保险是否已收藏 **/
  public final static String API_USER_FAVORITE_PLAN_VALIDATE = officialHost + "/api/user/favorite/plan/isCollected";

	
	// /////////////////////// 产品模块 ///////////////////////

	/** 快速报价查询产品 **/
	public final static String API_PRODUCT_INSURED_FAST = officialHost + "/api/product/insured/fast";
	/** 随机检索方案 **/
  public final static String API_PRODUCT_INSURED_RANDOM = officialHost + "/api/product/insured/random";
  /** 按条件查询产品的方案(待试算的方案列表)  或者 通过投保单查询试算产品 **/
  public final static String API_PRODUCT_INSURED_TRIAL = officialHost + "/api/product/insured/trial";
  /** 精准查询产品 **/
  public final static String API_PRODUCT_PLANS_SEARCH = officialHost + "/api/product/plans/search";
  /** 根据产品ID查询产品 **/
  public final static String API_PRODUCT_PLAN_GET = officialHost + "/api/product/plan/get";
  /** 根据产品ID进行方案试算 **/
  public final static String API_PRODUCT_PLAN_TRIAL = officialHost + "/api/product/plan/trial";
  /** 搜索提示 **/
  public final static String API_PRODUCT_WORDHINTS_GET = officialHost + "/api/product/wordHints/get";
	
	// /////////////////////// 订单模块 ///////////////////////

	/** 订单列表查询 **/
	public final static String API_ORDERS_SEARCH = officialHost + "/api/orders/search";
	/** 根据订单Id获取订单详情及被保险人信息 **/
  public final static String API_ORDER_GET = officialHost + "/api/order/get";
  /** 添加订单 **/
  public final static String API_ORDER_ADD = officialHost + "/api/order/add";
  /** 订单处理 **/
  public final static String API_ORDER_UPDATE = officialHost + "/api/order/update";
  /** 订单取消 **/
  public final static String API_ORDER_CANCEL = officialHost + "/api/order/cancel";
  /** 订单确认 **/
  public final static String API_ORDER_CONFIRM = officialHost + "/api/order/confirm";
  /** 根据订单Id查询健康须知信息 **/
  public final static String API_ORDER_GETHEALTHNOTIFY = officialHost+ "/api/order/getHealthNotify";
  /** 提交健康须知件 **/
  public final static String API_ORDER_HEALTHNOTIFY_SUBMIT = officialHost+ "/api/order/submitHealthNotify";
  
  // /////////////////////// 积分模块 ///////////////////////  
  
  /** 支付后通过订单查询用户可获取的积分信息**/
  public final static String API_APPLY_POINTS_COUNT = officialHost+ "/api/apply/points/count";
  
	// /////////////////////// 保单模块 ///////////////////////

	/** 保单列表查询 **/
	public final static String API_POLICY_GET = officialHost + "/api/policy/get";

	
	// /////////////////////// 支付模块 ///////////////////////

	/** 通过支付Id获取支付信息并且根据支付方式进行支付处理 **/
	public final static String API_PAYMENT_PAY = officialHost + "/api/payment/pay";

	
	/** ///////////////////////专题模块 ///////////////////////**/
	/** 搜索专题 **/
	public final static String API_TOPICS_SEARCH = officialHost + "/api/topics/search";
	/** 获取专题详情 **/
	public final static String API_TOPIC_GET = officialHost + "/api/topic/get";

	
	/** /////////////////////// 优惠券模块 ///////////////////////**/
  /** 保险公司信息获 **/
  public final static String API_INSCOM_GET= officialHost+"/api/insCom/get";
  /** 未使用优惠券查询 **/
  public final static String API_PROMOT_COUPONS_SEARCH= officialHost+"/api/promot/coupons/search";
  /** 优惠券验证 **/
  public final static String API_PROMOT_COUPON_VALIDATE= officialHost+"/api/promot/coupon/validate";
  /** 通过订单号获取已使用优惠券**/
  public final static String API_PROMOT_COUPON_USED= officialHost+"/api/promot/coupon/used";
  /** 释放优惠券**/
  public final static String API_PROMOT_COUPON_RELEASE= officialHost+"/api/promot/coupon/release";
  /** /////////////////////// 优惠券活动///////////////////////**/
  /** 获取用户可用优惠券**/
  public final static String API_PROMOT_ACTIVITY_GET = officialHost+"/api/promot/activity/get";
  /** 通过订单号获取已使用优惠券**/
  public final static String API_PROMOT_ACTIVITY_USED= officialHost+"/api/promot/activity/used";
  /** 释放优惠券**/
  public final static String API_PROMOT_ACTIVITY_RELEASE= officialHost+"/api/promot/activity/release";
  /** 判断用户是佛抽过红包**/
  public final static String API_RED_PAPER_ISGETED= officialHost+"/api/special/redEnvelope/isGetted";
  /** 抽红包**/
  public final static String API_RED_PAPER_GET= officialHost+"/api/special/redEnvelope/get";
  
  /** 活动领取**/
  public final static String API_SPECIALACTIVITY_NEWYEARGETCOUPON= officialHost+"/api/specialactivity/newYeargetcoupon";
  
  
  /** //////////////// 评测接口 ///////////////////////**/
  /** 获取评测列表**/
  public final static String API_EVALUATION_PLANS_GET= officialHost+"/api/evaluation/plans/get";
  /** 获取用户评测内容 **/
  public final static String API_EVALUATION_PLANS_SEARCHS= officialHost+"/api/judge/plans/get";
  /** 获取评测内容 **/
  public final static String API_EVALUATION_PLAN_SEARCH= officialHost+"/api/judge/plan/get";
  /** 修改评测内容 **/
  public final static String API_EVALUATION_ORDER_ADD= officialHost+"/api/judge/plan/modify";
  
  
  /** //////////////// 现金助手接口 ///////////////////////**/
  /** 获取首页信息 finance/toFinanceDetails**/
  public final static String API_FINANCE_TOFINANCEDETAILS= officialHost+"/api/finance/toFinanceDetails";
  /** 获取首页信息 **/
  public final static String API_FINANCE_LIST = officialHost+"/api/user/finance/list";
  /** 查询本金的状态 api/finance/isGetCapital **/
  public final static String API_FINANCE_ISGETCAPITAL = officialHost+"/api/finance/isGetCapital";
  /** 查询本金模块信息 api/finance/privilegeFunds **/
  public final static String API_FINANCE_PRIVILEGEFUNDS = officialHost+"/api/finance/privilegeFunds";
  /** 用户类型修改 **/
  public final static String API_USER_FINANCIAL_REGISTER = officialHost + "/api/user/financial/register";
  /** 用户收益状态 api/finance/queryBenefit**/
  public final static String API_FINANCE_QUERY_BENEFIT = officialHost+"/api/finance/queryBenefit";
  /** 用户邀友状态 api/finance/inviteList**/
  public final static String API_FINANCE_INVITELIST = officialHost+"/api/finance/inviteList";
  /** 根据用户获取累计收益 api/user/finance/income/get**/
  public final static String API_FINANCE_ICOME_GET = officialHost+"/api/user/finance/income/get";
}
