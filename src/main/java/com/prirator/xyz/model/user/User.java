/*
 * Holds the signed-in user's profile, account, points and order counters, and derives display text
 * and binding checks from them. Most string getters turn null into an empty string, while several,
 * such as the identity-document fields, expireDate, engName, loginIdEn and auditRemark, return
 * null as stored. The session token is a static field shared by every instance, set through
 * setOverallToken and read through getToken. setEmail and setName URL-decode their input before
 * storing it.
 */
package com.prirator.xyz.model.user;

import android.graphics.Bitmap;

import com.prirator.xyz.model.plan.Sex;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;

public class User {

    /**
     * Compared against the trimmed isPerfect value in isXinLangWeiBoLogin.
     */
    public static final String XINLANGWEIBO_UNCONNECTED = "2";

    /**
     * Static, so one token serves all User objects; replacing the current User object keeps the
     * token, and only setOverallToken changes it.
     */
    private static String token;
    /**
     * 登录用户id
     */
    private String loginId;

    /**
     * 登录用户名
     */
    private String loginName;

    /**
     * 邮箱
     */
    private String email;

    /**
     * head url
     */
    private String headUrl;

    private String emailStatus;// 邮箱状态，0- 初始化，1-邮箱激活 2-未激活

    private boolean newUserFlag;
    /**
     * 用户昵称
     */
    private String name;

    /**
     * 新浪名字
     */
    private String sinaName;
    /**
     * 用户性别
     */
    private String gender;

    /**
     * 用户生日
     */
    private String birthday;

    /**
     * 证件类型
     */
    private String cardType;

    /**
     * 证件号码
     */
    private String cardNo;

    /**
     * 移动电话
     */
    private String mobile;

    /**
     * 移动电话状态
     */
    private String mobileStatus;

    /**
     * 固定电话
     */
    private String phone;

    /**
     * 省
     */
    private String province;

    /**
     * 用于修改地址
     */
    private String commonProvince;

    private String commonCity;

    private String commonCounty;

    private String city;// 市 县

    /**
     * 职业
     */
    private String occupation;

    /**
     * 传真
     */
    private String fax;

    /**
     * 公司规模
     */
    private String scale;

    /**
     * 公司行业
     */
    private String industry;

    /**
     * 公司性质
     */
    private String nature;

    /**
     * 公司网址
     */
    private String webUrl;

    /**
     * 完整地址
     */
    private String address;

    /**
     * 邮编
     */
    private String zipCode;

    /**
     * 客户总积分
     */
    private int totalPoint;

    /**
     * 客户可用积分
     */
    private int usablePoints;

    /**
     * 客户冻结积分
     */
    private String frozenPoints;

    /**
     * 近期到期积分
     */
    private int expireRecentPoints;

    /**
     * 到期日
     */
    private String expireDate;
    /**
     * 登录类型
     */
    private String loginType;

    /**
     * 账户审核状态
     */
    private String auditStatus;

    /**
     * 账户类型
     */
    private String accType;

    /**
     * 账户状态
     */
    private String accStatus;

    /**
     * 账户余额
     */
    private String accBalance;

    /**
     * 授权码
     */
    private String authCode;

    /**
     * 新浪微博用户状态，"2" 表示未连接
     */
    private String isPerfect;

    /**
     * 用于存放用户头像的Bitmap
     */
    private Bitmap userHead;

    /**
     * 证件
     */
    private String idCard;
    /**
     * Like idCard, these document and name fields have plain getters that can return null.
     */
    private String passPort;
    private String drivingLicense;
    private String simplifiedChinese;
    private String engName;
    private String authStatus; // 认证状态
    private int loginNameUpdateTimes; // 用户名修改次数
    private String auditRemark; // 认证审核文字描述

    /**
     * 是否是测试账号
     */
    private boolean isTest;

    /**
     * Read both as an int and, through getCouponTotalDes, as its decimal text.
     */
    private int couponTotal;

    /**
     * Shown through getTotalIncomeDes, where exactly zero prints as "--".
     */
    private float totalIncome;
    /**
     * 交易成功订单数
     */
    private int paySucceedNum;
    /**
     * 待付款订单数
     */
    private int waitPayNum;

    /**
     * 待评价订单数
     */
    private int waitJudgeNum;

    private int userLevel;

    /**
     * 未读系统消息数
     */
    private int unReadSysMsgNum;

    private String consultantId;// 推广者id

    /**
     * Raw balance text; getAccAvailableBalance parses it and reformats it to two decimals on every
     * call.
     */
    private String accAvailableBalance;

    private String loginIdEn;

    private boolean evalutionComplete;

    public int getUnReadSysMsgNum() {
        return unReadSysMsgNum;
    }

