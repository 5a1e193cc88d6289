// Stand-in backend (see StandInBackend): hands the doctor's IM world to the NIM stand-in when the doctor's IM account
// is fetched - the account with the token the backend issued for it, the users and patient teams the backend holds, and
// the cards it has posted into those sessions - and posts the backend's new cards into the patients' sessions and the
// end of a consultation into its team's extension.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ImSync {

    private ImSync() {
    }

    /**
     * Registers the doctor's IM account with its token; sessions the IM does not hold yet are created, with the cards
     * stored for them; held ones are left as they are.
     */
    static void publish(JsonObject seed, String doctorAccount, String imToken) {
        LocalIM.putAccount(doctorAccount, imToken);
        List<String> fresh = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("imUsers")) {
            JsonObject user = element.getAsJsonObject();
            String account = user.get("account").getAsString();
            if (NIMClient.getService(UserService.class).getUserInfo(account) == null) {
                LocalIM.putUser(account, user.get("name").getAsString(), user.get("avatar").getAsString(), null);
                fresh.add(account);
            }
        }
        for (JsonElement element : seed.getAsJsonArray("imTeams")) {
            JsonObject team = element.getAsJsonObject();
            String tid = team.get("tid").getAsString();
            List<String> members = new ArrayList<>();
            team.getAsJsonArray("members").forEach(m -> members.add(m.getAsString()));
            if (!members.contains(doctorAccount) || NIMClient.getService(TeamService.class).queryTeamBlock(tid) != null) {
                continue;
            }
            LocalIM.putTeam(tid, team.get("name").getAsString(), team.get("icon").getAsString(),
                    team.get("extServer").toString(), members);
            fresh.add(tid);
        }
        for (JsonElement element : seed.getAsJsonArray("imCards")) {
            JsonObject card = element.getAsJsonObject();
            String session = card.get("session").getAsString();
            if (!fresh.contains(session)) continue;
            deliver(card);
        }
    }

    /**
     * Posts a card (type and data as CustomAttachParser reads them; ext, if any, the message's remote extension) from
     * the account from into the team session: it is kept with the seeded cards, and reaches the IM at once where the
     * IM holds that session.
     */
    static void send(JsonObject seed, String team, String from, int type, JsonObject data, JsonObject ext) {
        JsonObject card = new JsonObject();
        card.addProperty("session", team);
        card.addProperty("sessionType", SessionTypeEnum.Team.name());
        card.addProperty("from", from);
        card.addProperty("type", type);
        card.add("data", data);
        if (ext != null) card.add("ext", ext);
        synchronized (seed) {
            seed.getAsJsonArray("imCards").add(card);
        }
        if (NIMClient.getService(TeamService.class).queryTeamBlock(team) != null) deliver(card);
    }

    /**
     * The IM team where the account talks with the patient under the doctor team (any doctor team where doctorTeamId is
     * null), or null.
     */
    static String teamOf(JsonObject seed, String patientId, String doctorTeamId, String account) {
        for (JsonElement element : seed.getAsJsonArray("imTeams")) {
            JsonObject ext = element.getAsJsonObject().getAsJsonObject("extServer");
            if (ext.has("patient") && ext.getAsJsonObject("patient").get("id").getAsString().equals(patientId)
                    && element.getAsJsonObject().getAsJsonArray("members").contains(new JsonPrimitive(account))
                    && (doctorTeamId == null || ext.getAsJsonObject("wkInfo").get("id").getAsString().equals(doctorTeamId))) {
                return element.getAsJsonObject().get("tid").getAsString();
            }
        }
        return null;
    }

    /**
     * Ends the consultation session id in the team whose current session it is: its state becomes 3 (finished), in the
     * IM too where the IM holds that team.
     */
    static void end(JsonObject seed, int id) {
        for (JsonElement element : seed.getAsJsonArray("imTeams")) {
            JsonObject ext = element.getAsJsonObject().getAsJsonObject("extServer");
            if (!ext.has("currentSession") || ext.getAsJsonObject("currentSession").get("id").getAsInt() != id) continue;
            ext.getAsJsonObject("currentSession").addProperty("state", 3);
            Team held = NIMClient.getService(TeamService.class).queryTeamBlock(element.getAsJsonObject().get("tid").getAsString());
            if (held != null) LocalIM.putTeam(held.getId(), held.getName(), held.getIcon(), ext.toString(), held.getMembers());
        }
    }

    private static void deliver(JsonObject card) {
        JsonObject attachment = new JsonObject();
        attachment.add("type", card.get("type"));
        attachment.add("data", card.get("data"));
        IMMessage msg = new IMMessage(card.get("session").getAsString(),
                SessionTypeEnum.valueOf(card.get("sessionType").getAsString()), MsgTypeEnum.custom);
        msg.setFromAccount(card.get("from").getAsString());
        msg.setContent("");
        msg.setAttachment(LocalIM.parseAttachment(attachment.toString()));
        if (card.has("ext")) msg.setRemoteExtension(map(card.getAsJsonObject("ext")));
        // a team's card reaches its members; a P2P card (an invitation) the one doctor it is addressed to
        LocalIM.receive(msg, card.has("to") ? card.get("to").getAsString() : null);
    }

    /** JSON object as the IM hands remote extensions over: whole numbers as Integer, objects as maps. */
    private static Map<String, Object> map(JsonObject json) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            map.put(e.getKey(), v.isJsonObject() ? map(v.getAsJsonObject())
                    : v.getAsJsonPrimitive().isNumber() ? (Object) v.getAsInt() : v.getAsString());
        }
        return map;
    }
}
