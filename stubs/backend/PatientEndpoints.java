// Stand-in backend (see StandInBackend): the doctor's patient book (grouped by the doctor's patient groups, the
// rest under "未分组") and the patient search by name.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PatientEndpoints {

    private PatientEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("mall/patient-relationship/addressBook/query", call -> book(backend, doctorId(call)));
        backend.signedIn("mall/patient-relationship/query", call -> {
            String keyword = call.param("keyword");
            if (keyword == null || keyword.trim().isEmpty()) throw new StandInBackend.Refused("请输入关键字");
            int page = call.param("page") == null ? 0 : Integer.parseInt(call.param("page"));
            int size = call.param("size") == null ? 100 : Math.max(1, Integer.parseInt(call.param("size")));
            JsonArray found = new JsonArray();
            for (JsonObject patient : patients(backend, doctorId(call))) {
                if (patient.get("name").getAsString().contains(keyword.trim())) found.add(patient);
            }
            JsonArray pageData = new JsonArray();
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) pageData.add(found.get(i));
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("currentPage", page);
            pageInfo.addProperty("pageSize", size);
            pageInfo.addProperty("totalNumber", found.size());
            pageInfo.addProperty("totalPage", (found.size() + size - 1) / size);
            JsonObject result = new JsonObject();
            result.add("pageInfo", pageInfo);
            result.add("pageData", pageData);
            return result;
        });
    }

    private static String doctorId(StandInBackend.Call call) {
        return call.user.get("userId").getAsString();
    }

    private static Iterable<JsonObject> patients(StandInBackend backend, String doctorId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : backend.seed.getAsJsonArray("patients")) {
            if (element.getAsJsonObject().get("doctorId").getAsString().equals(doctorId)) mine.add(element.getAsJsonObject());
        }
        return mine;
    }

    private static JsonArray book(StandInBackend backend, String doctorId) {
        JsonArray groups = new JsonArray();
        Set<String> grouped = new HashSet<>();
        for (JsonElement element : backend.seed.getAsJsonArray("patientGroups")) {
            JsonObject group = element.getAsJsonObject();
            if (!group.get("doctorId").getAsString().equals(doctorId)) continue;
            Set<String> ids = new HashSet<>();
            group.getAsJsonArray("patientIds").forEach(id -> ids.add(id.getAsString()));
            JsonArray members = new JsonArray();
            for (JsonObject patient : patients(backend, doctorId)) {
                if (ids.contains(patient.get("patientId").getAsString())) members.add(patient);
            }
            grouped.addAll(ids);
            groups.add(group(group.get("id").getAsString(), group.get("name").getAsString(), members));
        }
        JsonArray rest = new JsonArray();
        for (JsonObject patient : patients(backend, doctorId)) {
            if (!grouped.contains(patient.get("patientId").getAsString())) rest.add(patient);
        }
        groups.add(group("0", "未分组", rest));
        return groups;
    }

    private static JsonObject group(String id, String name, JsonArray members) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("name", name);
        group.addProperty("num", String.valueOf(members.size()));
        group.add("patientList", members);
        return group;
    }
}
