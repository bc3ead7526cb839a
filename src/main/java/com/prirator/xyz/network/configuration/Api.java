/*
 * Collects the app's server endpoint URLs as public static strings, most built by appending a
 * fixed path to host1 and eight to https, which is host1 with the plain-http production address
 * rewritten to https. Both bases are worked out once, on the first use of the class, by handing
 * the local Host.nodeOfficial to the runHost method of the baseandroid Host class. Every URL field
 * is then concatenated in declaration order. Three constants carry no base at all, two bare paths
 * and one query-string fragment, and callers must join those to an address themselves. The class
 * has no methods and only supplies strings.
 */
package com.prirator.xyz.network.configuration;

/**
 * Every member is static and is read as Api.NAME. Because most are not compile-time constants,
 * such reads go through this class rather than being inlined, and the first one runs all
 * initializers from top to bottom.
 */
public final class Api {

    /**
     * host1 is not final, so the URLs built from it are not compile-time constants; they are
     * computed at class initialization from the run host the app sets at its start (the written
     * address when none is set). It must stay above every field that uses it, because Java
     * rejects a forward reference by simple name.
     */
    public static String host1 = com.prirator.baseandroid.net.configuration.Host.runHost(Host.nodeOfficial);  //host1现在代表nodeOfficial
    public static final String https = host1.replace("http://app.insure.example", "https://app.insure.example");    //https

    /**
     * This constant and the next are bare paths with no base, so a caller must prepend an address
     * such as host1 itself. This path is API_SMS_SENDCODE_DEX's path plus /captcha.
     */
    public static final String SECOND_MSG_VERCODE = "/api/sms/sendcodex/captcha";//发送验证码
    public static final String API_APP_VERSION_CHECK = "/api/app/version/remind/query";//版本更新提醒查询


    /**
     * Login, register, account add, account update, password update and reset, account activation
     * and payment are built on https rather than host1; https is host1 with its scheme made https
     * for the written address.
     */
    public static final String API_USER_LOGIN = https + "/api/n/user/login";//登录
    public static final String API_USER_REGISTER = https + "/api/n/user/register";//注册
    public static final String API_USER_GET = host1 + "/api/n/user/get";  //用户账户信息
    public static final String API_USER_ADD = https + "/api/user/add";  // 补全信息添加
    public static final String API_USER_UPDATE = https + "/api/user/personal/update";  //  用户账户信息修改
    /**
     * The path is user/mobile/get. API_USER_MOBILE_GET further down uses user/mobiles/get, one
     * letter apart, so pick the constant by its path.
     */
    public static final String API_USER_MOBILE_ACCOUNT_GET = host1 + "/api/user/mobile/get";  //  忘记密码时获取  帐户信息
    public static final String API_USER_MODIFT_PASSWORD = https + "/api/user/password/update"; //  用户忘记密码

    /**
     * Paths with /api/n/ and plain /api/ are separate strings even when the rest matches, as with
     * the two claimstypes/search constants in section 11. Keep that segment exactly as written.
     */
    public static final String API_USER_APPLICATION_GET = host1 + "/api/n/user/applicants/get";//  获取用户所有投保人
    public static final String API_USER_VALIDATE = host1 + "/api/user/validate";// 0.5  验证手机号是否被使用
    public static final String API_USER_MOBILE_BIND = host1 + "/api/user/mobile/bind"; // 0.6  关联手机号
    public static final String API_USER_PASSWORD_RESET = https + "/api/user/password/reset"; // 0.7 重置密码
    public static final String API_USER_ACCOUNT_PERFECT = host1 + "/api/user/account/perfect"; //0.8保险信息完善-->需要验证通过
    public static final String API_USER_ACCOUNT_ACTIVE = https + "/api/user/account/active"; //0.9张保险信息验证


    /**
     * Withdraw sits under /api/finance. Of the finance paths in section 10, only the list and
     * income ones use /api/user/finance.
     */
    public static final String API_USER_FINANCE_WITHDRAW =host1+"/api/finance/withdraw";   //0.11 提现
    public static final String API_USER_LOGO_UPDATE =host1+"/api/user/logo/update";   //0.11  头像添加
    public static final String API_USER_POINT_ADD =host1+"/api/user/point/add";   //0.12  积分添加
    public static final String API_USER_SHAKE_CALL_APPLY =host1+"/api/shake/calls/apply";   //0.13  我的摇一摇记录
    public static final String API_USER_SHAKE_CALL_DETAILS =host1+"/api/shake/calls/details";   //0.14  摇一摇规则与摇一摇单次记录

