/*
 * Shares one Gson instance for all JSON conversion, and builds parameterized types so that generic
 * collections keep their element type. For example, fromJson(json, getListType(String.class))
 * yields a List of String.
 */
package com.brilarix.baselibs.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * @description Json 转换
 */
public class GsonUtils {

    /**
     * A Gson instance is thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * @return the type List&lt;type&gt;
     */
    public static Type getListType(Type type) {
        return TypeToken.getParameterized(List.class, type).getType();
    }

    /**
     * @return the type Map&lt;keyType, valueType&gt;
     */
    public static Type getMapType(Type keyType, Type valueType) {
        return TypeToken.getParameterized(Map.class, keyType, valueType).getType();
    }
}
