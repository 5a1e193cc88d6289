/*
 * Holds one quick-reply entry: a numeric id and the reply text.
 */
package com.netease.nim.uikit.business.session.entity;

/**
 * 一条快捷回复。
 */
public class FastReplyListBean {
    public int id;
    public String replyContent;
}
