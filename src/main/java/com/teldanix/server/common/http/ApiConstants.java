/*
 * Lists relative endpoint paths for backend calls covering account, contacts, patients, teams,
 * prescriptions, health tracking and the message box. Some paths begin with "/" and some do not.
 * Under standard relative URL resolution, a leading slash replaces any path already in the base
 * URL, while a path without one is appended after the base URL's last slash. Several team paths
 * hold placeholders such as {teamId} or {id}, which the caller must fill before a request is sent.
 * The strings carry no HTTP method or parameters of their own.
 */
package com.teldanix.server.common.http;

/**
 * Some names share one path. DELETE_MEDICINE_COLLECT and CANCEL_MEDICINE_COLLECT both hold
 * health/prescription/online/drug/delete, and DRUG_LIST and QUERY_MY_COLLECT_DRUGS both hold
 * health/prescription/online/drug/list. Each constant is a separate literal, so changing one of a
 * pair does not change the other. The doctorTeam paths start with /medical, except TEAM_UPDATE and
 * TEAM_SET_ASSISTANT, which start with /health.
 */
public class ApiConstants {

    /**
     * 上传登录信息
     */
    public static final String LOGIN_UPLOAD = "user/partner/loginUpload";

    /**
     * 注册员工申请服务商
     */
    public static final String POST_INFORMATION = "user/partner/registry";
    /**
     * 基础服务--查询 单个 行政科室
     *
     * */
    public static final String GET_STANDARD_DEPARTMENT = "basic/sys/standardDepartment/all";


    /**
     * 基础服务--查询 单个 技术职称
     *
     * */
    public static final String GET_TECHNICAL = "basic/sys/dict/search/titles";

    /**
     * 基础服务--查询 单个 医院地址
     *
     * */
    public static final String HOSPITAL_ADDRESS = "basic/sys/standardArea/all";

    /**
     * 基础服务--查询 单个 查询医疗机构
     *
     * */
    public static final String POST_MEDICAL_ESTABLISHMENT = "basic/sys/standardMedicalOrg/search";


    /**
     * 获取图片上传token
     */
    public static final String POST_IMAGE_TOKEN = "user/cert/createOssToken";

    /**
     * 获取更新认证结果
     */
    public static final String POST_QUALIFICATION= "user/partner/profession/certificate/reload";
    /**
     * 获取人脸识别 token
     */
    public static final String POST_FACE_TOKEN= "user/cert/createVerifyToken";
    /**
     * 获取人脸识别 结果
     */
    public static final String POST_FACE_RESULT= "user/cert/createVerifyResult";

    /**
     * 提交资质认证结果
     */
    public static final String POST_CERTIFICATE = "user/partner/profession/add";

    /**
     * 好友联系人列表
     */
    public static final String PARTNER_CONTACT_FRIENDS = "user/partner/contact/friends";

    /**
     * 获取我的联系人列表
     */
    public static final String QUERY_CONNECTION_BOOK = "user/partner/contact/query/all";
    /**
     * 获取我的好友（所有、新的朋友、我的朋友）
     */
    public static final String CONNECTION_LIST = "user/partner/contact/query/contacts";

    /**
     * 查询好友
     */
    public static final String FRIEND_LIST = "user/partner/contact/query/friend";

    /**
     * 添加好友
     */
    public static final String ADD_FRIEND = "user/partner/contact/add";

    /**
     * 同意添加好友
     */
    public static final String AGREE_REQUEST = "user/partner/contact/agree";


    /**
     * 根据名称搜索医生
     */
    public static final String SEARCH_DOCTOR_BOOK = "user/partner/contact/search/friend";


    /**
     * 查询最近的第一个好友邀请信息
     */
    public static final String QUERY_RECENT_FRIEND_APPLY = "user/partner/contact/lastApply";

    /**
     * 获取tab消息
     */
    public static final String GET_TAB_MESSAGE = "user/partner/contact/query/contact/type";


    /**
     * 获取账户信息（医生）
     */
    public static final String ACCOUNT_MESSAGE = "/mall/partner/queryPartnerInfoByProfessionCode";


    /**
     * 获取我的服务信息
     */
    public static final String GET_MY_SERVICE_INFO = "medical/partner/myService/getMyServiceInfo";


    /**
     * 账户信息修改
     */
    public static final String UPDATE_ACCOUNT = "user/partner/update";


    /**
     * 退出登录
     */
    public static final String LOGOUT = "auth/login/logout";


    /**
     * 查询患者列表-首字母
     */
    public static final String QUERY_PATIENT_BY_PY = "mall/patient-relationship/queryMap";
    /**
     * 查询患者列表-分组
     */
    public static final String QUERY_PATIENT        = "mall/patient-relationship/query";


