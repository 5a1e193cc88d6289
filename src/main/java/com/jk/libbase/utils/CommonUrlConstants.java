/*
 * Central list of web page addresses and app link prefixes used to open in-app pages. Most page
 * addresses are built from BASE_URL, which joins the environment's H5 host with "server/". Because
 * these are static finals, they are computed once when the class is first used, so switching
 * environment later does not change them in the running process. Some entries end in '?' or '=',
 * or hold format placeholders, so callers append or fill in the query.
 */
package com.jk.libbase.utils;

/**
 * @ClassName CommonUrlConstants
 * @Description 节点路由跳转an链接
 **/
public class CommonUrlConstants {

    /**
     * For a host value H the result is H followed by "server/".
     */
    public static final String BASE_URL = String.format("%s%s/", EnvironmentChangeUtils.Companion.getH5Url(), "server");
    //<!--首页--!>
    public static final String INDEX = BASE_URL + "index";

    //  搜索医生详情页
    public static final String SEARCH_DOCTER_DETAIL = BASE_URL + "index/#/searchDetail";

    //    个人健康--普通患者
    public static final String NORMAL_PATIENT = BASE_URL + "myHealth/#/normalPatient";
    //    个人健康--慢病患者
    public static final String SLOW_DISEASE_PATIENT = BASE_URL + "myHealth/#/slowDiseasePatient";
    /**
     * Same address as HOSPITAL_SEARCH_DETAIL below.
     */
    public static final String REGISTRATIONPROCESS=BASE_URL+"registrationProcess/#/comprehensiveSearch"; //问诊服务
    //百科首页
    public static final String HEALTHENCYCLOPEDIA=BASE_URL+"healthEncyclopedia/#/index";
    //百科病详情页
    public static final String HEALTHENCYCLOPEDIAENTRYDETAIL=BASE_URL+"healthEncyclopedia/#/entryDetail";
    /**
     * Same address as DRUG_DETAIL_MESSAGE below.
     */
    public static final String HEALTHDRUGSENTRYDETAIL=BASE_URL+"healthEncyclopedia/#/drugsDetails"; //百科详情
    public static final String MEDICATIONREMIND =BASE_URL+"myHealth/#/medicationRemind";        //用药提醒
    public static final String HOSPITALMORE = BASE_URL+"registrationProcess/#/byHospital";      //预约挂号 更多医院
    public static final String HOSPITAL_SEARCH_DETAIL = BASE_URL + "registrationProcess/#/comprehensiveSearch";      //预约挂号 详情
    public static final String MY_HEALTH=BASE_URL+"myHealth";
    public static final String HEALTH_ENCYCLOPEDIA=BASE_URL+"healthEncyclopedia";
    /**
     * Same text as BASE_URL, built by concatenation instead of format.
     */
    public static final String SERVER = EnvironmentChangeUtils.Companion.getH5Url() + "server/";
    public static final String COMMENT = BASE_URL + "comment"; //医生评价列表
    public static final String CONSULTATION_ORDER = BASE_URL+"consultationOrder"; //互联网就诊
    public static final String CHANNEL_DETAIL = BASE_URL+"channel"; //科室详情

