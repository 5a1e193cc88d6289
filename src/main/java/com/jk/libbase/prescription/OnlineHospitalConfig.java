/*
 * Plain holder for a portal institution's code, display name and logo URL.
 */
package com.jk.libbase.prescription;

public class OnlineHospitalConfig {
    //门户机构code
    public String onlineHospitalCode;
    //门户机构名称
    public String onlineHospitalName;
    //门户机构logo图标url
    public String onlineHospitalImgUrl;
}
