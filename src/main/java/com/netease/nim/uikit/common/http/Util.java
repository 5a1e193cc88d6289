package com.netease.nim.uikit.common.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class Util {
    /** 对象按 JSON 字段转成 Map；null 得到 null。 */
    public static Map<String, Object> objectToMap2(Object obj) {
        if (obj == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(obj), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
