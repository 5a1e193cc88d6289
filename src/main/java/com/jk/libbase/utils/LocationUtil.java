/*
 * Each getLocationData call creates its own location client, asks for a single fix and destroys
 * the client in the callback. On success it writes the coordinates, the city name and, when the
 * area code has six characters, the area and city ids into AppConfig. The singleton holds no
 * state, so it only gives callers one shared instance.
 */
package com.jk.libbase.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.jk.libbase.global.AppGlobals;

/**
 * 单次定位，结果（经纬度、城市、城市与区县编码）保存到 AppConfig，供请求头等使用。
 */
public class LocationUtil {

    private static LocationUtil instance;

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void getLocationData() {
        // The application context is used so that the client, which outlives the call, holds no
        // Activity.
        AMapLocationClient client = new AMapLocationClient(AppGlobals.getApplication());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // An error code of 0 is treated as success, and any other code is only logged.
            if (location != null && location.getErrorCode() == 0) {
                AppConfig config = AppConfig.getInstance();
                config.saveLocationLatitude(String.valueOf(location.getLatitude()));
                config.saveLocationLongitude(String.valueOf(location.getLongitude()));
                config.saveLocationCity(location.getCity());
                String adCode = location.getAdCode();
                // A code that is empty or not six characters leaves the previously saved area and
                // city ids unchanged.
                if (!TextUtils.isEmpty(adCode) && adCode.length() == 6) {
                    // 区县编码如 420102，所属城市编码为 420100
                    config.saveLocationAreaId(adCode);
                    config.saveLocationCityId(adCode.substring(0, 4) + "00");
                }
            } else if (location != null) {
                LogUtil.d("location error: " + location.getErrorCode() + " " + location.getErrorInfo());
            }
            // The client is destroyed after the only callback a one-shot request gives, on both
            // success and failure.
            client.onDestroy();
        });
        client.startLocation();
    }
}
