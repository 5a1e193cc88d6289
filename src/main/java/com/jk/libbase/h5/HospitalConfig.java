/*
 * Holds the hospital H5 base URL: the environment's H5 address plus "server/".
 */
package com.jk.libbase.h5;

import com.jk.libbase.utils.EnvironmentChangeUtils;

public class HospitalConfig {

    public static final String BASE_URL = String.format("%s%s/", EnvironmentChangeUtils.Companion.getH5Url(), "server");


}
