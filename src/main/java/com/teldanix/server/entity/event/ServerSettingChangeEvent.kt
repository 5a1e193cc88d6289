package com.teldanix.server.entity.event

/**
 * 设置信息发生变更时通知其他页面刷新
 */
class ServerSettingChangeEvent
