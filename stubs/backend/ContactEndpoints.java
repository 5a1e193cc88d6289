// Stand-in backend endpoints for the doctors' contacts (social messages, address book and team chats,
// finding doctors, friend requests and connections). Friend requests live in seed.friendRequests ({fromUserId,
// toUserId, createTime, agreed, agreeTime}); two doctors are friends once a request between them is agreed. The
// connection tabs group the other doctors of seed.doctors by what they share with the signed-in doctor; the social
// messages are the requests the doctor got and the agreements to the ones he sent; the team chats are the doctor-team
// sessions (groupType 4) of seed.imTeams the doctor's IM account belongs to.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ContactEndpoints {

    /** The connection tabs in the app's InviteTypeEnum order: contactType, tab name, the profile field they share. */
    private static final String[][] TYPES = {{"application", "好友申请", null}, {"org", "同事", "orgName"},
            {"school", "同学", "school"}, {"major", "同专业", "deptName"}, {"association", "学会", "association"},
            {"tutor", "同门", "tutor"}};

    private ContactEndpoints() {
    }

    static void register(StandInBackend backend) {
        synchronized (backend.seed) {
            if (!backend.seed.has("friendRequests")) backend.seed.add("friendRequests", new JsonArray());
        }
        backend.signedIn("user/partner/contact/friends", call -> friends(backend, call.user));
        backend.signedIn("user/partner/contact/query/all", call -> book(backend, call.user));
        backend.signedIn("user/partner/contact/query/friend", call -> newFriends(backend, call.user));
        backend.signedIn("user/partner/contact/query/contact/type", call -> tabs(backend, call.user));
        backend.signedIn("user/partner/contact/query/contacts", call -> {
            String type = call.param("contactType");
            int page = Integer.parseInt(call.param("page"));
            int size = Integer.parseInt(call.param("size"));
            if (page < 1 || size < 1) throw new StandInBackend.Refused("分页参数错误");
            JsonObject list = StandInBackend.page(connections(backend, call.user, type), page, size);
            list.addProperty("num", list.getAsJsonObject("pageInfo").get("totalNumber").getAsInt());
            list.addProperty("hasInfo", hasInfo(call.user, type));
            return list;
        });
        backend.signedIn("user/partner/contact/search/friend", call -> {
            String keyword = call.param("keyword");
            if (keyword == null || keyword.trim().isEmpty()) throw new StandInBackend.Refused("请输入关键字");
            List<JsonObject> found = new ArrayList<>();
            synchronized (backend.seed) {
                for (JsonObject doctor : others(backend, call.user)) {
                    if (doctor.get("userName").getAsString().contains(keyword.trim())) found.add(entry(backend, call.user, doctor));
                }
            }
            return found;
        });
        backend.signedIn("user/partner/contact/add", call -> {
            synchronized (backend.seed) {
                for (JsonElement id : call.body.getAsJsonObject().getAsJsonArray("friendIdList")) {
                    JsonObject doctor = backend.userById(id.getAsString());
                    if (doctor == null) throw new StandInBackend.Refused("医生不存在");
                    if (id(doctor).equals(id(call.user))) throw new StandInBackend.Refused("不能添加自己为好友");
                    int status = status(backend, id(call.user), id(doctor));
                    if (status == 4) throw new StandInBackend.Refused("你们已经是好友");
                    if (status == 3) continue;
                    JsonObject request = new JsonObject();
                    request.addProperty("fromUserId", id(call.user));
                    request.addProperty("toUserId", id(doctor));
                    request.addProperty("createTime", System.currentTimeMillis());
                    request.addProperty("agreed", false);
                    backend.seed.getAsJsonArray("friendRequests").add(request);
                }
                return "success";
            }
        });
        backend.signedIn("user/partner/contact/agree", call -> {
            synchronized (backend.seed) {
                for (JsonElement e : backend.seed.getAsJsonArray("friendRequests")) {
                    JsonObject request = e.getAsJsonObject();
                    if (request.get("fromUserId").getAsString().equals(call.param("friendId"))
                            && request.get("toUserId").getAsString().equals(id(call.user))
                            && !request.get("agreed").getAsBoolean()) {
                        request.addProperty("agreed", true);
                        request.addProperty("agreeTime", System.currentTimeMillis());
                        return "success";
                    }
                }
                throw new StandInBackend.Refused("好友申请不存在");
            }
        });
        backend.signedIn("community/messageBox/querySocialMessageList", call -> {
            int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
            int size = call.param("size") == null ? 20 : Integer.parseInt(call.param("size"));
            if (page < 1 || size < 1) throw new StandInBackend.Refused("分页参数错误");
            return StandInBackend.page(socialMessages(backend, call.user), page, size);
        });
        backend.signedIn("medical/doctorTeam/doctor/team/joined", call -> {
            JsonArray joined = new JsonArray();
            synchronized (backend.seed) {
                for (JsonElement e : backend.seed.getAsJsonArray("imTeams")) {
                    JsonObject team = e.getAsJsonObject();
                    JsonObject ext = team.getAsJsonObject("extServer");
                    if (ext == null || !ext.has("groupType") || ext.get("groupType").getAsInt() != 4
                            || !team.getAsJsonArray("members").contains(call.user.get("imAccid"))) continue;
                    JsonObject entry = new JsonObject();
                    entry.add("imTeamId", team.get("tid"));
                    entry.add("teamName", team.get("name"));
                    entry.add("teamLogo", team.get("icon"));
                    joined.add(entry);
                }
            }
            return joined;
        });
    }

    private static String id(JsonObject doctor) {
        return doctor.get("userId").getAsString();
    }

    /** A profile value of the doctor: from the profession (orgName, deptName, titleName, ...) or the profile itself. */
    private static String value(JsonObject doctor, String field) {
        JsonObject profile = doctor.has("profile") ? doctor.getAsJsonObject("profile") : new JsonObject();
        JsonObject profession = profile.has("profession") ? profile.getAsJsonObject("profession") : new JsonObject();
        JsonElement value = profession.has(field) ? profession.get(field) : profile.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static List<JsonObject> others(StandInBackend backend, JsonObject me) {
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : backend.seed.getAsJsonArray("doctors")) {
            if (!id(e.getAsJsonObject()).equals(id(me))) others.add(e.getAsJsonObject());
        }
        return others;
    }

    /** 4 friends, 2 the other asked me, 3 I asked the other and wait, 0 none - the app's friendStatus. */
    private static int status(StandInBackend backend, String me, String other) {
        int status = 0;
        for (JsonElement e : backend.seed.getAsJsonArray("friendRequests")) {
            JsonObject request = e.getAsJsonObject();
            String from = request.get("fromUserId").getAsString();
            String to = request.get("toUserId").getAsString();
            if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                if (request.get("agreed").getAsBoolean()) return 4;
                status = from.equals(me) ? 3 : 2;
            }
        }
        return status;
    }

    /** The doctor as the app's contact entries read him, with his friend status seen from me. */
    private static JsonObject entry(StandInBackend backend, JsonObject me, JsonObject doctor) {
        JsonObject entry = new JsonObject();
        entry.addProperty("partnerId", id(doctor));
        entry.addProperty("friendId", id(doctor));
        entry.add("imAccId", doctor.get("imAccid"));
        entry.add("fullName", doctor.get("userName"));
        entry.add("avatar", doctor.get("avatar"));
        for (String field : new String[]{"titleId", "titleName", "deptName", "orgName"}) {
            entry.addProperty(field, value(doctor, field));
        }
        entry.addProperty("friendStatus", status(backend, id(me), id(doctor)));
        return entry;
    }

    private static List<JsonObject> friends(StandInBackend backend, JsonObject me) {
        List<JsonObject> friends = new ArrayList<>();
        synchronized (backend.seed) {
            for (JsonObject doctor : others(backend, me)) {
                if (status(backend, id(me), id(doctor)) == 4) friends.add(entry(backend, me, doctor));
            }
        }
        return friends;
    }

    /** The friends grouped by institution, and how many requests wait for me. */
    private static JsonObject book(StandInBackend backend, JsonObject me) {
        JsonArray groups = new JsonArray();
        for (JsonObject friend : friends(backend, me)) {
            String org = friend.get("orgName").getAsString();
            JsonObject group = null;
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("groupName").getAsString().equals(org)) group = g.getAsJsonObject();
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("groupName", org);
                group.addProperty("groupId", String.valueOf(groups.size() + 1));
                group.add("contactListRespList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("contactListRespList").add(friend);
            group.addProperty("number", String.valueOf(group.getAsJsonArray("contactListRespList").size()));
        }
        JsonObject book = new JsonObject();
        book.addProperty("newFriendNum", newFriends(backend, me).getAsJsonArray("newFriendList").size());
        book.add("contactRespList", groups);
        return book;
    }

    /** Requests waiting for me (to agree), then the ones already settled or sent, with the app's FriendStatesEnum. */
    private static JsonObject newFriends(StandInBackend backend, JsonObject me) {
        JsonArray waiting = new JsonArray();
        JsonArray settled = new JsonArray();
        synchronized (backend.seed) {
            for (JsonElement e : backend.seed.getAsJsonArray("friendRequests")) {
                JsonObject request = e.getAsJsonObject();
                boolean mine = request.get("fromUserId").getAsString().equals(id(me));
                if (!mine && !request.get("toUserId").getAsString().equals(id(me))) continue;
                JsonObject other = backend.userById(request.get(mine ? "toUserId" : "fromUserId").getAsString());
                JsonObject entry = entry(backend, me, other);
                boolean agreed = request.get("agreed").getAsBoolean();
                if (!mine && !agreed) {
                    waiting.add(entry);
                } else {
                    // 1 passed (I agreed), 2 added (he agreed to mine), 3 applied (mine waits)
                    entry.addProperty("friendStatus", !mine ? 1 : agreed ? 2 : 3);
                    settled.add(entry);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("newFriendList", waiting);
        answer.add("contactFriendList", settled);
        return answer;
    }

    private static String[] type(String contactType) {
        for (String[] type : TYPES) {
            if (type[0].equals(contactType)) return type;
        }
        throw new StandInBackend.Refused("联系人类型不存在");
    }

    private static boolean hasInfo(JsonObject me, String contactType) {
        String field = type(contactType)[2];
        return field == null || !value(me, field).isEmpty();
    }

    /** The application tab: who asked me; the others: the doctors sharing my value of the tab's field. */
    private static List<JsonObject> connections(StandInBackend backend, JsonObject me, String contactType) {
        String field = type(contactType)[2];
        List<JsonObject> found = new ArrayList<>();
        synchronized (backend.seed) {
            for (JsonObject doctor : others(backend, me)) {
                boolean asked = false;
                for (JsonElement e : backend.seed.getAsJsonArray("friendRequests")) {
                    asked |= e.getAsJsonObject().get("fromUserId").getAsString().equals(id(doctor))
                            && e.getAsJsonObject().get("toUserId").getAsString().equals(id(me));
                }
                if (field == null ? asked : !value(me, field).isEmpty() && value(me, field).equals(value(doctor, field))) {
                    found.add(entry(backend, me, doctor));
                }
            }
        }
        return found;
    }

    private static JsonArray tabs(StandInBackend backend, JsonObject me) {
        JsonArray tabs = new JsonArray();
        for (String[] type : TYPES) {
            JsonObject tab = new JsonObject();
            tab.addProperty("groupName", type[1]);
            tab.addProperty("groupId", String.valueOf(tabs.size()));
            tab.addProperty("contactType", type[0]);
            tab.addProperty("hasInfo", hasInfo(me, type[0]));
            tab.addProperty("typeNumber", connections(backend, me, type[0]).size());
            tabs.add(tab);
        }
        return tabs;
    }

    /** Who asked me to be friends, and who agreed to my requests, newest first. */
    private static List<JsonObject> socialMessages(StandInBackend backend, JsonObject me) {
        List<JsonObject> messages = new ArrayList<>();
        synchronized (backend.seed) {
            for (JsonElement e : backend.seed.getAsJsonArray("friendRequests")) {
                JsonObject request = e.getAsJsonObject();
                boolean toMe = request.get("toUserId").getAsString().equals(id(me));
                if (!toMe && !(request.get("fromUserId").getAsString().equals(id(me)) && request.get("agreed").getAsBoolean())) {
                    continue;
                }
                JsonObject other = backend.userById(request.get(toMe ? "fromUserId" : "toUserId").getAsString());
                JsonObject message = new JsonObject();
                message.add("avatar", other.get("avatar"));
                message.add("partnerName", other.get("userName"));
                message.addProperty("message", toMe ? "请求添加您为好友" : "通过了您的好友申请");
                message.addProperty("sendTime", request.get(toMe ? "createTime" : "agreeTime").getAsString());
                JsonObject params = new JsonObject();
                params.addProperty("doctorId", id(other));
                message.add("templateParams", params);
                messages.add(message);
            }
        }
        messages.sort((a, b) -> Long.compare(b.get("sendTime").getAsLong(), a.get("sendTime").getAsLong()));
        return messages;
    }
}
