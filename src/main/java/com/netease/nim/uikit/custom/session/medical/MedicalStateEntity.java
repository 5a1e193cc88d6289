package com.netease.nim.uikit.custom.session.medical;

/**
 * Payload of a reported change of the patient's condition; partnerContent is the line shown to the doctor.
 */
public class MedicalStateEntity {

    public String partnerContent;
}
