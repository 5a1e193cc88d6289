// Stand-in backend endpoints for the doctor teams (create a team and bind a platform assistant, team info / name / intro,
// invitations, members and assistants, joining, the team workstation): teams live in seed.doctorTeams
// ({id, teamName, teamDesc, createUserId, members: [userId...], assistants: [{partnerId, partnerRole 1 member / 2 platform}], ...}),
// which MainEndpoints' team tab list also reads; invitations in seed.teamInvitations ({id, teamId, inviterId, inviteeId,
// status 0 open / 1 used, expireTime}); the workstation's figures come from seed.consultationOrders and
// seed.diseaseManagePlans. Answers are computed from the request and that in-memory state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class TeamEndpoints {

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() % 1_000_000L * 1000L);
    /** Members a team may have, its founder included. */
    private static final int LIMIT = 10;
    private static final String[] ROLE_DESC = {"创始人", "特定助理", "健康管家", "成员"};

    public static void register(StandInBackend backend) {
        synchronized (backend.seed) {
            if (!backend.seed.has("doctorTeams")) backend.seed.add("doctorTeams", new JsonArray());
            for (JsonElement team : backend.seed.getAsJsonArray("doctorTeams")) {
                registerDetail(backend, team.getAsJsonObject().get("id").getAsString());
            }
            if (!backend.seed.has("teamInvitations")) backend.seed.add("teamInvitations", new JsonArray());
            for (JsonElement invitation : backend.seed.getAsJsonArray("teamInvitations")) {
                registerJoin(backend, invitation.getAsJsonObject().get("id").getAsString());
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
        backend.signedIn("medical/team/disease/partner/contacts", call -> {
            synchronized (backend.seed) {
                JsonObject team = ownTeam(backend, call.param("teamId"), call, "只有团队创建者可以邀请成员");
                JsonObject page = new JsonObject();
                page.add("contacts", colleagues(backend, team, call.user, null));
                page.addProperty("teamPartnerCount", team.getAsJsonArray("members").size());
                page.addProperty("teamPartnerLimit", LIMIT);
                return page;
            }
        });
        backend.signedIn("medical/team/disease/partner/query/friend", call -> {
            synchronized (backend.seed) {
                JsonObject team = ownTeam(backend, call.param("teamId"), call, "只有团队创建者可以邀请成员");
                return colleagues(backend, team, call.user, call.param("keyword"));
            }
        });
        backend.signedIn("medical/doctorTeam/doctor/team/partner/invite", call -> invite(backend, call));
        backend.signedIn("medical/doctorTeam/doctor/team/invite/isExpire", call -> {
            synchronized (backend.seed) {
                JsonObject invitation = invitation(backend, call.param("id"));
                if (invitation == null) throw new StandInBackend.Refused("邀请不存在");
                String teamId = invitation.get("teamId").getAsString();
                JsonObject detail = detail(backend, teamId, call.user.get("userId").getAsString());
                detail.addProperty("status", inviteStatus(invitation, team(backend, teamId), call.user));
                return detail;
            }
        });
        backend.signedIn("medical/doctorTeam/doctor/team/assistant/queryByTeamId", call -> {
            synchronized (backend.seed) {
                JsonObject team = ownTeam(backend, call.param("teamId"), call, "只有团队创建者可以设置助理");
                JsonObject page = assistantGroups(backend);
                page.remove("tipStatus");
                JsonArray assistants = new JsonArray();
                for (JsonElement setting : assistantsOf(team)) assistants.add(assistantEntry(backend, setting.getAsJsonObject()));
                page.add("teamAssistantList", assistants);
                JsonArray partners = new JsonArray();
                for (JsonElement member : team.getAsJsonArray("members")) {
                    if (roleOf(team, member.getAsString()) != 0) partners.add(doctorEntry(backend.userById(member.getAsString())));
                }
                page.add("teamPartnerList", partners);
                return page;
            }
        });
        backend.signedIn("medical/doctorTeam/doctor/team/partner/remove", call -> {
            synchronized (backend.seed) {
                JsonObject team = ownTeam(backend, call.param("teamId"), call, "只有团队创建者可以移除成员");
                JsonArray partners = call.body.getAsJsonObject().getAsJsonArray("teamPartners");
                if (partners == null || partners.size() == 0) throw new StandInBackend.Refused("请选择移除对象");
                List<String> ids = new ArrayList<>();
                for (JsonElement partner : partners) {
                    String id = partner.getAsJsonObject().get("partnerId").getAsString();
                    boolean assistant = false;
                    for (JsonElement a : assistantsOf(team)) assistant |= a.getAsJsonObject().get("partnerId").getAsString().equals(id);
                    if (roleOf(team, id) == 0) throw new StandInBackend.Refused("不能移除团队创建者");
                    if (roleOf(team, id) < 0 && !assistant) throw new StandInBackend.Refused("该医生不是团队成员");
                    ids.add(id);
                }
                for (Iterator<JsonElement> m = team.getAsJsonArray("members").iterator(); m.hasNext(); ) {
                    if (ids.contains(m.next().getAsString())) m.remove();
                }
                for (Iterator<JsonElement> a = assistantsOf(team).iterator(); a.hasNext(); ) {
                    if (ids.contains(a.next().getAsJsonObject().get("partnerId").getAsString())) a.remove();
                }
                team.addProperty("hasTeamPartner", assistantsOf(team).size() > 0 ? 1 : 0);
                return "success";
            }
        });
        backend.signedIn("health/disease/manage/plan/track/list", call -> {
            synchronized (backend.seed) {
                // a team's disease-management plans, newest first, ten a page
                List<JsonObject> plans = plansOf(backend, call.param("teamId"));
                plans.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
                int page = Math.max(1, Integer.parseInt(call.param("page")));
                JsonArray rows = new JsonArray();
                for (JsonObject plan : plans.subList(Math.min(plans.size(), (page - 1) * 10), Math.min(plans.size(), page * 10))) {
                    JsonObject row = new JsonObject();
                    row.add("patientId", plan.get("patientId"));
                    row.add("teamId", plan.get("doctorTeamId"));
                    row.add("planId", plan.get("id"));
                    row.add("planStatus", plan.get("status"));
                    row.addProperty("checkTime", plan.get("createTime").getAsString());
                    JsonObject patient = patient(backend, plan.get("patientId").getAsString());
                    if (patient != null) {
                        row.add("patientName", patient.get("name"));
                        row.add("ageDesc", patient.get("ageDesc"));
                        row.add("avatar", patient.get("avatar"));
                        row.addProperty("gender", patient.get("gender").getAsInt());
                    }
                    rows.add(row);
                }
                JsonObject info = new JsonObject();
                info.addProperty("currentPage", page);
                info.addProperty("totalPage", (plans.size() + 9) / 10);
                JsonObject list = new JsonObject();
                list.add("pageInfo", info);
                list.add("pageData", rows);
                return list;
            }
        });
    }

    /** The team of that id when the caller founded it; otherwise refused with why. */
    private static JsonObject ownTeam(StandInBackend backend, String teamId, StandInBackend.Call call, String why) {
        JsonObject team = team(backend, teamId);
        if (team == null || roleOf(team, call.user.get("userId").getAsString()) != 0) throw new StandInBackend.Refused(why);
        return team;
    }

    /** The practice's other doctors (those whose name or institution holds keyword, when one is given), marked when in the team. */
    private static JsonArray colleagues(StandInBackend backend, JsonObject team, JsonObject me, String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement e : backend.seed.getAsJsonArray("doctors")) {
            JsonObject entry = doctorEntry(e.getAsJsonObject());
            String id = entry.get("partnerId").getAsString();
            if (id.equals(me.get("userId").getAsString())) continue;
            String text = entry.get("fullName").getAsString() + (entry.has("orgName") ? entry.get("orgName").getAsString() : "");
            if (keyword != null && !text.contains(keyword)) continue;
            entry.addProperty("isTeamMember", roleOf(team, id) >= 0);
            found.add(entry);
        }
        return found;
    }

    /** Invites the chosen doctors: each gets an invitation and its card in his IM session with the inviting doctor. */
    private static String invite(StandInBackend backend, StandInBackend.Call call) {
        synchronized (backend.seed) {
            JsonObject team = ownTeam(backend, call.param("teamId"), call, "只有团队创建者可以邀请成员");
            JsonArray invitees = call.body.getAsJsonObject().getAsJsonArray("inviteePartners");
            if (invitees == null || invitees.size() == 0) throw new StandInBackend.Refused("请选择邀请对象");
            int free = LIMIT - team.getAsJsonArray("members").size();
            if (invitees.size() > free) throw new StandInBackend.Refused("最多可邀请" + free + "位");
            List<JsonObject> doctors = new ArrayList<>();
            for (JsonElement invitee : invitees) {
                JsonObject doctor = backend.userById(invitee.getAsJsonObject().get("inviteePartnerId").getAsString());
                if (doctor == null) throw new StandInBackend.Refused("医生不存在");
                if (roleOf(team, doctor.get("userId").getAsString()) >= 0) {
                    throw new StandInBackend.Refused(doctor.get("userName").getAsString() + "已是团队成员");
                }
                doctors.add(doctor);
            }
            JsonObject inviter = call.user;
            String from = inviter.get("imAccid").getAsString();
            boolean known = false;
            for (JsonElement user : backend.seed.getAsJsonArray("imUsers")) {
                known |= user.getAsJsonObject().get("account").getAsString().equals(from);
            }
            if (!known) {
                JsonObject user = new JsonObject();
                user.addProperty("account", from);
                user.add("name", inviter.get("userName"));
                user.add("avatar", inviter.get("avatar"));
                backend.seed.getAsJsonArray("imUsers").add(user);
            }
            for (JsonObject doctor : doctors) {
                JsonObject invitation = new JsonObject();
                invitation.addProperty("id", "INV" + NEXT_ID.incrementAndGet());
                invitation.add("teamId", team.get("id"));
                invitation.add("inviterId", inviter.get("userId"));
                invitation.add("inviteeId", doctor.get("userId"));
                invitation.addProperty("status", 0);
                invitation.addProperty("expireTime", System.currentTimeMillis() + 7 * 24 * 3600_000L);
                backend.seed.getAsJsonArray("teamInvitations").add(invitation);
                registerJoin(backend, invitation.get("id").getAsString());
                JsonObject content = new JsonObject();
                content.addProperty("title", "邀请您加入团队");
                content.add("msg", team.get("teamName"));
                content.addProperty("avatar", team.has("teamLogo") ? team.get("teamLogo").getAsString() : "");
                content.add("invitationId", invitation.get("id"));
                JsonObject data = new JsonObject();
                data.add("commonContent", content);
                JsonObject card = new JsonObject();
                card.addProperty("session", from);
                card.addProperty("sessionType", "P2P");
                card.addProperty("from", from);
                card.add("to", doctor.get("imAccid"));
                card.addProperty("type", 305);
                card.add("data", data);
                backend.seed.getAsJsonArray("imCards").add(card);
            }
            return "success";
        }
    }

    /** 0 open, 1 used (or the doctor is in the team already), 3 expired - as the invitation screen tells them apart. */
    private static int inviteStatus(JsonObject invitation, JsonObject team, JsonObject doctor) {
        if (invitation.get("status").getAsInt() == 1 || roleOf(team, doctor.get("userId").getAsString()) >= 0) return 1;
        return invitation.get("expireTime").getAsLong() < System.currentTimeMillis() ? 3 : 0;
    }

    public static JsonObject invitation(StandInBackend backend, String id) {
        for (JsonElement e : backend.seed.getAsJsonArray("teamInvitations")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Accepting carries the invitation id in its path: an open invitation makes its certified invitee a member. */
    private static void registerJoin(StandInBackend backend, String invitationId) {
        backend.signedIn("medical/doctorTeam/doctor/team/invite/accept/" + invitationId, call -> {
            synchronized (backend.seed) {
                JsonObject invitation = invitation(backend, invitationId);
                JsonObject team = invitation == null ? null : team(backend, invitation.get("teamId").getAsString());
                if (team == null) throw new StandInBackend.Refused("邀请不存在");
                if (!invitation.get("inviteeId").getAsString().equals(call.user.get("userId").getAsString())) {
                    throw new StandInBackend.Refused("该邀请不属于您");
                }
                int status = inviteStatus(invitation, team, call.user);
                if (status == 1) throw new StandInBackend.Refused("您已加入该团队");
                if (status == 3) throw new StandInBackend.Refused("邀请已过期");
                JsonObject profile = call.user.has("profile") ? call.user.getAsJsonObject("profile") : new JsonObject();
                int finalStatus = profile.has("finalStatus") ? profile.get("finalStatus").getAsInt() : -2;
                JsonObject answer = new JsonObject();
                answer.addProperty("finalStatus", finalStatus);
                answer.addProperty("isJoin", false);
                if (finalStatus != 1) return answer;
                if (team.getAsJsonArray("members").size() >= LIMIT) {
                    answer.addProperty("message", "团队成员已满，无法加入");
                    return answer;
                }
                team.getAsJsonArray("members").add(call.user.get("userId").getAsString());
                invitation.addProperty("status", 1);
                answer.addProperty("isJoin", true);
                return answer;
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

    /** Sets the team's assistants (only its founder may): each entry must be a member or one of seed.teamAssistants. */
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
                // a team member other than the founder, or one of the platform's assistants
                boolean known = roleOf(team, partnerId) > 0;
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

    /** The detail paths carry the team id, so each team gets its own entries. */
    private static void registerDetail(StandInBackend backend, String teamId) {
        backend.signedIn("medical/doctorTeam/doctor/team/detailForDoctor/" + teamId, call -> {
            synchronized (backend.seed) {
                return detail(backend, teamId, call.user.get("userId").getAsString());
            }
        });
        backend.signedIn("medical/doctorTeam/doctor/team/team/detail/" + teamId, call -> {
            synchronized (backend.seed) {
                return workstation(backend, teamId, call.user);
            }
        });
    }

    /** The team with its members (founder, assistants, plain members) and its platform assistant, as userId sees it. */
    private static JsonObject detail(StandInBackend backend, String teamId, String userId) {
        JsonObject team = team(backend, teamId);
        if (team == null) throw new StandInBackend.Refused("团队不存在");
        JsonObject detail = team.deepCopy();
        detail.remove("members");
        detail.remove("assistants");
        JsonArray partners = new JsonArray();
        for (JsonElement member : team.getAsJsonArray("members")) {
            JsonObject doctor = backend.userById(member.getAsString());
            if (doctor == null) continue;
            JsonObject partner = doctorEntry(doctor);
            partner.addProperty("teamId", teamId);
            partner.addProperty("partnerRole", roleOf(team, member.getAsString()));
            partner.addProperty("partnerRoleDesc", ROLE_DESC[roleOf(team, member.getAsString())]);
            partners.add(partner);
        }
        for (JsonElement setting : assistantsOf(team)) {
            if (setting.getAsJsonObject().get("partnerRole").getAsInt() != 2) continue;
            JsonObject partner = assistantEntry(backend, setting.getAsJsonObject());
            partner.addProperty("teamId", teamId);
            partner.addProperty("partnerRoleDesc", ROLE_DESC[2]);
            partners.add(partner);
        }
        detail.add("partnerInfos", partners);
        detail.addProperty("currentPartnerRole", roleOf(team, userId));
        detail.addProperty("status", team.get("teamStatus").getAsInt());
        return detail;
    }

    /**
     * The team tab of the workstation: its disease centers on the shelf, the patients its running plans serve, what its
     * members' completed orders brought in, its member count and the doctor's own role.
     */
    private static JsonObject workstation(StandInBackend backend, String teamId, JsonObject doctor) {
        JsonObject team = team(backend, teamId);
        String userId = doctor.get("userId").getAsString();
        if (team == null || roleOf(team, userId) < 0) throw new StandInBackend.Refused("您不是该团队成员");
        Set<String> served = new HashSet<>();
        for (JsonObject plan : plansOf(backend, teamId)) {
            if (plan.get("status").getAsInt() == 1) served.add(plan.get("patientId").getAsString());
        }
        BigDecimal revenue = BigDecimal.ZERO;
        for (JsonElement e : backend.seed.getAsJsonArray("consultationOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("consultationOrderStatus").getAsInt() == 90 && roleOf(team, order.get("partnerId").getAsString()) >= 0) {
                revenue = revenue.add(new BigDecimal(order.get("paymentAmountActual").getAsString()));
            }
        }
        JsonObject main = new JsonObject();
        main.addProperty("activeDiseaseCenterCount", DiseaseCenterEndpoints.onShelf(backend, teamId));
        main.addProperty("activeMemberCount", served.size());
        main.addProperty("totalRevenue", revenue);
        main.addProperty("doctorTeamProcess", 0);
        main.addProperty("doctorTeamPartnerCount", team.getAsJsonArray("members").size());
        JsonObject role = new JsonObject();
        role.addProperty("partnerRole", roleOf(team, userId));
        main.add("doctorTeamPartnerResp", role);
        main.add("partnerUserDoctorInfoResp", doctorEntry(doctor));
        JsonObject basic = team.deepCopy();
        basic.remove("members");
        basic.remove("assistants");
        main.add("doctorTeamResp", basic);
        return main;
    }

    /** The disease-management plans of seed.diseaseManagePlans that the team runs. */
    private static List<JsonObject> plansOf(StandInBackend backend, String teamId) {
        List<JsonObject> plans = new ArrayList<>();
        if (!backend.seed.has("diseaseManagePlans")) return plans;
        for (JsonElement e : backend.seed.getAsJsonArray("diseaseManagePlans")) {
            if (e.getAsJsonObject().get("doctorTeamId").getAsString().equals(teamId)) plans.add(e.getAsJsonObject());
        }
        return plans;
    }

    /** The patient of that id in seed "patients", whoever's patient he is, or null. */
    static JsonObject patient(StandInBackend backend, String patientId) {
        for (JsonElement e : backend.seed.getAsJsonArray("patients")) {
            if (e.getAsJsonObject().get("patientId").getAsString().equals(patientId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A doctor as the team screens list one: names, avatar and first profession. */
    private static JsonObject doctorEntry(JsonObject doctor) {
        JsonObject entry = new JsonObject();
        entry.add("partnerId", doctor.get("userId"));
        entry.add("fullName", doctor.get("userName"));
        entry.add("doctorName", doctor.get("userName"));
        entry.add("partnerName", doctor.get("userName"));
        entry.add("avatar", doctor.get("avatar"));
        JsonObject profile = doctor.has("profile") ? doctor.getAsJsonObject("profile") : new JsonObject();
        if (profile.has("profession")) {
            for (String field : new String[]{"titleName", "deptName", "orgName"}) {
                entry.add(field, profile.getAsJsonObject("profession").get(field));
            }
        }
        return entry;
    }

    /** An assistant setting as listed: a team member (role 1) as a doctor, a platform assistant (role 2) as the platform lists him. */
    private static JsonObject assistantEntry(StandInBackend backend, JsonObject setting) {
        String id = setting.get("partnerId").getAsString();
        JsonObject entry = null;
        if (setting.get("partnerRole").getAsInt() == 1 && backend.userById(id) != null) entry = doctorEntry(backend.userById(id));
        JsonObject groups = assistantGroups(backend);
        for (String group : new String[]{"doctors", "pharmacists"}) {
            if (entry != null || !groups.has(group)) continue;
            for (JsonElement a : groups.getAsJsonArray(group)) {
                if (a.getAsJsonObject().get("partnerId").getAsString().equals(id)) entry = a.getAsJsonObject();
            }
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("partnerId", id);
            entry.add("fullName", setting.get("partnerName"));
        }
        entry.add("partnerRole", setting.get("partnerRole"));
        return entry;
    }

    private static JsonArray assistantsOf(JsonObject team) {
        if (!team.has("assistants")) team.add("assistants", new JsonArray());
        return team.getAsJsonArray("assistants");
    }

    /** 0 founder, 1 a member set as the team's assistant, 3 a plain member, -1 not in the team. */
    static int roleOf(JsonObject team, String userId) {
        if (team.get("createUserId").getAsString().equals(userId)) return 0;
        for (JsonElement member : team.getAsJsonArray("members")) {
            if (!member.getAsString().equals(userId)) continue;
            for (JsonElement a : assistantsOf(team)) {
                JsonObject setting = a.getAsJsonObject();
                if (setting.get("partnerId").getAsString().equals(userId) && setting.get("partnerRole").getAsInt() == 1) return 1;
            }
            return 3;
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
