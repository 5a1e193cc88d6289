/*
 * Builds a JSON property map for one tracking event and hands it to SensorsOperaUtil.track.
 */
package com.jk.libbase.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务埋点，经 SensorsOperaUtil 上报神策。
 */
public class SensorsUtils {

    /**
     * 联系医生（拨打电话），source 为入口，如 "web页面"。
     */
    public static void trackContactDoctor(String source) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("source", source);
            SensorsOperaUtil.track("ContactDoctor", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
