/*
 * Thin fastjson wrappers for parsing a list, parsing an object and binding a JSONObject to a bean.
 */
package com.selrivia.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtil {
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /** null for null or empty text. */
    public static JSONObject toJsonObject(String json) {
        return JSON.parseObject(json);
    }

    public static <T> T toBean(JSONObject json, Class<T> clazz) {
        // json must not be null, so a null result from toJsonObject has to be checked before this
        // call.
        return json.toJavaObject(clazz);
    }
}
