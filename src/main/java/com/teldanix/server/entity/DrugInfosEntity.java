/*
 * One prescribed drug line with dose, frequency, count and price, plus two helpers that build
 * display text.
 */
package com.teldanix.server.entity;

import android.text.TextUtils;

public class DrugInfosEntity {
    public String drugRouteName;//用法
    public String medicationFrequencyName;//用药频次
    public String onceDose;//用量数字
    public String onceUnit;//用量单位
    public String prescriptionCode;
    public String drugName;
    public String drugSpecification;

    public String drugUnit;
    public int drugNum;//数量
    public int doseTimeType;
    public double drugPrice;
    public String remark;


    /**
     * The specification follows the name with no separator; TextUtils.isEmpty treats null and ""
     * alike, so either adds nothing.
     */
    public String getName() {
        return drugName + (TextUtils.isEmpty(drugSpecification) ? "" : drugSpecification);
    }

    /**
     * Joins route, frequency, and dose with its unit behind fixed labels; a null field is printed
     * as the text "null".
     */
    public String getDescribe() {

        return "用法用量：" + drugRouteName + "，" + medicationFrequencyName + "，每次" + onceDose + onceUnit;
    }
}
