// Stand-in backend (see StandInBackend): the platform's dictionaries the forms pick from - standard diseases (the
// common ones, the search by name and the paged search) - filtered by the typed keyword from seed.json.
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
