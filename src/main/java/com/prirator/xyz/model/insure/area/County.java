/*
 * Serializable county, the lowest level of the area tree under City.
 */
package com.prirator.xyz.model.insure.area;

import java.io.Serializable;

/**
 * 区县
 */
public class County implements Serializable {

    private String code;

    private String name;

    private String sort;

    private String parentId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * sort and parentId have setters but no getters here. Java serialization still writes them
     * along with code and name.
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
