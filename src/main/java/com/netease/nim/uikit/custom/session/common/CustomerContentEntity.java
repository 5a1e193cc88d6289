/*
 * Holds a custom message's content in public fields: three codes, an input type with its allowed
 * select values, and optional lists of patients, partner doctors and services, plus one order.
 */
package com.netease.nim.uikit.custom.session.common;

import com.netease.nim.uikit.custom.session.doctor.DoctorEntity;
import com.netease.nim.uikit.custom.session.doctor.ServerInfoEntity;
import com.netease.nim.uikit.custom.session.patient.PatientEntity;

import java.util.List;

public class CustomerContentEntity {

    public String processCode;
    public String wordSoltCode;
    public String strategyCode;

    public int inputType;
    public List<CommonSelectEntity> allowableValues;

    public List<PatientEntity> patients;
    public List<DoctorEntity> partners;
    public List<ServerInfoEntity> services;
    public PayInfoEntity order;
}
