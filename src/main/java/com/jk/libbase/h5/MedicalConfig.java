/*
 * Builds the medical H5 page URLs by appending each page's hash route to one shared base URL.
 */
package com.jk.libbase.h5;

import com.jk.libbase.utils.EnvironmentChangeUtils;

public class MedicalConfig {

    /**
     * Static final, so it is computed once at class load; a later environment switch leaves it
     * unchanged.
     */
    public static final String BASE_URL = String.format("%s%s/", EnvironmentChangeUtils.Companion.getH5Url(), "server");

    // 体检服务
    public static final String PHYSICAL_EXAMINATION = BASE_URL + "registrationProcess/#/healthService";

    // 疾病中心
    public static final String Disease_Center = BASE_URL + "diseaseCenter/#/index?diseaseCenterId=";

    // 挂号服务
    public static final String HOME_REGISTRATIONPROCESS = BASE_URL + "registrationProcess/#/index";
}