    public static final String API_USER_SHAKE_LOTTERY_LIST =host1+"/api/shake/lottery/list";   //0.19 摇一摇概率提示
    public static final String API_USER_SHAKE_QUERY_NUM =host1+"/api/shake/query/num";   //0.20 摇一摇查询摇奖次数
    public static final String API_USER_SHAKE_LOTTERY =host1+"/api/shake/lottery";   //0.21 摇一摇  摇奖

    /**
     * Its path is API_USER_SHAKE_LOTTERY's path plus /new, so the two constants name different
     * endpoints.
     */
    public static final String API_USER_SHAKE_LOTTERY_NEW =host1+"/api/shake/lottery/new";   //0.14新增次数后的摇奖  摇奖
    public static final String API_USER_SHAKE_INCREASE_NUM =host1+"/api/shake/increase/num";   //0.13 增加抽奖次数操作

    public static final String API_USER_POINT_LIST =host1+"/api/user/pointList";   //0.14  积分信息
    public static final String API_USER_POINT_USERPOINTS =host1+"/api/n/user/userPoints";   //0.15  积分总和
    public static final String API_USER_MOBILE_GET =host1+"/api/user/mobiles/get";   //0.16  查询多个手机号对应的用户信息
    public static final String API_USER_ORDER_MERGE =host1+"/api/user/order/merge";   //0.17  用户合并
    /**
     * The path is user/warn/close, and the request goes to this string whatever the constant's
     * name spells.
     */
    public static final String API_USER_WARM_CLOSE =host1+"/api/user/warn/close";   //0.18  关骗子提示

    /**
     * DEL maps to /footprint/clean, and DELONE below maps to /footprint/delete, so these are two
     * different endpoints.
     */
    public static final String API_USER_FOOTPRINT_DEL =host1+"/api/footprint/clean";   //0.42  清空足迹
    public static final String API_USER_FOOTPRINT_SELECT =host1+"/api/footprint/search";   //0.43  足迹列表
    public static final String API_USER_FOOTPRINT_DELONE =host1+"/api/footprint/delete";   //0.44  删除一个足迹

    public static final String API_USER_CREDENTIALS_SAVE =host1+"/api/user/credentials/save";   //0.45  获取身份证验证码接口
    /**
     * This is the same sendcodex path that SECOND_MSG_VERCODE extends, here already joined to
     * host1.
     */
    public static final String API_SMS_SENDCODE_DEX =host1+"/api/sms/sendcodex";   //0.46  获取短信验证码接口


    //===========================1、常用被保人管理模块=======================
    public static final String API_USER_FAVORITE_INSUREDS_GET =host1+"/api/user/favorite/insureds/get";   //1.0   获取被保人列表
    public static final String API_USER_FAVORITE_INSURED_ADD =host1+"/api/user/favorite/insured/add";   //1.1   被保人的新增
    public static final String API_USER_FAVORITE_INSURED_UPDATE =host1+"/api/user/favorite/insured/update";   //1.2   被保人的修改
    public static final String API_USER_FAVORITE_INSURED_DELETE =host1+"/api/user/favorite/insured/delete";   //1.3  被保人的删除
    /**
     * Only this favorites path carries a /v2/ segment; add, delete and isCollected below use
     * unversioned favorite/plan paths.
     */
    public static final String API_USER_FAVORITE_PLANS_GET =host1+"/api/user/favorite/v2/plans/get";   //1.4  收藏产品列表
    public static final String API_USER_FAVORITE_PLAN_ADD =host1+"/api/user/favorite/plan/add";   //1.5  收藏产品
    public static final String API_USER_FAVORITE_PLAN_DELETE =host1+"/api/user/favorite/plan/delete";   //1.6  删除收藏产品

    public static final String API_USER_FAVORITE_PLAN_VALIDATE =host1+"/api/user/favorite/plan/isCollected";   //1.7  验证产品是否已经收藏



    //===========================2、推荐产品模块===================
    public static final String API_PRODUCT_INSURED_FAST =host1+"/api/product/insured/fast";   //2.1  快速找保险 产品列表 不需要验证用户是否登录
    public static final String API_PRODUCT_INSURED_RANDOM =host1+"/api/product/insured/random";   //2.2  随机抽取产品信息
    public static final String API_PRODUCT_INSURED_TRIAL =host1+"/api/product/insured/trial";   //2.3   新试算接口
    /**
     * This path lives under /api/n/insure/template, like API_INSURE_TEMPLATE in section 4, not
     * under /api/product like its neighbours.
     */
    public static final String API_PRODUCT_SYNC_TRIAL =host1+"/api/n/insure/template/trial/get";   //2.6   获取产品的试算信息

