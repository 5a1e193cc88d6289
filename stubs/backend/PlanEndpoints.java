// Stand-in backend (see StandInBackend): disease-management plans (seed "diseaseManagePlans"; status 1 running, 2
// stopped by a newer plan; TeamEndpoints lists a team's) - the plan templates of a team, the dictionaries a plan is built
// from (symptoms, examinations, health indexes, scales, management targets: seed data filtered by the typed keyword or
// the disease), the patient's service with the team, and sending a plan (it reaches the patient's session as a plan card).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class PlanEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private PlanEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("medical/disease/manage/plan/template/queryServerTemplateList",
                call -> filter(backend, "managePlanTemplates", t -> t.get("doctorTeamId").getAsString().equals(call.param("teamId"))));
        backend.signedIn("health/disease/manage/plan/template/queryTemplateDetail", call -> {
            List<JsonObject> found = filter(backend, "managePlanTemplates", t -> t.get("id").getAsString().equals(call.param("templateId")));
            if (found.isEmpty()) throw new StandInBackend.Refused("模板不存在");
            return found.get(0);
        });
        backend.signedIn("health/team/diseaseCenter/member/queryPatientExpireTime", call -> {
            // the patient's service with the team's disease centers (seed.teamDiseaseCenters, expiring at the end of the day)
            JsonObject state = new JsonObject();
            state.addProperty("serviceStatus", 0);
            for (JsonObject linked : filter(backend, "teamDiseaseCenters", c -> c.get("teamId").getAsString().equals(call.param("teamId")))) {
                for (JsonElement e : linked.getAsJsonArray("patientMembers")) {
                    JsonObject member = e.getAsJsonObject();
                    if (!member.get("patientId").getAsString().equals(call.param("patientId"))) continue;
                    long expire = LocalDate.parse(member.get("expireTime").getAsString()).plusDays(1)
                            .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                    state.addProperty("serviceStatus", member.get("serviceStatus").getAsInt());
                    state.addProperty("dayCount", Math.max(0, (expire - System.currentTimeMillis() + DAY - 1) / DAY));
                    state.addProperty("expireTime", expire);
                }
            }
            return state;
        });
        backend.signedIn("health/disease/manage/plan/template/findDiseaseManagerPlanList", call -> {
            // the targets for the disease the team's disease center serves (all of them where none is given)
            String id = call.param("teamDiseaseCenterId");
            List<JsonObject> linked = filter(backend, "teamDiseaseCenters", c -> c.get("id").getAsString().equals(id));
            String center = linked.isEmpty() ? null : linked.get(0).get("diseaseCenterId").getAsString();
            List<String> targets = new ArrayList<>();
            for (JsonObject target : filter(backend, "manageTargets", t -> id == null || t.get("diseaseCenterId").getAsString().equals(center))) {
                targets.add(target.get("content").getAsString());
            }
            return targets;
        });
        backend.signedIn("basic/sys/standardSymptom/querySymptomByCodeList",
                call -> filter(backend, "symptoms", s -> anyOf(s.getAsJsonArray("diseaseCodes"), call.body.getAsJsonArray())));
        backend.signedIn("basic/sys/standardSymptom/queryPage", call -> {
            List<JsonObject> found = filter(backend, "symptoms", s -> s.get("symptomName").getAsString().contains(keyword(call, "symptomName")));
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("currentPage", 1);
            pageInfo.addProperty("totalNumber", found.size());
            pageInfo.addProperty("totalPage", 1);
            JsonObject page = new JsonObject();
            page.add("pageInfo", pageInfo);
            JsonArray pageData = new JsonArray();
            found.forEach(pageData::add);
            page.add("pageData", pageData);
            return page;
        });
        backend.signedIn("basic/sys/standardExamination/query", call -> {
            List<JsonObject> found = filter(backend, "examinations", e -> e.get("examinationName").getAsString().contains(keyword(call, "examinationName")));
            int size = call.param("size") == null ? 50 : Integer.parseInt(call.param("size"));
            return found.subList(0, Math.min(size, found.size()));
        });
        backend.signedIn("health/track/check/queryBasic", call -> filter(backend, "healthIndexes", i -> true));
        backend.signedIn("health/paper/client/queryPaperByDiseaseCode",
                call -> filter(backend, "scales", s -> anyOf(s.getAsJsonArray("diseaseCodes"), call.body.getAsJsonArray())));
        backend.signedIn("health/paper/partner/like", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject scale : filter(backend, "scales", s -> s.get("paperName").getAsString().contains(keyword(call, "paperLikeSearchKey")))) {
                JsonObject hit = new JsonObject();
                hit.add("paperId", scale.get("paperId"));
                hit.add("paperNo", scale.get("paperCode"));
                hit.add("text", scale.get("paperName"));
                found.add(hit);
            }
            return found;
        });
        backend.signedIn("health/disease/manage/plan/record/queryDoingByPatientAndTeam", call -> {
            JsonObject doing = new JsonObject();
            doing.addProperty("isExistDoing", 0);
            for (JsonObject plan : running(backend, call.param("doctorTeamId"), call.param("patientId"))) {
                doing.addProperty("isExistDoing", 1);
                doing.add("planId", plan.get("id"));
            }
            return doing;
        });
        backend.signedIn("health/disease/manage/plan/record/send", call -> send(backend, call));
    }

    /** A new plan: checked, the patient's running plan with the team stopped, kept, and sent to the patient's session. */
    private static Object send(StandInBackend backend, StandInBackend.Call call) {
        JsonObject request = call.body.getAsJsonObject();
        JsonObject plan = request.has("diseasePlan") ? request.getAsJsonObject("diseasePlan") : null;
        if (plan == null) throw new StandInBackend.Refused("请完善计划信息");
        String name = plan.has("planName") ? plan.get("planName").getAsString().trim() : "";
        if (name.isEmpty() || name.length() > 18) throw new StandInBackend.Refused("请输入最多18个字的计划名称");
        if (!plan.has("manageTarget") || plan.get("manageTarget").getAsString().trim().isEmpty()) {
            throw new StandInBackend.Refused("请选择管理目标");
        }
        if (plan.get("endTime").getAsLong() <= System.currentTimeMillis()) throw new StandInBackend.Refused("请选择计划结束时间");
        int items = 0;
        for (String list : new String[]{"symptomList", "trackList", "examinationList", "evaluationList", "paperList", "suggestionList"}) {
            if (request.has(list) && request.get(list).isJsonArray()) items += request.getAsJsonArray(list).size();
        }
        if (items == 0) throw new StandInBackend.Refused("请至少设置一个计划项目");
        String teamId = plan.get("doctorTeamId").getAsString();
        String patientId = plan.get("patientId").getAsString();
        SummaryEndpoints.patient(backend, call, patientId);
        synchronized (backend.seed) {
            for (JsonObject running : running(backend, teamId, patientId)) running.addProperty("status", 2);
            JsonArray plans = SummaryEndpoints.list(backend, "diseaseManagePlans");
            long id = StandInBackend.nextId(plans);
            long now = System.currentTimeMillis();
            JsonObject saved = request.deepCopy();
            saved.remove("diseasePlan");
            saved.addProperty("id", id);
            saved.addProperty("doctorTeamId", Integer.parseInt(teamId));
            saved.addProperty("patientId", Integer.parseInt(patientId));
            saved.addProperty("partnerId", call.user.get("userId").getAsString());
            saved.addProperty("status", 1);
            saved.addProperty("createTime", now);
            saved.addProperty("planName", name);
            saved.add("manageTarget", plan.get("manageTarget"));
            saved.add("endTime", plan.get("endTime"));
            saved.add("patientConditionSummaryId", plan.get("patientConditionSummaryId"));
            if (plan.has("diseaseManagerPlanTemplateId")) saved.add("templateId", plan.get("diseaseManagerPlanTemplateId"));
            plans.add(saved);
            String team = ImSync.teamOf(backend.seed, patientId, teamId, call.user.get("imAccid").getAsString());
            if (team != null) {
                JsonObject content = new JsonObject();
                content.addProperty("id", id);
                content.addProperty("name", name);
                content.add("content", plan.get("manageTarget"));
                content.addProperty("planStartTime", now);
                content.add("planEndTime", plan.get("endTime"));
                JsonObject data = new JsonObject();
                data.addProperty("partnerContent", call.user.get("userName").getAsString() + "为您制定了疾病管理计划");
                data.add("commonContent", content);
                ImSync.send(backend.seed, team, call.user.get("imAccid").getAsString(), 407, data, null);
            }
            return id;
        }
    }

    private static List<JsonObject> running(StandInBackend backend, String teamId, String patientId) {
        return filter(backend, "diseaseManagePlans", p -> p.get("status").getAsInt() == 1
                && p.get("doctorTeamId").getAsString().equals(teamId) && p.get("patientId").getAsString().equals(patientId));
    }

    private static List<JsonObject> filter(StandInBackend backend, String key, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (backend.seed) {
            for (JsonElement e : SummaryEndpoints.list(backend, key)) {
                if (test.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static boolean anyOf(JsonArray codes, JsonArray wanted) {
        for (JsonElement code : wanted) {
            if (!code.isJsonNull() && codes.contains(code)) return true;
        }
        return false;
    }

    private static String keyword(StandInBackend.Call call, String name) {
        return call.param(name) == null ? "" : call.param(name).trim();
    }
}
