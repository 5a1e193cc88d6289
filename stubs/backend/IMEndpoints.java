// Stand-in backend (see StandInBackend): the IM endpoints of IMApiService - quick replies, the interrogation robot, the doctor team's tools.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.LocalIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Quick replies live only in memory, in FAST_REPLIES under the signed-in user's id, and a list is
 * created on first use. Reply ids and robot team ids come from one shared counter. Adding a reply
 * is bound to both "user//reply/add" and "user/reply/add".
 */
public final class IMEndpoints {

    /** user id -> that doctor's quick replies, each {id, replyContent} */
    static final Map<String, List<JsonObject>> FAST_REPLIES = new ConcurrentHashMap<>();
    /** The inputs posted in multi-doctor interrogation sessions, oldest first; read by tests. */
    public static final List<JsonElement> INPUTS = Collections.synchronizedList(new ArrayList<>());
    private static final AtomicInteger IDS = new AtomicInteger(1);

    private IMEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("user/reply/query", call -> replies(call));
        StandInBackend.Endpoint add = call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("id", IDS.getAndIncrement());
            reply.addProperty("replyContent", content(call));
            replies(call).add(reply);
            return reply.get("id").getAsInt();
        };
        backend.signedIn("user//reply/add", add);
        backend.signedIn("user/reply/add", add);
        backend.signedIn("user/reply/update", call -> {
            JsonObject reply = find(call, Integer.parseInt(call.param("id")));
            reply.addProperty("replyContent", content(call));
            return true;
        });
        backend.signedIn("user/reply/delete", call -> {
            for (JsonElement id : call.body.getAsJsonArray()) {
                replies(call).remove(find(call, id.getAsInt()));
            }
            return true;
        });
        backend.signedIn("user/reply/likeQuery", call -> {
            String keyword = call.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject reply : replies(call)) {
                if (keyword == null || reply.get("replyContent").getAsString().contains(keyword)) {
                    found.add(reply);
                }
            }
            return found;
        });
        backend.signedIn("adapter/bot/add", call -> {
            String name = call.param("name");
            if (name == null || name.trim().length() < 2 || name.trim().length() > 10) {
                throw new StandInBackend.Refused("名字需为2-10个字符");
            }
            String teamId = "robot" + IDS.getAndIncrement();
            List<String> members = new ArrayList<>();
            members.add(call.user.get("imAccid").getAsString());
            LocalIM.putTeam(teamId, name.trim(), call.param("icon"), null, members);
            JsonObject state = new JsonObject();
            state.addProperty("teamId", teamId);
            return state;
        });
        backend.signedIn("adapter/consumer/input", call -> {
            INPUTS.add(call.body);
            return true;
        });
        backend.signedIn("medical/partner/myService/myTools", call -> {
            String teamId = call.param("doctorTeamId");
            for (JsonElement tools : backend.seed.getAsJsonArray("doctorTeamTools")) {
                if (tools.getAsJsonObject().get("doctorTeamId").getAsString().equals(teamId)) {
                    return tools;
                }
            }
            throw new StandInBackend.Refused("医生团队不存在");
        });
    }

    private static List<JsonObject> replies(StandInBackend.Call call) {
        return FAST_REPLIES.computeIfAbsent(call.user.get("userId").getAsString(),
                k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static JsonObject find(StandInBackend.Call call, int id) {
        for (JsonObject reply : replies(call)) {
            if (reply.get("id").getAsInt() == id) {
                return reply;
            }
        }
        throw new StandInBackend.Refused("快捷回复不存在");
    }

    private static String content(StandInBackend.Call call) {
        String content = call.param("replyContent");
        if (content == null || content.trim().isEmpty()) {
            throw new StandInBackend.Refused("请输入快捷回复的内容");
        }
        if (content.length() > 200) {
            throw new StandInBackend.Refused("已超过最大字数限制");
        }
        return content.trim();
    }
}
