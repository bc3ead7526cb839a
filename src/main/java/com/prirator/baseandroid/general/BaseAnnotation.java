/*
 * Reflection helpers that find runtime-visible annotations on an object's runtime class, its
 * methods and its fields, plus the annotation types nested here. Each lookup starts from
 * obj.getClass(), so a null obj throws NullPointerException. When nothing matches, each lookup
 * returns null or an empty list. Method searches use getMethods, which covers public methods
 * including inherited ones. Field searches use getDeclaredFields, which covers fields of any
 * access declared by that class alone, not its superclasses.
 */
package com.prirator.baseandroid.general;

import com.prirator.baseandroid.manager.NetStateManager;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseAnnotation {
    /**
     * 获取注解
     *
     * @param obj
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T extends Annotation> T getAnnotation(Object obj, Class<T> clazz) {
        return obj.getClass().getAnnotation(clazz);
    }

    /**
     * 获取方法上的注解
     *
     * @param obj
     * @param clazz
     * @param methodName
     * @param classParameter
     * @param <T>
     * @return
     */
    public static <T extends Annotation> T getAnnotation(Object obj, Class<T> clazz, String methodName, Class... classParameter) {
        Method method = null;
        try {
            // A varargs call with no parameter types passes an empty array, not null, so it takes
            // the getDeclaredMethod path, which finds a method of any access declared on this
            // class but not an inherited one; only an explicit null reaches getMethod, which finds
            // a public no-argument method, inherited or not.
            if (classParameter != null)
                method = obj.getClass().getDeclaredMethod(methodName, classParameter);
            else
                method = obj.getClass().getMethod(methodName);

            return method.getAnnotation(clazz);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取包含此注解的Method
     *
     * @param obj
     * @param clazz 注解Class
     * @return
     */
    public static Method getAnnotationMethod(Object obj, Class clazz) {
        // getMethods has no guaranteed order, so when several public methods carry the annotation,
        // which one is returned is not fixed.
        Method[] objMethods = obj.getClass().getMethods();
        for (Method method : objMethods) {
            if (method.getAnnotation(clazz) != null) {
                return method;
            }
        }
        return null;
    }
    /**
     * 获取包含此注解的Method
     *
     * @param obj
     * @param clazz 注解Class
     * @return
     */
    public static List<Method> getAnnotationMethods(Object obj, Class clazz) {
        Method[] objMethods = obj.getClass().getMethods();

        List<Method> hasAnottationMethods = new ArrayList<>();
        for (Method method : objMethods) {
            if (method.getAnnotation(clazz) != null) {
                hasAnottationMethods.add(method);
            }
        }
        return hasAnottationMethods;
    }

    public static Method getAnnotationMethodByParm(Object obj, Class clazz, Class... parms) {
        Method[] objMethods = obj.getClass().getMethods();
        for (Method method : objMethods) {
            if (method.getAnnotation(clazz) != null) {
                Class[] methodParms = method.getParameterTypes();
                List<Class> parmList = Arrays.asList(parms);
                List<Class> methodParmList = Arrays.asList(methodParms);
                // containsAll checks membership only, ignoring order and count: parms
                // {String.class} matches both foo(String) and bar(int, String), and an empty parms
                // matches the first annotated method found.
                if (methodParmList.containsAll(parmList))
                    return method;
            }
        }
        return null;
    }

    /**
     * 获取Fields中包含此注解的Field
     *
     * @param obj
     * @param clazz
     * @return
     */
    public static Field getFieldHasAnnotation(Object obj, Class clazz) {
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getAnnotation(clazz) != null) {
                return field;
            }
        }
        return null;
    }

    /**
     * 获取Fields中包含此注解的Fields
     *
     * @param obj
     * @param clazz
     * @return
     */
    public static List<Field> getFieldsHasAnnotation(Object obj, Class clazz) {
        Field[] fields = obj.getClass().getDeclaredFields();
        List<Field> hasAnnotationFields = new ArrayList<>();
        for (Field field : fields) {
            if (field.getAnnotation(clazz) != null) {
                hasAnnotationFields.add(field);
            }
        }
        return hasAnnotationFields;
    }

    /**
     * RUNTIME retention on these types is what lets the reflective lookups above see them.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface setContentView {
        int value() default 0;
    }

    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface setTabName {
        String value();
    }

    /**
     * 事件MethodView的ID
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface isClickMethod {
        /**
         * Defaults to an empty array when no IDs are given.
         */
        int[] value() default {};
    }

    /**
     * 是否捕获异常
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface isCatchException {
        boolean recovery() default false;
    }

    /**
     * 是否是主键
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface isPrimaryKey {

    }

    /**
     * 是否是新增字段
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface isNewDbField {
        /**
         * Has no default, so every use of this annotation must supply a version number.
         */
        int startDbVerson();
    }

    /**
     * 是否是存储时的忽略字段
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface isIgnore {

    }

    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface isWebResult {
        boolean receiveNull() default true;
        boolean receiveUnqualified() default true;
    }

    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface isEventBusMethod {
        int type() default -1;
        boolean isMainThread() default false;
    }

    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface NETSTATE {
        NetStateManager.NetState state();
    }
}
