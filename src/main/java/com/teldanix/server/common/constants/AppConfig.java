/*
 * Keeps the login token, phone, user name, a doctor flag and a tip-visibility flag in one
 * AppSharedPreferences store, each under a fixed key, and reaches that store through a lazily
 * created singleton. getRequestId MD5-hashes the stored token joined with the current time in
 * milliseconds to make a per-call id, and returns the bare token if that throws. logout overwrites
 * only the token and leaves the other keys in place.
 */
package com.teldanix.server.common.constants;

import com.teldanix.lib.utils.MD5Util;
import com.teldanix.server.ServerHealthApplication;
import com.jk.libbase.utils.AppSharedPreferences;
import com.jk.libbase.utils.DateUtil;

public class AppConfig {

    private final static String SHOW_TIP = "show_tip";

    private static AppConfig instance;
    /**
     * The lock is taken on every call, not only the first, so the single instance is created once
     * even when several threads make the first call at the same time.
     */
    public static AppConfig getInstance() {
        synchronized (AppConfig.class) {
            if(instance==null) {
                instance = new AppConfig();
            }
            return instance;
        }
    }

    private final AppSharedPreferences spUtil;
    private AppConfig(){
        spUtil = AppSharedPreferences.getInstance(ServerHealthApplication.getInstance());
    }


    /*-------TOKEN---------*/

    public void setToken(String token) {
        spUtil.putValue("token", token);
    }

    public String getToken() {
        return spUtil.getStringValue("token");
    }
    /*-------PHONE---------*/

    public void setPhone(String phone) {
        spUtil.putValue("phone", phone);
    }

    public String getPhone() {
        return spUtil.getStringValue("phone");
    }

    /*-------USERNAME---------*/

    public void setUserName(String userName) {
        spUtil.putValue("userName", userName);
    }

    public String getUserName() {
        return spUtil.getStringValue("userName");
    }
    /*-------REQUESTID---------*/
    public String getRequestId() {
        try {
            String token = getToken();
            // For token "abc" at time 1000 ms the hashed input is "abc1000", so calls made in
            // different milliseconds give different ids.
            String string = new DateUtil().getTimeMillis() + "";
            return MD5Util.encode(token + string);
        } catch (Exception e) {
            e.printStackTrace();
            return getToken();
        }
    }

    public void logout() {
        setToken("");
    }
    /*-------DOCTOR---------*/

    public void setDoctor(boolean isDoctor){
        spUtil.putValue("isDoctor", isDoctor);
    }

    public boolean getDoctor(){
        return spUtil.getValue("isDoctor", boolean.class);
    }



    /*-------提示异常情况tip是否显示---------*/
    public void setIsShowTip(boolean isShowTip){
        spUtil.putValue(SHOW_TIP, isShowTip);
    }

    public Boolean getIsShowTip(){
        return spUtil.getValue(SHOW_TIP, boolean.class);
    }
}
