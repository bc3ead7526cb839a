/*
 * Enum of ID document types whose codes and display names come from the id_type string array
 * resource, not from the source. Class initialization parses that array into parallel name and
 * code lists and then assigns each constant its entry. Every lookup, whether by list position,
 * code, description or constant name, scans getAllCardTypes, which orders the constants by the
 * resource's code order. The resource must be readable through SysApplication when the enum is
 * first touched.
 */
package com.prirator.xyz.model.insure;

import com.prirator.xyz.R;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投保单的被保人证件类型
 */

public enum CardType implements Serializable {
    IDCARD, ARMCARD, PASSPORT,DRIVING_LICENSE, SIMPLIFIED_CHINESE, OTHER;

    // 证件类别名称
    private static final List<String> cardTypeNames = new ArrayList<String>();
    // 证件类别代码
    private static final List<String> cardTypeCodes = new ArrayList<String>();
    
    private String      code;
    private String      description;

    /**
     * Lazy cache filled by getAllCardTypes. It is declared before the static block, so its
     * initializer has run before the block executes.
     */
    private static final List<CardType> allCardTypes = new ArrayList<CardType>();
    static {
        // 解析出完证件类型信息
        intCardTypeValueAndCode();
        // Each constant takes the entry whose code equals the given number. If that number is
        // absent, getIndex returns 0 and the constant gets the first entry's code and name.
        IDCARD.setCodeAndDes(getCardTypeCode("1"), getCardTypeName("1"));
        ARMCARD.setCodeAndDes(getCardTypeCode("2"),getCardTypeName("2"));
        PASSPORT.setCodeAndDes(getCardTypeCode("3"),getCardTypeName("3"));
        DRIVING_LICENSE.setCodeAndDes(getCardTypeCode("4"),getCardTypeName("4"));
        SIMPLIFIED_CHINESE.setCodeAndDes(getCardTypeCode("5"),getCardTypeName("5"));
        OTHER.setCodeAndDes(getCardTypeCode("6"),getCardTypeName("6"));
    }

    public String code() {
        return code;
    }

    /*
     * 名称描述
     */
    public String description() {
        return description;
    }
    
    /**
     * The change applies to the single shared constant and so to every later lookup.
     */
    public void setCodeAndDes(String code,String des){
        this.code = code;
        this.description = des;
    }

    /**
     * 通过证件类型编号集合获取证件类型代码
     *
     * @param codeIndex 证件类型编号
     * @return 证件类型编号代码
     */
    private static String getCardTypeCode(String codeIndex){
        // Finds the position of codeIndex among the codes and returns the code at that position.
        // That is codeIndex itself when present, and the first code otherwise.
        return cardTypeCodes.get(getIndex(codeIndex));
    }

    /**
     *  通过证件类型编号集合获取证件类型名称，便于该证件类型编号与证件类型名称对应
     *
     * @param codeIndex 证件类型编号
     * @return 证件类型名称
     */
    private static String getCardTypeName(String codeIndex){
        return cardTypeNames.get(getIndex(codeIndex));
    }

