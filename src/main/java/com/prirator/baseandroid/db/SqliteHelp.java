/*
 * Database helper for one DbAble bean. Instance methods work on that bean's table and build WHERE
 * clauses from its non-null, non-zero field values, so the bean serves as a query-by-example.
 * Static methods do bulk insert, delete all, select all, paged select and raw SQL queries. They
 * copy each row into a fresh bean through copy() and setters. The static forms that fetch the
 * database themselves close it afterwards; the instance methods never do.
 */
package com.prirator.baseandroid.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirator.baseandroid.db.interfaces.DbAbilityInterface;
import com.prirator.baseandroid.db.interfaces.DbAble;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.util.PropertyDescriptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SqliteHelp<T extends DbAble> implements DbAbilityInterface<T> {

    /**
     * Captured once in the constructor. insert, update and select(String, String) use it, while
     * delete, getCursor and select(String) call bean.getDb() again.
     */
    private final SQLiteDatabase db;
    private final T bean;

    public SqliteHelp(T t) {
        //bean -> db
        db = t.getDb();
        bean = t;
    }

    @Override
    public void insert() {
        db.insert(bean.getTabName(), null, bean.getContentValues());
    }

    @Override
    public void update(T set) {
        ContentValues contentValues = set.getContentValues();
        // SET values come from set, and the WHERE clause from this helper's bean. For example,
        // bean name "a" with set age 5 gives "SET age = '5' WHERE name = 'a'". A null condition
        // updates every row.
        String condition = getSqlCondition(bean);
        db.update(bean.getTabName(), contentValues, condition, null);
    }

    @Override
    public void update(String key, String where) {
        ContentValues contentValues = bean.getContentValues();
        // key is a column name; where is bound as the argument.
        db.update(bean.getTabName(), contentValues, key + " = ?", new String[] { where });
    }

    @Override
    public void delete() {
        // When the bean has no usable value the condition is null, and every row is deleted.
        bean.getDb().delete(bean.getTabName(), getSqlCondition(bean), null);
    }

    /**
     * Builds "a = 'x' AND b = 'y'" from every used field that has a getter, skipping null and
     * Integer 0. Single quotes are doubled. A value containing "||" becomes alternatives: name =
     * "p||q" gives "(name = 'p' OR name = 'q')".
     */
    private String getSqlCondition(T bean) {
        StringBuilder sb = new StringBuilder();
        List<Field> usedFields = getUsedFields(bean);
        for (Field field : usedFields) {
            String name = field.getName();
            Object invokeGet;
            String str;
            Method getM = PropertyDescriptor.getGetMethod(bean.getClass(), field.getName());
            if (getM != null) {
                try {
                    invokeGet = PropertyDescriptor.invokeGet(bean, name);
                    // Integer 0 is skipped, so int fields left at 0 add no constraint.
                    if (invokeGet != null && invokeGet.equals(0)) {
                        continue;
                    }
                    if (invokeGet != null) {
                        if (("" + invokeGet).contains("||")) {
                            // The pipes are escaped because split takes a regex; "a||b" gives
                            // ["a", "b"].
                            String[] strings = ("" + invokeGet).split("\\|\\|");
                            StringBuilder sb2 = new StringBuilder();
                            for (int i = 0; i < strings.length; i++) {
                                String st = "'" + strings[i].replace("'", "''") + "'";
                                if (i != 0) {
                                    sb2.append(" OR " + name + " = " + st);
                                } else {
                                    sb2.append(st);
                                }
                            }
                            str = sb2.toString();
                            sb.append("(" + name + " = " + str + ") AND ");
                            continue;
                        } else {
                            str = "'" + ("" + invokeGet).replace("'", "''") + "'";
                        }
                        sb.append(field.getName() + " = " + str + " AND ");
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Removes " AND" but keeps the final space, so "a = 'x' AND " becomes "a = 'x' ". With
            // an empty builder the delete throws and null is returned, meaning no WHERE clause.
            sb.delete(sb.length() - 5, sb.length() - 1);
        } catch (Exception e) {
            return null;
        }
        return sb.toString();
    }

    public static <T extends DbAble> void inserts(List<T> resultList, SQLiteDatabase db) {
        if (resultList != null && resultList.size() > 0) {
            // All inserts share one transaction. Without setTransactionSuccessful, endTransaction
            // rolls them back. A null or empty list does nothing.
            db.beginTransaction();// 手动设置开始事务
            for (T bean : resultList) {
                db.insert(bean.getTabName(), null, bean.getContentValues());
            }
            db.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
            db.endTransaction();// 处理完成
        }
    }

    public static <T extends DbAble> void inserts(List<T> resultList) {
        // The database comes from the first element and is closed afterwards; an empty list throws
        // at get(0).
        SQLiteDatabase db = resultList.get(0).getDb();
        inserts(resultList, db);
        db.close();
    }

    public static <T extends DbAble> int deleteAll(T t) {
        if (t == null) {
            return -1;
        }
        int toal;
        try {
            SQLiteDatabase db = t.getDb();
            // Returns the number of rows deleted. A null t or any exception gives -1.
            toal = db.delete(t.getTabName(), null, null);
        } catch (Exception e) {
            toal = -1;
        }
        return toal;
    }

    public static <T extends DbAble> List<T> selectAll(T t, SQLiteDatabase db) {
        List<T> list = new ArrayList<T>();
        if (t == null) {
            return list;
        }
        Cursor cursor;
        try {
            // If the query fails, the result is an empty list rather than an exception.
            cursor = db.query(t.getTabName(), null, null, null, null, null, null);
        } catch (Exception e) {
            return list;
        }
        T row;
        while (cursor.moveToNext()) {
            // Each row gets a fresh copy of the template t, and each column is set by name as a
            // string.
            row = (T) t.copy();
            String[] columnNames = cursor.getColumnNames();
            for (String tmp : columnNames) {
                PropertyDescriptor.invokeSet(row, tmp, cursor.getString(cursor.getColumnIndex(tmp)));
            }
            list.add(row);
        }
        cursor.close();
        return list;
    }

    public static <T extends DbAble> List<T> selectAll(T t) {
        SQLiteDatabase db = t.getDb();
        List<T> list = selectAll(t, db);
        // This form closes the database; the two-argument form leaves it open for the caller.
        db.close();
        return list;
    }

    @Override
    public T select(String whereSql, String whereVal) {
        // whereSql is a column name. The helper's own bean is filled from the first match; with no
        // match it is returned unchanged.
        Cursor cursor = db.query(bean.getTabName(), null, whereSql + "=?", new String[] { whereVal }, null, null, null);
        if (cursor.moveToFirst()) {
            String[] columnNames = cursor.getColumnNames();
            for (String tmp : columnNames) {
                PropertyDescriptor.invokeSet(bean, tmp, cursor.getString(cursor.getColumnIndex(tmp)));
            }
        }
        cursor.close();
        return bean;
    }

    public static <T extends DbAble> List<T> selectLimit(T t, int offset, int length) {
        List<T> list = new ArrayList<T>();
        SQLiteDatabase db = t.getDb();
        // For example, offset 20 and length 10 return rows 21 to 30.
        Cursor cursor = db.rawQuery("select * from " + t.getTabName() + " LIMIT " + offset + "," + length, null);
        T row;
        while (cursor.moveToNext()) {
            row = (T) t.copy();
            String[] columnNames = cursor.getColumnNames();
            for (String tmp : columnNames) {
                PropertyDescriptor.invokeSet(row, tmp, cursor.getString(cursor.getColumnIndex(tmp)));
            }
            list.add(row);
        }
        cursor.close();
        return list;
    }

    @Override
    public List<T> select() {
        return parseCursor(getCursor());
    }

    public Cursor getCursor() {
        // A null condition returns the whole table. The cursor stays open for the caller.
        return bean.getDb().query(bean.getTabName(), null, getSqlCondition(bean), null, null, null, null);
    }

    public List<T> select(String whereStr) {
        return parseCursor(bean.getDb().query(bean.getTabName(), null, whereStr, null, null, null, null));
    }

    private List<T> parseCursor(Cursor cursor) {
        List<T> list = new ArrayList<T>();
        while (cursor.moveToNext()) {
            list.add(parseCursorToBean(cursor));
        }
        cursor.close();
        return list;
    }

    private T parseCursorToBean(Cursor cursor) {
        // copy() needs a public no-argument constructor on the bean class.
        T rowBean = (T) bean.copy();
        rowBean.fillData(cursor);
        return rowBean;
    }

    public static List<Field> getUsedFields(DbAble bean) {
        List<Field> result = new ArrayList<Field>();
        // Fields annotated isIgnore or isPrimaryKey are excluded; only fields declared on the
        // concrete class are considered.
        List<Field> fieldHasAnnotation = BaseAnnotation.getFieldsHasAnnotation(bean, BaseAnnotation.isIgnore.class);
        Field[] fields = bean.getClass().getDeclaredFields();
        for (Field field : fields) {
            BaseAnnotation.isPrimaryKey annotation = field.getAnnotation(BaseAnnotation.isPrimaryKey.class);
            if (fieldHasAnnotation.contains(field)) {
                continue;
            }
            if (annotation != null) {
                continue;
            }
            result.add(field);
        }
        return result;
    }

    public static <T extends DbAble> HashMap<Class<T>, List<T>> selectSqlMap(String sql,
            Class<T>... clazzs) {
        HashMap<Class<T>, List<T>> mapResult = new HashMap<Class<T>, List<T>>();
        for (Class<T> s : clazzs) {
            try {
                // Each class is instantiated through its no-argument constructor. The same SQL
                // runs once per class, and each list is built from its own result set.
                T bean = s.newInstance();
                List<T> list = new ArrayList<T>();
                SQLiteDatabase db = bean.getDb();
                Cursor cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    bean.fillData(cursor);
                    // The filled bean is added, then replaced by a fresh copy, so each list
                    // element is a distinct object.
                    list.add(bean);
                    bean = (T) bean.copy();
                }
                mapResult.put(s, list);
                cursor.close();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return mapResult;
    }

    public static <T extends DbAble> List<T> selectSql(String sql, Class<T> s) {
        HashMap<Class<T>, List<T>> selectSqlMap = selectSqlMap(sql, s);
        // Null if s could not be instantiated.
        List<T> list = selectSqlMap.get(s);
        return list;
    }
}