    /**
     * 查询患者通讯录
     */
    public static final String GET_PATIENT_BOOK     = "mall/patient-relationship/addressBook/query";


    /**
     * 新建组
     */
    public static final String CREATE_PATIENT_GROUP     = "user/patient-relationship/group/create";


    /**
     * 编辑组
     */
    public static final String EDIT_PATIENT_GROUP     = "user/patient-relationship/group/edit";


    /**
     * 删除组
     */
    public static final String DELETE_PATIENT_GROUP     = "user/patient-relationship/group/delete";

    /**
     * 单项服务设置
     */
    public static final String SETTING_CONSULTATION  = "/item/partner/consultation-service";


    /**
     * 新建团队
     */
    public static final String TEAM_ADD     = "/medical/doctorTeam/doctor/team/team/add";


    /**
     * 新建团队校验
     */
    public static final String TEAM_CREATE_VERIFY     = "/medical/doctorTeam/doctor/team/create/verify";

    /**
     * 邀请联系人列表页
     */
    public static final String TEAM_INVITE_CONTACTLIST     = "/medical/team/disease/partner/contacts";
    /**
     * 邀请联系人列表页--搜索
     */
    public static final String TEAM_INVITE_CONTACTLIST_SEARCH     = "/medical/team/disease/partner/query/friend";
    /**
     * 获取入组人员信息
     */
    public static final String TEAM_DETAIL     = "/medical/doctorTeam/doctor/team/detailForDoctor/{teamId}";
    /**
     * 获取入组详情
     */
    public static final String TEAM_MAIN_DETAIL     = "/medical/doctorTeam/doctor/team/team/detail/{teamId}";
    /**
     * 更新团队信息
     */
    public static final String TEAM_UPDATE     = "/health/doctorTeam/doctor/team/updateForDoctor";
    /**
     * 邀请入组成员
     */
    public static final String TEAM_INVITE_ADD     = "/medical/doctorTeam/doctor/team/partner/invite";
    /**
     * 接受入组邀请
     */
    public static final String TEAM_MEMBER_JOIN     = "/medical/doctorTeam/doctor/team/invite/accept/{id}";
    /**
     * 删除入组成员
     */
    public static final String TEAM_MEMBER_DELETE     = "/medical/doctorTeam/doctor/team/partner/remove";
    /**
     * 入组邀请--是否过期
     */
    public static final String TEAM_DETAIL_INVITE     = "/medical/doctorTeam/doctor/team/invite/isExpire";
    /**
     * 获取主页分组信息列表
     */
    public static final String TEAM_MAIN_LIST     = "/medical/doctorTeam/doctor/team/team/query/list";
    /**
     * 查询可用的接诊助手
     */
    public static final String TEAM_ASSISTANT_LIST     = "/medical/doctorTeam/doctor/team/assistant/query/enabled";
    /**
     * 点击设置为接诊助手
     */
    public static final String TEAM_SET_ASSISTANT     = "/health/doctorTeam/doctor/team/partner/assistant";
    /**
     * 点击设置为接诊助手 -查询的分组信息
     */
    public static final String TEAM_ASSISTANT_GROUP_QUERY     = "/medical/doctorTeam/doctor/team/assistant/groupQuery";
    /**
     * 点击设置为接诊助手 -分组信息列表
     */
    public static final String TEAM_ASSISTANT_DATA     = "/medical/doctorTeam/doctor/team/assistant/queryByTeamId";
    /**
     * 订单列表查询
     */
    public static final String ORDER_LIST = "mall/order/partnerOrder/partner/orderList";

    /**
     * 查询患者
     */
    public static final String PARTNER_QUERY_PATIENT = "health/dosageRegimen/partner/queryPatient";


    /**
     * 查询服务模板列表
     */
    public static final String QUERY_SERVER_TEMPLATE_LIST = "medical/disease/manage/plan/template/queryServerTemplateList";

    /**
     * 发送疾病管理计划
     */
    public static final String SEND_DISEASE_MANAGE_PLAN = "health/disease/manage/plan/record/send";
    /**
     * 查询疾病管理计划列表
     */
    public static final String FIND_DISEASE_MANAGER_PLAN_LIST = "health/disease/manage/plan/template/findDiseaseManagerPlanList";
    /**
     * 病种疾病名称名字
     */
    public static final String STANDARD_DISEASE = "basic/sys/standardDisease/search";


    /**
     * 查询 所有疾病 转诊
     */
    public static final String STANDARD_DISEASE_COMMON = "basic/sys/standardDisease/common";

