/*
 * Holds one drug's display data, which DrugMessageViewHolder reads field by field when it binds a
 * drug card.
 */
package com.netease.nim.uikit.custom.session.drug;

public class DrugInfoEntity {
    public String    picture;
    public String    indication;
    public long documentId;
    public Integer medicalInsuranceDrugs;
    public Integer prescriptionType;
    public String    drugName;
    public String    title;
}
