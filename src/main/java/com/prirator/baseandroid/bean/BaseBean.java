/*
 * Reflection-based base bean. It copies values between instances through a fastjson round trip and
 * fills itself from a Cursor column by column through setters. For DbAble subclasses it builds
 * ContentValues, and it saves or loads itself as JSON in ACache under a key. Only fields declared
 * on the concrete class are seen, never inherited ones.
 */
package com.prirator.baseandroid.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.prirator.baseandroid.BaseApp;
import com.prirator.baseandroid.bean.interfaces.BaseBeanInterFace;
import com.prirator.baseandroid.db.SqliteHelp;
import com.prirator.baseandroid.db.interfaces.DbAble;
import com.prirator.baseandroid.general.BaseAnnotation;
import com.prirator.baseandroid.util.BaseStringUtils;
import com.prirator.baseandroid.util.PropertyDescriptor;
import com.prirator.xyz.baselibrary.utils.ACache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class BaseBean implements BaseBeanInterFace{

	@Override
	public void conversionStringNull() {
		Field[] fields = this.getClass().getDeclaredFields();
		for (Field field : fields) {
			Method getM = PropertyDescriptor.getGetMethod(this.getClass(), field.getName());
			if (getM != null) {
				field.setAccessible(true);
				try {
					Object result = field.get(this);
					String type = field.getGenericType().toString();
					// Matches the type string, so only plain String fields that have a getter and
					// are null are set to "".
					if (type.equals("class java.lang.String") && result == null) {
						field.set(this, "");
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
    public <T extends BaseBeanInterFace> T copy() {
        Constructor constructor = null;
        try {
            // Requires a public no-argument constructor; without one the result is null.
            constructor = getClass().getConstructor();
            return (T) constructor.newInstance();
        } catch (NoSuchMethodException e) {
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

	@Override
	public <T extends BaseBean> T fillData(T t){
		// Serializes t, then parses the JSON into this bean's own class and copies the properties.
		// The method returns this, not t.
		parseJsonToBean(t.toJSONString());
		return (T) this;
	}
	
	@Override
	public String toJSONString(){
		return  JSON.toJSONString(this);
	}
	
	@Override
	public boolean parseJsonToBean(String jsonString){
		// Parses into a fresh instance, then copies each declared field that has a setter here and
		// a getter on the parsed bean. It returns false only when parsing yields null; a failed
		// reflective call is logged and that field is skipped.
		BaseBean bean = JSON.parseObject(jsonString, getClass());
		if(bean==null)
			return false;
		Field[] fields=getClass().getDeclaredFields();
		Class<? extends BaseBean> modleBean= bean.getClass();
		for (Field field : fields) {
			Method setM=PropertyDescriptor.getSetMethod(this.getClass(), field.getName());
			Method getM=PropertyDescriptor.getGetMethod(modleBean, field.getName());
			if(setM!=null&&getM!=null){
				try {
					Object value=getM.invoke(bean);
					setM.invoke(this,value);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	@Override
	public void fillData(Cursor cursor){
		String[] columnArray = cursor.getColumnNames();
        for (String s : columnArray) {
        	// Every column is read as a string and passed to the same-named property through
        	// PropertyDescriptor.invokeSet.
        	String val= cursor.getString(cursor.getColumnIndex(s));
            PropertyDescriptor.invokeSet(this, s, val);
        }
	}
	
	@Override
	public ContentValues getContentValues(){
        ContentValues contentValues = new ContentValues();
        // Beans that are not DbAble give empty ContentValues.
        if(!(this instanceof DbAble)){
        	return contentValues;
        }
        DbAble bean=(DbAble) this;
        List<Field> fields = SqliteHelp.getUsedFields(bean);
        for (Field field : fields) {
            String name = field.getName();
            Object argumentsValue = PropertyDescriptor.invokeGet(bean,
                    name);
            boolean isPrimaryKey=false;
            if(field.getAnnotation(BaseAnnotation.isPrimaryKey.class)!=null){
            	isPrimaryKey=true;
            }
            // equals(0) matches only Integer 0, so an int field holding 0 is left out, while Long
            // 0L or 0.0 would be written.
            if(argumentsValue!=null&&argumentsValue.equals(0)){
            	continue;
            }
            if(argumentsValue!=null&&!isPrimaryKey){
            	// Values are stored as strings, matching the varchar columns created by
            	// BaseSqliteOpenHelp.
            	contentValues.put(name, String.valueOf(argumentsValue));
            }
        }
        return contentValues;
    }
	
	/**
	 * @param key
	 * @Description: 保存bean 到本地缓存
	 */
	@Override
	public void saveLocation(String key){
		ACache.get(BaseApp.getAPP()).put(key, toJSONString());
	}
	
	@Override
	public boolean fillDataFromLocation(String key){
		String value=ACache.get(BaseApp.getAPP()).getAsString(key);
		// When BaseStringUtils.isNull reports the cached value as null, nothing is parsed and
		// false is returned.
		if(!BaseStringUtils.isNull(value))
		return this.parseJsonToBean(value);
		else{
			return false;
		}
	}
}
