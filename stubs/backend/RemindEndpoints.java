// Stand-in backend (see StandInBackend): a doctor's schedule reminders for a patient (seed "reminders"), listed by
// month in time order; one whose time has come is marked reminded and can no longer be changed.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RemindEndpoints {

    private RemindEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("health/remind/list", call -> {
            List<JsonObject> mine = new ArrayList<>();
            synchronized (backend.seed) {
                for (JsonElement e : SummaryEndpoints.list(backend, "reminders")) {
                    JsonObject remind = e.getAsJsonObject();
                    if (remind.get("partnerId").getAsString().equals(call.user.get("userId").getAsString())
                            && remind.get("patientId").getAsString().equals(call.param("patientId"))) {
                        JsonObject shown = remind.deepCopy();
                        shown.addProperty("isRemind", remind.get("remindTime").getAsLong() <= System.currentTimeMillis());
                        mine.add(shown);
                    }
                }
            }
            mine.sort((a, b) -> Long.compare(a.get("remindTime").getAsLong(), b.get("remindTime").getAsLong()));
            Map<String, JsonArray> months = new LinkedHashMap<>();
            for (JsonObject remind : mine) {
                String month = new SimpleDateFormat("yyyy年MM月").format(new Date(remind.get("remindTime").getAsLong()));
                months.computeIfAbsent(month, m -> new JsonArray()).add(remind);
            }
            JsonArray groups = new JsonArray();
            months.forEach((month, reminds) -> {
                JsonObject group = new JsonObject();
                group.addProperty("time", month);
                group.add("remindSchedules", reminds);
                groups.add(group);
            });
            return groups;
        });
        backend.signedIn("health/remind/add", call -> {
            synchronized (backend.seed) {
                JsonObject remind = checked(backend, call);
                JsonArray reminds = SummaryEndpoints.list(backend, "reminders");
                remind.addProperty("id", StandInBackend.nextId(reminds));
                reminds.add(remind);
                JsonObject group = new JsonObject();
                group.addProperty("time", new SimpleDateFormat("yyyy年MM月").format(new Date(remind.get("remindTime").getAsLong())));
                JsonArray one = new JsonArray();
                one.add(remind);
                group.add("remindSchedules", one);
                return group;
            }
        });
        backend.signedIn("health/remind/update", call -> {
            synchronized (backend.seed) {
                JsonObject old = find(backend, call, call.param("id"));
                if (old.get("remindTime").getAsLong() <= System.currentTimeMillis()) throw new StandInBackend.Refused("该提醒已提醒，不能修改");
                JsonObject remind = checked(backend, call);
                remind.add("id", old.get("id"));
                JsonArray reminds = backend.seed.getAsJsonArray("reminders");
                for (int i = 0; i < reminds.size(); i++) {
                    if (reminds.get(i) == old) reminds.set(i, remind);
                }
                return true;
            }
        });
        backend.signedIn("health/remind/delete", call -> {
            synchronized (backend.seed) {
                backend.seed.getAsJsonArray("reminders").remove(find(backend, call, call.body.getAsString()));
                return true;
            }
        });
    }

    /** The reminder of the request body, checked, with its doctor, patient and their names. */
    private static JsonObject checked(StandInBackend backend, StandInBackend.Call call) {
        JsonObject remind = call.body.getAsJsonObject().deepCopy();
        String content = call.param("remindContent");
        if (content == null || content.trim().isEmpty()) throw new StandInBackend.Refused("提醒内容不能为空");
        if (content.length() > 50) throw new StandInBackend.Refused("输入文字超过50个字");
        if (!remind.has("isRemindPartner") || !remind.get("isRemindPartner").getAsBoolean()) {
            if (!remind.has("isRemindPatient") || !remind.get("isRemindPatient").getAsBoolean()) {
                throw new StandInBackend.Refused("请至少选择一个提醒对象");
            }
        }
        if (!remind.has("remindTime") || remind.get("remindTime").getAsLong() <= System.currentTimeMillis()) {
            throw new StandInBackend.Refused("选择时间必须大于当前时间");
        }
        JsonObject patient = SummaryEndpoints.patient(backend, call, call.param("patientId"));
        remind.addProperty("partnerId", Integer.parseInt(call.user.get("userId").getAsString()));
        remind.add("partnerName", call.user.get("userName"));
        remind.add("patientName", patient.get("name"));
        remind.addProperty("isRemind", false);
        return remind;
    }

    private static JsonObject find(StandInBackend backend, StandInBackend.Call call, String id) {
        for (JsonElement e : SummaryEndpoints.list(backend, "reminders")) {
            JsonObject remind = e.getAsJsonObject();
            if (remind.get("id").getAsString().equals(id)
                    && remind.get("partnerId").getAsString().equals(call.user.get("userId").getAsString())) {
                return remind;
            }
        }
        throw new StandInBackend.Refused("提醒不存在");
    }
}