    /**
     * AppConfig's ban dialog opens this page when the user chooses to see details.
     */
    public static final String MY_COMPLAINTS = BASE_URL + "myPublish/#/myPublish/myComplaints"; //我的投诉
    public static final String SOCIAL_USER = BASE_URL + "cPatientHome"; //医患主页
    public static final String MY_SOCIAL = BASE_URL + "myPublish"; //我的动态
    public static final String PHARMACEUTICAL_CARE = BASE_URL + "pharmaceuticalCare";//药店导购
    public static final String STATICPAGE = SERVER + "staticPage";// 购药码.在线
    public static final String INSPECTION_LIST=BASE_URL+"myHealth/#/inspectionReport";
    public static final String INSPECTION_DETAIL=BASE_URL+"myHealth/#/inspectionReport/uploadReport";
    public static final String QUESTION_SKILL=BASE_URL+"community/#/skill";// 提问技巧
    public static final String PAY_PAGE=BASE_URL+"registrationProcess/#/pay";// 预约挂号支付页面
    public static final String DOCTOR_INDEX=BASE_URL+"registrationProcess/#/doctorIndexInNative";// 门诊预约医生基础信息
    public static final String DOCTOR_COMMON_INDEX=BASE_URL+"registrationProcess/#/doctorIndex";// 视频电话图文预约医生基础信息h5界面
    public static final String DRUG_DETAIL_MESSAGE = BASE_URL + "healthEncyclopedia/#/drugsDetails"; // 推送记录-用药提醒-药品详情
    public static final String SOCIAL_MESSAGE = BASE_URL + "community/#/message/index"; //互动消息列表
    public static final String SYSTEM_MESSAGE = BASE_URL + "community/#/message/system"; //系统消息列表
    /**
     * Format template: call String.format with a string, two integers and a string, in that order,
     * for teamDiseaseCenterId, teamId, patientId and serviceId; passing a non-integer for a %d
     * throws at format time.
     */
    public static final String MEDICAL_RENEW = BASE_URL + "diseaseCenter/#/doctor-team/subscribe-service?teamDiseaseCenterId=%s&teamId=%d&patientId=%d&serviceId=%s";
    public static final String DOCTOR_ORDER = BASE_URL + "doctorOrder/#/index"; //治疗计划单
    public static final String DOCTOR_SCALE = BASE_URL + "doctorScale";
    public static final String CLIENT_SCALE = BASE_URL + "scale";
    public static final String PATIENT_FILE = BASE_URL + "patientFile";
    /**
     * Ends with '?', so callers append query parameters directly.
     */
    public static final String PERSONAL_INFO = BASE_URL + "personalInfo/#/personalInfo?";
    public static final String INCOME_DETAILS = BASE_URL + "personalInfo/#/incomeDetails";//收益明细h5
    public static final String BANK_CARD = BASE_URL + "personalInfo/#/personalInfo/bankCard/list"; //银行卡绑定
    public static final String FOLLOW_UP_PLAN = BASE_URL + "followUpPlan";
    public static final String COMPLAINT_SOCIAL = BASE_URL + "community/#/complaint"; //我要投诉
    public static final String MY_ORDER = BASE_URL + "mall/#/orderList"; //我的商城订单
    public static final String MY_APPOINTMENT = BASE_URL + "registrationProcess/#/registeredRecord";//  我的预约界面
    public static final String Recommend = BASE_URL + "cPatientHome/#/list"; //大家都在关注健康问题
    public static final String HOSPITALDETAIL = BASE_URL + "registrationProcess/#/hospitalDetail";

    /**
     * These two also end with '?' for appended query parameters.
     */
    public static final String SET_PRICE = BASE_URL + "personalInfo#/servicePrice?"; //服务设置
    public static final String SET_TEAM_CENTER = BASE_URL + "personalInfo#/index?";  //团队中心设置

    //常规疾病疾病中心
    public static final String COMMON_DISEASE_CENTER = BASE_URL + "/diseaseCenter/#/index?";
    //团队疾病中心
    public static final String TEAM_DISEASE_CENTER = BASE_URL + "/diseaseCenter/#/doctor-team?";
    //计划详情
    public static final String DISEASE_PLAN_DETAIL_SEVER = BASE_URL + "personalInfo/#/diseasePlanDetail?planId=";
    //计划详情
    public static final String DISEASE_PLAN_DETAIL_CLIENT = BASE_URL + "diseaseCenter/#/managementPlanDetail?planId=";

    /**
     * Ends with "appClient=", so callers append the client value.
     */
    public static final String QUALIFICATION_AGREEMENT=BASE_URL +"staticPage/#/internetHospital?appClient=";

    /**
     * app连接
     */
    public static final String APP_LINK = "ddjkclient://";


    /**
     * 通用APP链接 选择从App来展示 头部或者不展示头部
     */
    public static final String APP_LINK_COMMON = "ddjkclient://web";

    public static final String ALIPAY_LINK = "alipay";
}
