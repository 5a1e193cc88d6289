// Stand-in backend (see StandInBackend): the doctor's patient book (grouped by the doctor's patient groups, the
// rest under "未分组"), the patient search by name, the patients by the initial of their name (seed "py"), and the
// doctor's patient groups: created, edited (group 0, "未分组", takes its patients out of every group) and deleted.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class PatientEndpoints {

    private PatientEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("mall/patient-relationship/addressBook/query", call -> {
            JsonArray book = book(backend, doctorId(call));
            if (call.param("groupId") == null) return book;
            JsonArray one = new JsonArray();
            book.forEach(group -> {
                if (group.getAsJsonObject().get("id").getAsString().equals(call.param("groupId"))) one.add(group);
            });
            return one;
        });
        backend.signedIn("mall/patient-relationship/queryMap", call -> {
            Set<String> source = new HashSet<>();
            JsonObject group = call.param("sourceGroupId") == null ? null : group(backend, call, call.param("sourceGroupId"));
            if (group != null) group.getAsJsonArray("patientIds").forEach(id -> source.add(id.getAsString()));
            Map<String, JsonArray> byInitial = new TreeMap<>();
            for (JsonObject patient : patients(backend, doctorId(call))) {
                JsonObject row = patient.deepCopy();
                row.addProperty("inSourceGroup", source.contains(patient.get("patientId").getAsString()));
                String py = patient.has("py") ? patient.get("py").getAsString().toUpperCase() : "#";
                byInitial.computeIfAbsent(py.matches("[A-Z]") ? py : "#", k -> new JsonArray()).add(row);
            }
            return byInitial;
        });
        backend.signedIn("user/patient-relationship/group/create", call -> {
            JsonObject group = new JsonObject();
            int id = 800;
            for (JsonElement element : backend.seed.getAsJsonArray("patientGroups")) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
            }
            group.addProperty("id", String.valueOf(id + 1));
            group.addProperty("doctorId", doctorId(call));
            save(call, group);
            backend.seed.getAsJsonArray("patientGroups").add(group);
            return id + 1;
        });
        backend.signedIn("user/patient-relationship/group/edit", call -> {
            if ("0".equals(call.param("groupId"))) {
                Set<String> ids = new HashSet<>();
                call.body.getAsJsonObject().getAsJsonArray("patientIds").forEach(id -> ids.add(id.getAsString()));
                for (JsonElement element : backend.seed.getAsJsonArray("patientGroups")) {
                    for (Iterator<JsonElement> it = element.getAsJsonObject().getAsJsonArray("patientIds").iterator(); it.hasNext(); ) {
                        if (ids.contains(it.next().getAsString())) it.remove();
                    }
                }
                return true;
            }
            JsonObject group = group(backend, call, call.param("groupId"));
            if (group == null) throw new StandInBackend.Refused("分组不存在");
            save(call, group);
            return true;
        });
        backend.signedIn("user/patient-relationship/group/delete", call -> {
            JsonObject group = group(backend, call, call.param("groupId"));
            if (group == null) throw new StandInBackend.Refused("分组不存在");
            backend.seed.getAsJsonArray("patientGroups").remove(group);
            return true;
        });
        backend.signedIn("mall/patient-relationship/query", call -> {
            String keyword = call.param("keyword");
            if (keyword == null || keyword.trim().isEmpty()) throw new StandInBackend.Refused("请输入关键字");
            int page = call.param("page") == null ? 0 : Integer.parseInt(call.param("page"));
            int size = call.param("size") == null ? 100 : Math.max(1, Integer.parseInt(call.param("size")));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject patient : patients(backend, doctorId(call))) {
                if (patient.get("name").getAsString().contains(keyword.trim())) found.add(patient);
            }
            // this search counts its pages from 0
            JsonObject result = StandInBackend.page(found, page + 1, size);
            result.getAsJsonObject("pageInfo").addProperty("currentPage", page);
            return result;
        });
    }

    /** The doctor's group of that id, or null. */
    private static JsonObject group(StandInBackend backend, StandInBackend.Call call, String groupId) {
        for (JsonElement element : backend.seed.getAsJsonArray("patientGroups")) {
            JsonObject group = element.getAsJsonObject();
            if (group.get("id").getAsString().equals(groupId) && group.get("doctorId").getAsString().equals(doctorId(call))) {
                return group;
            }
        }
        return null;
    }

    /** Name and members from the request; a group needs a name. */
    private static void save(StandInBackend.Call call, JsonObject group) {
        String name = call.param("groupName");
        if (name == null || name.trim().isEmpty()) throw new StandInBackend.Refused("请输入分组名称");
        group.addProperty("name", name.trim());
        JsonArray ids = new JsonArray();
        call.body.getAsJsonObject().getAsJsonArray("patientIds").forEach(id -> ids.add(id.getAsString()));
        group.add("patientIds", ids);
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
