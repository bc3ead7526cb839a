package com.prirator.xyz.model.insure;

/**
 * 被保人需要补充填写的信息
 */
public enum IFInsuredAdditionType {
    Relation, // 与投保人关系
    Domicile, // 户籍所在地
    FlightNo, // 航班号
    Occupation, // 职业
    HouseInfo, // 房屋信息
    JIACHENGXIAN, // 驾乘险车辆信息
    XUEPINGXIAN, // 学平险学校信息
    EngName, // 英文名
    BuyCopies // 购买份数
}
