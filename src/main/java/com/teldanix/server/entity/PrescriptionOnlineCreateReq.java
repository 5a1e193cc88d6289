package com.teldanix.server.entity;

import java.util.List;

/**
 * Body of a new online prescription: the chat it is written from (patient, doctor, IM session, doctor team), its
 * diagnosis and its drugs; prescriptionCode names the prescription being changed, null for a new one.
 */
public class PrescriptionOnlineCreateReq {
    private String patientId;
    private String partnerId;
    private String sessionId;
    private String doctorTeamId;
    private String prescriptionCode;
    private String diagnosis;
    private List<DrugListBean> drugList;

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDoctorTeamId(String doctorTeamId) {
        this.doctorTeamId = doctorTeamId;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public List<DrugListBean> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugListBean> drugList) {
        this.drugList = drugList;
    }

    /**
     * One drug of the prescription with how it is taken; it travels between screens as a Serializable and over the
     * EventBus. Its fields are DrugListEntity's; isSync says whether the drug is kept in the doctor's collection.
     */
    public static class DrugListBean extends DrugListEntity {
        private Integer isSync;

        public void setDrugNum(Integer drugNum) {
            setDrugNum(drugNum == null ? null : String.valueOf(drugNum));
        }

        public void setIsSync(Integer isSync) {
            this.isSync = isSync;
        }
    }
}
