/*
 * Reads and writes bean properties by name through reflection on public methods. The getter lookup
 * tries getXxx before isXxx. The setter lookup takes the first public one-argument setXxx, and
 * invokeSet converts a String value to the setter's numeric or boolean type first. A missing
 * accessor is silent: invokeGet returns null and invokeSet does nothing. A failing invocation is
 * rethrown as IllegalArgumentException.
 */
package com.prirator.baseandroid.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 按字段名找bean的get/set方法并调用
 */
public class PropertyDescriptor {

    private static String capitalize(String fieldName) {
        // Upper-cases only the first letter, so "userName" becomes "UserName". An empty name
        // throws StringIndexOutOfBoundsException.
        return fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
    }

    /**
     * 公有的无参getXxx()，boolean字段也可为isXxx()；没有时为null
     */
    public static Method getGetMethod(Class<?> clazz, String fieldName) {
        String name = capitalize(fieldName);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                return clazz.getMethod(prefix + name);
            } catch (NoSuchMethodException e) {
                // 再试下一个前缀
            }
        }
        return null;
    }

    /**
     * 公有的单参setXxx()；没有时为null
     */
    public static Method getSetMethod(Class<?> clazz, String fieldName) {
        String name = "set" + capitalize(fieldName);
        // getMethods includes inherited public methods. When setXxx is overloaded, whichever
        // appears first wins, and Java does not specify that order.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }

    /**
     * 调用get方法；没有get方法时为null
     */
    public static Object invokeGet(Object bean, String fieldName) {
        Method method = getGetMethod(bean.getClass(), fieldName);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(bean);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 调用set方法，字符串值按参数类型转换；没有set方法时不做任何事
     */
    public static void invokeSet(Object bean, String fieldName, Object value) {
        Method method = getSetMethod(bean.getClass(), fieldName);
        if (method == null) {
            return;
        }
        Class<?> type = method.getParameterTypes()[0];
        // A null cannot be passed to a primitive parameter, so the call is skipped and the
        // property keeps its current value.
        if (value == null && type.isPrimitive()) {
            return;
        }
        if (value instanceof String && type != String.class) {
            // For example, "12" for an int setter becomes Integer 12, while a non-numeric string
            // throws NumberFormatException from here.
            value = convert((String) value, type);
        }
        try {
            method.invoke(bean, value);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object convert(String value, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(value);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(value);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(value);
        } else if (type == boolean.class || type == Boolean.class) {
            // Boolean.valueOf is true only for "true", ignoring case; any other text gives false.
            return Boolean.valueOf(value);
        }
        return value;
    }
}
