package com.netease.nim.uikit.custom.session.patient;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Payload of a patient's case card (joining the group): who the patient is, the disease, the description, what help is
 * expected and up to a few photo URLs. Serializable, as PatientActivity receives it as an extra.
 */
public class PatientInfo implements Serializable {

    public String partnerContent;
    public CommonContentBean commonContent;

    public String getPartnerContent() {
        return partnerContent;
    }

    public CommonContentBean getCommonContent() {
        return commonContent;
    }

    public static class CommonContentBean implements Serializable {
        public PatientBean patient;
        public DiseaseBean disease;
        public String illnessState;
        public String expect;
        public ArrayList<String> images;

        public PatientBean getPatient() {
            return patient;
        }

        public DiseaseBean getDisease() {
            return disease;
        }

        public String getIllnessState() {
            return illnessState;
        }

        public String getExpect() {
            return expect;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public static class PatientBean implements Serializable {
            public String name;
            public String gender;
            public String ageDesc;

            public String getName() {
                return name;
            }

            public String getGender() {
                return gender;
            }

            public String getAgeDesc() {
                return ageDesc;
            }
        }

        public static class DiseaseBean implements Serializable {
            public String name;

            public String getName() {
                return name;
            }
        }
    }
}
