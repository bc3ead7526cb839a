/*
 * Declares a three-level area lookup over the nested Address tree below, plus methods to load the
 * data and read it back as a String.
 */
package com.prirator.xyz.baselibrary.provideServices;

import com.prirator.xyz.baselibrary.IService;

import java.util.List;

public interface IAreaManagerService extends IService {
    /**
     * 开始获取数据
     */
    public void requestArea();

    public String getAreaJson();

    public Address findProvinceByCode(String code, boolean allNames);

    /**
     * Each lower-level find takes the parent Address found one level up, so a county lookup needs
     * findProvinceByCode and then findCityByCode first.
     */
    public Address findCityByCode(Address province, String code, boolean allNames);

    public Address findCountyByCode(Address city, String code, boolean allNames);

    /**
     * 根据对象获取字符
     *
     * @param province 　省
     * @param city     　城市
     * @param county   　区县
     * @return 　北京市北京市朝阳区
     */
    public String getAddressDes(Address province, Address city, Address county);

    public static class Address {
        public String name;
        public String code;
        public List<Address> leaves;

        public Address() {

        }

        public Address(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }
}
