/*
 * Contract a stored bean meets: give its writable database handle, primary key column name and
 * table name.
 */
package com.prirator.baseandroid.db.interfaces;

import android.database.sqlite.SQLiteDatabase;

import com.prirator.baseandroid.bean.interfaces.BaseBeanInterFace;

/**
 * 说明:数据库数据bean的接口
 */

public interface DbAble extends BaseBeanInterFace {

    public SQLiteDatabase getDb();

    public String getprimaryKey();

    public String getTabName();
}
