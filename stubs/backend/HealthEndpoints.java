// Stand-in backend (see StandInBackend): a patient's health data, for the doctor of that patient. Medical records
// (seed "caseRecords"); tracked check items (seed "healthItems": each value is judged by the first of the item's
// extents whose upTo exceeds its first number) with their records (seed "healthRecords"), also grouped by month;
// symptoms (seed "patientSymptoms") with their clock-ins and tracking switch; dosage regimens (seed "dosageRegimens") with
// their evaluations, and the brand name the doctor corrects.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lookups scoped to a patient go through of(), which resolves the patient with
 * SummaryEndpoints.patient and then filters a seed list by that patientId; a lookup that finds
 * nothing throws StandInBackend.Refused with a message the app shows. Check records and symptom
 * clock-ins are rebuilt from the seed on every call and sorted oldest first, and byMonth re-sorts
 * them newest first into "yyyy年MM月" groups whose totalNumber counts all rows, not only the
 * group's. The open-status and brand-name updates write straight into the seed objects, so later
 * calls in the same process see them.
 */
public final class HealthEndpoints {

    private static final String[] LEVELS = {"", "严重", "中等", "较少", "没有"};

    private HealthEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("health/records/manageDetailById", call -> {
            for (JsonObject record : of(backend, call, "caseRecords")) {
                if (record.get("id").getAsString().equals(call.param("id"))) return record;
            }
            throw new StandInBackend.Refused("病历不存在");
        });
        backend.signedIn("health/integration/track/queryById", call -> {
            JsonObject item = item(backend, call.param("checkItemCode"));
            JsonArray records = new JsonArray();
            for (JsonObject record : records(backend, call, item)) records.add(record);
            JsonObject detail = new JsonObject();
            detail.add("checkItemName", item.get("name"));
            detail.add("itemExtentList", item.get("extents"));
            detail.add("trackCheckRecords", records);
            return detail;
        });
        backend.signedIn("health/integration/track/listByGroup",
                call -> byMonth(records(backend, call, item(backend, call.param("checkItemCode"))), "trackCheckValues"));
        backend.signedIn("health/track/step/listByGroup",
                call -> byMonth(records(backend, call, item(backend, "06")), "trackCheckValues"));
        backend.signedIn("health/track/symptom/mapOfCode", call -> {
            JsonObject symptom = symptom(backend, call);
            List<JsonObject> clocks = clocks(symptom);
            int[] counts = new int[LEVELS.length];
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            JsonObject result = new JsonObject();
            result.add("configId", symptom.get("configId"));
            result.add("symptomCode", symptom.get("symptomCode"));
            result.add("symptomName", symptom.get("symptomName"));
            result.add("symptomDescription", symptom.get("description"));
            result.add("openStatus", symptom.get("openStatus"));
            JsonArray respList = new JsonArray();
            for (JsonObject clock : clocks) {
                respList.add(clock);
                counts[clock.get("symptomLevel").getAsInt()]++;
            }
            List<String> parts = new ArrayList<>();
            for (int level = 1; level < LEVELS.length; level++) {
                if (counts[level] > 0) parts.add(LEVELS[level] + counts[level] + "次");
            }
            result.addProperty("content", "近期打卡" + clocks.size() + "次" + (parts.isEmpty() ? "" : "：" + String.join("，", parts)));
            result.addProperty("seriousCount", counts[1]);
            result.addProperty("mediumCount", counts[2]);
            result.addProperty("slightCount", counts[3]);
            result.addProperty("noCount", counts[4]);
            if (!clocks.isEmpty()) {
                result.addProperty("startTime", day.format(new Date(clocks.get(0).get("createTime").getAsLong())));
                result.addProperty("endTime", day.format(new Date(clocks.get(clocks.size() - 1).get("createTime").getAsLong())));
            }
            result.add("respList", respList);
            return result;
        });
        backend.signedIn("health/track/symptom/queryAllOfCode", call -> {
            List<JsonObject> newestFirst = new ArrayList<>();
            for (JsonObject clock : clocks(symptom(backend, call))) newestFirst.add(0, clock);
            return byMonth(newestFirst, "respList");
        });
        backend.signedIn("health/track/symptom/config/updateOpenStatus", call -> {
            for (JsonElement element : backend.seed.getAsJsonArray("patientSymptoms")) {
                JsonObject symptom = element.getAsJsonObject();
                if (symptom.get("configId").getAsString().equals(call.param("id"))) {
                    SummaryEndpoints.patient(backend, call, symptom.get("patientId").getAsString());
                    symptom.addProperty("openStatus", Integer.parseInt(call.param("openStatus")));
                    return true;
                }
            }
            throw new StandInBackend.Refused("症状不存在");
        });
        backend.signedIn("health/dosageRegimen/partner/queryPatient", call -> {
            JsonObject patient = SummaryEndpoints.patient(backend, call, call.param("patientId"));
            JsonArray medicines = new JsonArray();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            for (JsonObject regimen : of(backend, call, "dosageRegimens")) {
                if (regimen.get("usingType").getAsInt() != 1) continue;
                JsonObject plan = regimen.getAsJsonArray("usagePlans").get(0).getAsJsonObject();
                JsonObject medicine = new JsonObject();
                medicine.add("id", regimen.get("dosageRegimenId"));
                for (String key : new String[]{"brandName", "genericName", "specification", "packaging", "skuId"}) {
                    medicine.add(key, regimen.get(key));
                }
                for (String key : new String[]{"usageDose", "usageDoseUnit", "usageFrequency", "usageTimes"}) {
                    medicine.add(key, plan.get(key));
                }
                medicine.addProperty("startTime", day.format(new Date(plan.get("startTime").getAsLong())));
                medicines.add(medicine);
            }
            JsonObject result = new JsonObject();
            result.add("id", patient.get("patientId"));
            result.add("patientName", patient.get("name"));
            result.addProperty("medicineCount", medicines.size());
            result.add("medicines", medicines);
            return result;
        });
        backend.signedIn("health/treatEvaluation/querySingleDosageRegimen", call -> {
            JsonObject regimen = regimen(backend, call);
            JsonObject result = new JsonObject();
            for (String key : new String[]{"dosageRegimenId", "medicineId", "skuId", "genericName", "brandName",
                    "specification", "usingType", "dosageModifyTime"}) {
                result.add(key, regimen.get(key));
            }
            result.add("usagePlanVoList", regimen.get("usagePlans"));
            result.add("treatmentPurposeCardVoList", regimen.get("purposes"));
            return result;
        });
        backend.signedIn("health/treatEvaluation/querySingleDosageReport", call -> {
            JsonObject regimen = regimen(backend, call);
            JsonArray evaluations = new JsonArray();
            for (JsonElement element : regimen.getAsJsonArray("evaluations")) {
                JsonObject evaluation = element.getAsJsonObject().deepCopy();
                for (String key : new String[]{"medicineId", "skuId", "genericName", "brandName"}) {
                    evaluation.add(key, regimen.get(key));
                }
                evaluation.add("treatmentPurposeCardVos", regimen.get("purposes"));
                evaluations.add(evaluation);
            }
            JsonObject result = new JsonObject();
            result.add("evaluateReports", evaluations);
            result.add("medicineStopReports", regimen.get("stopReports"));
            return result;
        });
        backend.signedIn("health/dosageRegimen/brandName/update", call -> {
            String brandName = call.param("brandName");
            if (brandName == null || brandName.trim().isEmpty()) throw new StandInBackend.Refused("品牌名不能为空");
            for (JsonObject regimen : of(backend, call, "dosageRegimens")) {
                if (regimen.get("medicineId").getAsString().equals(call.param("id"))) {
                    regimen.addProperty("brandName", brandName.trim());
                    regimen.addProperty("dosageModifyTime", System.currentTimeMillis());
                    return 1;
                }
            }
            throw new StandInBackend.Refused("用药方案不存在");
        });
    }

    /** The entries of a seed list that belong to the requested patient. */
    private static List<JsonObject> of(StandInBackend backend, StandInBackend.Call call, String list) {
        String patientId = SummaryEndpoints.patient(backend, call, call.param("patientId")).get("patientId").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : backend.seed.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("patientId").getAsString().equals(patientId)) found.add(element.getAsJsonObject());
        }
        return found;
    }

    private static JsonObject item(StandInBackend backend, String code) {
        for (JsonElement element : backend.seed.getAsJsonArray("healthItems")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) return element.getAsJsonObject();
        }
        throw new StandInBackend.Refused("检测项目不存在");
    }

    /** The patient's records of the item, oldest first, each with its values shown and judged. */
    private static List<JsonObject> records(StandInBackend backend, StandInBackend.Call call, JsonObject item) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject stored : of(backend, call, "healthRecords")) {
            if (!stored.get("code").getAsString().equals(item.get("code").getAsString())) continue;
            JsonObject record = new JsonObject();
            long time = stored.get("checkTime").getAsLong();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            List<String> shown = new ArrayList<>();
            for (JsonElement value : stored.getAsJsonArray("values")) {
                if (value.getAsJsonObject().get("paramType").getAsInt() == 1) shown.add(value.getAsJsonObject().get("value").getAsString());
            }
            JsonObject extent = null;
            for (JsonElement element : item.getAsJsonArray("extents")) {
                if (extent == null && Float.parseFloat(shown.get(0)) < element.getAsJsonObject().get("upTo").getAsFloat()) {
                    extent = element.getAsJsonObject();
                }
            }
            record.add("id", stored.get("id"));
            record.add("patientId", stored.get("patientId"));
            record.add("checkItemCode", item.get("code"));
            record.add("checkItemName", item.get("name"));
            record.add("unit", item.get("unit"));
            record.addProperty("checkTime", time);
            record.addProperty("checkYear", calendar.get(Calendar.YEAR));
            record.addProperty("checkMonth", calendar.get(Calendar.MONTH) + 1);
            record.addProperty("checkDay", calendar.get(Calendar.DAY_OF_MONTH));
            record.addProperty("showName", String.join("/", shown));
            record.add("checkParamAndValues", stored.get("values"));
            if (extent != null) {
                record.add("checkResultName", extent.get("resultName"));
                record.add("itemExtent", extent);
            }
            records.add(record);
        }
        records.sort((a, b) -> Long.compare(a.get("checkTime").getAsLong(), b.get("checkTime").getAsLong()));
        return records;
    }

    /** Groups rows (already in order) by the month of their time, newest month first; each group counts them all. */
    private static JsonArray byMonth(List<JsonObject> rows, String listName) {
        Map<String, JsonArray> months = new LinkedHashMap<>();
        SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        List<JsonObject> newestFirst = new ArrayList<>(rows);
        newestFirst.sort((a, b) -> Long.compare(time(b), time(a)));
        for (JsonObject row : newestFirst) {
            months.computeIfAbsent(month.format(new Date(time(row))), k -> new JsonArray()).add(row);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> entry : months.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("time", entry.getKey());
            group.addProperty("totalNumber", rows.size());
            group.add(listName, entry.getValue());
            groups.add(group);
        }
        return groups;
    }

    private static long time(JsonObject row) {
        return (row.has("checkTime") ? row.get("checkTime") : row.get("createTime")).getAsLong();
    }

    private static JsonObject symptom(StandInBackend backend, StandInBackend.Call call) {
        for (JsonObject symptom : of(backend, call, "patientSymptoms")) {
            if (symptom.get("symptomCode").getAsString().equals(call.param("symptomCode"))) return symptom;
        }
        throw new StandInBackend.Refused("症状不存在");
    }

    /** The symptom's clock-ins, oldest first, as the app's rows. */
    private static List<JsonObject> clocks(JsonObject symptom) {
        List<JsonObject> clocks = new ArrayList<>();
        for (JsonElement element : symptom.getAsJsonArray("records")) {
            JsonObject stored = element.getAsJsonObject();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(stored.get("createTime").getAsLong());
            JsonObject clock = new JsonObject();
            clock.add("id", stored.get("id"));
            clock.add("patientId", symptom.get("patientId"));
            clock.add("createTime", stored.get("createTime"));
            clock.add("updateTime", stored.get("createTime"));
            clock.addProperty("yearTime", calendar.get(Calendar.YEAR));
            clock.addProperty("monthTime", calendar.get(Calendar.MONTH) + 1);
            clock.add("symptomCode", symptom.get("symptomCode"));
            clock.add("symptomName", symptom.get("symptomName"));
            clock.add("symptomLevel", stored.get("level"));
            clock.addProperty("symptomLevelName", LEVELS[stored.get("level").getAsInt()]);
            clocks.add(clock);
        }
        clocks.sort((a, b) -> Long.compare(a.get("createTime").getAsLong(), b.get("createTime").getAsLong()));
        return clocks;
    }

    /** The patient's regimen asked for by its id, or else by its medicine. */
    private static JsonObject regimen(StandInBackend backend, StandInBackend.Call call) {
        for (JsonObject regimen : of(backend, call, "dosageRegimens")) {
            String key = call.param("dosageRegimenId") != null ? "dosageRegimenId" : "medicineId";
            if (regimen.get(key).getAsString().equals(call.param(key))) return regimen;
        }
        throw new StandInBackend.Refused("用药方案不存在");
    }
}
