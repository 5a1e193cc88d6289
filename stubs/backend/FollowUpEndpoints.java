// Stand-in backend (see StandInBackend): follow-up plans. A plan is sent from a template (seed "followUpTemplates")
// to each chosen patient of the doctor and kept in seed "followUpPlans"; each patient's IM session gets the plan's
// card (type 302), as ImSync hands on the seeded cards. The plan list pages the plans under way (3) or ended (4);
// the statistics count the plans under way by template and by main diagnosis.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class FollowUpEndpoints {

    private FollowUpEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("medical/follow/plan/send", call -> {
            JsonObject body = call.body.getAsJsonObject();
            JsonArray patientIds = body.has("patientIds") && body.get("patientIds").isJsonArray()
                    ? body.getAsJsonArray("patientIds") : new JsonArray();
            if (patientIds.size() == 0) throw new StandInBackend.Refused("请选择随访用户");
            String diagnosis = call.param("mainDiagnosis");
            if (diagnosis == null || diagnosis.trim().isEmpty()) throw new StandInBackend.Refused("请填写主要诊断");
            JsonObject template = null;
            for (JsonElement element : backend.seed.getAsJsonArray("followUpTemplates")) {
                if (element.getAsJsonObject().get("key").getAsString().equals(call.param("key"))) {
                    template = element.getAsJsonObject();
                }
            }
            if (template == null) throw new StandInBackend.Refused("随访模板不存在");
            List<JsonObject> patients = new ArrayList<>();
            for (JsonElement id : patientIds) {
                patients.add(SummaryEndpoints.patient(backend, call, id.getAsString()));
            }
            JsonArray plans = backend.seed.getAsJsonArray("followUpPlans");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            for (JsonObject patient : patients) {
                long id = StandInBackend.nextId(plans);
                JsonObject plan = new JsonObject();
                plan.addProperty("id", id);
                plan.addProperty("doctorId", call.user.get("userId").getAsString());
                plan.addProperty("patientId", patient.get("patientId").getAsString());
                plan.addProperty("templateKey", template.get("key").getAsString());
                plan.addProperty("followName", template.get("name").getAsString());
                plan.addProperty("mainDiagnosis", diagnosis.trim());
                plan.addProperty("startTime", body.get("startTime").getAsLong());
                plan.addProperty("endTime", body.get("endTime").getAsLong());
                plans.add(plan);

                JsonObject content = new JsonObject();
                content.addProperty("title", template.get("name").getAsString());
                content.addProperty("task", template.get("task").getAsString());
                content.addProperty("partner", call.user.get("userName").getAsString());
                content.addProperty("startTime", day.format(new Date(body.get("startTime").getAsLong())));
                content.addProperty("endTime", day.format(new Date(body.get("endTime").getAsLong())));
                content.addProperty("planId", id);
                JsonObject data = new JsonObject();
                data.add("commonContent", content);
                JsonObject card = new JsonObject();
                card.addProperty("session", patient.get("teamId").getAsString());
                card.addProperty("sessionType", "Team");
                card.addProperty("from", call.user.get("imAccid").getAsString());
                card.addProperty("type", 302);
                card.add("data", data);
                backend.seed.getAsJsonArray("imCards").add(card);
                // A session the IM already holds gets the card now; ImSync hands it on with a session it creates later.
                if (NIMClient.getService(TeamService.class).queryTeamBlock(card.get("session").getAsString()) != null) {
                    JsonObject attachment = new JsonObject();
                    attachment.add("type", card.get("type"));
                    attachment.add("data", data);
                    LocalIM.receiveCustom(card.get("session").getAsString(), SessionTypeEnum.Team,
                            card.get("from").getAsString(), attachment.toString());
                }
            }
            return true;
        });
        backend.signedIn("health/follow/plan/queryPlan", call -> {
            int status = Integer.parseInt(call.param("followStatus"));
            int page = Math.max(1, Integer.parseInt(call.param("page")));
            int size = Math.max(1, Integer.parseInt(call.param("size")));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : items(backend, call)) {
                if (item.get("followStatus").getAsInt() == status) found.add(item);
            }
            return StandInBackend.page(found, page, size);
        });
        backend.signedIn("health/follow/plan/queryStatistics", call -> {
            JsonArray underway = new JsonArray();
            Set<String> people = new HashSet<>();
            Map<String, Integer> byTemplate = new LinkedHashMap<>();
            Map<String, Integer> byDiagnosis = new LinkedHashMap<>();
            for (JsonObject item : items(backend, call)) {
                if (item.get("followStatus").getAsInt() != 3) continue;
                underway.add(item);
                people.add(item.get("patientId").getAsString());
                byTemplate.merge(item.get("followName").getAsString(), 1, Integer::sum);
                byDiagnosis.merge(item.get("mainDiagnosis").getAsString(), 1, Integer::sum);
            }
            JsonArray configList = new JsonArray();
            int max = 0;
            for (Map.Entry<String, Integer> entry : byTemplate.entrySet()) {
                JsonObject config = new JsonObject();
                config.addProperty("configName", entry.getKey());
                config.addProperty("number", entry.getValue());
                configList.add(config);
                max = Math.max(max, entry.getValue());
            }
            JsonArray diseaseList = new JsonArray();
            for (Map.Entry<String, Integer> entry : byDiagnosis.entrySet()) {
                JsonObject disease = new JsonObject();
                disease.addProperty("configName", entry.getKey());
                disease.addProperty("number", entry.getValue());
                disease.addProperty("proportion", entry.getValue() / (float) underway.size());
                diseaseList.add(disease);
            }
            // The bar chart's axis marks: three even steps up to at least the largest count.
            int step = Math.max(1, (max + 2) / 3);
            JsonArray count = new JsonArray();
            for (int i = 1; i <= 3; i++) count.add(step * i);
            JsonObject result = new JsonObject();
            result.add("count", count);
            result.add("configList", configList);
            result.add("diseaseList", diseaseList);
            result.add("followPlanRespList", underway);
            result.addProperty("maxConfigCount", max);
            result.addProperty("peopleCount", people.size());
            return result;
        });
    }

    /** The doctor's plans as the list rows, newest first: under way (3) until the end time, then ended (4). */
    private static List<JsonObject> items(StandInBackend backend, StandInBackend.Call call) {
        List<JsonObject> items = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement element : backend.seed.getAsJsonArray("followUpPlans")) {
            JsonObject plan = element.getAsJsonObject();
            JsonObject patient = SummaryEndpoints.patientOrNull(backend, call, plan.get("patientId").getAsString());
            if (!plan.get("doctorId").getAsString().equals(call.user.get("userId").getAsString()) || patient == null) continue;
            JsonObject item = new JsonObject();
            item.add("id", plan.get("id"));
            item.add("partnerId", call.user.get("userId"));
            item.add("partnerName", call.user.get("userName"));
            item.add("patientId", plan.get("patientId"));
            item.add("patientName", patient.get("name"));
            item.add("patientAvatar", patient.get("avatar"));
            item.add("patientGender", patient.get("gender"));
            item.add("patientBirthday", patient.get("birthday"));
            item.add("patientAge", patient.get("ageDesc"));
            item.add("followName", plan.get("followName"));
            item.add("mainDiagnosis", plan.get("mainDiagnosis"));
            item.addProperty("followStatus", plan.get("endTime").getAsLong() > now ? 3 : 4);
            item.add("startTime", plan.get("startTime"));
            item.add("endTime", plan.get("endTime"));
            items.add(0, item);
        }
        return items;
    }
}
