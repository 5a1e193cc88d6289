/*
 * Result of a face and identity card verification query, with the person's name, id number,
 * binding flag and a message.
 */
package com.teldanix.server.entity;

/**
 * 面容结果查询
 */
public class FaceResultEntity {
    public int cardCertStatus;
    public int faceCertStatus;
    public String fullName;
    public String idNumber;
    public boolean isBindFlag;
    /**
     *是否可以认证，绑定
     * */
    public String isRepeatAccountCardMsg;

    public boolean isSuccess() {
        // Any other value, including the default 0, counts as not successful.
        return faceCertStatus == 1 && cardCertStatus == 1;
    }
}
