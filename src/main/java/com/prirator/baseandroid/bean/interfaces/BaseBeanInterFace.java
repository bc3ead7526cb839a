package com.prirator.baseandroid.bean.interfaces;

import android.content.ContentValues;
import android.database.Cursor;

import com.prirator.baseandroid.bean.BaseBean;

/**
 * Contract for beans that move data between JSON, cursor rows, ContentValues and the local cache.
 */
public interface BaseBeanInterFace {

	/**
	 * @Description: 将为null的字符串字段转换成空字符串
	 */
	public abstract void conversionStringNull();
	/**
	 * @return
	 * @Description: 创建一个同类型的新bean
	 */
	public abstract <T extends BaseBeanInterFace> T copy();

	/**
	 * @param t
	 * @return 
	 * @Description: 填充 相同数据(基本类型)的bean
	 */
	public abstract <T extends BaseBean> T fillData(T t);

	/**
	 * @return
	 * @Description:将bean变成  jsonString
	 */
	public abstract String toJSONString();

	/**
	 * @param jsonString
	 * @return
	 * @Description: 解析jsonstring
	 */
	public abstract boolean parseJsonToBean(String jsonString);

	/**
	 * @param cursor
	 * @Description: 将cursor 中的数据填充到对应列表
	 */
	public abstract void fillData(Cursor cursor);

	/**
	 * @return 
	 * @Description: 得到用于更新的数据--这里我们统一用 contentValues方式，当然你也可以自定义实现类 
	 */
	public abstract ContentValues getContentValues();

	/**
	 * Saves this bean as JSON under key in the local cache.
	 */
	public abstract void saveLocation(String key);
	
	/**
	 * Reloads the bean saved under key. Returns false when nothing is stored or parsing gives
	 * nothing.
	 */
	public abstract boolean fillDataFromLocation(String key);

}
