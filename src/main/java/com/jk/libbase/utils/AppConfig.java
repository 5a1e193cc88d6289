/*
 * Keeps user, session, location, cart and UI values across restarts as key/value pairs. A lazily
 * created singleton gets an AppSharedPreferences store from the application instance once, and
 * each setter/getter pair writes and reads one fixed key in that store, so every caller sees the
 * same values. The environment name is kept apart, in an SPUtils file named "urlConfig".
 * getUserBiddenState also parses a stored JSON ban record and, when the selected account's ban has
 * not yet ended, shows a warning dialog.
 */
package com.jk.libbase.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.SPUtils;
import com.teldanix.lib.HealthApplication;
import com.teldanix.lib.utils.NotNull;
import com.google.gson.Gson;
import com.jk.libbase.R;
import com.jk.libbase.model.BiddenStatusEntity;
import com.jk.libbase.model.BiddenUserEntity;
import com.jk.libbase.weiget.SelectTypeDialog;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APP配置工具类
 */

public class AppConfig {

    /**
     * These key strings are what gets persisted, so renaming one leaves values saved under the old
     * name unread.
     */
    public static final String TOKEN = "token";

    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static AppConfig instance;

    //用户id
    public static final String USERID = "userid";

    //通用请求头
    public static final String HEADER = "header";

    //用户名
    public static final String USERNAME = "username";

    //电话
    public static final String USERPHONE = "userphone";

    //是否告知注册暗号
    private static final String REGISTER_STEP = "register_step";

    //是否告知注册暗号
    private static final String CLIENT_REGISTER_STEP = "client_register_step";

    public static final String IM_ACCOUNT = "com.teldanix.account";

    public static final String IM_TOKEN = "com.teldanix.imtoken";

    private static final String LOCATION_LATITUDE = "location_latitude";
    private static final String LOCATION_LONGITUDE = "location_longitude";
    private static final String LOCATION_CITY = "location_city";
    private static final String LOCATION_CITY_ID = "location_city_id";

    //是否第一次进入app
    private static final String FIRST_FLAG = "first_flag";

    //监听用户黑名单状态,判断是否封号
    private final static String USER_BIDDEN = "'userBidden";

    /**
     * 获取APP配置
     */
    public static AppConfig getInstance() {
        // Locking on the class around the whole check-and-create gives concurrent first callers
        // the same instance; every later call also takes this lock.
        synchronized (AppConfig.class) {
            if (instance == null) {
                instance = new AppConfig();
            }
            return instance;
        }
    }

    /**
     * Backing store for every accessor except the environment pair; it is taken from the
     * application instance at construction and kept for the process.
     */
    private final AppSharedPreferences spUtil;

    private AppConfig() {
        Application application = HealthApplication.getInstance();
        spUtil = AppSharedPreferences.getInstance(application);
    }

    public void setHysUid(String uid) {
        // The UID, SID, UT and odyUserId pairs use literal keys instead of named constants, so
        // each getter and its setter must keep the same spelling.
        spUtil.putValue("UID", uid);
    }

    public String getHysUid() {
        return spUtil.getStringValue("UID");
    }

    public void setHysSid(String sid) {
        spUtil.putValue("SID", sid);
    }

    public String getHysSid() {
        return spUtil.getStringValue("SID");
    }

    public void setOdyUt(String token) {
        spUtil.putValue("UT", token);
    }

    public String getOdyUt() {
        return spUtil.getStringValue("UT");
    }

    public void setOdyUserId(String userId) {
        spUtil.putValue("odyUserId", userId);
    }

    public String getOdyUserId() {
        return spUtil.getStringValue("odyUserId");
    }


    public void setToken(String token) {
        spUtil.putValue(TOKEN, token);
    }

    public String getToken() {
        return spUtil.getStringValue(TOKEN);
    }

    public void setUserId(String userid) {
        spUtil.putValue(USERID, userid);
    }

    public String getUserId() {
        return spUtil.getStringValue(USERID);
    }

    public void setUserName(String userName) {
        spUtil.putValue(USERNAME, userName);
    }

    public String getUserName() {
        return spUtil.getStringValue(USERNAME);
    }

    public void setUserPhone(String phone) {
        spUtil.putValue(USERPHONE, phone);
    }

    public String getUserPhone() {
        return spUtil.getStringValue(USERPHONE);
    }

    public void setUserType(String usertype) {
        spUtil.putValue("usertype", usertype);
    }

    public boolean isUserNormal() {
        // True only when the stored type is exactly the string "0"; any other value, including one
        // never set, gives false because equals is called on the literal.
        return "0".equals( spUtil.getStringValue("usertype"));
    }

    /**
     * 搜索历史记录
     */
    public void setSearchHistory(String historyJson) {
        // The history is stored exactly as passed; building and parsing the JSON is up to the
        // callers.
        spUtil.putValue("local_search_history", historyJson);
    }

