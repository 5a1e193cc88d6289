// Stand-in backend (see StandInBackend): a consultation's summary (written after the consultation ends, sent to the
// patient's session as a summary card) and the patients' condition summaries (seed "conditionSummaries"; one sent to the
// patient reaches the session as a condition summary card).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class SummaryEndpoints {

    private SummaryEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("mall/consultation-summary/add", call -> {
            synchronized (backend.seed) {
                JsonObject session = CardEndpoints.session(backend, call, call.param("sessionId"));
                JsonArray summaries = list(backend, "consultationSummaries");
                for (JsonElement e : summaries) {
                    if (e.getAsJsonObject().get("sessionId").getAsString().equals(session.get("id").getAsString())) {
                        throw new StandInBackend.Refused("该问诊已填写小结");
                    }
                }
                JsonArray diagnoses = call.body.getAsJsonObject().getAsJsonArray("diagnosisSuggests");
                JsonObject content = new JsonObject();
                content.addProperty("title", "问诊小结");
                content.addProperty("illnessState", required(call, "chiefComplaint", "主诉不可为空"));
                content.addProperty("symptom", required(call, "symptom", "症状不可为空"));
                if (diagnoses == null || diagnoses.isEmpty()) throw new StandInBackend.Refused("诊断不可为空");
                List<String> names = new ArrayList<>();
                diagnoses.forEach(d -> names.add(d.getAsString().trim()));
                content.addProperty("diagnosisMessage", String.join("、", names));
                content.addProperty("medicalOrder", required(call, "medicalAdvice", "医嘱不可为空"));
                JsonObject summary = content.deepCopy();
                summary.add("sessionId", session.get("id"));
                summary.add("patientId", session.get("patientId"));
                summary.addProperty("partnerId", call.user.get("userId").getAsString());
                summary.addProperty("createTime", System.currentTimeMillis());
                summaries.add(summary);
                JsonObject data = new JsonObject();
                data.add("commonContent", content);
                String team = ImSync.teamOf(backend.seed, session.get("patientId").getAsString(), null,
                        call.user.get("imAccid").getAsString());
                if (team != null) ImSync.send(backend.seed, team, call.user.get("imAccid").getAsString(), 206, data, null);
                return null;
            }
        });
        backend.signedIn("health/patient/condition/summary/init", call -> {
            JsonObject patient = patient(backend, call, call.param("patientId"));
            JsonObject init = new JsonObject();
            init.add("name", patient.get("name"));
            init.add("age", patient.get("ageDesc"));
            init.addProperty("gender", patient.get("gender").getAsInt());
            JsonArray diseases = patient.getAsJsonArray("chronicDiseases");
            if (!diseases.isEmpty()) {
                init.add("diseaseName", diseases.get(0).getAsJsonObject().get("diseaseName"));
                init.add("diseaseCode", diseases.get(0).getAsJsonObject().get("diseaseCode"));
            }
            return init;
        });
        backend.signedIn("health/patient/condition/summary/create", call -> {
            synchronized (backend.seed) {
                JsonObject patient = patient(backend, call, call.param("patientId"));
                String content = call.param("content") == null ? "" : call.param("content").trim();
                if (content.length() < 10 || content.length() > 100) throw new StandInBackend.Refused("请输入10-100字的病情描述");
                if (call.param("diseaseCode") == null || call.param("diseaseCode").isEmpty()) {
                    throw new StandInBackend.Refused("请选择疾病");
                }
                JsonArray summaries = list(backend, "conditionSummaries");
                long id = StandInBackend.nextId(summaries);
                JsonObject summary = new JsonObject();
                summary.addProperty("id", id);
                summary.addProperty("doctorTeamId", call.param("teamId"));
                summary.add("patientId", patient.get("patientId"));
                summary.addProperty("partnerId", call.user.get("userId").getAsString());
                summary.add("name", call.user.get("userName"));
                summary.add("avatar", call.user.get("avatar"));
                summary.addProperty("createTime", System.currentTimeMillis());
                summary.addProperty("content", content);
                summary.addProperty("diseaseCode", call.param("diseaseCode"));
                summary.addProperty("diseaseName", call.param("diseaseName"));
                summary.add("patientName", patient.get("name"));
                summary.add("patientAgeDesc", patient.get("ageDesc"));
                summary.addProperty("patientGender", patient.get("gender").getAsInt());
                summaries.add(summary);
                String team = ImSync.teamOf(backend.seed, patient.get("patientId").getAsString(), call.param("teamId"),
                        call.user.get("imAccid").getAsString());
                if ("1".equals(call.param("sendFlag")) && team != null) {
                    JsonObject card = new JsonObject();
                    card.addProperty("name", patient.get("name").getAsString());
                    card.addProperty("age", patient.get("ageDesc").getAsString());
                    card.addProperty("gender", patient.get("gender").getAsInt() == 0 ? "1" : "2");
                    card.addProperty("diseaseName", call.param("diseaseName"));
                    card.addProperty("content", content);
                    JsonObject data = new JsonObject();
                    data.addProperty("partnerContent", call.user.get("userName").getAsString() + "为您填写了病情小结");
                    data.add("commonContent", card);
                    ImSync.send(backend.seed, team, call.user.get("imAccid").getAsString(), 406, data, null);
                }
                return id;
            }
        });
        backend.signedIn("medical/patientCondition/search", call -> {
            List<JsonObject> found = new ArrayList<>();
            synchronized (backend.seed) {
                for (JsonElement e : list(backend, "conditionSummaries")) {
                    JsonObject summary = e.getAsJsonObject();
                    if (summary.get("patientId").getAsString().equals(call.param("patientId"))
                            && summary.get("doctorTeamId").getAsString().equals(call.param("doctorTeamId"))) {
                        found.add(0, summary);
                    }
                }
            }
            return found;
        });
    }

    /** The seed's array of key, created empty on first use. */
    static JsonArray list(StandInBackend backend, String key) {
        synchronized (backend.seed) {
            if (!backend.seed.has(key)) backend.seed.add(key, new JsonArray());
            return backend.seed.getAsJsonArray(key);
        }
    }

    /** One of the calling doctor's patients (seed "patients"); any other id is refused. */
    static JsonObject patient(StandInBackend backend, StandInBackend.Call call, String patientId) {
        JsonObject patient = patientOrNull(backend, call, patientId);
        if (patient == null) throw new StandInBackend.Refused("患者不存在");
        return patient;
    }

    /** One of the calling doctor's patients (seed "patients"), or null. */
    static JsonObject patientOrNull(StandInBackend backend, StandInBackend.Call call, String patientId) {
        for (JsonElement e : backend.seed.getAsJsonArray("patients")) {
            JsonObject patient = e.getAsJsonObject();
            if (patient.get("patientId").getAsString().equals(patientId)
                    && patient.get("doctorId").getAsString().equals(call.user.get("userId").getAsString())) {
                return patient;
            }
        }
        return null;
    }

    private static String required(StandInBackend.Call call, String name, String refusal) {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) throw new StandInBackend.Refused(refusal);
        return value.trim();
    }
}
