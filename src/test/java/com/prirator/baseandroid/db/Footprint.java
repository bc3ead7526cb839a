package com.prirator.baseandroid.db;

import com.prirator.baseandroid.db.bean.DBean;
import com.prirator.baseandroid.general.BaseAnnotation;

/**
 * A DbAble bean as an app module would write one: a table name, a primary key, plain columns
 * and one column added in database version 2.
 */
@BaseAnnotation.setTabName("Footprint")
public class Footprint extends DBean {
    @BaseAnnotation.isPrimaryKey
    private long id;
    private String name;
    private String city;
    @BaseAnnotation.isNewDbField(startDbVerson = 2)
    private String note;

    public Footprint() {
    }

    public Footprint(String name, String city) {
        this.name = name;
        this.city = city;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
