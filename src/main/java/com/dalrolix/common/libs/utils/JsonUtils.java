package com.dalrolix.common.libs.utils;

import com.google.gson.Gson;

/**
 * Gson 转换
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses one object of the given class from the JSON text.
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
