package com.teldanix.server.entity.request

/**
 * 查询检查请求实体
 */
class SymptomInspectionItemRequestEntity (
        val examinationName:String,
        val page:Int = 1,
        val size:Int = 50
)
