package com.netease.nim.uikit.custom.session;

/**
 * Wire codes for the "type" field, matched in CustomAttachParser.parse. The groups are 200–209,
 * 301–305, 401–409, 800001 and 900000–900005. Values must stay unique and unchanged, or stored
 * messages decode to the wrong class or to null.
 */
public interface CustomAttachmentType {
    // 入组欢迎贴
    int TYPE_START = 202;
    // 入组
    int TYPE_PATIENT = 201;
    // 服务授权贴
    int TYPE_AUTH = 203;
    // 随访结构化问卷
    int TYPE_QUESTION = 204;
    // 健康提醒
    int TYPE_REMIND = 205;
    // 派单总结
    int TYPE_SUMMARY = 206;
    // 结束语贴
    int TYPE_END = 207;
    // 推荐贴
    int TYPE_RECOMMEND = 208;
    //收到礼物
    int TYPE_RECEIVE_GIFT = 209;

    int TYPE_TIPS = 200;

    //日程提醒
    int SCHEDULE_REMINDER = 301;

    int FOLLOW_PLAN = 302;
    // 处方
    int TYPE_PRESCRIPTION = 303;
    // 审方错误
    int TYPE_PRESCRIPTION_ERROR = 304;
    // 参与会诊
    int TEAM_WORK = 305;


    // 量表评估
    int EVALUATION_SCALE = 401;
    // 量表评估结果
    int EVALUATION_SCALE_RESULT = 402;
    // 转诊会诊申请
    int CONSULTATION_LIST = 403;
    // 转诊会诊申请结果
    int CONSULTATION_LIST_RESULT = 404;
    // 上报病情变化
    int MEDICAL_STATE_CHANGE = 405;
    // 提交病情小结
    int PATHOLOGY_SUMMARY = 406;
    // 发送计划
    int DISEASE_MANAGE_PLAN = 407;
    // 发送复评内容
    int PLAN_REVIEW = 408;

    // 提交完成复评
    int PLAN_REVIEW_FINISH = 409;


    // 关系人列表
    int PARTNER_LIST = 900001;
    // 常用医生列表
    int USED_DOCTOR = 900002;
    // 推荐医生列表
    int DOCTOR_LIST = 900003;
    // 服务列表
    int SERVER_LIST = 900004;
    // 订单信息
    int PAY_MESSAGE = 900005;
    // 通用消息
    int COMMENT_MESSAGE = 900000;
    // 医嘱消息
    int DRUG_MESSAGE = 800001;


}
