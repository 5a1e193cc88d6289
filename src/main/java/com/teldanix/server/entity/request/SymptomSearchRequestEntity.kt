package com.teldanix.server.entity.request

/**
 * 查询症状请求的实体
 */
class SymptomSearchRequestEntity(
        val symptomName:String,
        val page:Int = 1,
        val size:Int = 50
)
