/*
 * Declares the runtime annotations that the base activity, dialog and adapter read by reflection,
 * plus static helpers that look them up. getAnnotation walks the superclass chain for type
 * annotations such as setContentView. The method helpers use getMethods, which covers public
 * methods including inherited ones, while the field helpers see only fields declared on the
 * runtime class. Each helper returns null, or an empty list, when nothing carries the annotation.
 */
package com.prirator.xyz.ui.general.newBase;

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

/**
 * @Description: 基类注解相关
 */

public class BaseAnnotation {

    //加了isIgnore注解不会插入到数据库字段
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface isIgnore {
    }

    /**
     * 新版本增加的数据库字段，startDbVerson为开始使用该字段的数据库版本
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface isNewDbField {
        int startDbVerson();
    }

    /**
     * 表主键
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface isPrimaryKey {
    }


    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface setTabName {
        public String value();
    }


    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface isEventBusMethod {
        public boolean isMainThread() default false;

        public int type() default -1;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface isPostRequest {

    }

    /**
     * ControlManager.onCompute reads this from the public handler whose parameter types include
     * the response class. Its flags decide whether a null or invalid response still reaches the
     * handler.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface isWebResult {
        public boolean receiveNull() default true;

        public boolean receiveUnqualified() default true;

        // Toast text shown instead of calling the handler when receiveNull is false and the
        // response is null.
        public String receiveNullNitify() default "网络错误";

        // Toast text shown when receiveUnqualified is false and the response is null or fails
        // validate(). If receiveNull is true and this flag is false, a null response ends up here
        // too.
        public String receiveUnqualifiedNitify() default "服务器异常";
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface isClickMethod {
        // View ids whose clicks call this method. The base activity and dialog attach listeners
        // only for ids in non-empty lists. A method with an empty list still runs for clicks on
        // any view that another method registered.
        public int[] value() default {};
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface isCatchException {

        public boolean recovery() default false;

    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface ProgressType {
        int value() default 0;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface setContentView {
        // Layout resource inflated by the base activity, dialog and adapter. They call value() on
        // the lookup result, so each class that uses them must carry this annotation itself or on
        // an ancestor.
        int value() default 0;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface IsSwipeBack {
        boolean value() default true;
    }

    /**
     * Checks the runtime class, then each superclass in turn, and stops at the first hit. The walk
     * is what lets an annotation on a base class apply to its subclasses, because these
     * annotations are not marked Inherited. Returns null when no class in the chain has it.
     */
    public static <T extends Annotation> T getAnnotation(Object obj, Class<T> clazz) {
        Class<?> cc = obj.getClass();
        Annotation t = null;
        while (t == null) {
            t = cc.getAnnotation(clazz);
            cc = cc.getSuperclass();
            if (cc == null) {
                break;
            }
        }
        return (T) t;
    }

    /**
     * With parameter types, getDeclaredMethod finds only methods declared on the runtime class
     * itself, of any visibility. A call with no types passes an empty varargs array and still
     * takes this branch. Only an explicit null uses getMethod, which finds a public, possibly
     * inherited, no-argument method. A missing method prints the stack trace and returns null.
     */
    public static <T extends Annotation> T getAnnotation(Object obj, Class<T> clazz, String methodName, Class<?>... parmTypes) {
        try {
            Method method = null;
            if (parmTypes != null) {
                method = obj.getClass().getDeclaredMethod(methodName, parmTypes);
            } else {
                method = obj.getClass().getMethod(methodName);
            }
            return method.getAnnotation(clazz);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first public method, inherited ones included, that carries the annotation.
     * getMethods has no fixed order, so when several methods are annotated, which one comes back
     * is not defined.
     */
    public static Method getAnnotationMethod(Object obj, Class annotationClass) {
        Method[] methods = obj.getClass().getMethods();
        for (Method method : methods) {
            Object object = method.getAnnotation(annotationClass);
            if (object != null) {
                return method;
            }
        }
        return null;
    }

    public static List<Method> getAnnotationMethods(Object obj, Class annotationClass) {
        Method[] methods = obj.getClass().getMethods();
        List<Method> listmethods = new ArrayList<Method>();
        for (Method method : methods) {
            Object object = method.getAnnotation(annotationClass);
            if (object != null) {
                listmethods.add(method);
            }
        }
        return listmethods;
    }

    /**
     * A method matches when its parameter types include every given class, in any order and with
     * extra parameters allowed. Asking for one response class matches a method taking exactly that
     * class, and also one taking that class plus an int. Only exact Class equality counts, so a
     * parameter declared as a superclass of the response type does not match.
     */
    public static Method getAnnotationMethodByParm(Object obj, Class annotationClass, Class... parmsclass) {
        Method[] methods = obj.getClass().getMethods();
        for (Method method : methods) {
            Object object = method.getAnnotation(annotationClass);
            if (object != null) {
                Class<?>[] methodParmsClass = method.getParameterTypes();
                List<Class> list_parmsclass = Arrays.asList(parmsclass);
                List<Class> list_methodParmsClass = Arrays.asList(methodParmsClass);
                if (list_methodParmsClass.containsAll(list_parmsclass)) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Scans only fields declared on the runtime class, of any visibility; inherited fields are not
     * seen. Returns the first match in reflection order, or null.
     */
    public static Field getFieldHasAnnotation(Object obj, Class annotationClass) {
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            Object object = field.getAnnotation(annotationClass);
            if (object != null) {
                return field;
            }
        }
        return null;
    }

    /**
     * Same scope as getFieldHasAnnotation, but collects every match. The result is an empty list,
     * never null, when nothing matches.
     */
    public static List<Field> getFieldsHasAnnotation(Object obj, Class annotationClass) {
        Field[] fields = obj.getClass().getDeclaredFields();
        List<Field> listFields = new ArrayList<Field>();
        for (Field field : fields) {
            Object object = field.getAnnotation(annotationClass);
            if (object != null) {
                listFields.add(field);
            }
        }
        return listFields;
    }

}