    /**
     * 通过编号和名称集合的对应得到索引
     *
     * @param codeIndex 编号
     * @return 在集合中的索引
     */
    private static int getIndex(String codeIndex) {
        // Linear scan in which the first match wins when codes repeat; an unknown codeIndex falls
        // through to 0.
        for (int i = 0;i<cardTypeCodes.size();i++) {
            if (codeIndex.equals(cardTypeCodes.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections and == still compare by
     * identity. This overload compares by resource code.
     */
    public boolean equals(CardType other) {
        return other.code.equals(this.code);
    }

    public boolean equals(String description) {
        return this.description.equals(description);
    }

    /**
     * 解析资源中的证件类型信息（格式：名称-代码）
     */
    private static void intCardTypeValueAndCode() {
        // Each entry is split on '-' into a name and then a code; for example "A-1" gives name "A"
        // and code "1". An entry without '-' throws ArrayIndexOutOfBoundsException during class
        // initialization.
        String[] cardBaseInfoArr = SysApplication.getInstance().getResources().getStringArray(R.array.id_type);
        for (String aCardBaseInfoArr : cardBaseInfoArr) {
            cardTypeNames.add(aCardBaseInfoArr.split("-")[0]);
            cardTypeCodes.add(aCardBaseInfoArr.split("-")[1]);
        }
    }

    /**
     * 根据index取得CardType
     *
     * @param index 列表index
     * @param supportCardType 支持证件类型
     * @return CardType
     */
    public static CardType parse(int index, List<String> supportCardType) {
        // The index refers to the full name list, or to the filtered list when supportCardType is
        // given. It must match the list the caller displayed; an index outside it throws
        // ArrayIndexOutOfBoundsException.
        String description = (supportCardType == null) ? getCardTypeNames()[index] : getCardTypeNames(supportCardType)[index];
        for (CardType cardType : CardType.getAllCardTypes()) {
            if (cardType.description.equals(description)) {
                return cardType;
            }
        }
        // Reached only when no constant has that description.
        return CardType.OTHER;
    }

    /**
     * Same lookup as the two-argument form with a null list.
     */
    public static CardType parse(int index) {
        String description = getCardTypeNames()[index];
        for (CardType cardType : CardType.getAllCardTypes()) {
            if (cardType.description.equals(description)) {
                return cardType;
            }
        }
        return CardType.OTHER;
    }

    public static CardType parse(String code) {
    	// An empty code and an unknown code both fall back to IDCARD, whereas the index forms fall
    	// back to OTHER.
    	if(XYZUtils.isEmpty(code)){
    		return IDCARD;
    	}
        for (CardType cardType : CardType.getAllCardTypes()) {
            if (cardType.code.equals(code)) {
                return cardType;
            }
        }
        return CardType.IDCARD;
    }

    public static CardType parseByFieldName(String name) {
        if(XYZUtils.isEmpty(name)){
            return null;
        }
        for (CardType cardType : CardType.getAllCardTypes()) {
            // Matches the constant name, such as PASSPORT, not the code or the description;
            // returns null when the name is empty or unmatched.
            if (cardType.name().equals(name)) {
                return cardType;
            }
        }
        return null;
    }



    /**
     * 得到所有卡类型名称序列
     *
     * @return 卡类型名称序列
     */
    public static String[] getCardTypeNames() {
        // Names come straight from the resource in resource order, including any entry that no
        // constant uses.
        return cardTypeNames.toArray(new String[cardTypeNames.size()]);
    }

    /**
     * 得到支持的卡类型名称序列
     *
     * @param supportCardType 支持的卡类型枚举名
     * @return 卡类型名称序列
     */
    public static String[] getCardTypeNames(List<String> supportCardType) {
        List<CardType> allCardType = CardType.getAllCardTypes();
        List<String> cardTypeNames = new ArrayList<String>();

        for (CardType cardType : allCardType) {
            // Keeps the descriptions of constants whose enum name is listed, in resource code
            // order. For example, ["PASSPORT","IDCARD"] yields the two descriptions ordered as
            // their codes appear in the resource, not as listed.
            if (supportCardType.contains(cardType.name())) {
                cardTypeNames.add(cardType.description);
            }
        }

        return cardTypeNames.toArray(new String[cardTypeNames.size()]);
    }

    /**
     * 得到卡类型代码
     *
     * @param cardDesc 卡类型名称
     * @return 卡类型代码
     */
    public static String getCodeWithDesc(String cardDesc){
        if(XYZUtils.isEmpty(cardDesc)){
            return "";
        }
        List<CardType> allCardType = CardType.getAllCardTypes();
        // Returns the code of the first constant, in resource order, whose description matches
        // exactly; returns "" when none matches.
        for(int i = 0 ; i< allCardType.size() ; i++){
            CardType cardType = allCardType.get(i);
            if(cardType.description().equals(cardDesc)){
                return cardType.code();
            }
        }
        return "";
    }


    public static List<CardType> getAllCardTypes(){
      // Fills the shared list only while it is empty, so the order is fixed on the first call.
      if(!XYZUtils.isEmpty(allCardTypes)){
          return allCardTypes;
      }
      List<CardType> sortAllCardType = getSortAllCardType();
      allCardTypes.addAll(sortAllCardType);
      return allCardTypes;
    }

    /**
     * 获取排序后的证件类型数组
     *
     * @return List<CardType>
     */
    private static List<CardType> getSortAllCardType(){

        CardType[] array = CardType.values();

        List<CardType> list = new ArrayList<CardType>();
        // The outer loop over resource codes sets the order. A constant is added once for each
        // matching code, so constants that share a code are all added at that position.
        for(String code : cardTypeCodes){
            for(CardType type : array){
                if(type.code.equals(code)){

                    list.add(type);
                }
            }
        }

        return list;
    }
}
