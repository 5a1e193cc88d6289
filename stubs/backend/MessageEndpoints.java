// Stand-in backend endpoints for the Message tab's boxes (platform notices, order reminders): the messages
// live in seed.messageBox.platform / seed.messageBox.order ({userId, id, title, message, highlight: [words],
// sendTime, templateCode, templateType, templateParams}). A list answers the signed-in doctor's messages, newest
// first, one page of {page, size}, with lightIndex computed as the character positions of the highlighted words.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("community/messageBox/queryPlatformMessageList", call -> page(backend, "platform", call));
        backend.signedIn("community/messageBox/queryOrderMessageList", call -> page(backend, "order", call));
    }

    private static JsonObject page(StandInBackend backend, String box, StandInBackend.Call call) {
        int page = intParam(call, "page", 1);
        int size = intParam(call, "size", 20);
        if (page < 1 || size < 1) throw new StandInBackend.Refused("分页参数错误");
        String userId = call.user.get("userId").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        synchronized (backend.seed) {
            JsonObject boxes = backend.seed.has("messageBox") ? backend.seed.getAsJsonObject("messageBox") : new JsonObject();
            JsonArray all = boxes.has(box) ? boxes.getAsJsonArray(box) : new JsonArray();
            for (JsonElement e : all) {
                JsonObject m = e.getAsJsonObject();
                if (userId.equals(m.get("userId").getAsString())) mine.add(item(m));
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("sendTime").getAsLong(), a.get("sendTime").getAsLong()));
        return StandInBackend.page(mine, page, size);
    }

    /** The message as the app reads it: the stored fields, with the highlighted words turned into positions. */
    private static JsonObject item(JsonObject stored) {
        JsonObject item = stored.deepCopy();
        item.remove("userId");
        item.remove("highlight");
        String message = stored.get("message").getAsString();
        JsonArray light = new JsonArray();
        if (stored.has("highlight")) {
            boolean[] lit = new boolean[message.length()];
            for (JsonElement word : stored.getAsJsonArray("highlight")) {
                String w = word.getAsString();
                for (int at = message.indexOf(w); at >= 0 && !w.isEmpty(); at = message.indexOf(w, at + 1)) {
                    for (int i = at; i < at + w.length(); i++) lit[i] = true;
                }
            }
            for (int i = 0; i < lit.length; i++) if (lit[i]) light.add(i);
        }
        item.add("lightIndex", light);
        if (!item.has("templateParams")) item.add("templateParams", new JsonObject());
        return item;
    }

    private static int intParam(StandInBackend.Call call, String name, int fallback) {
        String value = call.param(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new StandInBackend.Refused("分页参数错误");
        }
    }
}