    /**
     * The path is product/packs/search even though the name says PLANS; API_PRODUCT_PLANS_GET
     * below is the plans/get route.
     */
    public static final String API_PRODUCT_PLANS_SEARCH =host1+"/api/product/packs/search";   //2.7   获取检索接口组合产品 --需要验证 登陆
    public static final String API_PRODUCT_PLANS_GET =host1+"/api/product/plans/get";   //2.8   获取产品列表接口
    public static final String API_PRODUCT_PLAN_GET =host1+"/api/product/plan/get";   //2.9   获取单个组合产品信息接口
    public static final String API_PRODUCT_PLAN_TRIAL =host1+"/api/product/plan/trial";   //2.10   试算接口
    public static final String API_PRODUCT_WORDHINTS_GET =host1+"/api/product/wordHints/get";   //2.11   获取词语底部

    public static final String API_PRODUCT_POPULARY_GET =host1+"/api/product/plan/popularyprod";   //2.12   获取产品热点

    /**
     * All three pieces are literals, so this is a compile-time constant that the compiler copies
     * into every class using it, and changing it means recompiling those classes. It starts with
     * '&' and repeats the fields key once per field name. It therefore forms valid query
     * parameters only when appended after a URL that already holds a '?' part.
     */
    public static final String API_PRODUCT_PLANS_SEARCH_PARAMS = "&fields=plans.tailType&fields=tags&fields=plans.benefits&fields=plans.insComImgUrl"+
            "&fields=plans.forTheCrowd&fields=plans.discountPrice&fields=plans.marketPrice&fields=plans.underwAge"+
            "&fields=plans.protectionPeriod&fields=plans.promotions";

    public static final String API_PRODUCT_CATEGORY =host1+"/api/n/product/category";   //2.12   产品排序
    /**
     * This constant has no description; its path, searchFully, sits beside plans/get under
     * /api/product/plans.
     */
    public static final String API_TEST_PRODUCT_GET =host1+"/api/product/plans/searchFully";

    //===========================3、保险订单模块===================

    public static final String API_ORDERS_SEARCH =host1+"/api/orders/search";   //3.1   获取订单列表
    public static final String API_ORDER_GET =host1+"/api/order/get";   //3.2   获取订单详情
    public static final String API_ORDER_ADD =host1+"/api/order/add";   //3.3   提交订单
    public static final String API_ORDER_UPDATE =host1+"/api/order/update";   //3.4   重新保存
    public static final String API_ORDER_CANCEL =host1+"/api/order/cancel";   //3.5   取消订单
    public static final String API_ORDER_CONFIRM =host1+"/api/order/confirm";   //3.6   确认订单
    public static final String API_ORDER_GETHEALTHNOTIFY =host1+"/api/order/getHealthNotify";   //3.7   健康告知检索
    public static final String API_ORDER_HEALTHNOTIFY_SUBMIT =host1+"/api/order/submitHealthNotify";   //3.8   提交健康告知
    /**
     * The points count sits under /api/apply rather than /api/order, though it is grouped with the
     * order calls.
     */
    public static final String API_APPLY_POINTS_COUNT =host1+"/api/apply/points/count";   //3.9   计算积分信息和积分开关
    public static final String API_ORDER_POSTFEE =host1+"/api/order/postfee";   //3.10   计算运费根据  订单信息
    public static final String API_ORDER_SUBMITPIC =host1+"/api/order/submitPic";   //3.11   订单图片提交

    //===========================4、保险试算模块==================
    public static final String API_INSURE_TEMPLATE =host1+"/api/n/insure/template/get";   //4.1 保险问题试算之 获取保险问题
    /**
     * This point lookup uses /api/point/get, separate from /api/user/pointList and
     * /api/n/user/userPoints in the user block.
     */
    public static final String API_GET_POINT =host1+"/api/point/get";   //4.2 获取用户积分  分享积分专用

