package com.jk.libbase.model;

/**
 * 医网信（电子签名）回调的 JSON：status 为 "0" 表示成功，stampPic 为 base64 的印章图片。
 */
public class YWXAuthEntity {
    public String status;
    public String message;
    public String stampPic;
}
