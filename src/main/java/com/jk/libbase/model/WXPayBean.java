/*
 * Payment order fields for WeChat Pay; all six are strings, timestamp included.
 */
package com.jk.libbase.model;

/**
 * 微信支付下单结果，字段与发起支付的 PayReq 一一对应。
 */
public class WXPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
