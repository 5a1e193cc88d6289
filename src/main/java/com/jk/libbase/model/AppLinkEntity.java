package com.jk.libbase.model;

/**
 * 解析后的 App 链接：url 为解码后的参数串，isShowHeader 为 hideTitle 参数的原值。
 */
public class AppLinkEntity {
    public String url;
    public String isShowHeader;
}
