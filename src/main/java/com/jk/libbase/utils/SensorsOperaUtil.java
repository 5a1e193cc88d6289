/*
 * Sends analytics events through the shared SensorsDataAPI instance, mostly by packing arguments
 * into a JSONObject and calling track, profileSet or login. Login state is attached to events
 * through a dynamic super-property callback that sensorsOpera registers and the constructor calls.
 * Duration tracking pairs trackTimerStart with trackTimerEnd, keeping start times per event in a
 * static map with the latest start as a fallback; socialDetailTrack ends the ViewContentDetail
 * timer. loginIdOf and login share one token rule: use the second dot-separated segment when there
 * is one. Most methods catch JSON errors and print them, so a failed event is dropped rather than
 * thrown.
 */
package com.jk.libbase.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.teldanix.lib.utils.NotNull;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策管理类
 */

public class SensorsOperaUtil {

    /**
     * Start time of the latest trackTimerStart call. show_duration is measured from the start time
     * stored for the same event, or from this one if that event has none.
     */
    static long currentTime;

    /**
     * Start time per event name, written by trackTimerStart and removed by trackTimerEnd. Example:
     * start A at 1000, start B at 1500, then end A at 4000 gives show_duration 3000. Ending C,
     * which was never started, gives 4000 − 1500 = 2500 from currentTime. Starting the same event
     * twice keeps only the later time.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    /**
     * Building an instance registers the dynamic login properties through sensorsOpera. The static
     * methods do not need an instance.
     */
    public SensorsOperaUtil() {
        sensorsOpera();
        Log.i("sensors","调用sensorsOpera");
    }

