/*
 * Holds shared string keys, with comments giving the meaning of each key and the values that go
 * with it.
 */
package com.jk.libbase.constants;

public class Constants {

    //type 0图文咨询 1问诊(只推送这两种)
    public static final String RECEIVER_TYPE = "receiverType";

    //处方类型处方类型 1处方笺 2物流单据
    public static final String PrescriptionType = "PrescriptionType";
    //处方在线id处方在线id
    public static final String PrescriptionOnlineId = "PrescriptionOnlineId";
    //问诊单号
    public static final String prescriptionOnlineCode = "prescriptionOnlineCode";
    //处方笺详情
    public static final String PrescriptionDetail = "PrescriptionDetail";
    //刷新
    public static final String PrescriptionUpdate = "PrescriptionUpdate";


    /**
     * Its value is lower snake case, unlike the keys above, so the string does not follow from the
     * constant name.
     */
    public static final String IS_SHOW_PRESCRIPTION = "is_show_prescription";
}
