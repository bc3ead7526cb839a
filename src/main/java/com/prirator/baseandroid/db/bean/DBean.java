/*
 * Base class for SQLite-backed beans. A subclass names its table with setTabName, marks its
 * integer primary key with isPrimaryKey, and gets a varchar column for each field that has a
 * getter. Instance CRUD calls go through a per-bean SqliteHelp made on first use, while static
 * calls build a throwaway instance of the class to describe the table. Open handles are cached per
 * subclass in a static map, and a transaction opened by openSupportTransaction stays open until
 * close commits it.
 */
package com.prirator.baseandroid.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.baseandroid.bean.BaseBean;
import com.prirator.baseandroid.db.BaseSqliteOpenHelp;
import com.prirator.baseandroid.db.SqliteHelp;
import com.prirator.baseandroid.db.interfaces.DbAble;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.util.PropertyDescriptor;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 说明:数据库数据bean的父类
 */

public class DBean extends BaseBean implements DbAble {

    /**
     * Keyed by concrete subclass, so all instances of one bean class share one handle; fastjson
     * leaves these fields out of its output.
     */
    @JSONField(serialize=false)
    private static HashMap<Class<? extends DBean>, SQLiteDatabase> dbmaps = new HashMap<Class<? extends DBean>, SQLiteDatabase>();
    /**
     * Static, so one flag covers every DBean of every class; close clears it when it commits.
     */
    @JSONField(serialize=false)
    private static boolean isSupportTransaction = false;
    @JSONField(serialize=false)
    private SqliteHelp<? extends DbAble> sqliteHelp;
    /**
     * getDb refills this from dbmaps, or reopens the database, when it is null or closed.
     */
    @JSONField(serialize=false)
    private SQLiteDatabase writableDatabase;

    @JSONField(serialize=false)
    public static void forcedClosed() {
        // Closes each cached handle that is still open and empties the map, so the next getDb
        // opens a fresh one.
        Collection<SQLiteDatabase> sqLiteDatabases = dbmaps.values();
        for (SQLiteDatabase sDatabase : sqLiteDatabases) {
            if (sDatabase.isOpen()) {
                sDatabase.close();
            }
        }
        dbmaps.clear();
    }

    @JSONField(serialize=false)
    public void openSupportTransaction() {
        if (writableDatabase == null) {
            getDb();
        }
        // The flag stops a second call from starting a nested transaction; it is set even if the
        // handle was closed and nothing began.
        if (!isSupportTransaction) {
            if (writableDatabase.isOpen()) {
                writableDatabase.beginTransaction();
            }
        }
        isSupportTransaction = true;
    }

    /**
     * 说明 : 获取一个SQLiteDatabase对象
     * 
     * @return
     */
    @Override
    @JSONField(serialize=false)
    public SQLiteDatabase getDb() {
        if (writableDatabase == null) {
            writableDatabase = dbmaps.get(this.getClass());
        }
        if (writableDatabase != null && writableDatabase.isOpen()) {
            return writableDatabase;
        }
        // Reached when nothing open is cached: a new writable handle replaces the class's entry,
        // for example after close() on another instance of the same class.
        BaseSqliteOpenHelp openHelper = BaseSqliteOpenHelp.getSqlHelp(this);
        writableDatabase = openHelper.getWritableDatabase();
        dbmaps.put(this.getClass(), writableDatabase);
        return writableDatabase;
    }

    @JSONField(serialize=false)
    private SqliteHelp getSqliteHelp() {
        if (sqliteHelp == null) {
            sqliteHelp = new SqliteHelp(this);
        }
        return sqliteHelp;
    }

    // ----------------CURD--------------
    /**
     * 说明 : 通过拥有主键方法的dao类，填充dao
     * 
     * @param key
     * @param value
     * @return
     */
    @JSONField(serialize=false)
    public <T extends BaseBean> T fillData(String key, String value) {
        // The select result is unused; the caller gets this same bean back, cast unchecked to T.
        getSqliteHelp().select(key, value);
        return (T) this;
    }

    /**
     * @return 查询数据库中所有此类数据
     */
    @JSONField(serialize=false)
    public <T extends BaseBean> List<T> select() {
        return getSqliteHelp().select();
    }

    /**
     * @param where
     *            若没有则为全部
     * @return 查询数据库中所有此类数据
     */
    @JSONField(serialize=false)
    public <T extends BaseBean> List<T> select(String where) {
        return getSqliteHelp().select(where);
    }

    /**
     * @return 查询数据库中所有此类数据
     */
    @JSONField(serialize=false)
    public Cursor getCursor() {
        return getSqliteHelp().getCursor();
    }

