package com.teldanix.server.ui.fragments.workstation

//疾病数据展示列表数据
data class DiseaseServiceModel(
    //疾病中心id
    var diseaseCenterId: Int = 0,
    //成员人数
    var memberTotal: Int = 0,
    //是否可编辑
    var edit: Boolean,
    //是否可以邀请医生
    var invite: Boolean,
    //是否可以设置服务价格
    var price: Boolean,
    //疾病简介
    var message: String = "",
    //权限角色
    var partnerRole: Int = 0,
    //是否可以设定亲属
    var relation: Boolean,
    var upDown: Boolean,
    //服务中成员总数
    var serviceMemberTotal: Int = 0,
    //战队疾病中心ID
    var teamDiseaseCenterId: Int = 0,
    //战队疾病中心状态
    var teamDiseaseCenterStatus: Int = 0,
    //新成员加入数
    var teamPartnerCount: Int = 0,
    //疾病名称
    var teamDiseaseCenterName: String = ""
)
