// Stand-in for the practice's backend (no real server can be had here): a small HTTP server on 127.0.0.1 that
// answers the endpoints the app calls, in the envelope BaseResponse reads ({success, message, errorMsg, data}),
// computing each answer from the request and its in-memory state. What a real backend would already hold comes
// from seed.json beside this file. The app finds it only through EnvironmentChangeUtils' setting.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInBackend {

    /** One request: its query and form parameters, JSON body and the caller's token. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final JsonElement body;
        public final String token;
        /** The account of the token, or null where the endpoint needs none. */
        public JsonObject user;

        Call(String method, String path, Map<String, String> params, JsonElement body, String token) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.token = token;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null && body != null && body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                value = body.getAsJsonObject().get(name).getAsString();
            }
            return value;
        }
    }

    /** An answer the endpoint refuses with: the envelope's success is false and message says why. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    public interface Endpoint {
        Object answer(Call call);
    }

    private static final Gson GSON = new Gson();
    private static StandInBackend shared;

    public final JsonObject seed;
    /** token -> user id */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, Endpoint> signedIn = new HashMap<>();
    private HttpServer server;

    public StandInBackend() {
        InputStream in = StandInBackend.class.getResourceAsStream("seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        LoginEndpoints.register(this);
        CardEndpoints.register(this);
        IMEndpoints.register(this);
        MainEndpoints.register(this);
        OrderEndpoints.register(this);
        PatientEndpoints.register(this);
        FollowUpEndpoints.register(this);
        HealthEndpoints.register(this);
        TeamEndpoints.register(this);
        PrescriptionEndpoints.register(this);
        DiseaseCenterEndpoints.register(this);
        MessageEndpoints.register(this);
        ContactEndpoints.register(this);
        DictionaryEndpoints.register(this);
        CertEndpoints.register(this);
        WorkstationEndpoints.register(this);
        ServiceEndpoints.register(this);
        SummaryEndpoints.register(this);
        PlanEndpoints.register(this);
        RemindEndpoints.register(this);
    }

    /**
     * The one backend of this process, started on first use; the app's base URL and H5 URL settings (the system
     * properties that EnvironmentChangeUtils reads) are pointed at it.
     */
    public static synchronized StandInBackend shared() throws IOException {
        if (shared == null) {
            shared = new StandInBackend();
            System.setProperty("teldanix.base.url", shared.start());
            System.setProperty("teldanix.h5.url", shared.baseUrl() + "h5/");
        }
        return shared;
    }

    /** An endpoint anyone may call. */
    public void open(String path, Endpoint endpoint) {
        open.put(path, endpoint);
    }

    /** An endpoint that needs a live token in jk-token; without one the answer is HTTP 401. */
    public void signedIn(String path, Endpoint endpoint) {
        signedIn.put(path, endpoint);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL the app is to use. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.createContext("/h5/", H5Pages::answer);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public JsonObject userById(String userId) {
        for (JsonElement user : seed.getAsJsonArray("doctors")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(userId)) return user.getAsJsonObject();
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonElement body = null;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parseForm(text, params);
        } else if (!text.isEmpty()) {
            body = JsonParser.parseString(text);
        }
        Call call = new Call(exchange.getRequestMethod(), path, params, body,
                exchange.getRequestHeaders().getFirst("jk-token"));
        int status = 200;
        JsonObject envelope = new JsonObject();
        Endpoint endpoint = open.get(path);
        if (endpoint == null && signedIn.containsKey(path)) {
            String userId = call.token == null ? null : tokens.get(call.token);
            if (userId == null) {
                status = 401;
            } else {
                call.user = userById(userId);
                endpoint = signedIn.get(path);
            }
        } else if (endpoint == null) {
            status = 404;
        }
        if (endpoint != null) {
            try {
                Object data = endpoint.answer(call);
                envelope.addProperty("success", true);
                envelope.addProperty("message", "success");
                envelope.add("data", GSON.toJsonTree(data));
            } catch (Refused refused) {
                envelope.addProperty("success", false);
                envelope.addProperty("message", refused.getMessage());
                envelope.addProperty("errorMsg", refused.getMessage());
            }
        }
        byte[] out = (status == 200 ? envelope.toString() : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** One page (from 1) of the list, in the {pageInfo, pageData} form the app's lists read. */
    public static JsonObject page(List<JsonObject> all, int page, int size) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(all.get(i));
        JsonObject info = new JsonObject();
        info.addProperty("currentPage", page);
        info.addProperty("pageSize", size);
        info.addProperty("totalNumber", all.size());
        info.addProperty("totalPage", (all.size() + size - 1) / size);
        JsonObject answer = new JsonObject();
        answer.add("pageInfo", info);
        answer.add("pageData", data);
        return answer;
    }

    /** The id of a new entry of a seed list: one above the highest there, 1 in an empty list. */
    public static long nextId(JsonArray list) {
        long id = 1;
        for (JsonElement e : list) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
        return id;
    }
}
