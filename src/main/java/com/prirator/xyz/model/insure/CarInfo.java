/*
 * Plain serializable holder for the vehicle details of an insured party: plate, driving school,
 * approval number, use nature, chassis number and load mass. The fields can be copied from an
 * order Insured, and isEmpty reports whether the user has entered anything.
 */
package com.prirator.xyz.model.insure;

import com.prirator.xyz.model.order.Insured;
import com.prirator.xyz.model.plan.VehicleNatureDTO;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.Serializable;

public class CarInfo implements Serializable {

    // 车牌号码
    public String     carNo;

    // 驾校名称
    public String     schoolName;

    // 批准文号
    public String     approvedNum;

    // 使用性质
    public VehicleNatureDTO   vehicleNature;

    // 车架号码
    public String     chassisNo;

    // 准载质量
    public String     loadQuality;

    public CarInfo() {
    }

    public CarInfo(Insured insured) {
        // Copies each of the six vehicle fields directly from insured, which must therefore be
        // non-null.
        this.carNo = insured.getCarNo();
        this.schoolName = insured.getSchoolName();
        this.approvedNum = insured.getApprovedNum();
        this.vehicleNature = insured.getVehicleNature();
        this.chassisNo = insured.getChassisNo();
        this.loadQuality = insured.getLoadQuality();
    }

    /**
     * 判断ＣａｒＩｎｆｏ里的对象是否全为Ｎｕｌｌ
     * ①如果是全Ｎｕｌｌ则返回ｔｒｕｅ
     * ②如果有一个值不是空返回ｆａｌｓｅ
     */
    public boolean isEmpty() {
        // True only when every string field passes StringUtils.isNull and vehicleNature is null; a
        // single filled field makes it false.
        return    StringUtils.isNull(this.carNo)
                && StringUtils.isNull(this.schoolName)
                && StringUtils.isNull(this.approvedNum)
                && vehicleNature == null
                && StringUtils.isNull(this.chassisNo)
                && StringUtils.isNull(this.loadQuality);
    }

}
