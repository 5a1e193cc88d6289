/*
 * Holds string keys, integer codes, packaged web page addresses and object-storage settings used
 * elsewhere in the app. Keys are matched as exact text, so a key's spelling, including its case,
 * must be the same where a value is written and where it is read.
 */
package com.teldanix.server.common.constants;

public class Constants {
    public static final String SKU_ID   = "skuId";


    public static final  String    IS_LIST       = "isList";
    /**
     * TYPE and CONNECTION_TYPE both hold "type", so one bundle or map cannot keep separate entries
     * under the two.
     */
    public static final  String    TYPE          = "type";
    public static final  String    ADDEDTIME     = "addedTime";
    public static final  String    CONDITION_SUMMARY     = "conditionSummary";
    public static final  String    PAGE          = "page";
    public static final  String    DISEASE_CODE  = "diseaseCode";
    public static final  String    SYMPTOM_CODE  = "symptomCode";
    public static final  String    SYMPTOM_NAME  = "symptomName";
    public static final  String    MEDICINE_ID  = "medicineId";
    public static final  String    SEND_ITEM_ID  = "sendItemId";


    // 流程框框架 step 保存传递 Key
    public static final String     STEP        = "step";
    public static final String     CASE_TYPE   = "caseType";
    public static final String     IS_COLLECT  = "isCollect";
    /**
     * LOGOUT_DIALOG is 1 and CLEARCACHE_DIALOG is 2, so the two dialogs can be told apart; a new
     * dialog code needs a value that is not already in use.
     */
    public static final int        LOGOUT_DIALOG     = 1;
    public static final String     URL     = "url";
    public static final int        CLEARCACHE_DIALOG     = 2;



    public final static String PATIENT_NAME  = "patientName";
    /**
     * PATIENT_AGE and PATIENT_SEX begin with a capital letter, unlike PATIENT_NAME and PATIENT_ID.
     * The reader must use exactly the same text, so keep the case when reusing these keys.
     */
    public final static String PATIENT_AGE   = "PatientAge";
    public final static String PATIENT_SEX   = "PatientSex";
    public final static String PATIENT_ID    = "patientId";
    public static final String SELECT_PHOTOS = "selectPhotos";
    public final static String MANAGE_PLAN_TEMPLATE_ITEM   = "managePlanTemplateItem";//疾病管理计划模板
    public final static String FOLLOW_UP_SELECT_IDS   = "followUpSelectIds";
    public final static String WORKSTATION_GROUP_ID   = "workstationGroupId";//工作台分组id
    public final static String SOURCE   = "source";//跳转来源
    public final static String SOURCE_TYPE   = "sourceType";
    public final static String FUP_SOURCE_TYPE   = "fupSourceType";
    public final static String PARTNER_NAME   = "partnerName";//好友名称
    public final static String PARTNER_ID   = "partnerId";//好友id
    public final static String STATUS   = "status";//状态
    public final static String CUSTOMER_ID   = "customerId";


/*----------问卷类 --------------- */
    public final static String TEMPLATE_ID = "TemplateId";//问卷模板的id
    public final static String SELECT_PATIENT_LIST = "SELECT_PATIENT_LIST";
    public final static String PAPER_USER_ANSWER_ID = "paperUserAnswerId";//问卷id
    /**
     * USERNAME, TOKEN and PHONE have the same text as the keys AppConfig writes. AppConfig uses
     * its own literals, so changing a value here does not change what AppConfig stores.
     */
    public final static String USERNAME = "userName";//用户名
    public final static String TOKEN = "token";
    public final static String PHONE = "phone";


    public final static String ONLINE_INQUIRY_TYPE = "onlineInquiryType";

    //联系人列表
    public final static String CONNECTION_INDEX = "index";
    public final static String CONNECTION_TYPE = "type";


