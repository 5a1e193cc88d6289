/*
 * Converts an object to a Map of its JSON fields through a Gson round trip.
 */
package com.netease.nim.uikit.common.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class Util {
    /** 对象按 JSON 字段转成 Map（整数仍是整数，为 Long）；null 得到 null。 */
    public static Map<String, Object> objectToMap2(Object obj) {
        if (obj == null) {
            return null;
        }
        // LONG_OR_DOUBLE returns 3 as 3L and 2.5 as a Double; Gson's default would turn 3 into
        // 3.0.
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        // Serializes and then parses back, so nested objects come out as nested maps.
        return gson.fromJson(gson.toJson(obj), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
