/*
 * Relative endpoint paths for the logout and avatar-update POST requests.
 */
package com.jk.personal.common.http;

public class ApiConstants {

    public static final String LOGOUT = "auth/login/logout";

    public static final String UPDATE_AVATAR = "medical/archive/avatar/update";


}
