/*
 * Plain constants shared by the settings screens: two int codes that select which confirmation
 * dialog the settings screen shows, and string keys, some of which name intent extras such as the
 * phone number and page URL.
 */
package com.jk.personal.common.constants;

/**
 * 这里存放的常量是都没有上下文的逻辑
 */
public class Constants {


    /**
     * 退出弹窗
     */
    public static final int LOGOUT_DIALOG = 1;

    /**
     * 清除缓存弹窗
     */
    public static final int CLEARCACHE_DIALOG = 2;
    public static final String PHONE = "phone";
    public static final String AGREEMENT = "agreement";
    public static final String PRIVACY = "privacy";
    public static final String COPYRIGHT = "copyright";


    public static final String URL = "url";
    public static final String TOKEN = "token";
    public static final String PAGE = "page";
    public static final String ABOUT = "about";


}
