/*
 * Lists event names for Sensors Analytics tracking. Each constant's value is the exact event name
 * string, and the Java name is only an alias for it. Events come in small groups that follow one
 * flow: a page entered, a card clicked, a detail opened or a record created. The value text, not
 * the constant name, is what has to stay stable when entries are renamed.
 */
package com.jk.libbase.constants;

/**
 * 埋点统计类的类，规范如下：
 * 使用说明：
 *     命名要求：通常以名词开头,再加上动词，例子:ShowSplashScreen,ClickAbout,ViewVideo,VideoPlay
 */
public class SensorsOperaConstants {
    /**
     * Values are upper camel case with no separators, as in the class comment's examples, and new
     * entries should keep that form.
     */
    public static final String APP_INSTALL = "AppInstall";//激活

    public static final String APP_START = "AppStart";//APP进入前台/热启动

    public static final String REVIEW_CONTENT = "ReviewContent";//内容审核

    public static final String PUBLISH_QUESTION = "PublishQuestion";//发布内容

    public static final String GET_CODE = "GetCode";//获取验证码

    public static final String GET_CODE_RESULT = "GetCodeResult";//获取验证码结果

    public static final String LOGIN_RESULT = "LoginResult";//登录结果

    public static final String SHOW_CONTENT = "ShowContent";//浏览内容

    public static final String INTERACT_CONTENT = "InteractContent";//互动（评论、点赞、收藏、赠送爱心值）

    public static final String FOLLOW = "Follow";//关注标签/用户

    public static final String MEDICAL_RECORD_IN_CLINIC = "MedicalRecordInClinic";//新增门诊记录

    public static final String MEDICAL_RECORD_IN_HOSPITAL = "MedicalRecordInHospital";//新增住院记录

    public static final String ADD_INQUIRY = "AddInquiry";//问卷点击

    /**
     * The reminder events form a pair: one for creating a reminder and one for opening the
     * reminder list.
     */
    public static final String ADD_REMINDER = "AddReminder"; // 生成健康提醒
    public static final String SHOW_REMINDER_LIST = "ShowReminderList"; // 进入健康提醒列表

    /**
     * Quick reply is tracked twice: once when the page is entered and once when a reply is
     * actually created.
     */
    public static final String SHOW_QUICK_REPLY_PAGE = "ShowQuickReplyPage";//进入快捷回复
    public static final String CREATE_QUICK_REPLY_PAGE = "CreateQuickReplyPage";//生成了快捷回复
    public static final String CREATE_ISSUE = "CreateIssue";//生成了提问
    public static final String CREATE_ANSWER = "CreateAnswer";//生成了答案
    /**
     * These three events follow the patient information flow in order: home page, card click, then
     * detail page.
     */
    public static final String SHOW_MEDICAL_RECORD_HOME_PAGE = "ShowMedicalRecordHomePage";//进入患者信息首页
    public static final String SHOW_MEDICAL_RECORD_CARD = "ShowMedicalRecordCard";//点击患者信息
    public static final String SHOW_MEDICAL_RECORD_DETAIL = "ShowMedicalRecordDetail";//进入患者信息详情
    /**
     * The health management events go from a card click, to the page, to a single indicator's
     * detail page.
     */
    public static final String SHOW_HEALTHMANAGEMENT_CARD = "ShowHealthManagementCard";//点击慢病管理
    public static final String SHOW_HEALTHMANAGEMENT_PAGE = "ShowHealthManagementPage";//进入慢病管理页面
    public static final String SHOW_HEALTH_INDICATOR_DETAIL_PAGE = "ShowHealthIndictorDetailPage";//进入监测指标页面
    public static final String SHOW_TREATMENT_EVALUATION = "ShowTreatmentEvaluation";//就诊评估卡片
    public static final String CLICK_SEARCH_RESULT = "ClickSearchResult";//点击搜索结果
    public static final String SHOW_STOP_TAKING_REPORT = "ShowStopTakingReport";//停药报告
    public static final String SHOW_GUIDE_CARD = "ShowGuideCard";//引导卡片
    public static final String DELETE_GUIDE_CARD = "DeleteGuideCard";//删除引导卡片
    public static final String CLICK_SCALE_CARD = "ClickScaleCard";//点击量表
    /**
     * Both login variants sit beside LOGIN_RESULT, which records the outcome and not the method
     * chosen.
     */
    public static final String OAUTH_LOGIN = "OauthLogin";//授权登录
    public static final String OTHER_LOGIN = "OtherLogin";//其他登录
}