    /**
     * 说明 : 分页查询，从offset开始，查询len条数据
     * 
     * @param offset
     * @param len
     * @return
     */
    @JSONField(serialize=false)
    public static <T extends DBean> List<T> selectLimit(Class<T> clz, int offset, int len) {
        // A throwaway instance describes the table to the static helper; clz needs an accessible
        // no-arg constructor, and a failure to create one is only printed.
        DBean dBean = null;
        try {
            dBean = clz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return (List<T>) SqliteHelp.selectLimit(dBean, offset, len);
    }

    /**
     * 说明 : 插入本类中保存的一条数据
     */
    @JSONField(serialize=false)
    public void insert() {
        getSqliteHelp().insert();
    }

    @JSONField(serialize=false)
    public <T extends DBean> void update(T t) {
        getSqliteHelp().update(t);
    }

    @JSONField(serialize=false)
    public void update(String key, String value) {
        getSqliteHelp().update(key, value);
    }
    @JSONField(serialize=false)
    public static <T extends DBean> void inserts(List<T> list) {
        SqliteHelp.inserts(list);
    }

    @JSONField(serialize=false)
    public void delete() {
        getSqliteHelp().delete();
    }

    /**
     * 说明 : 删除所有
     * 
     * @param clz
     * @return
     */
    @JSONField(serialize=false)
    public static <T extends DBean> int deleteAll(Class<T> clz) {
        DBean dBean = null;
        try {
            // Same throwaway-instance pattern as selectLimit.
            dBean = clz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return SqliteHelp.deleteAll(dBean);
    }

    /* 说明 : 查询所有 */
    @JSONField(serialize=false)
    public static <T extends DBean> List<T> selectAll(Class<T> clz) {
        DBean dBean = null;
        try {
            dBean = clz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return (List<T>) SqliteHelp.selectAll(dBean);
    }

    /**
     * 说明 : 获取表名
     * 
     * @return
     */
    @Override
    @JSONField(serialize=false)
    public String getTabName() {
        // A subclass without setTabName fails here, and so does getSql.
        BaseAnnotation.setTabName setter = BaseAnnotation.getAnnotation(this, BaseAnnotation.setTabName.class);
        if (setter == null) {
            throw new RuntimeException("请为DBean的子类设置setTabName");
        }
        return setter.value();
    }

    /**
     * 说明 : 返回主键字段名，使用此方法必须在数据库类的主键域上设置isPrimaryKey注解
     * 
     * @return
     */
    @Override
    @JSONField(serialize=false)
    public String getprimaryKey() {
        Field f = BaseAnnotation.getFieldHasAnnotation(this, BaseAnnotation.isPrimaryKey.class);
        if (f == null) {
            throw new RuntimeException("请为DBean的子类设置主键isPrimaryKey");
        }
        return f.getName();
    }

    /**
     * 说明 : 获取建表语句
     * 
     * @return
     */
    @JSONField(serialize=false)
    public String getSql() {
        // Example: table user, key id, and getter-backed fields name and age give create table if
        // not exists user(id integer primary key,name varchar,age varchar); the comma after
        // primary key is written here and the closing parenthesis by getNormalFieldSql.
        String sql = "create table if not exists " + getTabName() + "(" + getprimaryKey()
                + " integer primary key," + getNormalFieldSql();
        return sql;
    }

    /**
     * 说明 : getSql()的附属方法
     */
    @JSONField(serialize=false)
    private String getNormalFieldSql() {
        // Each used field adds text like name varchar, so the result ends in a comma before
        // trimming.
        List<Field> list = SqliteHelp.getUsedFields(this);
        StringBuilder sb = new StringBuilder();
        for (Field f : list) {
            sb.append(decodeFiledToSql(f));
        }
        sb.deleteCharAt(sb.length() - 1);// 删除最后的","号
        sb.append(")");
        return sb.toString();
    }

    /**
     * 说明 : getNormalFieldSql()的附属方法
     */
    @JSONField(serialize=false)
    private String decodeFiledToSql(Field f) {
        StringBuilder sb = new StringBuilder();
        // Fields without a getter give an empty string and no column; every column is varchar
        // whatever its Java type.
        if (PropertyDescriptor.getGetMethod(this.getClass(), f.getName()) == null) {
            return sb.toString();
        }
        sb.append(f.getName());
        sb.append(" varchar,");
        return sb.toString();
    }

    /**
     * 说明 : 关闭相关引用，在onDestory里面调用；若开启了事务则先提交事务
     */
    @JSONField(serialize=false)
    public void close() {
        if (isSupportTransaction) {
            // The commit happens only on an open handle; if the handle is already closed the flag
            // stays set.
            if (writableDatabase != null && writableDatabase.isOpen()) {
                writableDatabase.setTransactionSuccessful();
                writableDatabase.endTransaction();
                isSupportTransaction = false;
            }
        }
        if (writableDatabase != null && writableDatabase.isOpen()) {
            writableDatabase.close();
        }
        // Dropping the fields and the map entry makes the next getDb reopen the database and the
        // next CRUD call make a new helper; other instances holding this handle find it closed and
        // reopen too.
        writableDatabase = null;
        sqliteHelp = null;
        dbmaps.remove(this.getClass());
    }
}