    public String getSearchHistory() {
        return spUtil.getStringValue("local_search_history");
    }

    /**
     * @param userRxJson 患者的处方信息(在线购药)
     */
    public void setUserRxInfo(String userRxJson) {
        spUtil.putValue("user_rx_json", userRxJson);
    }

    public String getUserRxInfo() {
        return spUtil.getStringValue("user_rx_json");
    }

    /**
     * @param orderInvoice 购药订单发票信息
     */
    public void setOrderInvoice(String orderInvoice) {
        spUtil.putValue("order_invoice_json", orderInvoice);
    }

    public String getOrderInvoice() {
        return spUtil.getStringValue("order_invoice_json");
    }

    /**
     * @param cartJsonB2c B2C购物车数据缓存
     */
    public void setCartJsonB2c(String cartJsonB2c) {
        spUtil.putValue("cart_json_b2c", cartJsonB2c);
    }

    public String getCartJsonB2c() {
        return spUtil.getStringValue("cart_json_b2c");
    }

    public void setShowLoading(boolean isShowLoading) {
        spUtil.putValue("isShowLoading", isShowLoading);
    }

    public Boolean isShowLoading() {
        return spUtil.getValue("isShowLoading", boolean.class);
    }

    public void setImAccount(String account) {
        spUtil.putValue(IM_ACCOUNT, account);
    }

    public String getImAccount() {
        return spUtil.getStringValue(IM_ACCOUNT);
    }

    public void setImToken(String imToken) {
        spUtil.putValue(IM_TOKEN, imToken);
    }


    public String getImToken() {
        return spUtil.getStringValue(IM_TOKEN);
    }

    public void setEnterFlag(boolean flag) {
        spUtil.putValue(FIRST_FLAG, flag);
    }

    public Boolean getEnterFlag() {
        return spUtil.getValue(FIRST_FLAG, boolean.class);
    }

    public void setRegisterStep(boolean registerStep) {
        spUtil.putValue(REGISTER_STEP, registerStep);
    }

    public boolean getRegisterStep() {
        return spUtil.getValue(REGISTER_STEP, boolean.class);
    }

    /**
     * Alias for getRegisterStep, returning the same stored flag.
     */
    public boolean isRegisterStep() { return getRegisterStep(); }

    public void setClientRegisterStep(boolean clientRegisterStep) {
        spUtil.putValue(CLIENT_REGISTER_STEP, clientRegisterStep);
    }

    public boolean getClientRegisterStep() {
        return spUtil.getValue(CLIENT_REGISTER_STEP, boolean.class);
    }

    //保存定位的纬度
    public void saveLocationLatitude(String latitude) {
        // Coordinates are kept as the strings given, not as numbers, so readers parse them
        // themselves.
        spUtil.putValue(LOCATION_LATITUDE, latitude);
    }

    public String getLocationLatitude() {
        return spUtil.getStringValue(LOCATION_LATITUDE);
    }

    //保存定位的经度
    public void saveLocationLongitude(String Longitude) {
        spUtil.putValue(LOCATION_LONGITUDE, Longitude);
    }

    public String getLocationLongitude() {
        return spUtil.getStringValue(LOCATION_LONGITUDE);
    }

    //保存定位的城市
    public void saveLocationCity(String city) {
        spUtil.putValue(LOCATION_CITY, city);
    }

    public String getLocationCity() {
        return spUtil.getStringValue(LOCATION_CITY);
    }

    //保存定位的城市id
    public void saveLocationCityId(String cityId) {
        spUtil.putValue(LOCATION_CITY_ID, cityId);
    }

    /**
     * Uses the literal key location_area_id, which saveLocationAreaId below writes.
     */
    public String getLocationAreaId() {
        return spUtil.getStringValue("location_area_id");
    }

    public void saveLocationAreaId(String areaId) {
        spUtil.putValue("location_area_id", areaId);
    }


    /**
     * 默认武汉市
     */
    public String getLocationCityId() {
        // Falls back to a fixed city id whenever the stored value is null or empty; the store is
        // read twice, once for the check and once for the result.
        return TextUtils.isEmpty(spUtil.getStringValue(LOCATION_CITY_ID)) ? "420100" : spUtil.getStringValue(LOCATION_CITY_ID);
    }