    //===========================5、用户保单模块==================
    public static final String API_POLICY_GET =host1+"/api/policy/get";   //5.1 获取保单详细信息
    /**
     * The list path is policys/search and the single lookup is policy/get; both are sent exactly
     * as written.
     */
    public static final String API_POLICY_SEARCH =host1+"/api/policys/search";   //5.2 获取保单列表
    /**
     * This is the only https-based URL outside the user-account block at the top.
     */
    public static final String API_PAYMENT_PAY =https+"/api/payment/pay";   //5.3 第三方支付  支付请求
    //===========================6、保险知识之专题模块==================
    public static final String API_TOPICS_SEARCH =host1+"/api/topics/search";   //6.1 获取专题分页列表接口
    public static final String API_TOPIC_GET =host1+"/api/topic/get";   //6.2 获取专题内容

    //===========================7、相关信息模块==================
    public static final String API_INSCOM_GET =host1+"/api/insCom/get";   //7.1 获取保险公司  接口
    public static final String API_PROMOT_ACTIVITY_GET =host1+"/api/promot/activity/get";   //7.2 活动获取
    public static final String API_PROMOT_ACTIVITY_USED =host1+"/api/promot/activity/used";   //7.3 活动使用
    public static final String API_PROMOT_ACTIVITY_RELEASE =host1+"/api/promot/activity/release";   //7.4 活动取消
    /**
     * The red-envelope paths sit under /api/special, while the next one uses /api/specialactivity.
     */
    public static final String API_RED_PAPER_ISGETED =host1+"/api/special/redEnvelope/isGetted";   //7.5 是否已领取红包
    public static final String API_RED_PAPER_GET =host1+"/api/special/redEnvelope/get";   //7.6 用户傻乎乎的获取红包
    public static final String API_SPECIALACTIVITY_NEWYEARGETCOUPON =host1+"/api/specialactivity/newYeargetcoupon";   //7.7 拆红包 发红包

    //===========================8、保险评估选你最爱==================
    public static final String API_EVALUATION_PLANS_GET =host1+"/api/evaluation/plans/get";   //8.1  获取产品列表的接口
    /**
     * This path and the next sit under /api/judge although they are named EVALUATION; only
     * API_EVALUATION_PLANS_GET above uses /api/evaluation.
     */
    public static final String API_EVALUATION_PLANS_SEARCHS =host1+"/api/judge/plans/get";   //8.2  评测列表的获取
    public static final String API_EVALUATION_PLAN_SEARCH =host1+"/api/judge/plan/get";   //8.3  评测详情的获取

    //===========================9、保险评估选你最爱==================
    public static final String API_EVALUATION_ORDER_ADD =host1+"/api/judge/plan/modify";   //11.0 保险评测问卷提交

    //===========================10、接口文档！==================
    public static final String API_FINANCE_TOFINANCEDETAILS =host1+"/api/finance/toFinanceDetails";   //10.0 账户详情信息查询
    public static final String API_FINANCE_LIST =host1+"/api/user/finance/list";   //10.1 收支明细的查询
    public static final String API_FINANCE_ISGETCAPITAL =host1+"/api/finance/isGetCapital";   //10.2 用户是否能够提成加本金
    public static final String API_FINANCE_PRIVILEGEFUNDS =host1+"/api/finance/privilegeFunds";   //10.3 提成加本金获取接口
    public static final String API_USER_FINANCIAL_REGISTER =host1+"/api/user/financial/register";   //10.4 助理登录登录接口
    public static final String API_FINANCE_QUERY_BENEFIT =host1+"/api/finance/queryBenefit";   //10.5 佣金收益接口
    public static final String API_FINANCE_INVITELIST =host1+"/api/finance/inviteList";   //10.6 当前账号下面的下线人信息
    public static final String API_FINANCE_ICOME_GET =host1+"/api/user/finance/income/get";   //10.7  提成收入

