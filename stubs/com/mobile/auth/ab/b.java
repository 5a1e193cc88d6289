// Stand-in for the carrier one-tap login SDK's query helper (com.mobile.auth.ab.b): turns a JSON object's fields into
// key=value pairs joined by the separator, in the object's order.
package com.mobile.auth.ab;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class b {

    public static String a(String json, String separator) {
        if (json == null || json.isEmpty()) return "";
        try {
            JSONObject object = new JSONObject(json);
            StringBuilder out = new StringBuilder();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (out.length() > 0) out.append(separator);
                out.append(key).append('=').append(object.optString(key));
            }
            return out.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
