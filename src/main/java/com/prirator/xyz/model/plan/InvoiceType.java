/*
 * Invoice kinds with integer codes 0 to 2. Each constant has a mutable description, and DINGER
 * always reports its fixed notice.
 */
package com.prirator.xyz.model.plan;

public enum InvoiceType  {
     
    YONGHUSHURU(0) ,TOUBAOREN(1),DINGER(2);
	public static final String DING_ER_FP = "购买该产品仅提供定额发票";
    private String des;   
	/**
	 * Writes "" into the shared YONGHUSHURU constant, so this also clears any description set
	 * earlier on that constant.
	 */
	public static InvoiceType getDefault(){
		InvoiceType type = YONGHUSHURU;
		type.setDes("");
		return type;
	}
	public String getDes(){ 
		if(this==DINGER){
			return DING_ER_FP;
		}else{
			return des;
		}
		
	}

	public void setDes(String des){
		this.des = des;
	}
    private InvoiceType( int _type) {  
        type=_type;  
    }  
    
    private int type=0;
    
    public int getType(){
    	return type;
    }
    
    /**
     * An index outside 0 to 2 falls back to getDefault, which also resets YONGHUSHURU's
     * description.
     */
    public static InvoiceType parse(int index){
    	switch (index) {
    	case 0:
			return YONGHUSHURU;
		case 1:
			return TOUBAOREN;
		case 2:
			return DINGER;
		default:
			return getDefault();
		}
    }
    
    /**
     * Any text other than the fixed notice gives TOUBAOREN; a null argument throws.
     */
    public static InvoiceType parseInvoiceType(String des){
    	if(des.equals(DING_ER_FP)){
    		return DINGER;
    	}else {
			return TOUBAOREN;
		}
    }
}