    public void setUnReadSysMsgNum(int unReadSysMsgNum) {
        this.unReadSysMsgNum = unReadSysMsgNum;
    }

    /**
     * Returns null when unset, unlike the getters that map null to "".
     */
    public String getAuthStatus() {
        return authStatus;
    }

    /**
     * Writes the same field as setHeadUrlHD, so whichever runs last decides the URL that
     * getHeadUrl returns.
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(String consultantId) {
        this.consultantId = consultantId;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public int getCouponTotal() {
        return couponTotal;
    }

    /**
     * Example: couponTotal 3 gives "3" and 0 gives "0"; the result is never null.
     */
    public String getCouponTotalDes() {
        return couponTotal + "";
    }

    public void setCouponTotal(int couponTotal) {
        this.couponTotal = couponTotal;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public String getTotalIncomeDes() {
        // The comparison is exact: only 0.0 prints "--", so a tiny non-zero such as 0.001 still
        // formats to "0.00". Other values print with two decimals, e.g. 12.5 gives "12.50".
        if (totalIncome == 0.00f) {
            return "--";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(totalIncome);
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getWaitJudgeNum() {
        return waitJudgeNum;
    }

    public void setWaitJudgeNum(int waitJudgeNum) {
        this.waitJudgeNum = waitJudgeNum;
    }

    public int getPaySucceedNum() {
        return paySucceedNum;
    }

    public void setPaySucceedNum(int paySucceedNum) {
        this.paySucceedNum = paySucceedNum;
    }

    public int getWaitPayNum() {
        return waitPayNum;
    }

    public void setWaitPayNum(int waitPayNum) {
        this.waitPayNum = waitPayNum;
    }

    /**
     * Instance getter over the static token, so it returns the same value on every User, including
     * null before setOverallToken runs.
     */
    public String getToken() {
        return token;
    }

    /**
     * Static setter; the new token is seen at once through getToken on all existing and later
     * instances.
     */
    public static void setOverallToken(String tk) {
        token = tk;
    }

    public int getUsablePoints() {
        return usablePoints;
    }

    public void setUsablePoints(int usablePoints) {
        this.usablePoints = usablePoints;
    }

    /**
     * Frozen points stay a string and can be null, unlike usablePoints and totalPoint, which are
     * ints defaulting to 0.
     */
    public String getFrozenPoints() {
        return frozenPoints;
    }

    public void setFrozenPoints(String frozenPoints) {
        this.frozenPoints = frozenPoints;
    }

    /**
     * Null becomes "", so callers can compare or concatenate without a null check; the other
     * getters with the same ternary follow this rule.
     */
    public String getLoginId() {
        return loginId == null ? "" : loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginName() {
        return loginName == null ? "" : loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        try {
            email = URLDecoder.decode(email, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.email = email;
    }

    public String getEmailStatus() {
        return emailStatus == null ? "" : emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getHeadUrl() {
        return headUrl == null ? "" : headUrl;
    }

    /**
     * Writes the same field as setHeadUrl.
     */
    public void setHeadUrlHD(String url) {
        this.headUrl = url;
    }

    public String getLoginType() {
        return loginType == null ? "" : loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getAuditStatus() {
        return auditStatus == null ? "" : auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAccType() {
        return accType == null ? "" : accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }

    public String getAccStatus() {
        return accStatus == null ? "" : accStatus;
    }

    public void setAccStatus(String accStatus) {
        this.accStatus = accStatus;
    }

    /**
     * Returns the stored text unformatted, while getAccAvailableBalance reformats its own field to
     * two decimals.
     */
    public String getAccBalance() {
        return accBalance == null ? "" : accBalance;
    }

    public void setAccBalance(String accBalance) {
        this.accBalance = accBalance;
    }

    /**
     * Missing text, as judged by StringUtils.isNull, counts as "0", and parse failures are printed
     * and also give "0.00". Example: "12.3" gives "12.30" and "abc" gives "0.00".
     */
    public String getAccAvailableBalance() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        try {
            float balance = Float.valueOf(StringUtils.isNull(accAvailableBalance) ? "0" : accAvailableBalance);
            return decimalFormat.format(balance);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return decimalFormat.format(0.00);
    }

    public void setAccAvailableBalance(String accAvailableBalance) {
        this.accAvailableBalance = accAvailableBalance;
    }

    public String getAuthCode() {
        return authCode == null ? "" : authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * Returns the raw status, possibly padded; isXinLangWeiBoLogin trims it before comparing.
     */
    public String getIsPerfect() {
        return isPerfect == null ? "" : isPerfect;
    }

    public void setIsPerfect(String isPerfect) {
        this.isPerfect = isPerfect;
    }

    /**
     * May be null until a Bitmap is set; this object only holds the reference and does no loading
     * itself.
     */
    public Bitmap getUserHead() {
        return userHead;
    }

    public void setUserHead(Bitmap userHead) {
        this.userHead = userHead;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        // Same UTF-8 URL decoding as setEmail, e.g. "a%20b" becomes "a b"; the decoded text is
        // what getName returns.
        try {
            name = URLDecoder.decode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.name = name;
    }

    public String getSinaName() {
        return sinaName == null ? "" : sinaName;
    }

    public void setSinaName(String sinaName) {
        this.sinaName = sinaName;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday == null ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardType() {
        return cardType == null ? "" : cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo == null ? "" : cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileStatus() {
        return mobileStatus == null ? "" : mobileStatus;
    }

    public void setMobileStatus(String mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCommonProvince() {
        return commonProvince == null ? "" : commonProvince;
    }

    public void setCommonProvince(String commonProvince) {
        this.commonProvince = commonProvince;
    }

    public String getCommonCity() {
        return commonCity == null ? "" : commonCity;
    }

    public void setCommonCity(String commonCity) {
        this.commonCity = commonCity;
    }

    public String getCommonCounty() {
        return commonCounty == null ? "" : commonCounty;
    }

    public void setCommonCounty(String commonCounty) {
        this.commonCounty = commonCounty;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOccupation() {
        return occupation == null ? "" : occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getFax() {
        return fax == null ? "" : fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getScale() {
        return scale == null ? "" : scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getIndustry() {
        return industry == null ? "" : industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getNature() {
        return nature == null ? "" : nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getWebUrl() {
        return webUrl == null ? "" : webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode == null ? "" : zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Int fields default to 0 when unset, so a zero here cannot be told apart from a missing
     * value.
     */
    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getExpireRecentPoints() {
        return expireRecentPoints;
    }

    public void setExpireRecentPoints(int expireRecentPoints) {
        this.expireRecentPoints = expireRecentPoints;
    }

    /**
     * Unlike most string getters here, returns null when unset.
     */
    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * Returns null when unset, as do passPort, drivingLicense and simplifiedChinese.
     */
    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPassPort() {
        return passPort;
    }

    public void setPassPort(String passPort) {
        this.passPort = passPort;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getSimplifiedChinese() {
        return simplifiedChinese;
    }

    public void setSimplifiedChinese(String simplifiedChinese) {
        this.simplifiedChinese = simplifiedChinese;
    }

    public int getLoginNameUpdateTimes() {
        return loginNameUpdateTimes;
    }

    public void setLoginNameUpdateTimes(int loginNameUpdateTimes) {
        this.loginNameUpdateTimes = loginNameUpdateTimes;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    /**
     * True only when gender equals the code of Sex.MALE; a null or any other gender gives false,
     * so an unknown gender counts as not male.
     */
    public boolean isM() {
        return Sex.MALE.code().equals(gender);
    }

    /**
     * False when XYZUtils.isEmpty reports the status empty or when it is "0"; any other status,
     * such as "1", counts as bound.
     */
    public boolean isMobileBind() {
        if (XYZUtils.isEmpty(mobileStatus))
            return false;
        return !mobileStatus.equals("0");
    }

    /**
     * Same rule as isMobileBind over emailStatus: with the field's codes, "1" and "2" both count
     * as bound, and only "0" or an empty status does not.
     */
    public boolean isEmailBind() {
        if (XYZUtils.isEmpty(emailStatus))
            return false;
        return !emailStatus.equals("0");
    }

    /**
     * 判断是否是新浪微博登录且未连接过的用户
     */
    public boolean isXinLangWeiBoLogin() {
        // Surrounding spaces are ignored, so " 2 " matches; a value that StringUtils.isNull treats
        // as missing gives false.
        if (StringUtils.isNull(isPerfect)) {
            return false;
        } else {
            return isPerfect.trim().equals(XINLANGWEIBO_UNCONNECTED);
        }
    }

    public boolean isNewUserFlag() {
        return newUserFlag;
    }

    public void setNewUserFlag(boolean newUserFlag) {
        this.newUserFlag = newUserFlag;
    }

    /**
     * Returns null when unset, as do getLoginIdEn and getAuditRemark.
     */
    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getLoginIdEn() {
        return loginIdEn;
    }

    public void setLoginIdEn(String loginIdEn) {
        this.loginIdEn = loginIdEn;
    }

    public boolean isEvalutionComplete() {
        return evalutionComplete;
    }

    public void setEvalutionComplete(boolean evalutionComplete) {
        this.evalutionComplete = evalutionComplete;
    }
}
