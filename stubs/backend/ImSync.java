// Stand-in backend (see StandInBackend): hands the doctor's IM world to the NIM stand-in when the doctor's IM account
// is fetched - the users and patient teams the backend holds, and the cards it has posted into those sessions.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.LocalIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

final class ImSync {

    private ImSync() {
    }

    /** Sessions the IM does not hold yet are created, with the cards stored for them; held ones are left as they are. */
    static void publish(JsonObject seed, String doctorAccount) {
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
            // a card addressed to one doctor (an invitation) reaches only him
            if (card.has("to") && !card.get("to").getAsString().equals(doctorAccount)) continue;
            JsonObject attachment = new JsonObject();
            attachment.add("type", card.get("type"));
            attachment.add("data", card.get("data"));
            LocalIM.receiveCustom(session, SessionTypeEnum.valueOf(card.get("sessionType").getAsString()),
                    card.get("from").getAsString(), attachment.toString());
        }
    }
}