    /**
     * 保存 通用请求头
     */
    public void saveHeaders(Headers headers) {
        // Flattens the headers into one JSON object of name to value; for a repeated header name
        // JSONObject.put replaces the earlier entry, so the last value wins.
        JSONObject jsonObject = new JSONObject();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            try {
                jsonObject.put(headers.name(i), headers.value(i));
            } catch (JSONException e) {
                // A failed put is printed and the loop continues with the next header.
                e.printStackTrace();
            }

        }
        // The whole object is saved as a single string under HEADER, replacing whatever set was
        // stored before.
        spUtil.putValue(HEADER,jsonObject.toString());
    }

    /**
     * 获取 通用请求头
     */
    public JSONObject getHeaders(){
        String msg = spUtil.getStringValue(HEADER);
        // Stays null when the stored text is not valid JSON, so callers get null instead of an
        // exception.
        JSONObject json = null;
        try {

            json = new JSONObject(msg);

        } catch (JSONException e) {

            e.printStackTrace();

        }
        return json;
    }

    /**
     * 保存监听接口的用户状态值
     */
    public void setUserBiddenState(String userBiddenStatus) {
        // Expects the JSON form of BiddenStatusEntity, which getUserBiddenState parses with Gson.
        spUtil.putValue(USER_BIDDEN, userBiddenStatus);
    }


    /**
     * 判断是否封号,跳警示弹窗,true封号,false没封号
     */
    public boolean getUserBiddenState(Context context, int userType) {
        // Starts as not banned and becomes true only when the chosen account's ban ends later than
        // now.
        boolean userBidden = false;

        String userBiddenString = spUtil.getStringValue(USER_BIDDEN);
        if (NotNull.isNotNull(userBiddenString)) {
            Gson gson = new Gson();
            BiddenStatusEntity biddenStatusEntity = gson.fromJson(userBiddenString, BiddenStatusEntity.class);
            // Passes when either account record is present, yet the one picked below may still be
            // null: with userType 0 and only customerUser set, healthAccount is null and the
            // method returns false.
            if (NotNull.isNotNull(biddenStatusEntity) && (NotNull.isNotNull(biddenStatusEntity.customerUser) || NotNull.isNotNull(biddenStatusEntity.healthAccount))) {
                //取到的userType是1,患者端
                //取到的userType是0,医生端
                BiddenUserEntity biddenUserEntity = null;
                // 1 selects the customer record; any other value, not only 0, selects the health
                // account record.
                if (userType == 1) {
                    biddenUserEntity = biddenStatusEntity.customerUser;
                } else {
                    biddenUserEntity = biddenStatusEntity.healthAccount;
                }
                if (NotNull.isNotNull(biddenUserEntity)) {
                    // endTime is compared with the current epoch time in milliseconds, so an end
                    // time one hour ahead counts as banned and one already passed does not.
                    if (biddenUserEntity.endTime > System.currentTimeMillis()) {
                        //封号了
                        userBidden = true;
                        SelectTypeDialog dialog = new SelectTypeDialog(context, Gravity.BOTTOM);
                        // Fills the userBidden string resource with the punish reason and the
                        // start and end times formatted by DateUtil, in that argument order.
                        dialog.setTvNotice(String.format(context.getString(R.string.userBidden), biddenUserEntity.punishReason, DateUtil.getChineseByDateTimeStr(biddenUserEntity.startTime), DateUtil.getChineseByDateTimeStr(biddenUserEntity.endTime)));
                        dialog.setTvNoSave(R.string.cancel);
                        dialog.setTvSure(R.string.findOutDetails);
                        dialog.setTvSureColor(R.color.mainColor);
                        // A true result is the confirm button; it opens a browser activity loaded
                        // by class name, with MY_COMPLAINTS as the url extra. If that class cannot
                        // be found, the exception is printed and nothing opens.
                        dialog.setOnSelectCallBack(result -> {
                            if (result) {
                                //我的投诉界面
                                try {
                                    Intent intent = new Intent(context, Class.forName("com.teldanix.client.BrowserActivity"));
                                    intent.putExtra("url", CommonUrlConstants.MY_COMPLAINTS);
                                    context.startActivity(intent);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        // Showing the dialog is a side effect of this query, so every call that
                        // finds an active ban creates and shows a new dialog.
                        dialog.show();
                    }
                }

            }
        }
        return userBidden;
    }

    public void setIsShowWbLoading(String isShowWbLoading) {
        spUtil.putValue("isShowWbLoading", isShowWbLoading);
    }

    public boolean isShowWbLoading() {
        // True only when the stored string is exactly "0".
        return spUtil.getStringValue("isShowWbLoading").equals("0") ? true : false;
    }

    public void setEnvironmentStr(String environmentStr) {
        // The environment name lives in its own SPUtils file, not in the store the other accessors
        // use.
        SPUtils.getInstance("urlConfig").put("ENVIRONMENT_STR",environmentStr);
    }

    public String getEnvironmentStr() {
        String environmentStr = SPUtils.getInstance("urlConfig").getString("ENVIRONMENT_STR");
        // An empty or absent value falls back to "release".
        return TextUtils.isEmpty(environmentStr) ? "release".toLowerCase() : environmentStr;
    }
}
