// Stand-in backend (see StandInBackend): the actions of the IM message cards - more questions for a consultation, the
// answer to a service authorization, whether a sent scale was answered, voiding a prescription, ending a consultation
// (its chat's current session is then finished, and gets the card that asks for its summary) - on the consultation
// sessions, scale answers and prescriptions of seed.json, changed in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class CardEndpoints {

    private CardEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("transaction/order/session/addTotalCount", call -> {
            synchronized (backend.seed) {
                JsonObject session = session(backend, call, call.param("orderConsultationSessionId"));
                int total = session.get("totalCount").getAsInt() + 1;
                session.addProperty("totalCount", total);
                return String.valueOf(total);
            }
        });
        backend.signedIn("transaction/order/session/authorizeOperate", call -> {
            synchronized (backend.seed) {
                JsonObject session = session(backend, call, call.param("sessionId"));
                if (session.has("authorized")) throw new StandInBackend.Refused("该授权已处理");
                int answer = Integer.parseInt(call.param("responValue"));
                session.addProperty("authorized", answer);
                return answer == 1 ? "accepted" : "refused";
            }
        });
        backend.signedIn("transaction/order/session/changeConversationStatusToEnd", call -> {
            synchronized (backend.seed) {
                JsonObject session = session(backend, call, call.param("orderConsultationSessionId"));
                if (session.has("endTime")) throw new StandInBackend.Refused("问诊已结束");
                session.addProperty("endTime", System.currentTimeMillis());
                ImSync.end(backend.seed, session.get("id").getAsInt());
                JsonObject ids = new JsonObject();
                ids.addProperty("id", session.get("id").getAsInt());
                ids.addProperty("patientId", session.get("patientId").getAsInt());
                ids.addProperty("partnerId", session.get("partnerId").getAsInt());
                JsonObject ext = new JsonObject();
                ext.add("session", ids);
                JsonObject data = new JsonObject();
                data.addProperty("partnerContent", "问诊已结束");
                String team = ImSync.teamOf(backend.seed, session.get("patientId").getAsString(), null,
                        call.user.get("imAccid").getAsString());
                if (team != null) ImSync.send(backend.seed, team, call.user.get("imAccid").getAsString(), 205, data, ext);
                return "ended";
            }
        });
        backend.signedIn("health/paper/manage/userIsEvaluateForIm", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("isEvaluate", false);
            for (JsonElement e : backend.seed.getAsJsonArray("scaleAnswers")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("patientId").getAsString().equals(call.param("patientId"))
                        && a.get("paperId").getAsString().equals(call.param("paperId"))
                        && a.get("paperSendItemId").getAsString().equals(call.param("paperSendItemId"))) {
                    result.addProperty("isEvaluate", true);
                    result.add("answerId", a.get("answerId"));
                }
            }
            return result;
        });
        backend.signedIn("health/prescription/online/cancel", call -> {
            synchronized (backend.seed) {
                JsonObject rx = find(backend.seed.getAsJsonArray("prescriptions"), "prescriptionCode", call.param("prescriptionCode"));
                if (rx == null || !rx.get("partnerId").getAsString().equals(call.user.get("userId").getAsString())) {
                    throw new StandInBackend.Refused("处方不存在");
                }
                if ("5".equals(rx.get("status").getAsString())) throw new StandInBackend.Refused("处方已作废");
                rx.addProperty("status", "5");
                return null;
            }
        });
    }

    /** The consultation session of id, which must be one of the calling doctor's. */
    static JsonObject session(StandInBackend backend, StandInBackend.Call call, String id) {
        JsonObject session = find(backend.seed.getAsJsonArray("consultationSessions"), "id", id);
        if (session == null || !session.get("partnerId").getAsString().equals(call.user.get("userId").getAsString())) {
            throw new StandInBackend.Refused("会话不存在");
        }
        return session;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
