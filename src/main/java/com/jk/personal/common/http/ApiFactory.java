/*
 * Callers reach the personal-centre endpoints through the single static BASIC_API_SERVICE field
 * rather than building services themselves.
 */
package com.jk.personal.common.http;

import com.jk.libbase.server.ApiClient;

/**
 * 个人中心模块的接口服务，类加载时由 ApiClient 创建一次。
 */
public class ApiFactory {

    public static final BasicApiService BASIC_API_SERVICE = ApiClient.getInstance().getApiService(BasicApiService.class);
}