    /**
     * 检测项
     */
    public static final String QUERY_INSPECTION_ITEM_LIST = "basic/sys/standardExamination/query";

    /**
     * 查询症状名称
     */
    public static final String QUERY_SYMPTOM_BY_KEYWORD = "basic/sys/standardSymptom/queryPage";
    /**
     * 获取症状名称
     */
    public static final String QUERY_SYMPTOM_BY_CODE_LIST = "basic/sys/standardSymptom/querySymptomByCodeList";


    /**
     * 获取病历详情
     */
    public static final String CASE_DETAIL = "health/records/manageDetailById";


    /**
     * 推荐方案列表查询
     */
    public static final String QUERY_FOLLOW_UP_PLAN_LIST = "health/follow/plan/queryPlan";
    /**
     * 发送方案给患者
     */
    public static final String SEND_FOLLOW_UP_PLAN = "medical/follow/plan/send";

    /**
     * 查询患者在团队中进行中的管理计划
     */
    public static final String QUERY_DOING_BY_PATIENT_TEAM = "health/disease/manage/plan/record/queryDoingByPatientAndTeam";

    /**
     * 查询方案汇总信息
     */
    public static final String QUERY_FOLLOW_UP_PLAN_STATISTICS = "health/follow/plan/queryStatistics";
    /**
     * 查询方案跟踪信息
     */
    public static final String TRACK_LIST = "health/disease/manage/plan/track/list";
    /**
     * 问卷推送管理接口
     */
    public static final String QUERY_PAPER_BY_DISEASE_CODE = "health/paper/client/queryPaperByDiseaseCode";
    /**
     * 查询患者过期时间
     */
    public static final String QUERY_PATIENT_EXPIRE_TIME = "health/team/diseaseCenter/member/queryPatientExpireTime";

    /**
     * 查询模板明细
     */
    public static final String QUERY_MANAGE_PLAN_TEMPLATE_DETAIL = "health/disease/manage/plan/template/queryTemplateDetail";
    /**
     * 根据关键字查询问卷列表
     */
    public static final String QUERY_PAPER_BY_KEYWORD = "health/paper/partner/like";

    /**
     * 查询互联网医院处方列表
     */
    public static final String QUERY_RECIPE_LIST = "health/prescription/online/list";

    /**
     * 查询处方统计信息
     */
    public static final String QUERY_INTERNET_HOSPITAL_STATISTICS = "medical/prescription/online/statistics";

    /**
     * 查询是否签约问诊
     */
    public static final String QUERY_IS_SETTLE = "user/partner/online/hospital/querySettle";
    /**
     * 开处方校验（第二步）
     */
    public static final String PRESCRIPTION_ONLINE_CHECK_SECOND = "health/prescription/online/checkSecond";
    /**
     * 根据患者code获取患者信息
     */
    public static final String GET_IMPATIENT_INFO = "medical/prescription/online/getImPatientInfo";
    /**
     * 开处方校验（第一步）
     */
    public static final String PRESCRIPTION_ONLINE_CHECK_FIRST = "health/prescription/online/checkFirst";
    /**
     * 查询我的收藏药品
     */
    public static final String QUERY_MY_MEDICINE_COLLECT_DETAILS = "health/prescription/online/drug/query";
    /**
     * 添加/修改/删除 我的收藏
     */
    public static final String ADD_MEDICINE_COLLECT = "health/prescription/online/drug/collect";
    /**
     * 添加/修改/删除 我的收藏
     */
    public static final String DELETE_MEDICINE_COLLECT = "health/prescription/online/drug/delete";
    /**
     * 取消收藏药品
     */
    public static final String CANCEL_MEDICINE_COLLECT = "health/prescription/online/drug/delete";
    /**
     * 药品列表
     */
    public static final String DRUG_LIST = "health/prescription/online/drug/list";
    /**
     * 查询我的收藏药品列表
     */
    public static final String QUERY_MY_COLLECT_DRUGS = "health/prescription/online/drug/list";
    /**
     * 查询常用药品
     */
    public static final String QUERY_COMMONLY_USED_DRUGS = "health/prescription/online/drug/drugUseOfTen";
    /**
     * 电子签开药-患者开处方
     */
    public static final String PRESCRIPTION_ONLINE_CREATE = "medical/prescription/online/create";


    /**
     * 智药云-诊断结果下拉
     */
    public static final String ZHI_YAO_YUN_DIAGNOSIS = "health/prescription/online/zhiYaoYunDiagnosis";


    /**
     * 智药云-药品频率列表查询
     */
    public static final String ZHI_YAO_YUN_DRUG_FREQUENCY_LIST = "health/prescription/online/zhiYaoYunDrugFrequencyList";


