/*
 * Extends the library's RequestParams so that subclasses can write their fields into a target
 * Params through the buildParams hooks. put flattens nested objects and lists into dotted and
 * indexed keys before anything reaches RequestParams. getMapParam reads the stored pairs back as a
 * name-to-value map, which Request signs.
 */
package com.prirator.xyz.model.network;

import com.loopj.android.http.RequestParams;

import org.apache.http.message.BasicNameValuePair;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：子类（SchemeReq、InsuredReq ...）把自己的字段写进请求的Params
 */
public class Params extends RequestParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public void buildParams(Params params) {
    }

    public void buildParams(int position, Params params) {
    }

    /**
     * A RequestParamaAble value goes out as one "key.field" parameter per non-null field, a list
     * as "key[i]" per element; anything else as RequestParams puts it.
     */
    @Override
    public void put(String key, Object value) {
        if (value instanceof RequestParamaAble) {
            // The walk goes from the runtime class up through its superclasses and stops before
            // Object or Enum, so inherited fields are sent but those base classes' own fields are
            // not.
            for (Class<?> c = value.getClass(); c != null && c != Object.class && c != Enum.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    try {
                        Object fieldValue = field.get(value);
                        // Null fields are skipped; a non-null one re-enters put, so a nested
                        // RequestParamaAble becomes key.outer.inner.
                        if (fieldValue != null) {
                            put(key + "." + field.getName(), fieldValue);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                // For example, key "ids" with [7, 8] gives put("ids[0]", 7) and put("ids[1]", 8);
                // an empty list adds nothing.
                put(key + "[" + i + "]", list.get(i));
            }
        } else {
            super.put(key, value);
        }
    }

    /**
     * 所有参数的 名称-值，同名参数取最后一个
     */
    public Map<String, String> getMapParam() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // A repeated name keeps its first insertion position but takes the later value.
        for (BasicNameValuePair pair : getParamsList()) {
            map.put(pair.getName(), pair.getValue());
        }
        return map;
    }
}
