/*
 * Prescription list item: prescription details plus drug entries, with helpers that turn status
 * and payment state into a label and its colour.
 */
package com.teldanix.server.entity;

import android.graphics.Color;

import java.util.List;

public class RecipeManageListEntity{
    public PrescriptionInfoEntity prescriptionInfo;
    public List<DrugInfosEntity> drugInfos;

    public static class PrescriptionInfoEntity{
        public long approveTime;
        public String checkNameUrl;
        public long createTime;
        public String deployNameUrl;
        public String deptName;
        public List<String> diagnosisList;
        public int id;
        public String offerNameUrl;
        public String onlineHospitalName;
        public String partnerName;
        public String partnerNameUrl;
        public String patientAge;
        public int patientGender;
        public String patientOnlineHospitalCode;
        public String prescriptionCode;
        public int prescriptionStatus;
        public int prescriptionType;
        public int isPay;
        public String patientName;
        // 8-已取消

        public String showPayString(){
            // Status 6 with isPay 1 gives the paid label, status 8 the cancelled label, anything
            // else an empty string; status 6 with isPay 0 also yields empty.
            if(prescriptionStatus==6&&isPay==1){
                return "订单已支付";
            }else if(prescriptionStatus==8){
                return "订单已取消";
            }
            return "";
        }

        /**
         * Uses the same conditions as showPayString and must stay in step with it: green for paid,
         * #99000000, black at partial alpha, for cancelled, white otherwise.
         */
        public int showPayStringColor(){
            if(prescriptionStatus==6&&isPay==1){
                return Color.parseColor("#44CC77");
            }else if(prescriptionStatus==8){
                return Color.parseColor("#99000000");
            }
            return Color.WHITE;
        }
    }
}
