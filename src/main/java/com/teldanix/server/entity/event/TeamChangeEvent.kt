/*
 * Event holding a nullable type code, optional team id and content.
 */
package com.teldanix.server.entity.event

class TeamChangeEvent(val type:Int? = 0,val teamId:String? = null,val content:String? = null) {
    // 1:有新的团队转诊请求  2: 团队转诊请求已受理,3:团队创建成功,4:团队已存在,5:转诊申请记录详情,6:转诊单更新,7:归属于某个团队,8:解散某个团队,9:转诊单被咨询更新，10:转诊单状态和数量更新
}
