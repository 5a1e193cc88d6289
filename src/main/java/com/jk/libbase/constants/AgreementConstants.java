/*
 * Holds four web page URL templates, each built once when the class loads by joining the H5 base
 * URL from EnvironmentChangeUtils with a static page path and two integer query placeholders.
 */
package com.jk.libbase.constants;

import com.jk.libbase.utils.EnvironmentChangeUtils;

public class AgreementConstants {
    /**
     * Fill with String.format and two integers, e.g. String.format(SERVER_AGREEMENT, 1, 0) ends in
     * "agreement?appClient=1&hideTitle=0"; the base URL is read only once, at class load.
     */
    public static String SERVER_AGREEMENT = EnvironmentChangeUtils.Companion.getH5Url() + "server/staticPage/#/agreement?appClient=%d&hideTitle=%d";
    public static String PRIVATE_AGREEMENT = EnvironmentChangeUtils.Companion.getH5Url() + "server/staticPage/#/privacy?appClient=%d&hideTitle=%d";
    public static String ABOUT_US_AGREEMENT = EnvironmentChangeUtils.Companion.getH5Url() + "server/staticPage/#/about?appClient=%d&hideTitle=%d";
    public static String VERSION_AGREEMENT = EnvironmentChangeUtils.Companion.getH5Url() + "server/staticPage/#/copyright?appClient=%d&hideTitle=%d";
}
