// Stand-in backend endpoints for the teams' disease centers (linking one, its services switched on and off, its
// patient members): the platform's centers are seed.diseaseCenters ({id, diseaseName, deptName, message}), a team's linked
// ones seed.teamDiseaseCenters ({id, teamId, diseaseCenterId, status 1 on / 0 off the shelf, priced, patientMembers:
// [{patientId, serviceStatus, expireTime}]}), the patients seed.patients. Answers are computed from the request and that
// in-memory state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicLong;

public final class DiseaseCenterEndpoints {

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() % 1_000_000L * 1000L);

    private DiseaseCenterEndpoints() {
    }

    static void register(StandInBackend backend) {
        synchronized (backend.seed) {
            for (String key : new String[]{"diseaseCenters", "teamDiseaseCenters"}) {
                if (!backend.seed.has(key)) backend.seed.add(key, new JsonArray());
            }
        }
        // the centers of the founder's department; those the team has linked already can't be chosen ("0")
        backend.signedIn("medical/teamDiseaseCenter/query/universalDiseaseCenterList", call -> {
            synchronized (backend.seed) {
                JsonArray rows = new JsonArray();
                JsonObject founder = backend.userById(call.param("teamCreateId"));
                if (founder == null || !founder.has("profile") || !founder.getAsJsonObject("profile").has("profession")) return rows;
                String dept = founder.getAsJsonObject("profile").getAsJsonObject("profession").get("deptName").getAsString();
                for (JsonElement e : backend.seed.getAsJsonArray("diseaseCenters")) {
                    JsonObject center = e.getAsJsonObject();
                    if (!center.get("deptName").getAsString().equals(dept)) continue;
                    JsonObject row = new JsonObject();
                    row.add("centerId", center.get("id"));
                    row.add("diseaseName", center.get("diseaseName"));
                    row.addProperty("isSelect", false);
                    row.addProperty("choseStatus", linked(backend, call.param("teamId"), center.get("id").getAsString()) == null ? "1" : "0");
                    rows.add(row);
                }
                return rows;
            }
        });
        backend.signedIn("mall/teamCenter/service/creatDiseaseCenter", call -> {
            synchronized (backend.seed) {
                JsonObject team = managed(backend, call);
                String centerId = call.param("diseaseCenterId");
                if (center(backend, centerId) == null) throw new StandInBackend.Refused("疾病中心不存在");
                if (linked(backend, team.get("id").getAsString(), centerId) != null) throw new StandInBackend.Refused("该疾病中心已关联");
                JsonObject linked = new JsonObject();
                linked.addProperty("id", String.valueOf(NEXT_ID.incrementAndGet()));
                linked.add("teamId", team.get("id"));
                linked.addProperty("diseaseCenterId", centerId);
                // off the shelf until its service price is set
                linked.addProperty("status", 0);
                linked.addProperty("priced", false);
                linked.add("patientMembers", new JsonArray());
                backend.seed.getAsJsonArray("teamDiseaseCenters").add(linked);
                team.addProperty("hasDiseaseCenter", 1);
                return linked.get("id").getAsString();
            }
        });
        backend.signedIn("medical/teamDiseaseCenter/teamDiseaseCenterList", call -> {
            synchronized (backend.seed) {
                JsonObject team = TeamEndpoints.team(backend, call.param("teamId"));
                int role = team == null ? -1 : TeamEndpoints.roleOf(team, call.user.get("userId").getAsString());
                if (role < 0) throw new StandInBackend.Refused("您不是该团队成员");
                JsonArray services = new JsonArray();
                for (JsonElement e : backend.seed.getAsJsonArray("teamDiseaseCenters")) {
                    JsonObject linked = e.getAsJsonObject();
                    if (!linked.get("teamId").getAsString().equals(team.get("id").getAsString())) continue;
                    JsonObject center = center(backend, linked.get("diseaseCenterId").getAsString());
                    boolean founder = role == 0;
                    boolean priced = linked.get("priced").getAsBoolean();
                    JsonObject service = new JsonObject();
                    service.add("diseaseCenterId", center.get("id"));
                    service.add("teamDiseaseCenterId", linked.get("id"));
                    service.add("teamDiseaseCenterName", center.get("diseaseName"));
                    service.add("message", center.get("message"));
                    service.add("teamDiseaseCenterStatus", linked.get("status"));
                    service.addProperty("partnerRole", role);
                    service.addProperty("memberTotal", team.getAsJsonArray("members").size());
                    service.addProperty("serviceMemberTotal", inService(linked));
                    service.addProperty("teamPartnerCount", linked.getAsJsonArray("patientMembers").size());
                    service.addProperty("edit", role <= 2);
                    service.addProperty("invite", founder);
                    service.addProperty("price", founder && !priced);
                    service.addProperty("upDown", founder && priced);
                    service.addProperty("relation", false);
                    services.add(service);
                }
                return services;
            }
        });
        backend.signedIn("health/team/diseaseCenter/teamDiseaseCenterChangeStatus", call -> {
            synchronized (backend.seed) {
                JsonObject team = managed(backend, call);
                JsonObject linked = null;
                for (JsonElement e : backend.seed.getAsJsonArray("teamDiseaseCenters")) {
                    JsonObject one = e.getAsJsonObject();
                    if (one.get("id").getAsString().equals(call.param("teamDiseaseCenterId"))
                            && one.get("teamId").getAsString().equals(team.get("id").getAsString())) linked = one;
                }
                if (linked == null) throw new StandInBackend.Refused("疾病中心不存在");
                String status = call.param("status");
                if (!"0".equals(status) && !"1".equals(status)) throw new StandInBackend.Refused("状态错误");
                if ("1".equals(status) && !linked.get("priced").getAsBoolean()) throw new StandInBackend.Refused("请先设置服务价格");
                linked.addProperty("status", Integer.parseInt(status));
                return "success";
            }
        });
        // each linked center with its patient members, those whose name holds keyWord when one is typed
        backend.signedIn("health/team/diseaseCenter/member/queryAll", call -> {
            synchronized (backend.seed) {
                String teamId = call.param("teamId");
                String keyword = call.param("keyWord") == null ? "" : call.param("keyWord");
                JsonArray groups = new JsonArray();
                for (JsonElement e : backend.seed.getAsJsonArray("teamDiseaseCenters")) {
                    JsonObject linked = e.getAsJsonObject();
                    if (!linked.get("teamId").getAsString().equals(teamId)) continue;
                    JsonArray members = new JsonArray();
                    for (JsonElement m : linked.getAsJsonArray("patientMembers")) {
                        JsonObject patient = TeamEndpoints.patient(backend, m.getAsJsonObject().get("patientId").getAsString());
                        if (patient == null || !patient.get("name").getAsString().contains(keyword)) continue;
                        JsonObject member = m.getAsJsonObject().deepCopy();
                        member.add("customerUserId", patient.get("patientId"));
                        member.add("patientName", patient.get("name"));
                        for (String field : new String[]{"gender", "avatar", "ageDesc", "chronicDiseases"}) member.add(field, patient.get(field));
                        member.add("imId", patient.get("teamId"));
                        members.add(member);
                    }
                    if (!keyword.isEmpty() && members.size() == 0) continue;
                    JsonObject group = new JsonObject();
                    group.add("teamDiseaseCenterId", linked.get("id"));
                    group.add("diseaseCenterName", center(backend, linked.get("diseaseCenterId").getAsString()).get("diseaseName"));
                    group.addProperty("teamId", teamId);
                    group.addProperty("validNum", String.valueOf(inService(linked)));
                    group.addProperty("totalNum", String.valueOf(linked.getAsJsonArray("patientMembers").size()));
                    group.add("teamPatientMembers", members);
                    groups.add(group);
                }
                return groups;
            }
        });
    }

    /** How many of the team's linked centers are on the shelf. */
    static int onShelf(StandInBackend backend, String teamId) {
        int count = 0;
        for (JsonElement e : backend.seed.getAsJsonArray("teamDiseaseCenters")) {
            JsonObject linked = e.getAsJsonObject();
            if (linked.get("teamId").getAsString().equals(teamId) && linked.get("status").getAsInt() == 1) count++;
        }
        return count;
    }

    /** The team of the call's teamId when the caller manages it (founder or assistant); otherwise refused. */
    private static JsonObject managed(StandInBackend backend, StandInBackend.Call call) {
        JsonObject team = TeamEndpoints.team(backend, call.param("teamId"));
        int role = team == null ? -1 : TeamEndpoints.roleOf(team, call.user.get("userId").getAsString());
        if (role < 0 || role > 2) throw new StandInBackend.Refused("只有团队管理者可以设置疾病中心");
        return team;
    }

    private static JsonObject center(StandInBackend backend, String id) {
        for (JsonElement e : backend.seed.getAsJsonArray("diseaseCenters")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject linked(StandInBackend backend, String teamId, String centerId) {
        for (JsonElement e : backend.seed.getAsJsonArray("teamDiseaseCenters")) {
            JsonObject linked = e.getAsJsonObject();
            if (linked.get("teamId").getAsString().equals(teamId) && linked.get("diseaseCenterId").getAsString().equals(centerId)) return linked;
        }
        return null;
    }

    private static int inService(JsonObject linked) {
        int count = 0;
        for (JsonElement m : linked.getAsJsonArray("patientMembers")) {
            if ("1".equals(m.getAsJsonObject().get("serviceStatus").getAsString())) count++;
        }
        return count;
    }
}
