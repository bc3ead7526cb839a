/*
 * Carries an order's delivery address together with its shipping-fee and invoice settings, and
 * writes it into request parameters. Province and city are stored as given but read through
 * getProvinceOrCityCode, so the getters and both buildReqParam overloads yield only the code part
 * of a value made of a code, a colon and a name. getReceiverRise fills in InvoiceType.getDefault()
 * on first read, so building parameters never sees a null invoice title. init copies another
 * address's delivery data into this instance.
 */
package com.prirator.xyz.model.order;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.plan.InvoiceType;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecevierAddress implements Serializable {

    private String receiverName;// 收件人名字

    private String receiverProvince;// 收件人所在省

    private String receiverCity;// 收件人所在市

    private String receiverAddress;// 收件人详细地址

    private String receiverZipCode;// 收件人邮政编码

    private String receiverMobile;// 收件人手机号

    /**
     * Defaults to 0 when never set; postFee below starts at -1, which keeps an unset fee apart
     * from a real zero fee.
     */
    private int addr_id;// 地址ID

    /**
     * 运费
     * default -1
     */
    private float postFee = -1;

    /**
     * 是否普通用户
     */
    private boolean isUser;
    
    /**
     * 电子发票标识
     */
    private boolean eInvoiceFlag;
    
    public boolean isUser() {
		return isUser;
	}

	public void setUser(boolean isUser) {
		this.isUser = isUser;
	}

	public boolean iseInvoiceFlag() {
        return eInvoiceFlag;
    }

    public void seteInvoiceFlag(boolean eInvoiceFlag) {
        this.eInvoiceFlag = eInvoiceFlag;
    }

    /**
     * 是否需要发票
     */
    private boolean needInvoice;

    public boolean isNeedInvoice() {
        return needInvoice;
    }

	public void setNeedInvoice(boolean needInvoice) {
		this.needInvoice = needInvoice;
	}

	/**
     * 购物免邮门槛
     */
    private float freeShreshold;

    public float getFreeShreshold() {
        return freeShreshold;
    }

    public void setFreeShreshold(float freeShreshold) {
        this.freeShreshold = freeShreshold;
    }

    /**
     * 发票抬头
     */
	private InvoiceType receiverRise;

    /**
     * Lazy default: the first read of an unset title stores InvoiceType.getDefault() in the field,
     * so later reads, and init copies taken from this object, see that same value.
     */
    public InvoiceType getReceiverRise() {
        if (receiverRise == null){
            receiverRise = InvoiceType.getDefault();
        }
        return receiverRise;
    }

    public void setReceiverRise(InvoiceType receiverRise) {
        this.receiverRise = receiverRise;
    }

    public float getPostFee() {
        return postFee;
    }

    public void setPostFee(float postFee) {
        this.postFee = postFee;
    }

    public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	/**
	 * Returns the parsed code rather than the raw stored value, and an empty string when the
	 * stored value counts as null to StringUtils.isNull.
	 */
	public String getReceiverProvince() {
        return getProvinceOrCityCode(receiverProvince);
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public String getReceiverCity() {
        return getProvinceOrCityCode(receiverCity);
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverZipCode() {
        return receiverZipCode;
    }

    public void setReceiverZipCode(String receiverZipCode) {
        this.receiverZipCode = receiverZipCode;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public int getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(int addr_id) {
        this.addr_id = addr_id;
    }

    /**
     * 获取省或市编码
     * @param provinceName
     * @return
     */
    private String getProvinceOrCityCode(String provinceName) {
        String provinceCode;
        // Missing input yields an empty string rather than null, so this path puts a string into
        // the request.
        if(StringUtils.isNull(provinceName)) {
            return "";
        }
        // Matches word characters, a colon, then one character outside the 0x00–0xFF range, such
        // as a Chinese character; group 1 is the leading word part. For example "310000:上海" gives
        // "310000", while "310000" or "310000:abc" has no match and is returned unchanged. find()
        // takes the first match anywhere in the string.
        String pat = "([\\w]+):[^\\x00-\\xff]";
        Pattern pattern = Pattern.compile(pat);
        Matcher matcher = pattern.matcher(provinceName);
        if(matcher.find()) {
            provinceCode = matcher.group(1);
        } else {
            provinceCode = provinceName;
        }
        return provinceCode;
    }

    /**
     * Writes addr_id as an int here, while the HashMap overload below converts it with +""; both
     * overloads use the parsed province and city codes and the invoice title's description.
     */
    public void buildReqParam(Params params){
        params.put("receiverAddress.receiverName", receiverName);
        params.put("receiverAddress.receiverProvince",getReceiverProvince());
        params.put("receiverAddress.receiverCity",getReceiverCity());
        params.put("receiverAddress.receiverAddress",receiverAddress);
        params.put("receiverAddress.receiverZipCode",receiverZipCode);
        params.put("receiverAddress.receiverMobile",receiverMobile);
        params.put("receiverAddress.addr_id",addr_id);
        params.put("receiverAddress.invoiceTitle",getReceiverRise().getDes());
    }

    public void buildReqParam(HashMap<String,String> params){
        params.put("receiverAddress.receiverName", receiverName);
        params.put("receiverAddress.receiverProvince",getReceiverProvince());
        params.put("receiverAddress.receiverCity",getReceiverCity());
        params.put("receiverAddress.receiverAddress",receiverAddress);
        params.put("receiverAddress.receiverZipCode",receiverZipCode);
        params.put("receiverAddress.receiverMobile",receiverMobile);
        params.put("receiverAddress.addr_id",addr_id+"");
        params.put("receiverAddress.invoiceTitle",getReceiverRise().getDes());
    }

    /**
     * Copies the delivery fields, postFee, addr_id and the invoice-title reference from the
     * argument, which must not be null; isUser, eInvoiceFlag, needInvoice and freeShreshold keep
     * their current values. Province and city are copied raw, before any code parsing.
     */
    public void init(RecevierAddress recevierAddress){
        this.receiverName = recevierAddress.receiverName;
		this.receiverProvince =  recevierAddress.receiverProvince;
		this.receiverCity = recevierAddress.receiverCity;
		this.receiverAddress = recevierAddress.receiverAddress;
		this.receiverZipCode = recevierAddress.receiverZipCode;
		this.receiverMobile = recevierAddress.receiverMobile;
		this.postFee = recevierAddress.postFee;
		this.addr_id = recevierAddress.addr_id;
		this.receiverRise = recevierAddress.receiverRise;
    }


}
