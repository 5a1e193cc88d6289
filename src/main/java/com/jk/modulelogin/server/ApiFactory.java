/*
 * Shares one LoginApiService, built once through ApiClient when the class loads.
 */
package com.jk.modulelogin.server;

import com.jk.libbase.server.ApiClient;

public class ApiFactory {

    public static final LoginApiService LOGIN_API_SERVICE =
            ApiClient.getInstance().getApiService(LoginApiService.class);
}
