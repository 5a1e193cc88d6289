package com.teldanix.server.entity.event

/**
 * 用于刷新工作台
 */
class WorkStationEvent
