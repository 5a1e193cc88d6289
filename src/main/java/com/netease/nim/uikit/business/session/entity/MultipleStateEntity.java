/*
 * Holds the team id that comes back when a consultation robot session is created.
 */
package com.netease.nim.uikit.business.session.entity;

/**
 * 创建问诊机器人的结果：机器人会话的群 id。
 */
public class MultipleStateEntity {
    public String teamId;
}
