// Stand-in backend (see StandInBackend): the workstation dashboard - the doctor's professions (profile.professions of
// seed.json) with the services they have opened (the image-text consultation as ServiceEndpoints keeps it), and the
// internet-hospital card's figures computed from the doctor's prescriptions (seed.prescriptions).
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
     * The professions with their review state; isOpenConsultation of those that may consult is the doctor's
     * image-text consultation: 0 open, 1 stopped, 2 never set up.
     */
    private static JsonObject workstation(StandInBackend backend, JsonObject doctor) {
        synchronized (backend.seed) {
            JsonObject profile = doctor.has("profile") ? doctor.getAsJsonObject("profile") : new JsonObject();
            JsonObject consultation = ServiceEndpoints.consultation(backend, doctor.get("userId").getAsString(), 1);
            int open = consultation == null ? 2 : consultation.get("serviceStatus").getAsInt();
            JsonArray professions = new JsonArray();
            JsonArray passed = new JsonArray();
            int notPassed = 0;
            if (profile.has("professions")) {
                for (JsonElement e : profile.getAsJsonArray("professions")) {
                    JsonObject profession = e.getAsJsonObject().deepCopy();
                    if (profession.get("isCanConsultation").getAsInt() == 1) profession.addProperty("isOpenConsultation", open);
                    int check = profession.get("checkStatus").getAsInt();
                    if (check == 1) passed.add(profession.get("professionName"));
                    if (check == 0) notPassed++;
                    professions.add(profession);
                }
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
