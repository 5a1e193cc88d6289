// Stand-in backend (see StandInBackend): the workstation dashboard - the doctor's qualifications (profile.professions
// of seed.json, as CertEndpoints keeps them, named by seed.partnerProfessions) with the services they have opened (the
// image-text consultation as ServiceEndpoints keeps it, the internet-hospital settlement as CertEndpoints answers it),
// and the internet-hospital card's figures computed from the doctor's prescriptions (seed.prescriptions).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WorkstationEndpoints {

    private WorkstationEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("medical/partner/profession/queryPartnerWorkStation", call -> workstation(backend, call.user));
        backend.signedIn("medical/prescription/online/statistics",
                call -> hospitalStatistics(backend, call.user.get("userId").getAsString()));
    }

    /**
     * The qualifications with their review state; a doctor's (professionType 1) may consult and practise in the
     * internet hospital. isOpenConsultation is the doctor's image-text consultation: 0 open, 1 stopped, 2 never set
     * up; isOpenOnlineHospital the settlement as querySettle answers it: 1 settled (signed and certified), 2 in review.
     */
    private static JsonObject workstation(StandInBackend backend, JsonObject doctor) {
        synchronized (backend.seed) {
            JsonObject profile = doctor.has("profile") ? doctor.getAsJsonObject("profile") : new JsonObject();
            JsonObject consultation = ServiceEndpoints.consultation(backend, doctor.get("userId").getAsString(), 1);
            int open = consultation == null ? 2 : consultation.get("serviceStatus").getAsInt();
            int finalStatus = profile.has("finalStatus") ? profile.get("finalStatus").getAsInt() : -2;
            int settled = !profile.has("signUrl") ? 0 : finalStatus == 1 ? 1 : finalStatus == -1 ? 2 : 0;
            JsonArray professions = new JsonArray();
            JsonArray passed = new JsonArray();
            int notPassed = 0;
            for (JsonElement e : profile.has("professions") ? profile.getAsJsonArray("professions") : new JsonArray()) {
                JsonObject held = e.getAsJsonObject();
                JsonObject kind = new JsonObject();
                for (JsonElement k : backend.seed.getAsJsonArray("partnerProfessions")) {
                    if (k.getAsJsonObject().get("code").equals(held.get("professionCode"))) kind = k.getAsJsonObject();
                }
                int check = held.get("checkStatus").getAsInt();
                int doctorKind = kind.has("professionType") && kind.get("professionType").getAsInt() == 1 ? 1 : 0;
                JsonObject profession = new JsonObject();
                profession.add("professionCode", held.get("professionCode"));
                profession.addProperty("professionName", kind.has("name") ? kind.get("name").getAsString() : "");
                profession.addProperty("professionType", kind.has("professionType") ? kind.get("professionType").getAsInt() : 0);
                profession.addProperty("checkStatus", check);
                profession.addProperty("checkDesc", check == 1 ? "认证已通过" : check == 0 ? "认证未通过" : check == -1 ? "审核中" : "未提交");
                profession.addProperty("checkFailReason", "");
                profession.addProperty("isCanConsultation", doctorKind);
                profession.addProperty("isCanOnlineHospital", doctorKind);
                profession.addProperty("isOpenConsultation", open);
                profession.addProperty("isOpenOnlineHospital", settled);
                profession.addProperty("passTime", 0);
                if (check == 1) passed.add(profession.get("professionName"));
                if (check == 0) notPassed++;
                professions.add(profession);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("fullName", doctor.get("userName").getAsString());
            answer.add("adDesc", backend.seed.get("workstationAdDesc"));
            answer.addProperty("realAuthStatus", profile.has("verifyStatus") ? profile.get("verifyStatus").getAsInt() : 0);
            answer.addProperty("isRepeatAccount", 1);
            answer.addProperty("isRepeatAccountMsg", "");
            answer.addProperty("isRepeatAccountCardMsg", "");
            answer.addProperty("isShowNoPassTip", notPassed > 0 ? 1 : 0);
            answer.add("passProfessionNameList", passed);
            answer.add("professionList", professions);
            return answer;
        }
    }

    /**
     * prescriptionCount = the doctor's prescriptions; passRate = those that passed the review (status 2 awaiting
     * purchase, 4 expired, 5 voided, 6 used, 8 order cancelled) among the reviewed ones (those and 3 rejected);
     * totalPrice = the drugs (drugPrice x drugNum) of the passed ones; hospitalName = the internet hospital of the
     * newest prescription that names one.
     */
    static JsonObject hospitalStatistics(StandInBackend backend, String userId) {
        int count = 0;
        int passed = 0;
        int rejected = 0;
        double total = 0;
        String hospital = "";
        long newest = Long.MIN_VALUE;
        synchronized (backend.seed) {
            for (JsonElement e : backend.seed.getAsJsonArray("prescriptions")) {
                JsonObject prescription = e.getAsJsonObject();
                if (!prescription.get("partnerId").getAsString().equals(userId)) continue;
                count++;
                int status = Integer.parseInt(prescription.get("status").getAsString());
                if (status == 3) rejected++;
                if (status == 2 || status == 4 || status == 5 || status == 6 || status == 8) {
                    passed++;
                    if (prescription.has("drugInfos")) {
                        for (JsonElement drug : prescription.getAsJsonArray("drugInfos")) {
                            total += drug.getAsJsonObject().get("drugPrice").getAsDouble()
                                    * drug.getAsJsonObject().get("drugNum").getAsInt();
                        }
                    }
                }
                long time = prescription.has("createTime") ? prescription.get("createTime").getAsLong() : 0;
                if (prescription.has("onlineHospitalName") && time >= newest) {
                    newest = time;
                    hospital = prescription.get("onlineHospitalName").getAsString();
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("hospitalName", hospital);
        answer.addProperty("prescriptionCount", count);
        answer.addProperty("totalPrice", Math.round(total * 100) / 100.0);
        answer.addProperty("passRate", passed + rejected == 0 ? "0%" : Math.round(100.0 * passed / (passed + rejected)) + "%");
        return answer;
    }
}
