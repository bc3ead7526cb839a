/*
 * SQLiteOpenHelper tied to one DbAble bean's table. The database name and version come from the
 * manifest meta-data "dbNameVerson", written as "name-version". The table is created with "if not
 * exists": an integer primary key plus one varchar column per used field that has a getter. On a
 * version change the app's hook runs first; if it does not handle the change, columns annotated
 * isNewDbField are added.
 */
package com.prirator.baseandroid.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirator.baseandroid.BaseApp;
import com.prirator.baseandroid.db.interfaces.DbAble;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.util.BaseViewUtils;
import com.prirator.baseandroid.util.PropertyDescriptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * [这里 创建表]
 *
 * @Description: [这里每个数据库的表都先创建好]
 */
public class BaseSqliteOpenHelp extends SQLiteOpenHelper {

    private final DbAble dbBean;

    /**
     * Private; instances come from getSqlHelp.
     */
    private BaseSqliteOpenHelp(Context context, String dbname, int versoion, DbAble dataBeanInterface) {
        super(context, dbname, null, versoion);
        dbBean = dataBeanInterface;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(getSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // If onDbUpgrade returns true the app handled the change and the column-adding step is
        // skipped. onDbUpdateCompute runs either way.
        if (!BaseApp.getAPP().onDbUpgrade(dbBean.getTabName(), db, oldVersion, newVersion)) {
            dbTableChange(db, oldVersion, newVersion);
        }
        BaseApp.getAPP().onDbUpdateCompute();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!BaseApp.getAPP().onDbDowngrade(dbBean.getTabName(), db, oldVersion, newVersion)) {
            dbTableChange(db, oldVersion, newVersion);
        }
        BaseApp.getAPP().onDbUpdateCompute();
    }

    private void dbTableChange(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 为新版本中标注的字段添加列
        List<Field> fieldHasAnnotation = BaseAnnotation.getFieldsHasAnnotation(dbBean, BaseAnnotation.isNewDbField.class);
        for (Field field : fieldHasAnnotation) {
            BaseAnnotation.isNewDbField annotation = field.getAnnotation(BaseAnnotation.isNewDbField.class);
            // For example, startDbVerson 3 with oldVersion 2 adds the column, while startDbVerson
            // 2 with oldVersion 2 skips it. On a downgrade the same test runs with the higher
            // version as oldVersion.
            if (annotation.startDbVerson() > oldVersion) {
                String sql = "alter table " + dbBean.getTabName() + " add " + field.getName() + " varchar";
                db.execSQL(sql);
            }
        }
    }

    public static BaseSqliteOpenHelp getSqlHelp(DbAble dataBeanInterface) {
        Context context = BaseApp.getContext();
        String metaData = BaseViewUtils.getMetaData("dbNameVerson", context);
        // For example, "app.db-3" gives name "app.db" and version 3. A value without "-" throws
        // ArrayIndexOutOfBoundsException, and a non-numeric version throws NumberFormatException.
        String dbName = metaData.split("-")[0];
        String dbVerson = metaData.split("-")[1];
        return new BaseSqliteOpenHelp(context, dbName, Integer.valueOf(dbVerson),
                dataBeanInterface);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase sqlitedb = super.getWritableDatabase();
        // onCreate runs only once per database file, so it is replayed on each writable open. That
        // makes every bean's table exist even when another bean's helper created the file; "if not
        // exists" keeps the repeat harmless.
        onCreate(sqlitedb);
        return sqlitedb;
    }

    public String getSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("create table if not exists " + dbBean.getTabName() + "(");
        // getUsedFields leaves out isPrimaryKey fields, so the key column is not listed twice.
        sb.append(dbBean.getprimaryKey() + " integer primary key,");
        sb.append(getNormalFieldSql());
        return sb.toString();
    }

    private String getNormalFieldSql() {
        List<Field> usedFields = SqliteHelp.getUsedFields(dbBean);
        StringBuilder sb = new StringBuilder();
        for (Field field : usedFields) {
            sb.append(decodeFiledToSql(field));
        }
        // Drops the last column's trailing comma, so fields name and age give "name varchar,age
        // varchar)". With no columns the builder is empty and deleteCharAt(-1) throws.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        return sb.toString();
    }

    private String decodeFiledToSql(Field field) {
        Method getM = PropertyDescriptor.getGetMethod(dbBean.getClass(), field.getName());
        if (getM != null) {
            return field.getName() + " varchar,";
        }
        return "";
    }

}
