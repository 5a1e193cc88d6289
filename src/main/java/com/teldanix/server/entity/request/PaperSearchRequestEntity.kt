package com.teldanix.server.entity.request

/**
 * 查询量表
 */
class PaperSearchRequestEntity(
    val paperLikeSearchKey:String
)
