package com.jk.modulelogin.model

/**
 * Held by LoginModel as loginUserResp; all nine constructor fields are required and non-null.
 */
data class LoginUserResp(
    val appId: String,//账号id
    val appIdType: Int,//账号类型
    val avatar: String,//头像
    val loginUserId: Int,
    val phone: String,//手机号
    val registerStep: Int,
    val userId: String,//用户id
    val userName: String,//姓名
    val isSkipToUploadPage: Int
)
