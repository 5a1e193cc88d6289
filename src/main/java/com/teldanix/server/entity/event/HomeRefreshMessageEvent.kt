package com.teldanix.server.entity.event

/**
 * 首页刷新消息条数
 */
class HomeRefreshMessageEvent