    /**
     * 智药云-智药云关键字查询药品列表
     */
    public static final String ZHI_YAO_YUN_DRUG_LIST = "health/prescription/online/zhiYaoYunDrugList";

    /**
     * 智药云-治药云关键字查询药品路线列表
     */
    public static final String ZHI_YAO_YUN_DRUG_ROUTE_LIST = "health/prescription/online/zhiYaoYunDrugRouteList";

    /**
     * 患者体征评价单次服药报告
     */
    public static final String QUERY_SINGLE_DOSAGE_REPORT = "health/treatEvaluation/querySingleDosageReport";
    /**
     * 查询单次服药方案
     */
    public static final String QUERY_SINGLE_DOSAGE_REGIMEN = "health/treatEvaluation/querySingleDosageRegimen";
    /**
     *     * 查询历史服药评价信息
     */
    public static final String QUERY_DOSAGE_REGIMEN_WITH_EVALUATION = "health/treatEvaluation/queryDosageRegimenWithEvaluation";
    /**
     * 查询症状总结列表
     */
    public static final String QUERY_CONDITION_SUMMARY_LIST = "medical/patientCondition/search";
    /**
     *     * 修改服药单位
     */
    public static final String DOSAGE_REGIMEN_BRAND_NAME_UPDATE = "health/dosageRegimen/brandName/update";


    /**
     *     * 查询提醒信息
     */
    public static final String GET_REMIND_ID = "health/remind/getById";
    /**
     *     * 查询提醒信息列表
     */
    public static final String GET_REMIND = "health/remind/list";
    /**
     * 根据分组id分页查询手动记录体征数据
     */
    public static final String ALL_HEALTH_DATA = "health/integration/track/listByGroup";
    /**
     * 修改提醒信息
     */
    public static final String UPDATTE_REMIND_ID = "health/remind/update";
    /**
     * 添加提醒信息
     */
    public static final String ADD_REMIND_ID = "health/remind/add";

    /**
     * 删除提醒信息
     */
    public static final String DELETE_REMIND_ID = "health/remind/delete";
    /**
     * 单个症状项的某个时间段数据
     */
    public static final String GET_SINGLE_SYMPTOM_DETAIL = "health/track/symptom/mapOfCode";


    /**
     * 查询某天所有的症状数据
     */
    public static final String GET_SYMPTOM_ALL_CLOCK_DATA = "health/track/symptom/queryAllOfCode";

    /**
     * 根据id查询手动记录体征数据
     */
    public static final String GET_HEALTH_DATA = "health/integration/track/queryById";

    /**
     * 查询所有的体征标题列表
     */
    public static final String QUERY_INDEX_LIST = "health/track/check/queryBasic";

    /**
     * 同步服务商信息
     */
    public static final String SYNCHRONIZED_PARTNER = "user/partner/third/send/synchronizedPartner";

    /**
     * 开关症状指标
     */
    public static final String UPDATE_SYMPTOM_OPEN_STATUS = "health/track/symptom/config/updateOpenStatus";

    /**
     * 查询历史-移动步数(followType)
     */
    public static final String GET_ALL_STEPCOUNT = "health/track/step/listByGroup";


    /**
     * 用户名查询-医生
     */
    public static final String USER_QUERY_NAME = "/user/cert/queryPartnerRealName";

    /**
     * 查询问诊统计信息
     */
    public static final String CONSULTATION_STATISTICS = "transaction/transaction/partner/order/consultationStatistics";

    /**
     * 查询用户是否加入多个团队
     */
    public static final String DOCTOR_TEAM_DOCTOR_TEAM_JOINED = "medical/doctorTeam/doctor/team/joined";

    /**
     * 查询医生工作台
     */
    public static final String QUERY_PARTNER_WORK_STATION = "medical/partner/profession/queryPartnerWorkStation";

    /**
     * 消息盒子--分类及未读数量
     */
    public static final String QUERY_MESSAGE_BOX_CATEGORY_UNDER_COUNT = "community/messageBox/queryCategory";

    /**
     * 消息盒子--社交消息列表
     */
    public static final String MESSAGE_SOCIAL_CONTACT = "community/messageBox/querySocialMessageList";

    /**
     * 消息盒子--订单消息列表
     */
    public static final String QUERY_ORDER_MESSAGE_LIST = "community/messageBox/queryOrderMessageList";

    /**
     * 消息盒子--平台消息列表
     */
    public static final String QUERY_PLATFORM_MESSAGE_LIST = "community/messageBox/queryPlatformMessageList";

}
