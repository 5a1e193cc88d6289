/*
 * Exposes one shared service proxy for each API interface, each obtained from the ApiClient
 * singleton.
 */
package com.teldanix.server.common.http;

import com.teldanix.server.common.http.server.BasicApiService;
import com.teldanix.server.server.CertifyApiService;
import com.teldanix.server.server.MessageApiService;
import com.teldanix.server.server.WorkApiService;

public class ApiFactory {

    /**
     * These static finals are built once, when ApiFactory is first initialized, and are then
     * reused for the life of the class.
     */
    public static final BasicApiService BASIC_API_SERVICE = ApiClient.getInstance().getApiService(BasicApiService.class);

    public static final CertifyApiService CERT_API_SERVICE = ApiClient.getInstance().getApiService(CertifyApiService.class);

    public static final WorkApiService WORK_API_SERVICE = ApiClient.getInstance().getApiService(WorkApiService.class);

    public static final MessageApiService MESSAGE_API_SERVICE = ApiClient.getInstance().getApiService(MessageApiService.class);

}
