/*
 * Holds one order as a serializable bean of string-valued amounts, times and nested plan infos,
 * and derives from them the totals, status text and yes/no answers the screens need. Money stays
 * in strings: calculateOrderTotalPrice and calculateReduceAmt parse them to float with null
 * counting as zero, and calculateOrderNeedPayPrice subtracts one from the other, clamped at zero.
 * The permission checks canViewOrderDetail, canEdit and canRebuy test the numeric type against the
 * OrderType or PlanType lists and then require every AppPlanInfo to agree. mergeSameApplication
 * rewrites each AppPlanInfo's application list, folding applications for the same insured card
 * into one.
 */
package com.prirator.xyz.model.order;

import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Order implements Serializable{

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String type;
	private String kind;
	private String loginId;
	/**
	 * Numeric code kept as a string: isOutdate compares it with "1", getStatusDes maps "0" to "4"
	 * to text, and getPayRealAmt parses it with Integer.valueOf.
	 */
	private String status;
	/**
	 * Amount strings like this one are parsed with Float.valueOf only in the calculate methods and
	 * getPayRealAmt; a null string counts as zero there.
	 */
	private String goodsPrice;
	private String payRealAmt;
	private String reductAmt;
	private String postFee;
	private String handlingFee;
	private String orderConfirmTime;
	private String orderPayTime;
	private String orderUpdateTime;
	private String orderCancelTime;
	private RecevierAddress receiverAddress;
	private List<Application> applications;
	private Applicant applicant;
	/**
	 * Raw flag string; getNeedInvoice turns it into a boolean that is true only for "1" after
	 * trimming.
	 */
	private String needInvoice;//是否需要发票
	//保单类型
	private List<String> policyType;
	//航班信息
	private Aircraft aircraft;
	//满减金额
	private String fullSubAmt;
	/**
	 * Per-plan groups of applications; most derived checks iterate these, and getPlanId, canEdit,
	 * canRebuy and the rebuy path use only the first entry or require exactly one.
	 */
	private List<AppPlanInfo> appPlanInfos;
	//整单优惠券
	private String discountAmt;
	private String pointsDeducAmt;
	private String sid;
	private UserPoint pointsInfo;
	private String originalDiscount;
	//可获得店禾币数量
	private String point;
	/**
	 * canEdit returns true only when this is 2; null is handled like any other version.
	 */
	private Integer orderVersion;
	
	//支付优惠金額
	private double paymentDiscountAmt;
	
	//是否是浦发支付
	private boolean pufaPaymentFlag;
	
	//浦发支付提示URL
	private String pufaPaymentHintUrl;
	
	//未发货快递免运费订单金额（满额免运费）
	private long freeShreshold;
	
	//可用优惠卷列表
	private List<String> availablePromotions;
	
	//是否不支持取消订单
	private  boolean unsupportCancel;
	//不支持的支付渠道列表
	private List<String> unsupportPayChannels;
	//商品定额邮费
	private String fixedPostFee;
	
	public Integer getOrderVersion() {
		return orderVersion;
	}

	public void setOrderVersion(Integer orderVersion) {
		this.orderVersion = orderVersion;
	}

	public double getPaymentDiscountAmt() {
		return paymentDiscountAmt;
	}

	public void setPaymentDiscountAmt(double paymentDiscountAmt) {
		this.paymentDiscountAmt = paymentDiscountAmt;
	}

	public boolean isPufaPaymentFlag() {
		return pufaPaymentFlag;
	}

	public void setPufaPaymentFlag(boolean pufaPaymentFlag) {
		this.pufaPaymentFlag = pufaPaymentFlag;
	}

	public String getPufaPaymentHintUrl() {
		return pufaPaymentHintUrl;
	}

	public void setPufaPaymentHintUrl(String pufaPaymentHintUrl) {
		this.pufaPaymentHintUrl = pufaPaymentHintUrl;
	}

	public long getFreeShreshold() {
		return freeShreshold;
	}

	public void setFreeShreshold(long freeShreshold) {
		this.freeShreshold = freeShreshold;
	}

	public boolean isUnsupportCancel() {
		return unsupportCancel;
	}

	public void setUnsupportCancel(boolean unsupportCancel) {
		this.unsupportCancel = unsupportCancel;
	}

	public List<String> getUnsupportPayChannels() {
		return unsupportPayChannels;
	}

	public void setUnsupportPayChannels(List<String> unsupportPayChannels) {
		this.unsupportPayChannels = unsupportPayChannels;
	}
	
	public List<String> getAvailablePromotions() {
		// Lazily creates and stores an empty list, so callers can add to it without a null check
		// and later calls return that same list.
		if(null==availablePromotions){
			availablePromotions = new ArrayList<String>();
		}
		return availablePromotions;
	}

	public void setAvailablePromotions(List<String> availablePromotions) {
		this.availablePromotions = availablePromotions;
	}

	public String getFixedPostFee() {
		return fixedPostFee;
	}

	public void setFixedPostFee(String fixedPostFee) {
		this.fixedPostFee = fixedPostFee;
	}

	public RecevierAddress getReceiverAddress() {
		if(this.receiverAddress!=null){
			// Each read pushes the current postFee, converted by StringUtils.parseToFloat, into
			// the address, so a postFee set after setReceiverAddress still reaches it.
			this.receiverAddress.setPostFee(StringUtils.parseToFloat(this.postFee));
		}
		return receiverAddress;
	}

	public void setReceiverAddress(RecevierAddress receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getPlanId() {
		// Only the first plan info's product id is used; a null or empty list gives null.
		if(XYZUtils.isEmpty(appPlanInfos)) return null;
		return appPlanInfos.get(0).getProdId();
	}
	
	public boolean isProductOffShelf(){
		// True as soon as any plan info reports its product off shelf; no plan infos gives false.
		if(XYZUtils.isEmpty(appPlanInfos)) return false;
		
		for (AppPlanInfo appPlanInfo : appPlanInfos) {
			if(appPlanInfo.isProductOffShelf()) return true;
		}
		
		return false;
	}
	/**
	 * 订单是否过期
	 * @return
	 */
	public boolean isExpire(){
		return this.isOutdate();
	}
	
	/**
	 * 获取份数
	 * @return
	 */
	public int countOfApplications(){
		// Sums buyCopies over every insured of every application of every plan info, skipping
		// applications whose insured list is null. Example: one application with copies "2" and
		// another with "1" and "1" give 4.
		if(null == appPlanInfos) return 0;
		
		int count = 0;
		
		for (AppPlanInfo appPlanInfo : appPlanInfos) {
			for (Application application : appPlanInfo.getApplications()) {
				if (application.getInsureds()!=null) {
					for (Insured insured : application.getInsureds()) {
						// Integer.valueOf throws NumberFormatException for a null or non-numeric
						// copy count, whereas mergeApplication counts such values as zero.
						count += Integer.valueOf(insured.getBuyCopies());
					}
				}
				
			}
		}
		
		return count;
	}
	
	/**
	 * 是否已经过期
	 * @return
	 */
	public boolean isOutdate() {
		if (!this.status.equals("1")) {//非待支付订单肯定没过期
			return false;
		}
		// A pending order counts as expired if any one of its plan infos reports itself outdated;
		// no plan list means not expired.
		if (null == this.appPlanInfos) return false;
		for (AppPlanInfo appPlanInfo : this.appPlanInfos) {
			boolean isOutdate = appPlanInfo.isOutdate();
			if (isOutdate) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获得订单中的当前被保人列表
	 * @return
	 */
	public List<Insured> getInsuredsFromOrder(){
		
		// Committing orders return the first application's insured list; paid, rejected and
		// insured-success orders return the rebuy list; any other status gives null.
		if(OrderStatus.Commiting.equals(this.status)){
			return getInsuredsFromCommitingOrder();
		}
		else if (
				OrderStatus.PaySuccessed.equals(this.status) 
				|| OrderStatus.Rejcted.equals(this.status)
				|| OrderStatus.InsuredSuccess.equals(this.status)) {
			return getRebuyInsuredsFromOrder();
		}
		else{
			return null;
		}
	}

	/**
	 * 从已付款的订单中提取重新购买时需要的被保人
	 * @return	
	 */
	public List<Insured> getRebuyInsuredsFromOrder() {
		//只处理含一个appPlanInfo的订单
		if(this.appPlanInfos == null || this.appPlanInfos.size()!= 1) return null;
		
		// Reached only when there is exactly one plan info, so get(0) is that plan.
		AppPlanInfo appPlanInfo = this.appPlanInfos.get(0);

		List<String> needRebuyApplicationTempCodes = new ArrayList<String>();
		List<Insured> needRebuyInsureds = new ArrayList<Insured>();
		
		for (Application application : appPlanInfo.getApplications()) {
			String applicationIdentifier = application.identifier();
			// An application contributes only when it has exactly one insured, and only the first
			// application per identifier() value is taken. Example: identifiers a, b, a with
			// single insureds yield two insureds.
			if (application.getInsureds().size() == 1 && needRebuyApplicationTempCodes.contains(applicationIdentifier)==false) {
				needRebuyApplicationTempCodes.add(application.identifier());
				needRebuyInsureds.add(application.getInsured());
			}
		}
		// An empty result becomes null rather than an empty list, matching the null returned by
		// the other branches of getInsuredsFromOrder.
		if(needRebuyInsureds.size()>0){
			return needRebuyInsureds;
		}
		else{
			return null;
		}
	}

	/**
	 * 从订单的第一份申请中获取被保人
	 * @return	
	 */
	public List<Insured> getInsuredsFromCommitingOrder() {
		// A null or empty plan list or application list throws inside the try, and any such
		// exception is turned into a null result.
		try {
			Application firstApp = this.appPlanInfos.get(0).getApplications().get(0);
			List<Insured> insureds = firstApp.getInsureds();
			return insureds;
		} catch (Exception e) {
			return null;
		}
	}
	
	public float calculateOrderTotalPrice(){
		// Total before reductions is goods price plus handling fee plus post fee. Example: "100",
		// null and "10" give 110.0; a non-numeric string makes Float.valueOf throw.
		float totalPrice = goodsPrice == null ? 0 : Float.valueOf(goodsPrice);
		float totalHandingFee = handlingFee == null ? 0 : Float.valueOf(handlingFee);
		float totalPostFee = postFee == null ? 0 : Float.valueOf(postFee);
		float orderTotalPrice = totalPrice + totalHandingFee + totalPostFee;
		return orderTotalPrice;
	}
	
	public float calculateOrderNeedPayPrice(){
		float orderTotalPrice = calculateOrderTotalPrice();
		float reduceAmt = this.calculateReduceAmt();
		float needPayPrice = orderTotalPrice - reduceAmt;
		// Example: a total of 110 with reductions of 120 would give -10, so the result is clamped
		// to 0.
		if (needPayPrice < 0) {
			needPayPrice = 0;
		}
		return needPayPrice;
	}
	public float calculateReduceAmt(){
		// Adds the four reductions stored as strings: reductAmt, fullSubAmt, discountAmt and
		// pointsDeducAmt; the double paymentDiscountAmt is not part of this sum.
		float totalReduceAmt = reductAmt == null ? 0 : Float.valueOf(reductAmt);
		float totalFullSubAmt = fullSubAmt == null ? 0 : Float.valueOf(fullSubAmt);
		float totalDiscountAmt = discountAmt == null ? 0 : Float.valueOf(discountAmt);
		float totalPointsDeducAmt = pointsDeducAmt == null ? 0 : Float.valueOf(pointsDeducAmt);
		float reduceAmt = totalReduceAmt + totalFullSubAmt + totalDiscountAmt + totalPointsDeducAmt;
		return reduceAmt;
	}
	
	public boolean canViewOrderDetail(){
		// A null type counts as 0, which OrderType lists as viewable; the order also needs a
		// non-null plan list in which every plan info allows detail view, so an empty list passes.
		int intType = type == null? 0 : Integer.valueOf(type);
		boolean hasThisOrderType = OrderType.canViewOrderDetailWithOrderType(intType);
		if (!hasThisOrderType) {
			return false;
		}
		if(this.appPlanInfos == null) return false;
		for (AppPlanInfo appPlanInfo: this.appPlanInfos) {
			if (!appPlanInfo.canViewOrderDetail()) {
				return false;
			}
		}
		return true;
	}
	/**
	 * 是否能编辑首单
	 * @return
	 */
	public boolean canEdit(){
		//非第二代协议返回不能编辑
		if (this.orderVersion == null || this.orderVersion.intValue() != 2) {
			return false;
		}
		
		//订单内产品只能有一个
		if (this.appPlanInfos == null || this.appPlanInfos.size()!= 1) return false;
		
		// Here the type is checked against PlanType.canBuyTypes, not OrderType; a null type maps
		// to 0, which that list contains.
		int intType = type == null ? 0 : Integer.valueOf(type);
		boolean hasThisPlanType = PlanType.canBuyWithPlanType(intType);
		if (!hasThisPlanType) {
			return false;
		}
		for (AppPlanInfo appPlanInfo: this.appPlanInfos) {
			if (!appPlanInfo.canEdit()) {
				return false;
			}
		}
		return true;
	}
	
	public boolean canRebuy() {
		//订单内产品只能有一个
		if (this.appPlanInfos == null || this.appPlanInfos.size()!= 1) return false;
		
		// Passes for types 0, 4, 5, 8 and 11 per OrderType.canRebuyTypes, provided the single plan
		// info also allows rebuy.
		int intType = type == null ? 0 : Integer.valueOf(type);
		boolean hasThisOrderType = OrderType.canRebuyWithOrderType(intType);
		if (!hasThisOrderType) {
			return false;
		}
		for (AppPlanInfo appPlanInfo: this.appPlanInfos) {
			if (!appPlanInfo.canRebuy()) {
				return false;
			}
		}
		return true;
	}
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getStatus() {
		return status;
	}
	
	public String getStatusDes() {
		
		// An empty string is returned when StringUtils.isNull reports the status, and also for any
		// code outside "0" to "4".
		if (StringUtils.isNull(status)) {
			return "";
		}
		
		if (this.status.equals("0")) {
			return "未完成";
		}
		else if (this.status.equals("1")) {
			return "待支付";
		}
		else if (this.status.equals("2")) {
			return "支付成功";
		}
		else if (this.status.equals("3")) {
			return "支付未成功";
		}
		else if (this.status.equals("4")) {
			return "撤销";
		}
		return "";
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getGoodsPrice() {
		return goodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
	public String getPayRealAmt() {
		// Returns display text rather than the stored string: a negative amount shows as 0, and a
		// committing order whose paid amount is zero shows the computed amount still to pay.
		float total = 0;
		if (payRealAmt != null) {
			total = Float.valueOf(payRealAmt);
		}
		
		// 负数按0处理
		if (total < 0) {
			total = 0;
		}
		//提交中的订单没有实付金额时按订单应付金额计算
		else if (status != null && Integer.valueOf(status) == OrderStatus.Commiting.getValue() && total == 0) {
			total = this.calculateOrderNeedPayPrice();
		}
		
		// DecimalFormat without a pattern uses the default locale, so exactly two decimals are
		// forced and comma grouping separators are stripped. Example: 1234.5 becomes "1,234.50" in
		// a comma-grouping locale, then "1234.50".
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		String formattedAmount = df.format(total);
		formattedAmount = formattedAmount.replaceAll(",", "");
		
		return formattedAmount;
	}
	public void setPayRealAmt(String payRealAmt) {
		this.payRealAmt = payRealAmt;
	}
	public String getReductAmt() {
		return reductAmt;
	}
	public void setReductAmt(String reductAmt) {
		this.reductAmt = reductAmt;
	}
	public String getPostFee() {
		return postFee;
	}
	public void setPostFee(String postFee) {
		this.postFee = postFee;
	}
	public String getHandlingFee() {
		return handlingFee;
	}
	public void setHandlingFee(String handlingFee) {
		this.handlingFee = handlingFee;
	}
	
	public String getOrderConfirmTime() {
		return orderConfirmTime;
	}
	public void setOrderConfirmTime(String orderConfirmTime) {
		this.orderConfirmTime = orderConfirmTime;
	}
	public String getOrderPayTime() {
		return orderPayTime;
	}
	public void setOrderPayTime(String orderPayTime) {
		this.orderPayTime = orderPayTime;
	}
	public String getOrderUpdateTime() {
		return orderUpdateTime;
	}
	public void setOrderUpdateTime(String orderUpdateTime) {
		this.orderUpdateTime = orderUpdateTime;
	}
	public String getOrderCancelTime() {
		return orderCancelTime;
	}
	public void setOrderCancelTime(String orderCancelTime) {
		this.orderCancelTime = orderCancelTime;
	}

	public List<Application> getApplications() {
		return applications;
	}

	public void setApplications(List<Application> applications) {
		this.applications = applications;
	}

	public Applicant getApplicant() {
		return applicant;
	}

	public void setApplicant(Applicant applicant) {
		this.applicant = applicant;
	}

	public boolean getNeedInvoice() {
		// Only "1", after trimming surrounding spaces, means an invoice is needed; null and any
		// other value mean no.
		if (this.needInvoice != null && this.needInvoice.trim().equals("1")) {
			return true;
		}
		else {
			return false;
		}
	}

	public void setNeedInvoice(String needInvoice) {
		this.needInvoice = needInvoice;
	}

	public List<String> getPolicyType() {
		return policyType;
	}

	public void setPolicyType(List<String> policyType) {
		this.policyType = policyType;
	}

	public Aircraft getAircraft() {
		return aircraft;
	}

	public void setAircraft(Aircraft aircraft) {
		this.aircraft = aircraft;
	}

	public String getFullSubAmt() {
		return fullSubAmt;
	}

	public void setFullSubAmt(String fullSubAmt) {
		this.fullSubAmt = fullSubAmt;
	}

	public List<AppPlanInfo> getAppPlanInfos() {
		return appPlanInfos;
	}

	public void setAppPlanInfos(List<AppPlanInfo> appPlanInfos) {
		this.appPlanInfos = appPlanInfos;
	}

	public String getDiscountAmt() {
		return discountAmt;
	}

	public void setDiscountAmt(String discountAmt) {
		this.discountAmt = discountAmt;
	}

	public String getPointsDeducAmt() {
		return pointsDeducAmt;
	}

	public void setPointsDeducAmt(String pointsDeducAmt) {
		this.pointsDeducAmt = pointsDeducAmt;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public UserPoint getPointsInfo() {
		return pointsInfo;
	}

	public void setPointsInfo(UserPoint pointsInfo) {
		this.pointsInfo = pointsInfo;
	}

	public String getOriginalDiscount() {
		return originalDiscount;
	}

	public void setOriginalDiscount(String originalDiscount) {
		this.originalDiscount = originalDiscount;
	}
	
	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}


	/**
	 * 是否是 APP 订单
	 * @return
	 */
	public boolean isAppOrder() {
		// The sid prefix "API_APP" marks an app order; a null sid gives false.
		return this.getSid() != null && this.getSid().startsWith("API_APP");
	}
	
	/**
	 * 合并同一订单内同一人的申请
	 */
	public void mergeSameApplication() {
		List<AppPlanInfo> appPlanInfos = this.getAppPlanInfos();
		// Plan infos whose application list is empty by Util.isEmpty are left untouched; each
		// other one gets the list built by mergeApplications.
		if(Util.isEmpty(appPlanInfos)) return;
		for (AppPlanInfo appPlanInfo : appPlanInfos) {
			ArrayList<Application> applications = appPlanInfo.getApplications();
			if(Util.isEmpty(applications)) continue;
			// mergeApplications removes every element from the list it receives, so the merged
			// result must be stored back with setApplications.
			applications = this.mergeApplications(applications);
			appPlanInfo.setApplications(applications);
		}
	}
	
	private ArrayList<Application> mergeApplications(ArrayList<Application> applications) {
		ArrayList<Application> mergeApps = new ArrayList<Application>();
		// Repeatedly takes the head application and pulls out every later one whose insured has
		// the same card; each group becomes one application, kept in first-seen order. Example: A
		// (card 1), B (card 2), C (card 1) give [A with C folded in, B].
		while(applications.size() > 0) {
			Application firstApp = applications.remove(0);
			Insured firstInsured = firstApp.getInsured();
			ArrayList<Application> matchApps = new ArrayList<Application>();
			matchApps.add(firstApp);
			Iterator<Application> iterator = applications.iterator();
			while(iterator.hasNext()) {
				Application nextApp = iterator.next();
				Insured nextInsured = nextApp.getInsured();
				// A match needs both cardNo and cardType equal; equals is called on the first
				// insured's values, so those must be non-null.
				if (firstInsured.getCardNo().equals(nextInsured.getCardNo())
						&& firstInsured.getCardType().equals(nextInsured.getCardType())) {
					matchApps.add(nextApp);
					// Removing through the iterator avoids ConcurrentModificationException and
					// stops a matched application from starting its own group later.
					iterator.remove();
				}
			}
			Application theApplication = mergeApplication(matchApps);
			mergeApps.add(theApplication);
			
		}
		return mergeApps;
	}
	
	private Application mergeApplication(ArrayList<Application> matchApps) {
		// Sums buyCopies of every matched insured, counting missing or unparsable values as 0,
		// then writes the sum onto the first application and its insured and returns that object;
		// the other matches are dropped. Example: "1", "2" and "x" give 3.
		int buyCopies = 0;
		for (Application application : matchApps) {
			try {
				buyCopies += Integer.parseInt(application.getInsured().getBuyCopies());
			} catch (Exception e) {
				buyCopies += 0;
			}
		}
		Application theApp = matchApps.get(0);
		theApp.setBuyCopies(String.valueOf(buyCopies));
		theApp.getInsured().setBuyCopies(String.valueOf(buyCopies));
		return theApp;
	}
	
	public boolean isShowApplyCampensate() {
		if (XYZUtils.isEmpty(appPlanInfos)) {
			return false;
		}

		// 申请状态为2或3，并且产品不是理财险的订单显示申请赔偿
		for (AppPlanInfo appPlanInfo : appPlanInfos) {
			for (Application apply : appPlanInfo.getApplications()) {
				int status = apply.getStatusNumber();
				// The plan check always uses getPlanId, the first plan info's product, whichever
				// plan info the application belongs to.
				if((status == 2 || status == 3)
						&& !Plan.judgeIsLiCaiXian(getPlanId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 是否显示健康问题询问单
	 * @return
	 */
	public boolean isShowHealthQuestion() {
		// Only orders whose status parses to Commiting can show the questionnaire; one plan info
		// needing questions is then enough.
		if(!OrderStatus.Commiting.equals(OrderStatus.parse(status))) return false;
		List<AppPlanInfo> appPlanInfos = this.getAppPlanInfos();
		if(XYZUtils.isEmpty(appPlanInfos)) return false;
		for (AppPlanInfo appPlanInfo : appPlanInfos) {
			//只要有一个需要 显示健康告知问卷
			if(appPlanInfo.isNeedQuestion()){
				return true;
			}
		}
		return false;
	}
}