    /**
     * Pairs key_name.get(i) with prop_names.get(i) by index, so prop_names must be at least as
     * long as key_name. A shorter list throws IndexOutOfBoundsException, which the JSONException
     * catch does not handle. Example: keys [a, b] with values [1, 2] give {a:1, b:2}, and a
     * repeated key keeps the later value.
     */
    public static void track(String event_name, List<String> key_name, List<String> prop_names) {
        try {
            JSONObject properties = new JSONObject();
            for (int i = 0; i < key_name.size(); i++) {
                properties.put(key_name.get(i), prop_names.get(i));
            }
            SensorsDataAPI.sharedInstance().track(event_name, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's JSONObject unchanged, with no catch around the call.
     */
    public static void track(String event_name, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event_name, properties);
    }

    /**
     * Records the start both in the shared currentTime and per event before starting the SDK's own
     * timer. Any exception is printed and swallowed.
     */
    public static void trackTimerStart(String eventName) {
        try {
            currentTime = System.currentTimeMillis();
            startTimes.put(eventName, currentTime);
            SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackTimerEnd(String eventName, JSONObject properties) {
        try {
            // Removing the entry means a second end for the same event has no stored start and
            // measures from currentTime instead.
            Long start = startTimes.remove(eventName);
            // show_duration is in milliseconds from the matching start. properties must not be
            // null, since put on null throws and the catch then drops the event.
            properties.put("show_duration", System.currentTimeMillis() - (start != null ? start : currentTime));
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 无参数神策埋点
     *
     * @param event_name
     */
    public static void track(String event_name) {
        // Sends an empty property object rather than none.
        try {
            JSONObject properties = new JSONObject();
            SensorsDataAPI.sharedInstance().track(event_name, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态公共属性(登录状态与登录标识)
     */
    public static void sensorsOpera() {
        // The callback builds the properties each time it is called, so they reflect the token at
        // that moment rather than at registration.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    JSONObject properties = new JSONObject();
                    // is_login is the string 1 when NotNull accepts the token and 0 otherwise.
                    if (NotNull.isNotNull(AppConfig.getInstance().getToken())) {
                        properties.put("is_login", "1");
                    } else {
                        properties.put("is_login", "0");
                    }
                    // A null token gives a null login_id. org.json's put with a null value removes
                    // the key, so login_id is then left out.
                    properties.put("login_id", loginIdOf(AppConfig.getInstance().getToken()));
                    return properties;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If building the object throws, null is returned.
                return null;
            }
        });
    }

    /**
     * Uses the same rule as login: "x.y.z" and "x.y" both yield "y", while a token without a dot
     * comes back whole. login_id therefore matches the id given to the SDK's login for the same
     * token.
     */
    private static String loginIdOf(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        return parts.length >= 2 ? parts[1] : token;
    }

    /**
     * Copies every map entry into the properties and logs them before sending. An entry with a
     * null value is dropped, because put with null removes the key. A null map throws
     * NullPointerException, which is not caught here.
     */
    public static void track(String event_name, Map<String, Object> key_names) {
        try {
            JSONObject properties = new JSONObject();
            for (Map.Entry<String, Object> entry : key_names.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
            Log.d("SensorsHome",properties.toString());
            SensorsDataAPI.sharedInstance().track(event_name, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 社区内容列表的神策埋点
     *
     * @param contentType 内容类型
     * @param contentId   内容id
     * @param contentName 内容名称
     * @param tag         内容标签
     * @param healthId    健康号ID
     * @param healthAccount   健康号名称
     * @param topicId  话题ID
     * @param topicName  话题名称
     * @param channelId  频道ID
     * @param channelName  频道名称
     * @param publishTime  文章发布时间
     * @param previewImageNum  文章预览图数量
     * @param showId  报告id
     * @param show_source  报告来源
     * @param show_channel_id 报告频道id
     * @param show_channel  报告频道
     * @param show_topic_id  报告话题id
     * @param show_topic  报告话题
     */
    public static void socialListTrack(int contentType,
                                       String contentId,
                                       String contentName,
                                       String tag,
                                       String healthId,
                                       String healthAccount,
                                       String topicId,
                                       String topicName,
                                       String channelId,
                                       String channelName,
                                       long publishTime,
                                       int previewImageNum,
                                       int showId,
                                       int show_source,
                                       String show_channel_id,
                                       String show_channel,
                                       String show_topic_id,
                                       String show_topic) {
        // Sends ShowContent through track(String, JSONObject). Every field is put as given except
        // publish_time.
        try {
            JSONObject properties = new JSONObject();
            properties.put("content_type",contentType);
            properties.put("content_name",contentName);
            properties.put("content_id",contentId);
            properties.put("tag",tag);
            properties.put("health_id",healthId);
            properties.put("health_account",healthAccount);
            properties.put("topic_id",topicId);
            properties.put("topic_name",topicName);
            properties.put("channel_id",channelId);
            properties.put("channel_name",channelName);
            // publish_time goes out as the string from DateUtil.getFuDateTimeStr, not as the raw
            // long, and only when NotNull accepts the value.
            if (NotNull.isNotNull(publishTime)){
                properties.put("publish_time", DateUtil.getFuDateTimeStr(publishTime));
            }
            properties.put("preview_image_num",previewImageNum);
            properties.put("show_id",showId);
            properties.put("show_source",show_source);
            properties.put("show_channel_id",show_channel_id);
            properties.put("show_channel",show_channel);
            properties.put("show_topic_id",show_topic_id);
            properties.put("show_topic",show_topic);
            Log.d("SensorsSocialList",properties.toString());
            SensorsOperaUtil.track("ShowContent", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 社区内容详情的神策埋点
     *
     * @param contentType 内容类型
     * @param contentId   内容id
     * @param contentName 内容名称
     * @param tag         内容标签
     * @param healthId    健康号ID
     * @param healthAccount   健康号名称
     * @param topicId  话题ID
     * @param topicName  话题名称
     * @param channelId  频道ID
     * @param channelName  频道名称
     * @param publishTime  文章发布时间
     * @param show_source  报告来源
     * @param show_channel_id 报告频道id
     * @param show_channel  报告频道
     * @param show_topic_id  报告话题id
     * @param show_topic  报告话题
     * @param show_content_time  文章阅读时间
     * @param show_ratio 阅读文章占全文百分比
     */
    public static void socialDetailTrack(int contentType, String contentId, String contentName, String tag,
                                         String healthId, String healthAccount, String topicId, String topicName,
                                         String channelId, String channelName, String publishTime, int show_source,
                                         String show_channel_id, String show_channel, String show_topic_id,
                                         String show_topic, String show_content_time, String show_ratio) {
        // Unlike socialListTrack, publishTime is already a string and is put unchanged. The event
        // also carries show_content_time and show_ratio instead of show_id and preview_image_num.
        try {
            JSONObject properties = new JSONObject();
            properties.put("content_type",contentType);
            properties.put("content_name",contentName);
            properties.put("content_id",contentId);
            properties.put("tag",tag);
            properties.put("health_id",healthId);
            properties.put("health_account",healthAccount);
            properties.put("topic_id",topicId);
            properties.put("topic_name",topicName);
            properties.put("channel_id",channelId);
            properties.put("channel_name",channelName);
            properties.put("publish_time",publishTime);

            properties.put("show_source",show_source);
            properties.put("show_channel_id",show_channel_id);
            properties.put("show_channel",show_channel);
            properties.put("show_topic_id",show_topic_id);
            properties.put("show_topic",show_topic);
            properties.put("show_content_time",show_content_time);
            properties.put("show_ratio",show_ratio);

            Log.d("ViewContentDetail",properties.toString());
            // Sent through trackTimerEnd, so show_duration is added and counts from the
            // trackTimerStart call for this event.
            SensorsOperaUtil.trackTimerEnd("ViewContentDetail", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * oauthLogin, otherLogin and getCode each send a fixed event name with no property object.
     */
    public static void oauthLogin() {
        SensorsDataAPI.sharedInstance().track("OauthLogin");
    }

    public static void otherLogin() {
        SensorsDataAPI.sharedInstance().track("OtherLogin");
    }

    /**
     * 登录获取验证码的埋点
     */
    public static void getCode() {
        SensorsDataAPI.sharedInstance().track("GetCode");
    }


    /**
     * 获取验证码结果的埋点
     *
     * @param isSuccess  是否成功
     * @param fail_reason 失败原因
     */
    public static void getCodeResult(boolean isSuccess, String fail_reason) {
        try {
            JSONObject properties = new JSONObject();
            // is_success is the string 是 or 否, not a boolean. A null fail_reason is removed from
            // the object by put and so is not sent.
            properties.put("is_success", isSuccess ? "是" : "否");
            properties.put("fail_reason", fail_reason);
            SensorsDataAPI.sharedInstance().track("GetCodeResult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录结果的埋点
     *
     * @param account      账号
     * @param isOneKeyLogin true 本机号码一键登录  false 其他方式登录
     * @param isSuccess    是否成功
     * @param fail_reason  失败原因
     */
    public static void loginResult(String account, boolean isOneKeyLogin, boolean isSuccess, String fail_reason) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("account", account);
            // login_method is one of two fixed labels chosen by isOneKeyLogin. is_success uses the
            // same 是/否 strings as getCodeResult.
            properties.put("login_method", isOneKeyLogin ? "本机号码一键登录" : "其他方式登录");
            properties.put("is_success", isSuccess ? "是" : "否");
            properties.put("fail_reason", fail_reason);
            SensorsDataAPI.sharedInstance().track("LoginResult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索结果的埋点
     *
     * @param keyword     关键词
     * @param keyword_type 关键词类型
     * @param result_number 搜索结果数量
     */
    public static void searchResult(String keyword, String keyword_type, int result_number) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyword", keyword);
            properties.put("keyword_type", keyword_type);
            // result_number goes out as a number, while the two keyword fields go out as strings;
            // a null string is left out by put.
            properties.put("result_number", result_number);
            SensorsDataAPI.sharedInstance().track("SearchResult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击搜索结果的埋点
     *
     * @param keyword      关键词
     * @param keyword_type 关键词类型
     * @param result_title 标题
     * @param result_id    搜索结果id
     * @param site_id      搜索结果所在页面id
     */
    public static void clickSearchResult(String keyword, String keyword_type, String result_title, int result_id, int site_id) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("keyword", keyword);
            properties.put("keyword_type", keyword_type);
            properties.put("result_title", result_title);
            // result_id and site_id are sent as numbers, and the other three fields are put as
            // given.
            properties.put("result_id", result_id);
            properties.put("site_id", site_id);
            SensorsDataAPI.sharedInstance().track("ClickSearchResult", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * App 启动的埋点
     */
    public static void appStart() {
        try {
            JSONObject properties = new JSONObject();
            // Reads $is_first_day from the SDK's preset properties. If that key is missing or not
            // a boolean, getBoolean throws JSONException and AppStart is not sent at all.
            properties.put("is_first_time", SensorsDataAPI.sharedInstance().getPresetProperties().getBoolean("$is_first_day") ? "是" : "否");
            SensorsDataAPI.sharedInstance().track("AppStart", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * App 首次安装的埋点
     */
    public static void appInstall() {
        // Reads the isLaunch flag from the appConfigs preferences, with false as the default. This
        // method does not write the flag, so AppInstall is sent on every call while it is false or
        // absent.
        if (!SPUtils.getInstance("appConfigs").getBoolean("isLaunch", false)) {
            SensorsDataAPI.sharedInstance().track("AppInstall");
        }
    }

    /**
     * App 登录
     *
     * @param id
     */
    public static void login(String id) {
        String[] token;
        // The escape makes split treat the dot literally, since split takes a regex. The SDK login
        // gets the second segment when there is one, otherwise the whole id. A null id throws
        // before the SDK is reached.
        token = id.split("\\.");
        if (token.length >= 2) {
            SensorsDataAPI.sharedInstance().login(token[1]);
        }else{
            SensorsDataAPI.sharedInstance().login(id);
        }
    }

    /**
     * 用户登录时设置或更新用户属性
     *
     * @param nickname             用户昵称
     * @param gender               性别
     * @param birthday             生日
     * @param delivery_address     收货地址
     * @param province             省
     * @param city                 城市
     * @param county               区县
     * @param phone_number         手机号
     * @param diagnose_disease     确诊疾病
     * @param date_diagnose_disease 确诊日期
     * @param first_visit_time     首次访问时间
     */

    public static void userInfo(String nickname, String gender, Long birthday,
                                String delivery_address, String province, String city, String county,
                                String phone_number, String diagnose_disease, String date_diagnose_disease,
                                long first_visit_time) {

        try {
            JSONObject properties = new JSONObject();

            // Only non-empty strings and a non-null birthday are added, so profileSet updates just
            // the supplied fields.
            if (!TextUtils.isEmpty(nickname)) {
                properties.put("nickname", nickname);
            }
            if (!TextUtils.isEmpty(gender)) {
                properties.put("gender", gender);
            }
            if (birthday != null) {
                // birthday is epoch milliseconds formatted in the device's default time zone. It
                // is formatted twice: once as a four-digit year, and once as month and day with
                // the 月 and 日 suffixes.
                properties.put("year_of_birth", DateFormat.format("yyyy", birthday));
            }
            if (birthday != null) {
                properties.put("birthday", DateFormat.format("MM月dd日", birthday));
            }
            if (!TextUtils.isEmpty(delivery_address)) {
                properties.put("delivery_address", delivery_address);
            }
            if (!TextUtils.isEmpty(province)) {
                properties.put("province", province);
            }
            if (!TextUtils.isEmpty(city)) {
                properties.put("city", city);
            }
            if (!TextUtils.isEmpty(county)) {
                properties.put("county", county);
            }
            if (!TextUtils.isEmpty(phone_number)) {
                properties.put("phone_number", phone_number);
            }
            if (!TextUtils.isEmpty(diagnose_disease)) {
                properties.put("diagnose_disease", diagnose_disease);
            }
            if (!TextUtils.isEmpty(date_diagnose_disease)) {
                properties.put("date_diagnose_disease", date_diagnose_disease);
            }
            // profileSet writes these as user profile properties rather than as an event.
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    
}
