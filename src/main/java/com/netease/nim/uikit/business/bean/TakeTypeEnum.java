package com.netease.nim.uikit.business.bean;

/**
 * 消息列表所在的会话种类。
 */
public enum TakeTypeEnum {
    /** 普通会话 */
    NORMAL,
    /** 多医生问诊（机器人）会话 */
    MULTIPLE
}
