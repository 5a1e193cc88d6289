// Stand-in backend (see StandInBackend): the platform's dictionaries the forms pick from, from seed.json - standard
// diseases (the common ones, the search by name and the paged search), medical institutions (searched by name),
// technical titles, standard departments and areas - filtered by the typed keyword where the form sends one.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class DictionaryEndpoints {

    private DictionaryEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("basic/sys/standardDisease/common", call -> {
            JsonArray common = new JsonArray();
            for (JsonElement disease : backend.seed.getAsJsonArray("standardDiseases")) {
                if (disease.getAsJsonObject().get("common").getAsBoolean()) common.add(disease);
            }
            return common;
        });
        backend.signedIn("basic/sys/standardDisease/search", call -> diseases(backend, call.param("diseaseName"), Integer.MAX_VALUE));
        backend.signedIn("medical/search/disease/pageSearch", call -> {
            String size = call.param("size");
            JsonObject page = new JsonObject();
            page.add("pageData", diseases(backend, call.param("diseaseName"),
                    size == null || Integer.parseInt(size) <= 0 ? 20 : Integer.parseInt(size)));
            return page;
        });
        backend.signedIn("basic/sys/standardMedicalOrg/search", call -> {
            String name = call.param("orgName") == null ? "" : call.param("orgName").trim();
            JsonArray found = new JsonArray();
            for (JsonElement org : backend.seed.getAsJsonArray("medicalOrgs")) {
                if (org.getAsJsonObject().get("orgName").getAsString().contains(name)) found.add(org);
            }
            return found;
        });
        backend.signedIn("basic/sys/dict/search/titles", call -> backend.seed.get("technicalTitles"));
        backend.signedIn("basic/sys/standardDepartment/all", call -> backend.seed.get("standardDepartments"));
        backend.signedIn("basic/sys/standardArea/all", call -> backend.seed.get("standardAreas"));
    }

    /** The standard diseases whose name holds the keyword (all for an empty one), at most limit of them. */
    private static JsonArray diseases(StandInBackend backend, String keyword, int limit) {
        String key = keyword == null ? "" : keyword.trim();
        JsonArray found = new JsonArray();
        for (JsonElement disease : backend.seed.getAsJsonArray("standardDiseases")) {
            if (found.size() < limit && disease.getAsJsonObject().get("diseaseName").getAsString().contains(key)) {
                found.add(disease);
            }
        }
        return found;
    }
}
