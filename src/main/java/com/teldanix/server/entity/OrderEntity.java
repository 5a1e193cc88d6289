/*
 * Holds one consultation order row and turns its numeric codes into display labels.
 * getPatientGender, getOrderStatus and getOrderType each take the code as an argument instead of
 * reading the object's fields. Each returns an empty string for codes it does not know.
 */
package com.teldanix.server.entity;

import com.teldanix.lib.utils.NotNull;

/**
 * 订单
 */

public class OrderEntity {

    public int consultationOrderStatus;
    public int consultationType;
    public String description;
    public String orderId;
    public String patientAge;
    public String patientAvatar;
    public String patientName;
    public String patientGender;
    public String paymentAmountActual;
    public String orderStatus;
    public long createTime;
    public String imid;
    /**
     * Boxed, unlike the other numeric fields, so it stays null when no value is set; unboxing it
     * to int in that case throws NullPointerException.
     */
    public Integer afterSaleStatus;
    public String ageDesc;

    /**
     * Only the exact string "0" maps to the male label. Any other value that passes the NotNull
     * check, such as "1" or "x", maps to the female label, and a value that fails it gives "".
     */
    public String getPatientGender(String gender){
        if (NotNull.isNotNull(gender)){
            if (gender.equals("0")){
                return "男";
            }
            return "女";
        }
        return "";
    }



    /**
     * Leaves out afterSaleStatus and ageDesc.
     */
    @Override
    public String toString() {
        return "OrderEntity{" +
                "consultationOrderStatus=" + consultationOrderStatus +
                ", consultationType=" + consultationType +
                ", description='" + description + '\'' +
                ", orderId='" + orderId + '\'' +
                ", patientAge='" + patientAge + '\'' +
                ", patientAvatar='" + patientAvatar + '\'' +
                ", patientName='" + patientName + '\'' +
                ", patientender='" + patientGender + '\'' +
                ", paymentAmountActual='" + paymentAmountActual + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", createTime=" + createTime +
                ", imid='" + imid + '\'' +
                '}';
    }

    /**
     * The int parameter shadows the String field of the same name, so the field is never read
     * here. 20, 50 and 90 each have their own label, the four codes -11 to -14 share the
     * closed-order label, and anything else, such as 0, returns "".
     */
    public String getOrderStatus(int orderStatus) {

        switch (orderStatus) {
            case 20:
                return "待接诊";
            case 50:
                return "服务中";
            case 90:
                return "已完成";
            case -11:
            case -12:
            case -13:
            case -14:
                return "订单关闭";
            default:
                break;
        }

        return "";
    }

    /**
     * Codes 1, 2 and 3 map to the text-and-image, phone and video consultation labels; any other
     * value returns "".
     */
    public String getOrderType(int consultationType) {

        switch (consultationType) {
            case 1:
                return "图文问诊";
            case 2:
                return "电话问诊";
            case 3:
                return "视频问诊";
            default:

                break;
        }

        return "";
    }

}
