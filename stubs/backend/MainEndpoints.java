// Stand-in backend (see StandInBackend): the endpoints of the main screen and the doctor's own pages - account data,
// name and avatar after the first login, avatar change, the image-upload token, the workstation's team tabs - computed
// from the doctors of seed.json and changed in memory. It also stands in for Aliyun OSS, where the app puts its images:
// a second small HTTP server on 127.0.0.1 that keeps each object PUT with a security token that createOssToken issued,
// by its key. The setting EnvironmentChangeUtils.getOssEndpoint() (system property teldanix.oss.endpoint) names it
// OSS_HOST, a name that never resolves: the served OSS SDK takes any name that resolves for an IP address (under
// Robolectric) and then needs a Host header the app does not set, while a name that does not resolve is a domain bound
// to the bucket (no bucket in the path). The process's ProxySelector sends requests for OSS_HOST, and only those, to
// the stand-in.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class MainEndpoints {

    /** The OSS stand-in's host name, reached only through the process's ProxySelector. */
    public static final String OSS_HOST = "oss.stand-in.invalid";
    /** object key -> the bytes put there through the OSS stand-in. */
    public static final Map<String, byte[]> OSS_OBJECTS = new ConcurrentHashMap<>();
    /** The security tokens createOssToken issued; a PUT needs one of them. */
    private static final Set<String> OSS_TOKENS = ConcurrentHashMap.newKeySet();

    private MainEndpoints() {
    }

    static void register(StandInBackend backend) {
        startOss();
        backend.signedIn("mall/partner/queryPartnerInfoByProfessionCode", call -> account(backend, call.user));
        backend.signedIn("user/partner/loginUpload", call -> {
            String name = call.param("fullName");
            String avatar = call.param("avatar");
            if (name == null || name.trim().isEmpty()) throw new StandInBackend.Refused("请输入姓名");
            if (avatar == null || avatar.isEmpty()) throw new StandInBackend.Refused("请上传照片");
            if (!OSS_OBJECTS.containsKey(avatar)) throw new StandInBackend.Refused("照片未上传");
            synchronized (backend.seed) {
                call.user.addProperty("userName", name.trim());
                call.user.addProperty("avatar", avatar);
                call.user.addProperty("isSkipToUploadPage", 2);
            }
            return true;
        });
        backend.signedIn("user/partner/update", call -> {
            String avatar = call.param("avatar");
            if (avatar == null || avatar.isEmpty()) throw new StandInBackend.Refused("头像地址为空");
            synchronized (backend.seed) {
                call.user.addProperty("avatar", avatar);
            }
            JsonObject info = new JsonObject();
            info.addProperty("avatar", avatar);
            return info;
        });
        StandInBackend.Endpoint ossToken = call -> {
            JsonObject oss = backend.seed.getAsJsonObject("oss");
            JsonObject token = new JsonObject();
            token.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            token.addProperty("accessKeySecret", UUID.randomUUID().toString());
            String securityToken = UUID.randomUUID().toString();
            OSS_TOKENS.add(securityToken);
            token.addProperty("securityToken", securityToken);
            token.addProperty("expiration", String.valueOf(System.currentTimeMillis() + 3600_000L));
            for (String bucket : new String[]{"bucketName", "publicBucketName", "communityBucketName"}) {
                token.add(bucket, oss.get(bucket));
            }
            return token;
        };
        backend.signedIn("basic/oss/createOssToken", ossToken);
        backend.signedIn("user/cert/createOssToken", ossToken);
        backend.signedIn("medical/doctorTeam/doctor/team/team/query/list", call -> {
            JsonObject main = new JsonObject();
            main.add("doctorTeamCreateVerifyResp", createVerify(backend, call.user));
            main.add("doctorTeamRespList", teamsOf(backend, call.user));
            return main;
        });
        backend.signedIn("medical/doctorTeam/doctor/team/create/verify", call -> createVerify(backend, call.user));
    }

    /**
     * The account page: the doctor's profile, first profession, certification state and summary figures (rating and
     * earnings as the consultation statistics compute them from the orders).
     */
    private static JsonObject account(StandInBackend backend, JsonObject doctor) {
        synchronized (backend.seed) {
            JsonObject partner = new JsonObject();
            partner.addProperty("fullName", doctor.get("userName").getAsString());
            partner.addProperty("avatar", doctor.get("avatar").getAsString());
            partner.addProperty("phone", doctor.get("phone").getAsString());
            JsonObject profile = doctor.has("profile") ? doctor.getAsJsonObject("profile") : new JsonObject();
            JsonObject account = new JsonObject();
            account.add("partnerInfo", partner);
            if (profile.has("profession")) account.add("firstProfessionInfo", profile.get("profession"));
            int finalStatus = profile.has("finalStatus") ? profile.get("finalStatus").getAsInt() : -2;
            account.addProperty("finalStatus", finalStatus);
            account.addProperty("certStatus", finalStatus);
            account.addProperty("verifyStatus", profile.has("verifyStatus") ? profile.get("verifyStatus").getAsInt() : 0);
            account.addProperty("doctorFlag", profile.has("profession"));
            account.addProperty("completionRate", completion(doctor, profile));
            JsonObject summary = profile.has("summary") ? profile.getAsJsonObject("summary").deepCopy() : new JsonObject();
            JsonObject orders = OrderEndpoints.statistics(backend, doctor.get("userId").getAsString());
            summary.add("starAvg", orders.get("starAvg"));
            if (!summary.has("ipHeat")) summary.addProperty("ipHeat", "0");
            summary.add("accumulatedEarnings", orders.get("accumulated"));
            account.add("summary", summary);
            return account;
        }
    }

    /** Share of the profile filled in: name, avatar, profession, verified identity - 25 each. */
    private static int completion(JsonObject doctor, JsonObject profile) {
        int rate = 0;
        if (!doctor.get("userName").getAsString().isEmpty()) rate += 25;
        if (!doctor.get("avatar").getAsString().isEmpty()) rate += 25;
        if (profile.has("profession")) rate += 25;
        if (profile.has("verifyStatus") && profile.get("verifyStatus").getAsInt() == 1) rate += 25;
        return rate;
    }

    /** The teams of seed.doctorTeams the doctor belongs to. */
    private static JsonArray teamsOf(StandInBackend backend, JsonObject doctor) {
        JsonArray teams = new JsonArray();
        if (!backend.seed.has("doctorTeams")) return teams;
        String id = doctor.get("userId").getAsString();
        for (JsonElement e : backend.seed.getAsJsonArray("doctorTeams")) {
            JsonObject team = e.getAsJsonObject();
            for (JsonElement member : team.getAsJsonArray("members")) {
                if (member.getAsString().equals(id)) {
                    JsonObject basic = team.deepCopy();
                    basic.remove("members");
                    teams.add(basic);
                    break;
                }
            }
        }
        return teams;
    }

    private static JsonObject createVerify(StandInBackend backend, JsonObject doctor) {
        JsonObject profile = doctor.has("profile") ? doctor.getAsJsonObject("profile") : new JsonObject();
        boolean created = false;
        for (JsonElement team : teamsOf(backend, doctor)) {
            created |= doctor.get("userId").getAsString().equals(team.getAsJsonObject().get("createUserId").getAsString());
        }
        JsonObject verify = new JsonObject();
        verify.addProperty("finalStatus", profile.has("finalStatus") ? profile.get("finalStatus").getAsInt() : -2);
        verify.addProperty("isCreatedTeam", created);
        verify.addProperty("isDiseaseCenterOpen", profile.has("diseaseCenterOpen") && profile.get("diseaseCenterOpen").getAsBoolean());
        verify.addProperty("isJoin", teamsOf(backend, doctor).size() > 0);
        return verify;
    }

    /** The address of an object in the OSS stand-in. */
    public static String ossUrl(String key) {
        return "http://" + OSS_HOST + "/" + key;
    }

    private static boolean ossStarted;

    /** Starts the OSS stand-in once per process and points the OSS endpoint setting at it. */
    private static synchronized void startOss() {
        if (ossStarted) return;
        ossStarted = true;
        try {
            HttpServer oss = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            oss.setExecutor(Executors.newCachedThreadPool());
            oss.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
                byte[] body = exchange.getRequestBody().readAllBytes();
                int status;
                String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
                if ("PUT".equals(exchange.getRequestMethod()) && !path.isEmpty() && token != null && OSS_TOKENS.contains(token)) {
                    OSS_OBJECTS.put(path, body);
                    exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                    status = 200;
                } else if ("GET".equals(exchange.getRequestMethod()) && OSS_OBJECTS.containsKey(path)) {
                    body = OSS_OBJECTS.get(path);
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                    exchange.close();
                    return;
                } else {
                    status = 403;
                }
                exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            });
            oss.start();
            Proxy toOss = new Proxy(Proxy.Type.HTTP, oss.getAddress());
            ProxySelector others = ProxySelector.getDefault();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    if (OSS_HOST.equalsIgnoreCase(uri.getHost())) return List.of(toOss);
                    return others == null ? List.of(Proxy.NO_PROXY) : others.select(uri);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                    if (others != null) others.connectFailed(uri, address, e);
                }
            });
            System.setProperty("teldanix.oss.endpoint", ossUrl(""));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
