package com.netease.nim.uikit.business.session.entity;

/**
 * 医生团队开通的工具。
 */
public class MyDoctorTeamToolsEntity {
    /** 问诊单 */
    public boolean consultationPaperEnable;
    /** 电子处方 */
    public boolean electronicPrescriptionEnable;
}
