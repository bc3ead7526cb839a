/*
 * Serializable record for one business parameter, such as a bank option. It holds an id, code,
 * display name, parent id, sort key and status, all as strings, with no checks.
 */
package com.prirator.xyz.model.onlineReport;

import java.io.Serializable;

/**
 * 业务参数项（如银行）：code、名称、上级id、排序与状态
 */
public class BizParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String code;

    private String name;

    /**
     * Points to another parameter's id, per the class comment; nothing here checks that the target
     * exists.
     */
    private String parentId;

    /**
     * Kept as text, so ordering by String comparison would put "10" before "9".
     */
    private String sort;

    private String status;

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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
