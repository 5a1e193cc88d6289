/*
 * One consultation service a doctor offers. Name, price and service type value are all strings,
 * and the constructor sets all three together; the public fields can still change afterwards.
 */
package com.jk.libbase.model;

/**
 * 医生开通的一项问诊服务：名称、价格、服务类型值。
 */
public class ServiceDoctorEntity {
    public String serviceName;
    public String servicePrice;
    public String serviceValue;

    public ServiceDoctorEntity(String serviceName, String servicePrice, String serviceValue) {
        this.serviceName = serviceName;
        this.servicePrice = servicePrice;
        this.serviceValue = serviceValue;
    }
}