    //===========================11、理赔相关接口！==================
    public static final String API_REVISIONCLAIMS_CLAIMSAPPLY_ADD =host1+"/api/revisionclaims/claimsapply/add"; //11.0 理赔申请添加
    public static final String API_REVISIONCLAIMS_CLAIMSAPPLY_GET =host1+"/api/revisionclaims/claimsapply/get";  //11.1 创建理赔申请单，返回申请单id
    public static final String API_REVISIONCLAIMS_CLAIMSAPPLY_UPDATE =host1+"/api/revisionclaims/claimsapply/update";  //11.2 理赔申请之  具体细目修改
    public static final String API_REVISIONCLAIMS_CLAIMSAPPLY_CHECK =host1+"/api/revisionclaims/claims/check";  //11.3  理赔的申请的数据校验
    public static final String API_REVISIONCLAIMS_CLAIMSAPPLY_REASON_GET =host1+"/api/revisionclaims/claims/reason/get";  //11.4  理赔申请原因
    public static final String API_REVISIONCLAIMS_CLAIMSAPPLY_MINITYPE_GET =host1+"/api/revisionclaims/claims/minitype/get";  //11.5  理赔的细分接口
    /**
     * This is the /n/ twin of API_REVISIONCLAIMS_CLAIMSITEMTYPE_SEARCH further down, and the two
     * strings differ only there.
     */
    public static final String API_REVISIONCLAIMS_CLAIMSITEMTYPE_MERGEUTYPE_SEARCH =host1+"/api/n/revisionclaims/claimstypes/search";  //11.5  理赔信息提交-根据
    public static final String API_REVISIONCLAIMS_CLAIMSRECORD_SEARCH =host1+"/api/revisionclaims/claimsrecord/search";  //11.6  理赔流程查看
    public static final String API_REVISIONCLAIMS_CLAIMSPOLICY_SEARCH =host1+"/api/revisionclaims/claimspolicy/search";  //11.7  理赔细目查看之  保单细目查看
    public static final String API_REVISIONCLAIMS_CLAIMSMATERIAL_SEARCH =host1+"/api/revisionclaims/claimsmaterial/search";  //11.8  理赔细目查看之  创建理赔保单材料里
    public static final String API_REVISIONCLAIMS_BANK_SEARCH =host1+"/api/revisionclaims/bank/search";  //11.9  理赔细目查看之  银行信息查看
    public static final String API_REVISIONCLAIMS_CLAIMSMATERIAL_SUBMIT =host1+"/api/revisionclaims/claimsmaterial/submit";  //11.10  理赔细目查看之  提交理赔材料
    /**
     * The path is revisionclaims/items/search, a search route, although the constant is named
     * SUBMIT.
     */
    public static final String API_REVISIONCLAIMS_CLAIMSITEM_SUBMIT =host1+"/api/revisionclaims/items/search";  //11.11  理赔细目查看之
    public static final String API_REVISIONCLAIMS_CLAIMSITEM_CONFIRM =host1+"/api/revisionclaims/claimspay/confirm";  //11.12  理赔细目查看之  付款确认
    public static final String API_REVISIONCLAIMS_CLAIMSPROCESSREMIND =host1+"/api/revisionclaims/claimsprocessremind/set";  //11.13  理赔细目查看之  设置催办记录
    public static final String API_REVISIONCLAIMS_CLAIMSITEMTYPE_SEARCH =host1+"/api/revisionclaims/claimstypes/search";  //11.14  理赔信息提交之  细目
    /**
     * Claim file upload and delete use /api/filetransfer, unlike the general /api/file/upload of
     * API_UPLOAD and the /api/file/temp/upload of API_UPLOAD_TEMP_FILE.
     */
    public static final String API_REVISIONCLAIMS_CLAIMSITEMTYPE_UPLOAD =host1+"/api/filetransfer/upload";  //11.15  理赔信息提交之  上传文件
    public static final String API_REVISIONCLAIMS_CLAIMSITEMTYPE_DELETE =host1+"/api/filetransfer/delete";  //11.16  理赔信息提交之  删除文件
    public static final String API_REVISIONCLAIMS_REVOCATION =host1+"/api/revisionclaims/claims/revocation";  //11.17  理赔申请撤销
    public static final String API_UPLOAD =host1+"/api/file/upload";  //11.18  文件上传通用