    public final static String MY_WORKSTATION_INFO = "myWorkstationInfo";
    public final static String CHART_CONFIG_LIST = "chartConfigList";  //折线图展示指标config
    /**
     * This is the key under which the maximum count is passed, not the count itself.
     */
    public final static String CHART_MAX_CONFIG_COUNT = "maxConfigCount";  //折线图展示指标最大设置数量

    public static final String ORDER_DETAIL_URL = "file:///android_asset/web/doctorOrder/index.html";
    public static final String ACCOUNT_URL = "file:///android_asset/web/personalInfo/index.html";
    public static final String PATIENT_FILE_URL = "file:///android_asset/web/patientFile/index.html";
    public static final String DOCTOR_SUGGESTION_CONTENT = "doctorSuggestionContent";//诊断结论

    //云视频相关
    public static final String SESSION_ID = "SessionId";
    public static final String SESSION_STATUS = "SessionStatus";
    //------------首次使用标识-------
    public static final String IS_First = "is_first";
    public static final String PARENT_ID = "parent_id";

    public static final String STS_SERVER = " https://sts.aliyuncs.com/";
    public static final String ALI_UPLOAD_URL = "http://resource-protected.oss.example/";
    /**
     * BUCKET_NAME repeats the first host label of ALI_UPLOAD_URL; neither value is derived from
     * the other, so they are kept in step by hand.
     */
    public static final String BUCKET_NAME = "resource-protected";
    public static final String DEFAULT_OSS_ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com/";

    /**
     * This shares the value 2 with IntentCode.REQUEST_AFTER_SALE, so a result handler that checks
     * both codes cannot tell them apart.
     */
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 2;

    public static final String HEALTH_ID = "healthId";
    public static final String MODEL = "model";
    public static final String FLAG = "flag";
    public static final String PRESCRIPTION_STATUS = "prescriptionStatus";

    public static final String PROFESSIONAL_CODE = "professional_code";
    //随访计划卡片id
    public static final String FOLLOW_UP_CARD_ID = "followUpCardId";
    //随访组详情--随访计划卡片跳转来源
    public static final String IS_FROM_MAIN = "isFromMain";
    //随访组详情--随访计划卡片名字
    public static final String FOLLOW_UP_PLAN_DISEASE_NAME = "followUpPlanDiseaseName";
    //随访计划
    public static final String FOLLOW_UP_PLAN_KEY = "followUpPlanKey";
    //随访计划列表
    public static final String FOLLOW_UP_PLAN_LIST = "followUpPlanList";

    public static final String IS_SENT_GROUP_MESSAGE = "isSentGroupMessage";
    public static final String CASE_ID = "caseId";
    //入组分组
    public static final String GROUP_MEMBERS_LIST = "groupMembersList";
    public static final String PIE_CHART_DISEASE_LIST = "diseaseList";
    public static final String PIE_CHART_PEOPLE_COUNT = "peopleCount";
    //入组会话——返回病历id
    public static final int RESLUT_H5 = 0x0d;
    //出组会话——入组id
    public static final String GROUP_ID = "groupId";
    public static final String COLLECT_ID = "collectId";
    public static final String HEALTH_TARGET = "healthTarget";
    public static final String MANAGE_TARGET_CONTENT = "manageTargetContent";
    public static final String TEAM_IDS = "teamIds";
    //随访组id
    public static final String TEAM_DISEASE_CENTER_ID = "teamDiseaseCenterId";
    public static final String DISEASE_MANAGEMENT_TYPE = "diseaseManagementType";
    public static final String DOCTOR_STATISTICS = "doctorStatistics";
    public static final String EVALUATION_PATIENTID = "evaluationPatientid";
    public static final String DOCTOR_TEAM_ID = "doctorTeamId";
    /**
     * Capture Image
     */
    public static final int TYPE_ICON_CROP = 1;

    /**
     * -1 is the same value as Android's Activity.RESULT_OK, so comparing a returned result code
     * against it matches a successful result.
     */
    public static final int     ALBUM_RESULT_CODE               = -1;
}
