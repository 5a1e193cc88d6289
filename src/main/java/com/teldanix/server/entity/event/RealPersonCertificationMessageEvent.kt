package com.teldanix.server.entity.event

/**
 * 实人认证消息通知
 *
 * @param isRepeatBind true: 用户重复绑定 false:初次绑定
 * @param repeatAccountCardMsg isRepeatBind 为true的时候，提示信息
 * @param isFromMain 是否来源于首页提示
 */
class RealPersonCertificationMessageEvent(
    val isRepeatBind: Boolean,
    val repeatAccountCardMsg: String,
    val isFromMain: Boolean
)