    //===========================11、退保申请接口！==================
    public static final String API_SURRENDER_NUMS_GET =host1+"/api/surrender/nums/get";   //11.1   获取变更保单数量
    public static final String API_SURRENDER_LIST_SEARCH =host1+"/api/surrender/surrenderRecord/search";  //11.2  获取变更保单列表信息
    public static final String API_SURRENDER_DETAIL_SEARCH =host1+"/api/surrender/surrenderRecord/get";  //11.3  检索变更保单详情
    /**
     * Surrender materials have two submit paths: material/submit here, and
     * surrenderMaterial/submit under API_SURRENDER_FILE_UPDATE.
     */
    public static final String API_SURRENDER_MATERIAL_SUBMIT =host1+"/api/surrender/material/submit";  //11.4  提交补充材料
    public static final String API_SURRENDER_SURRENDER_SUBMIT =host1+"/api/surrender/surrenderInfo/submit";  //11.5  提交变更保单申请
    public static final String API_SURRENDER_CANCEL_SUBMIT =host1+"/api/surrender/surrenderApply/cancel";  //11.6  取消变更保单申请
    /**
     * The path is surrenderApply/search, which shares the surrenderApply segment with the cancel
     * path above.
     */
    public static final String API_SURRENDER_ASK =host1+"/api/surrender/surrenderApply/search";  //11.7  保单变更咨询
    public static final String API_SURRENDER_FILE_UPDATE =host1+"/api/surrender/surrenderMaterial/submit";  //11.8  文件上传
    public static final String API_SURRENDER_SURRENDERPIC_SHOW =host1+"/api/surrender/surrenderPic/show";  //11.9  文件展示


    //===========================12、APP 客服接口！==================
    public static final String API_APP_KEFU_ORDERLIST =host1+"/api/kefu/getOrderInfo";   //12.1   从新获取未支付的订单
    public static final String API_APP_KEFU_POLICYLIST =host1+"/api/kefu/getPolicyInfo";  //12.2   获取保单申请信息接口

    //===========================13、APP 之  配置文件接口！==================
    public static final String API_APP_SETTING =host1+"/api/n/app/setting/get";   //13.1   获取APP配置信息

    //===========================14、APP 之  产品首页专题接口！
    public static final String API_PROMOTIONS_TODAY =host1+"/api/n/plan/promotions/today/get";   //14.1  获取今日特惠数据
    public static final String API_PROMOTIONS_MONTH =host1+"/api/n/plan/promotions/month/get";   //14.2  获取每月特惠数据
    public static final String API_TIME_GET =host1+"/api/n/app/time/get";   //14.3  获取服务器时间





    //===========================   15消息中心接口     =====================

    public static final String API_MESSAGE_GETUNREADMSGNUM =host1+"/api/n/message/unreadMsgNum/get";   //15.1  获取未读消息数
    /**
     * The path segment sysMsgLis is sent exactly as written; the operations list on the next line
     * uses operMsgList.
     */
    public static final String API_MESSAGE_GETSYSMSGLIST =host1+"/api/n/message/sysMsgLis/get";//15.2  系统消息列表
    public static final String API_MESSAGE_GETOPERMSGLIST =host1+"/api/n/message/operMsgList/get";//15.3  运营消息列表
    public static final String API_MESSAGE_DETAIL =host1+"/api/n/message/detail/get";//15.4  根据消息id查询消息详情
    public static final String API_MESSAGE_CLICK =host1+"/api/n/message/click";//15.5  消息按钮点击
    /**
     * Reading the click count uses clickNum/get, while recording a click is message/click above.
     */
    public static final String API_MESSAGE_CLICKNUM =host1+"/api/n/message/clickNum/get";//15.6  查询消息按钮点击次数
    //===========================邮寄地址相关===========================
    public static final String API_SEND_ADDRESS =host1+"/api/delivery/receiveAddress";//获取邮寄地址信息
    /**
     * Address reads use delivery/receiveAddress above, while save, delete and update use
     * delivery/save, del and update.
     */
    public static final String API_SAVE_SEND_ADDRESS =host1+"/api/delivery/save";//保存邮寄地址信息
    public static final String API_DETELE_SEND_ADDRESS =host1+"/api/delivery/del";//删除邮寄地址信息
    /**
     * The constants after this one follow the same host1 plus path rule and are likewise fixed at
     * class initialization.
     */
    public static final String API_UPDATE_SEND_ADDRESS =host1+"/api/delivery/update";//修改邮寄地址信息

    //保单上传
    public static final String API_UPLOAD_THIRD_POILY=host1+"/api/policy/third/file/upload";//保单上传

    //第三方临时文件上传
    public static final String API_UPLOAD_TEMP_FILE=host1+"/api/file/temp/upload";//临时文件上传

    //验证记录上传
    public static final String API_UPLOAD_SIGN_VERIFIED=host1+"/api/user/upload";//用户验证记录上传

    //理赔查询保单
    public static final String API_CLAIMS_POLICY_SEARCH=host1+"/api/claims/policy/search";//理赔查询保单

    //行踪库接口上传
    public static final String API_TRACEABLE_UPLOAD=host1+"/api/app/locus/detail/report"; //行踪库接口上传

}
