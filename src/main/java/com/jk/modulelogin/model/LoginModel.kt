package com.jk.modulelogin.model

/**
 * 登录数据类
 */
data class LoginModel(
    val appUserSecret: String,
    val loginUserResp: LoginUserResp,
    val hysUserLoginInfo: HysUserLoginInfo,
    val odyUserLoginInfo: OdyUserLoginInfo,
    val token: String//用于后续接口的请求的token
)
