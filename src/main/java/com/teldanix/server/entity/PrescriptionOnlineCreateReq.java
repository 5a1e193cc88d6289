package com.teldanix.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a new online prescription: its drugs.
 */
public class PrescriptionOnlineCreateReq {
    private List<DrugListBean> drugList;

    public List<DrugListBean> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugListBean> drugList) {
        this.drugList = drugList;
    }

    /**
     * One drug of the prescription with how it is taken; it travels between screens as a Serializable and over the EventBus.
     */
    public static class DrugListBean implements Serializable {
        private String doseTime;
        private String drugCode;
        private String drugFactory;
        private String drugName;
        private Integer drugNum;
        private String drugPrice;
        private String drugRouteCode;
        private String drugRouteName;
        private String drugSpecification;
        private String drugUnit;
        private String medicationFrequencyCode;
        private String medicationFrequencyName;
        private String onceDose;
        private String onceUnit;
        private String remark;
        private Integer isSync;
        private Integer id;

        public String getDoseTime() {
            return doseTime;
        }

        public void setDoseTime(String doseTime) {
            this.doseTime = doseTime;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public void setDrugCode(String drugCode) {
            this.drugCode = drugCode;
        }

        public String getDrugFactory() {
            return drugFactory;
        }

        public void setDrugFactory(String drugFactory) {
            this.drugFactory = drugFactory;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public Integer getDrugNum() {
            return drugNum;
        }

        public void setDrugNum(Integer drugNum) {
            this.drugNum = drugNum;
        }

        public String getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(String drugPrice) {
            this.drugPrice = drugPrice;
        }

        public String getDrugRouteCode() {
            return drugRouteCode;
        }

        public void setDrugRouteCode(String drugRouteCode) {
            this.drugRouteCode = drugRouteCode;
        }

        public String getDrugRouteName() {
            return drugRouteName;
        }

        public void setDrugRouteName(String drugRouteName) {
            this.drugRouteName = drugRouteName;
        }

        public String getDrugSpecification() {
            return drugSpecification;
        }

        public void setDrugSpecification(String drugSpecification) {
            this.drugSpecification = drugSpecification;
        }

        public String getDrugUnit() {
            return drugUnit;
        }

        public void setDrugUnit(String drugUnit) {
            this.drugUnit = drugUnit;
        }

        public String getMedicationFrequencyCode() {
            return medicationFrequencyCode;
        }

        public void setMedicationFrequencyCode(String medicationFrequencyCode) {
            this.medicationFrequencyCode = medicationFrequencyCode;
        }

        public String getMedicationFrequencyName() {
            return medicationFrequencyName;
        }

        public void setMedicationFrequencyName(String medicationFrequencyName) {
            this.medicationFrequencyName = medicationFrequencyName;
        }

        public String getOnceDose() {
            return onceDose;
        }

        public void setOnceDose(String onceDose) {
            this.onceDose = onceDose;
        }

        public String getOnceUnit() {
            return onceUnit;
        }

        public void setOnceUnit(String onceUnit) {
            this.onceUnit = onceUnit;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setIsSync(Integer isSync) {
            this.isSync = isSync;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }
}
