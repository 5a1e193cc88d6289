// Stand-in backend (see StandInBackend): e-prescriptions - the drug catalogue, frequencies, routes and diagnoses of
// seed.json searched by keyword, the doctor's medicine collection (seed "medicineCollects"), and the prescriptions
// (seed "prescriptions", their drugs under drugInfos, written in an internet hospital of seed "onlineHospitals"):
// created or changed from a chat, checked (each drug against the catalogue's largest single dose, and for repeats),
// reviewed (approved, or refused where the check forbade a drug), listed by status, shown and voided. An approved
// prescription's card goes to the patient's IM session.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PrescriptionEndpoints {

    private static final String ONLINE = "health/prescription/online/";

    private PrescriptionEndpoints() {
    }

    static void register(StandInBackend backend) {
        JsonObject seed = backend.seed;
        backend.signedIn(ONLINE + "zhiYaoYunDiagnosis", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement name : seed.getAsJsonArray("diagnoses")) {
                if (name.getAsString().contains(keyword(call, "keyword"))) {
                    JsonObject diagnosis = new JsonObject();
                    diagnosis.add("diagnoseName", name);
                    found.add(diagnosis);
                }
            }
            return found;
        });
        backend.signedIn(ONLINE + "zhiYaoYunDrugFrequencyList", call -> seed.getAsJsonArray("drugFrequencies"));
        backend.signedIn(ONLINE + "zhiYaoYunDrugRouteList", call -> seed.getAsJsonArray("drugRoutes"));
        backend.signedIn(ONLINE + "zhiYaoYunDrugList", call -> {
            JsonArray found = new JsonArray();
            synchronized (seed) {
                for (JsonElement e : seed.getAsJsonArray("drugCatalogue")) {
                    JsonObject drug = e.getAsJsonObject().deepCopy();
                    if (!drug.get("drugName").getAsString().contains(keyword(call, "keyword"))) continue;
                    drug.remove("maxOnceDose");
                    JsonObject collected = collectOf(seed, call, drug.get("drugCode").getAsString());
                    if (collected != null) drug.add("id", collected.get("id"));
                    found.add(drug);
                }
            }
            return found;
        });

        backend.signedIn(ONLINE + "drug/list", call -> {
            JsonArray found = new JsonArray();
            synchronized (seed) {
                for (JsonObject collect : mine(seed.getAsJsonArray("medicineCollects"), call)) {
                    if (collect.get("drugName").getAsString().contains(keyword(call, "drugName"))) found.add(collect);
                }
            }
            return found;
        });
        backend.signedIn(ONLINE + "drug/query", call -> {
            synchronized (seed) {
                for (JsonObject collect : mine(seed.getAsJsonArray("medicineCollects"), call)) {
                    if (collect.get("id").getAsString().equals(call.param("id"))) return collect;
                }
            }
            throw new StandInBackend.Refused("收藏不存在");
        });
        backend.signedIn(ONLINE + "drug/collect", call -> {
            JsonObject collect = call.body.getAsJsonObject().deepCopy();
            synchronized (seed) {
                catalogued(seed, collect.get("drugCode"));
                if (collectOf(seed, call, collect.get("drugCode").getAsString()) != null) {
                    throw new StandInBackend.Refused("该药品已收藏");
                }
                JsonArray collects = seed.getAsJsonArray("medicineCollects");
                int id = collects.size() == 0 ? 1 : collects.get(collects.size() - 1).getAsJsonObject().get("id").getAsInt() + 1;
                collect.addProperty("id", id);
                collect.add("partnerId", call.user.get("userId"));
                collects.add(collect);
                return id;
            }
        });
        backend.signedIn(ONLINE + "drug/delete", call -> {
            Set<String> ids = new HashSet<>();
            call.body.getAsJsonArray().forEach(id -> ids.add(id.isJsonNull() ? null : id.getAsString()));
            synchronized (seed) {
                List<JsonObject> gone = new ArrayList<>();
                for (JsonObject collect : mine(seed.getAsJsonArray("medicineCollects"), call)) {
                    if (ids.contains(collect.get("id").getAsString())) gone.add(collect);
                }
                gone.forEach(seed.getAsJsonArray("medicineCollects")::remove);
                return !ids.isEmpty() && gone.size() == ids.size();
            }
        });

        backend.signedIn("medical/prescription/online/create", call -> create(backend, call));
        backend.signedIn(ONLINE + "checkFirst", call -> {
            synchronized (seed) {
                return check(seed, byId(seed, call));
            }
        });
        backend.signedIn(ONLINE + "checkSecond", call -> {
            synchronized (seed) {
                JsonObject rx = byId(seed, call);
                if (!"1".equals(rx.get("status").getAsString())) throw new StandInBackend.Refused("处方已审核");
                boolean passed = !"禁用".equals(check(seed, rx).get("actionMsg").getAsString());
                rx.addProperty("status", passed ? "2" : "3");
                if (!passed) return false;
                rx.addProperty("approveTime", System.currentTimeMillis());
                if (rx.has("sessionId")) {
                    LocalIM.receiveCustom(rx.get("sessionId").getAsString(), SessionTypeEnum.Team,
                            call.user.get("imAccid").getAsString(), card(rx).toString());
                }
                return true;
            }
        });
        backend.signedIn(ONLINE + "list", call -> {
            String status = call.param("prescriptionStatus");
            List<JsonObject> found = new ArrayList<>();
            synchronized (seed) {
                for (JsonObject rx : mine(seed.getAsJsonArray("prescriptions"), call)) {
                    if ("0".equals(status) || rx.get("status").getAsString().equals(status)) found.add(rx);
                }
            }
            found.sort((a, b) -> Long.compare(time(b, "createTime"), time(a, "createTime")));
            JsonArray answer = new JsonArray();
            for (JsonObject rx : found) {
                JsonObject info = detail(backend, rx);
                JsonArray diagnoses = new JsonArray();
                for (String name : info.get("diagnosis").getAsString().split(",")) {
                    if (!name.isEmpty()) diagnoses.add(name);
                }
                info.add("diagnosisList", diagnoses);
                JsonArray drugs = info.remove("prescriptionOnlineDrugInfoList").getAsJsonArray();
                drugs.forEach(drug -> drug.getAsJsonObject().add("prescriptionCode", rx.get("prescriptionCode")));
                JsonObject row = new JsonObject();
                row.add("prescriptionInfo", info);
                row.add("drugInfos", drugs);
                answer.add(row);
            }
            return answer;
        });
        backend.signedIn(ONLINE + "infoByCode", call -> {
            synchronized (seed) {
                return detail(backend, byCode(seed, call, call.param("prescriptionOnlineCode")));
            }
        });
    }

    /**
     * A new prescription for the chat's patient, or (with prescriptionCode) the doctor's unchecked or refused one
     * written anew; it waits for the check. A prescription needs a diagnosis and drugs of the catalogue. The answer
     * names it by id and code.
     */
    private static JsonObject create(StandInBackend backend, StandInBackend.Call call) {
        JsonObject req = call.body.getAsJsonObject();
        if (!req.has("diagnosis") || req.get("diagnosis").getAsString().trim().isEmpty()) {
            throw new StandInBackend.Refused("请选择诊断");
        }
        if (!req.has("drugList") || req.getAsJsonArray("drugList").size() == 0) throw new StandInBackend.Refused("请添加药品");
        JsonObject seed = backend.seed;
        synchronized (seed) {
            for (JsonElement drug : req.getAsJsonArray("drugList")) catalogued(seed, drug.getAsJsonObject().get("drugCode"));
            JsonObject rx;
            if (req.has("prescriptionCode")) {
                rx = byCode(seed, call, req.get("prescriptionCode").getAsString());
                String status = rx.get("status").getAsString();
                if (!status.equals("1") && !status.equals("3")) throw new StandInBackend.Refused("该处方不可修改");
            } else {
                String patientId = req.has("patientId") ? req.get("patientId").getAsString() : "";
                if (TeamEndpoints.patient(backend, patientId) == null) throw new StandInBackend.Refused("患者不存在");
                JsonArray all = seed.getAsJsonArray("prescriptions");
                int id = 3001 + all.size();
                rx = new JsonObject();
                rx.addProperty("prescriptionCode", "RX" + id);
                rx.add("partnerId", call.user.get("userId"));
                rx.addProperty("patientId", patientId);
                rx.addProperty("id", id);
                rx.addProperty("createTime", System.currentTimeMillis());
                rx.add("onlineHospitalName", hospital(seed, rx).get("onlineHospitalName"));
                for (String key : new String[]{"sessionId", "doctorTeamId"}) {
                    if (req.has(key)) rx.add(key, req.get(key));
                }
                all.add(rx);
            }
            rx.addProperty("status", "1");
            rx.add("diagnosis", req.get("diagnosis"));
            rx.add("drugInfos", req.get("drugList"));
            JsonObject answer = new JsonObject();
            answer.add("prescriptionId", rx.get("id"));
            answer.add("prescriptionCode", rx.get("prescriptionCode"));
            answer.addProperty("yiWangUniqueId", "YW" + rx.get("id").getAsString());
            return answer;
        }
    }

    /** The first check: one message per drug, graded A (fine), B (given twice) or D (a single dose above the largest). */
    private static JsonObject check(JsonObject seed, JsonObject rx) {
        JsonArray msgs = new JsonArray();
        Set<String> seen = new HashSet<>();
        String action = "通过";
        for (JsonElement e : rx.getAsJsonArray("drugInfos")) {
            JsonObject drug = e.getAsJsonObject();
            JsonObject known = catalogued(seed, drug.get("drugCode"));
            double max = known.get("maxOnceDose").getAsDouble();
            String code = "A";
            String text = "用药合理";
            if (Double.parseDouble(drug.get("onceDose").getAsString()) > max) {
                code = "D";
                text = "单次剂量超过说明书最大剂量" + known.get("maxOnceDose").getAsString() + known.get("drugBaseUnit").getAsString();
                action = "禁用";
            } else if (!seen.add(drug.get("drugCode").getAsString())) {
                code = "B";
                text = "重复用药";
                if (!action.equals("禁用")) action = "提示";
            }
            JsonObject msg = new JsonObject();
            msg.add("productName", known.get("drugName"));
            msg.add("drugSpec", known.get("specification"));
            msg.add("drugFactory", known.get("companyName"));
            msg.addProperty("ruleMsgText", text);
            msg.addProperty("actionCode", code);
            msgs.add(msg);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("actionMsg", action);
        answer.add("msgs", msgs);
        return answer;
    }

    /** The prescription as its detail shows it: the patient, doctor and hospital filled in from the seed. */
    private static JsonObject detail(StandInBackend backend, JsonObject rx) {
        JsonObject doctor = backend.userById(rx.get("partnerId").getAsString());
        JsonObject profession = doctor.getAsJsonObject("profile").getAsJsonObject("profession");
        JsonObject patient = TeamEndpoints.patient(backend, rx.get("patientId").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("id", rx.has("id") ? rx.get("id").getAsInt() : 0);
        info.add("prescriptionCode", rx.get("prescriptionCode"));
        info.addProperty("prescriptionStatus", rx.get("status").getAsInt());
        info.addProperty("prescriptionType", 1);
        info.addProperty("createTime", time(rx, "createTime"));
        info.addProperty("approveTime", time(rx, "approveTime"));
        info.addProperty("isPay", 0);
        info.add("patientName", patient.get("name"));
        info.addProperty("patientGender", patient.get("gender").getAsInt());
        info.add("patientAge", patient.get("ageDesc"));
        info.addProperty("patientOnlineHospitalCode", "MZ" + patient.get("patientId").getAsString());
        info.add("deptName", profession.get("deptName"));
        JsonObject hospital = hospital(backend.seed, rx);
        info.add("onlineHospitalCode", hospital.get("onlineHospitalCode"));
        info.add("onlineHospitalName", hospital.get("onlineHospitalName"));
        info.add("partnerName", doctor.get("userName"));
        info.addProperty("diagnosis", rx.has("diagnosis") ? rx.get("diagnosis").getAsString() : "");
        info.add("prescriptionOnlineDrugInfoList", rx.has("drugInfos") ? rx.get("drugInfos").deepCopy() : new JsonArray());
        return info;
    }

    /** The prescription card (TYPE_PRESCRIPTION) the patient's session shows: the first drug and how many there are. */
    private static JsonObject card(JsonObject rx) {
        JsonArray drugs = rx.getAsJsonArray("drugInfos");
        JsonObject first = drugs.get(0).getAsJsonObject();
        JsonObject content = new JsonObject();
        content.addProperty("title", "电子处方");
        content.add("diagnosis", rx.get("diagnosis"));
        content.add("medicinesName", first.get("drugName"));
        content.add("medicinesSpec", first.get("drugSpecification"));
        content.add("medicinesRoute", first.get("drugRouteName"));
        content.add("frequency", first.get("medicationFrequencyName"));
        content.addProperty("onceUnit", first.get("onceDose").getAsString() + first.get("onceUnit").getAsString());
        content.add("medicinesCount", first.get("drugNum"));
        content.addProperty("medicinesTypeCount", String.valueOf(drugs.size()));
        content.add("prescriptionCode", rx.get("prescriptionCode"));
        content.addProperty("createTime", String.valueOf(time(rx, "createTime")));
        content.add("prescriptionStatus", rx.get("status"));
        JsonObject data = new JsonObject();
        data.addProperty("partnerContent", "已开具处方");
        data.add("prescriptionStatus", rx.get("status"));
        data.add("commonContent", content);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("type", 303);
        attachment.add("data", data);
        return attachment;
    }

    /** The internet hospital the prescription names, else the practice's (the first of seed.onlineHospitals). */
    private static JsonObject hospital(JsonObject seed, JsonObject rx) {
        JsonArray hospitals = seed.getAsJsonArray("onlineHospitals");
        for (JsonElement hospital : hospitals) {
            if (hospital.getAsJsonObject().get("onlineHospitalName").equals(rx.get("onlineHospitalName"))) return hospital.getAsJsonObject();
        }
        return hospitals.get(0).getAsJsonObject();
    }

    private static JsonObject catalogued(JsonObject seed, JsonElement drugCode) {
        for (JsonElement e : seed.getAsJsonArray("drugCatalogue")) {
            if (drugCode != null && e.getAsJsonObject().get("drugCode").equals(drugCode)) return e.getAsJsonObject();
        }
        throw new StandInBackend.Refused("药品不存在");
    }

    private static JsonObject collectOf(JsonObject seed, StandInBackend.Call call, String drugCode) {
        for (JsonObject collect : mine(seed.getAsJsonArray("medicineCollects"), call)) {
            if (collect.get("drugCode").getAsString().equals(drugCode)) return collect;
        }
        return null;
    }

    private static JsonObject byCode(JsonObject seed, StandInBackend.Call call, String code) {
        for (JsonObject rx : mine(seed.getAsJsonArray("prescriptions"), call)) {
            if (rx.get("prescriptionCode").getAsString().equals(code)) return rx;
        }
        throw new StandInBackend.Refused("处方不存在");
    }

    private static JsonObject byId(JsonObject seed, StandInBackend.Call call) {
        for (JsonObject rx : mine(seed.getAsJsonArray("prescriptions"), call)) {
            if (rx.has("id") && rx.get("id").getAsString().equals(call.param("prescriptionId"))) return rx;
        }
        throw new StandInBackend.Refused("处方不存在");
    }

    /** The entries of the calling doctor. */
    private static List<JsonObject> mine(JsonArray entries, StandInBackend.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : entries) {
            if (e.getAsJsonObject().get("partnerId").equals(call.user.get("userId"))) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    private static String keyword(StandInBackend.Call call, String name) {
        String keyword = call.param(name);
        return keyword == null ? "" : keyword.trim();
    }

    private static long time(JsonObject rx, String key) {
        return rx.has(key) ? rx.get(key).getAsLong() : 0;
    }
}
