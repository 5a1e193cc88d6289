// Stand-in backend endpoints for the doctor teams (J36 create a team and bind a platform assistant, J37 team info / name / intro): teams live in
// seed.doctorTeams ({id, teamName, teamDesc, createUserId, members: [userId...], ...}), which MainEndpoints' team tab
// list also reads. Answers are computed from the request and that in-memory state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicLong;

public class TeamEndpoints {

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() % 1_000_000L * 1000L);

    public static void register(StandInBackend backend) {
        synchronized (backend.seed) {
            if (!backend.seed.has("doctorTeams")) backend.seed.add("doctorTeams", new JsonArray());
            for (JsonElement team : backend.seed.getAsJsonArray("doctorTeams")) {
                registerDetail(backend, team.getAsJsonObject().get("id").getAsString());
            }
        }
        backend.signedIn("user/cert/queryPartnerRealName", call -> {
            JsonObject doctor = backend.userById(call.param("current_user_id"));
            return doctor == null ? null : doctor.get("userName").getAsString();
        });
        backend.signedIn("medical/doctorTeam/doctor/team/team/add", call -> {
            String name = call.param("teamName");
            checkName(name);
            return addTeam(backend, call.user.get("userId").getAsString(), name, null);
        });
        backend.signedIn("medical/doctorTeam/doctor/team/assistant/groupQuery", call -> assistantGroups(backend));
        backend.signedIn("health/doctorTeam/doctor/team/partner/assistant", call -> setAssistants(backend, call));
        backend.signedIn("health/doctorTeam/doctor/team/updateForDoctor", call -> {
            synchronized (backend.seed) {
                JsonObject team = team(backend, call.param("id"));
                if (team == null || roleOf(team, call.user.get("userId").getAsString()) < 0) {
                    throw new StandInBackend.Refused("团队不存在");
                }
                String name = call.param("teamName");
                if (name != null) {
                    checkName(name);
                    team.addProperty("teamName", name);
                }
                String desc = call.param("teamDesc");
                if (desc != null) {
                    // as the intro screen takes it: not empty, at most 800 characters
                    if (desc.isEmpty() || desc.length() > 800) throw new StandInBackend.Refused("团队介绍须为1-800字");
                    team.addProperty("teamDesc", desc);
                }
                team.addProperty("updateUserId", call.user.get("userId").getAsString());
                team.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
                return "success";
            }
        });
    }

    /** The platform assistants (seed.teamAssistants) in their two groups, for binding one to a new team. */
    private static JsonObject assistantGroups(StandInBackend backend) {
        JsonObject groups = new JsonObject();
        JsonObject seeded = backend.seed.has("teamAssistants") ? backend.seed.getAsJsonObject("teamAssistants") : null;
        // 1 lists the groups; 2 (none to offer) shows the screen's empty message
        groups.addProperty("tipStatus", seeded == null ? 2 : 1);
        if (seeded != null) {
            groups.add("doctors", seeded.getAsJsonArray("doctors").deepCopy());
            groups.add("pharmacists", seeded.getAsJsonArray("pharmacists").deepCopy());
        }
        return groups;
    }

    /** Sets the team's assistants (only its founder may): each entry must be one of seed.teamAssistants. */
    private static String setAssistants(StandInBackend backend, StandInBackend.Call call) {
        synchronized (backend.seed) {
            JsonObject team = team(backend, call.param("teamId"));
            if (team == null || roleOf(team, call.user.get("userId").getAsString()) != 0) {
                throw new StandInBackend.Refused("只有团队创建者可以设置助理");
            }
            JsonArray settings = call.body.getAsJsonObject().getAsJsonArray("assistantSettingList");
            JsonObject groups = assistantGroups(backend);
            JsonArray assistants = new JsonArray();
            for (JsonElement setting : settings) {
                String partnerId = setting.getAsJsonObject().get("partnerId").getAsString();
                boolean known = false;
                for (String group : new String[]{"doctors", "pharmacists"}) {
                    if (!groups.has(group)) continue;
                    for (JsonElement a : groups.getAsJsonArray(group)) {
                        known |= a.getAsJsonObject().get("partnerId").getAsString().equals(partnerId);
                    }
                }
                if (!known) throw new StandInBackend.Refused("该助理不可选");
                assistants.add(setting.deepCopy());
            }
            team.add("assistants", assistants);
            team.addProperty("hasTeamPartner", assistants.size() > 0 ? 1 : 0);
            return "success";
        }
    }

    /** Adds a team created by the doctor creatorId (its only member, the founder) and returns it without members. */
    public static JsonObject addTeam(StandInBackend backend, String creatorId, String name, String desc) {
        JsonObject team = new JsonObject();
        team.addProperty("id", String.valueOf(NEXT_ID.incrementAndGet()));
        team.addProperty("teamName", name);
        if (desc != null) team.addProperty("teamDesc", desc);
        team.addProperty("createUserId", creatorId);
        team.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        team.addProperty("teamStatus", 1);
        team.addProperty("hasDiseaseCenter", 0);
        team.addProperty("hasServicePrice", 0);
        team.addProperty("hasTeamPartner", 0);
        JsonArray members = new JsonArray();
        members.add(creatorId);
        team.add("members", members);
        synchronized (backend.seed) {
            backend.seed.getAsJsonArray("doctorTeams").add(team);
        }
        registerDetail(backend, team.get("id").getAsString());
        JsonObject basic = team.deepCopy();
        basic.remove("members");
        return basic;
    }

    /** The team of that id in seed.doctorTeams, or null. */
    public static JsonObject team(StandInBackend backend, String id) {
        for (JsonElement e : backend.seed.getAsJsonArray("doctorTeams")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The detail path carries the team id, so each team gets its own entry. */
    private static void registerDetail(StandInBackend backend, String teamId) {
        backend.signedIn("medical/doctorTeam/doctor/team/detailForDoctor/" + teamId, call -> {
            synchronized (backend.seed) {
                JsonObject team = team(backend, teamId);
                if (team == null) throw new StandInBackend.Refused("团队不存在");
                JsonObject detail = team.deepCopy();
                detail.remove("members");
                JsonArray partners = new JsonArray();
                for (JsonElement member : team.getAsJsonArray("members")) {
                    JsonObject doctor = backend.userById(member.getAsString());
                    if (doctor == null) continue;
                    JsonObject partner = new JsonObject();
                    partner.addProperty("teamId", teamId);
                    partner.addProperty("partnerId", member.getAsString());
                    partner.addProperty("partnerName", doctor.get("userName").getAsString());
                    partner.addProperty("doctorName", doctor.get("userName").getAsString());
                    partner.addProperty("avatar", doctor.get("avatar").getAsString());
                    partner.addProperty("partnerRole", roleOf(team, member.getAsString()));
                    partner.addProperty("partnerRoleDesc", roleOf(team, member.getAsString()) == 0 ? "创始人" : "成员");
                    partners.add(partner);
                }
                detail.add("partnerInfos", partners);
                detail.addProperty("currentPartnerRole", roleOf(team, call.user.get("userId").getAsString()));
                detail.addProperty("status", team.get("teamStatus").getAsInt());
                return detail;
            }
        });
    }

    /** 0 founder, 2 member, -1 not in the team. */
    private static int roleOf(JsonObject team, String userId) {
        if (team.get("createUserId").getAsString().equals(userId)) return 0;
        for (JsonElement member : team.getAsJsonArray("members")) {
            if (member.getAsString().equals(userId)) return 2;
        }
        return -1;
    }

    /** A team name is 2-8 Chinese characters, letters or digits, as the create and rename screens take it. */
    private static void checkName(String name) {
        if (name == null || !name.matches("[\\p{IsHan}A-Za-z0-9]{2,8}")) {
            throw new StandInBackend.Refused("请输入2-8个字的团队名称");
        }
    }
}
