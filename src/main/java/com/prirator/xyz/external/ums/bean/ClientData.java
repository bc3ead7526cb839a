/*
 * Database bean for one row of the ClientData table. It holds a primary key and the client
 * information of one launch as a JSON string. The table name and the key field are marked with
 * BaseAnnotation annotations.
 */
package com.prirator.xyz.external.ums.bean;

import com.prirator.baseandroid.db.bean.DBean;
import com.prirator.baseandroid.general.BaseAnnotation;

/**
 * CLIENT DATA对应的Bean：一次启动时的客户端信息
 */

@BaseAnnotation.setTabName("ClientData")
public class ClientData extends DBean {

    /**主键*/
    @BaseAnnotation.isPrimaryKey
    private long primaryId;

    /**客户端信息(json)*/
    private String data;

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
