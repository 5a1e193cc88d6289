// Stand-in backend (see StandInBackend): the login endpoints - SMS code, login, IM account, app version, log out.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginEndpoints {

    /** phone -> the last SMS code sent to it; printed as it is sent, and read by tests. */
    public static final Map<String, String> OUTBOX = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.open("auth/login/sendSmsCaptcha", call -> {
            String phone = call.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) throw new StandInBackend.Refused("手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            OUTBOX.put(phone, code);
            System.out.println("[stand-in backend] SMS to " + phone + ": " + code);
            return true;
        });
        backend.open("auth/login/register/sms", call -> {
            String phone = call.param("phone");
            String code = call.param("smsCaptcha");
            if (phone == null || code == null || !code.equals(OUTBOX.get(phone))) {
                throw new StandInBackend.Refused("验证码错误");
            }
            OUTBOX.remove(phone);
            JsonObject doctor = doctorByPhone(backend, phone);
            String token = UUID.randomUUID().toString();
            backend.tokens.put(token, doctor.get("userId").getAsString());
            return loginModel(doctor, token);
        });
        backend.signedIn("user/im/partner/query", call -> {
            ImSync.publish(backend.seed, call.user.get("imAccid").getAsString(), call.user.get("imToken").getAsString());
            JsonObject im = new JsonObject();
            im.addProperty("imAccid", call.user.get("imAccid").getAsString());
            im.addProperty("imToken", call.user.get("imToken").getAsString());
            return im;
        });
        backend.open("basic/app/version/query/effective", call -> backend.seed.getAsJsonObject("appVersion"));
        backend.signedIn("auth/login/logout", call -> {
            backend.tokens.remove(call.token);
            return null;
        });
    }

    /** A number the practice does not know yet gets a new doctor account, as a first login registers one. */
    private static JsonObject doctorByPhone(StandInBackend backend, String phone) {
        for (var element : backend.seed.getAsJsonArray("doctors")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(phone)) return element.getAsJsonObject();
        }
        JsonObject doctor = new JsonObject();
        long free = 100001;
        while (backend.userById(String.valueOf(free)) != null) free++;
        String id = String.valueOf(free);
        doctor.addProperty("userId", id);
        doctor.addProperty("userName", "");
        doctor.addProperty("phone", phone);
        doctor.addProperty("avatar", "");
        doctor.addProperty("imAccid", "doctor" + id);
        doctor.addProperty("imToken", UUID.randomUUID().toString());
        doctor.addProperty("isSkipToUploadPage", 1);
        backend.seed.getAsJsonArray("doctors").add(doctor);
        return doctor;
    }

    private static JsonObject loginModel(JsonObject doctor, String token) {
        JsonObject user = new JsonObject();
        user.addProperty("appId", doctor.get("userId").getAsString());
        user.addProperty("appIdType", 2);
        user.addProperty("avatar", doctor.get("avatar").getAsString());
        user.addProperty("loginUserId", Integer.parseInt(doctor.get("userId").getAsString()));
        user.addProperty("phone", doctor.get("phone").getAsString());
        user.addProperty("registerStep", doctor.get("isSkipToUploadPage").getAsInt() == 2 ? 1 : 0);
        user.addProperty("userId", doctor.get("userId").getAsString());
        user.addProperty("userName", doctor.get("userName").getAsString());
        user.addProperty("isSkipToUploadPage", doctor.get("isSkipToUploadPage").getAsInt());
        JsonObject hys = new JsonObject();
        hys.addProperty("uid", doctor.get("userId").getAsString());
        hys.addProperty("sid", token);
        JsonObject ody = new JsonObject();
        ody.addProperty("ut", token);
        ody.addProperty("odyUserId", doctor.get("userId").getAsString());
        JsonObject model = new JsonObject();
        model.addProperty("appUserSecret", UUID.randomUUID().toString());
        model.add("loginUserResp", user);
        model.add("hysUserLoginInfo", hys);
        model.add("odyUserLoginInfo", ody);
        model.addProperty("token", token);
        return model;
    }
}
