/*
 * Wraps Java reflection lookups and calls so that failures are logged or printed and become null
 * or false instead of checked exceptions. classForName, getField and getMethod supply the values
 * that the invoke and set helpers use. Each short overload passes true for its boolean flag. The
 * name-based setFieldValue is the one path that reports failure by throwing ReflectException.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import app.strings.StringTableB;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * Returns null after logging when the class is not found.
     */
    public static Class classForName(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.log(e.toString());
        }
        return clazz;
    }

    /**
     * Uses the no-argument constructor. A null class, an inaccessible constructor or a type that
     * cannot be instantiated yields null.
     */
    public static Object newInstance(Class clazz) {
        Object o = null;
        if (clazz != null) {
            try {
                o = clazz.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return o;
    }

    /**
     * Accessibility is forced only when the flag is false and the method is not already
     * accessible. The short overload passes true, which skips this step. A null target or method,
     * an access failure, or an exception thrown by the method all give null. So a null result does
     * not tell failure apart from a method that returns null or void.
     */
    public static Object invokeMethod(Object obj, Method method, boolean setAccessible, Object... args) {
        Object result = null;
        if (obj != null && method != null) {
            try {
                if (!setAccessible && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                result = method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Object invokeMethod(Object obj, Method method, Object... args) {
        return invokeMethod(obj, method, true, args);
    }

    public static Field getField(Class clazz, String fieldName) {
        return getField(clazz, fieldName, true);
    }

    /**
     * With isPublic true, getField searches public fields, including inherited ones. Otherwise
     * getDeclaredField finds any field declared on this class only. A missing field prints a stack
     * trace and returns null.
     */
    public static Field getField(Class clazz, String fieldName, boolean isPublic) {
        Field field = null;
        if (clazz != null && !TextUtils.isEmpty(fieldName)) {
            try {
                field = isPublic ? clazz.getField(fieldName) : clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return field;
    }

    /**
     * Uses the same public-versus-declared split as getField. The parameter types must match the
     * declared signature exactly.
     */
    public static Method getMethod(Class clazz, String methodName, boolean isPublic, Class... params) {
        Method method = null;
        if (clazz != null && !TextUtils.isEmpty(methodName)) {
            try {
                method = isPublic ? clazz.getMethod(methodName, params) : clazz.getDeclaredMethod(methodName, params);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return method;
    }

    public static Method getMethod(Class clazz, String methodName, Class... params) {
        return getMethod(clazz, methodName, true, params);
    }

    /**
     * Throws ReflectException with one message when the field is not found and another when
     * setting fails. Otherwise returns true.
     */
    public static boolean setFieldValue(Class clazz, String fieldName, Object obj, boolean isPublic, Object value) throws ReflectException {
        Field field = getField(clazz, fieldName, isPublic);
        if (field == null) {
            throw new ReflectException(StringTableB.decode(new byte[]{}, 43));
        }

        if (!setFieldValue(field, obj, isPublic, value)) {
            throw new ReflectException(StringTableB.decode(new byte[]{}, 165));
        }
        return true;
    }

    public static boolean setFieldValue(Field field, Object obj, Object value) {
        return setFieldValue(field, obj, true, value);
    }

    /**
     * Forces accessibility only for non-public lookups. A null field, a null target (even for a
     * static field) or an access failure returns false.
     */
    public static boolean setFieldValue(Field field, Object obj, boolean isPublic, Object value) {
        boolean result = false;
        if (field != null && obj != null) {
            try {
                if (!isPublic && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(obj, value);
                result = true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static class ReflectException extends Exception {
        public ReflectException(String message) {
            super(message);
        }
    }
}
