/*
 * Bean for a saved plan: the time and number of the save, both kept as strings, a flag telling
 * whether it is currently saved, and the Plan it refers to.
 */
package com.prirator.xyz.model.user;

import com.prirator.xyz.model.plan.Plan;

/**
 * @description 收藏计划信息
 */
public class Collection {
    private String collectionTime;
    private String collectionNum;
    /**
     * Defaults to false until setIsCollected is called; read through isCollected.
     */
    private boolean isCollected;
    private Plan plan;

    public Plan getPlan() {
        return plan;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }
}
