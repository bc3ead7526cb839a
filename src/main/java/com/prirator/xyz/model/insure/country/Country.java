/*
 * Plain country entry with an id, a code and a name, held in a Continent's leaves. It is not
 * Serializable.
 */
package com.prirator.xyz.model.insure.country;

/**
 * 国家
 */
public class Country {

    private String id;

    private String code;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
