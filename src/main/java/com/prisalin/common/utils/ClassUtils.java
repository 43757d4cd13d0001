package com.prisalin.common.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 反射工具
 */
public class ClassUtils {

    /**
     * 取 clazz 的父类声明中第 index 个泛型参数的类型，例如
     * class A extends HttpTask&lt;Req, Res&gt; 时 index 0 得 Req，1 得 Res。
     * 取不到时返回 Object.class。
     */
    public static Class<?> getSuperClassGenricType(Class<?> clazz, int index) {
        Type genType = clazz.getGenericSuperclass();
        if (!(genType instanceof ParameterizedType)) {
            return Object.class;
        }
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        if (index < 0 || index >= params.length) {
            return Object.class;
        }
        Type param = params[index];
        if (param instanceof ParameterizedType) {
            param = ((ParameterizedType) param).getRawType();
        }
        if (!(param instanceof Class)) {
            return Object.class;
        }
        return (Class<?>) param;
    }
}
