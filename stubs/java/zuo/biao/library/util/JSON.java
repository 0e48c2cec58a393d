package zuo.biao.library.util;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Stand-in for ZBLibrary's JSON: fastjson parsing that answers null for text it cannot parse. */
public class JSON {
    public static JSONObject parseObject(String json) {
        try {
            return com.alibaba.fastjson.JSON.parseObject(json);
        } catch (Exception e) {
            Log.e("JSON", "parseObject: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        try {
            return com.alibaba.fastjson.JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.e("JSON", "parseArray: " + e.getMessage());
            return null;
        }
    }
}
