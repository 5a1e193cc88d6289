// Stand-in backend (see StandInBackend): the doctor's certification - real-person verification (the verify token and
// the result come from the verification cloud, RPVerify's stand-in), the registration information, professional
// qualifications with their certificate photos (checked against the dictionaries of seed.json and the photos the OSS
// stand-in holds), the e-signature, the internet-hospital settlement and the online hospitals. The state lives on the
// doctor's "profile" in seed.json: verifyStatus, finalStatus, profession (what the account page shows), professions
// (code, info, adeptDiseases, certificates, checkStatus: -2 none, -1 in review, 0 refused, 1 passed), signUrl with
// signExpires (a signature is authorised for a year).
package backend;

import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CertEndpoints {

    private static final String[] CERTIFICATES = {"practiceFrontImg", "practiceBackImg", "qualificationFrontImg",
            "qualificationBackImg", "titleFrontImg", "workCardFrontImg"};
    /** The fields of a new qualification that addPartnerProfessionInit marks required and addPartnerProfessionCheck checks. */
    private static final String[] FIELDS = {"Org", "Dept", "ProfessionTitle", "AdeptDisease", "OrgPhone", "OrgAddress",
            "DetailOrgAddress"};
    /** bizId of a face verification -> the doctor it was started for. */
    private static final Map<String, String> VERIFICATIONS = new ConcurrentHashMap<>();

    private CertEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("user/cert/createVerifyToken", call -> {
            String bizId = "biz" + UUID.randomUUID().toString().replace("-", "");
            VERIFICATIONS.put(bizId, call.user.get("userId").getAsString());
            JsonObject token = new JsonObject();
            token.addProperty("bizId", bizId);
            token.addProperty("verifyToken", RPVerify.issueVerifyToken(bizId));
            return token;
        });
        backend.signedIn("user/cert/createVerifyResult", call -> {
            String bizId = call.param("bizId");
            if (bizId == null || !call.user.get("userId").getAsString().equals(VERIFICATIONS.get(bizId))) {
                throw new StandInBackend.Refused("认证记录不存在");
            }
            int passed = RPVerify.resultOf(bizId) == RPResult.AUDIT_PASS ? 1 : 0;
            synchronized (backend.seed) {
                if (passed == 1) profile(call.user).addProperty("verifyStatus", 1);
                JsonObject result = new JsonObject();
                result.addProperty("faceCertStatus", passed);
                result.addProperty("cardCertStatus", passed);
                result.addProperty("fullName", call.user.get("userName").getAsString());
                result.addProperty("idNumber", idNumber(call.user));
                result.addProperty("isBindFlag", false);
                return result;
            }
        });
        backend.signedIn("user/partner/registry", call -> {
            synchronized (backend.seed) {
                return "GET".equals(call.method) ? information(call.user) : register(backend, call.user, call.body.getAsJsonObject());
            }
        });
        backend.signedIn("medical/partner/profession/queryPartnerProfessionList", call -> {
            synchronized (backend.seed) {
                JsonArray list = new JsonArray();
                for (JsonElement e : backend.seed.getAsJsonArray("partnerProfessions")) {
                    JsonObject item = new JsonObject();
                    item.add("code", e.getAsJsonObject().get("code"));
                    item.add("name", e.getAsJsonObject().get("name"));
                    item.addProperty("checkStatus", held(call.user, e.getAsJsonObject().get("code").getAsString()) != null ? 1 : 0);
                    list.add(item);
                }
                return list;
            }
        });
        backend.signedIn("medical//partner/profession/queryPartnerProfessionTitleList",
                call -> profession(backend, call.param("professionCode")).get("titles"));
        backend.signedIn("user/partner/profession/addPartnerProfessionInit", call -> {
            JsonObject profession = profession(backend, call.param("professionCode"));
            JsonObject flags = new JsonObject();
            for (String field : FIELDS) {
                flags.addProperty("is" + field + "NotEmpty", profession.getAsJsonArray("required").contains(
                        new JsonPrimitive(field)) ? 1 : 0);
            }
            flags.add("professionCode", profession.get("code"));
            return flags;
        });
        backend.signedIn("user/partner/profession/addPartnerProfessionCheck", call -> check(backend, call.body.getAsJsonObject()));
        backend.signedIn("user/partner/profession/status", call -> {
            synchronized (backend.seed) {
                return status(backend, call.user);
            }
        });
        backend.signedIn("user/cert/view", call -> {
            synchronized (backend.seed) {
                return certificates(backend, call.user, null);
            }
        });
        backend.signedIn("user/partner/profession/certificate", call -> {
            synchronized (backend.seed) {
                return certificates(backend, call.user, call.param("professionCode"));
            }
        });
        backend.signedIn("user/partner/profession/add", call -> {
            JsonObject body = call.body.getAsJsonObject();
            JsonObject profession = profession(backend, body.has("professionCode") ? body.get("professionCode").getAsString() : null);
            JsonObject certificates = uploaded(body.has("certInfo") ? body.getAsJsonObject("certInfo") : new JsonObject());
            synchronized (backend.seed) {
                JsonObject held = held(call.user, profession.get("code").getAsString());
                if (held == null) {
                    held = new JsonObject();
                    held.add("professionCode", profession.get("code"));
                    professions(call.user).add(held);
                }
                JsonObject info = body.has("professionInfo") ? body.getAsJsonObject("professionInfo") : new JsonObject();
                held.add("info", info);
                held.add("adeptDiseases", body.has("adeptDiseases") ? body.get("adeptDiseases") : new JsonArray());
                held.add("certificates", certificates);
                held.addProperty("checkStatus", -1);
                if (!profile(call.user).has("profession")) profile(call.user).add("profession", summary(info));
                updateFinalStatus(call.user);
            }
            return true;
        });
        backend.signedIn("user/partner/profession/certificate/reload", call -> {
            JsonObject body = call.body.getAsJsonObject();
            JsonObject certificates = uploaded(body);
            synchronized (backend.seed) {
                JsonObject held = held(call.user, body.has("professionCode") ? body.get("professionCode").getAsString() : null);
                if (held == null) throw new StandInBackend.Refused("请先添加执业信息");
                if (!held.has("certificates")) held.add("certificates", new JsonObject());
                for (Map.Entry<String, JsonElement> photo : certificates.entrySet()) {
                    held.getAsJsonObject("certificates").add(photo.getKey(), photo.getValue());
                }
                held.addProperty("checkStatus", -1);
                updateFinalStatus(call.user);
            }
            return true;
        });
        backend.signedIn("user/partner/third/send/synchronizedPartner", call -> true);
        backend.signedIn("user/partner/updateSignUrl", call -> {
            String sign = call.param("partnerNameUrl");
            if (sign == null || !MainEndpoints.OSS_OBJECTS.containsKey(sign)) throw new StandInBackend.Refused("签名未上传");
            synchronized (backend.seed) {
                profile(call.user).addProperty("signUrl", sign);
                profile(call.user).addProperty("signExpires", System.currentTimeMillis() + 365 * 86_400_000L);
            }
            return true;
        });
        backend.signedIn("user/partner/online/hospital/querySettle", call -> {
            synchronized (backend.seed) {
                JsonObject profile = profile(call.user);
                int finalStatus = profile.has("finalStatus") ? profile.get("finalStatus").getAsInt() : -2;
                return !profile.has("signUrl") ? 0 : finalStatus == 1 ? 1 : finalStatus == -1 ? 2 : 0;
            }
        });
        backend.signedIn("user/partner/online/hospital/queryOnlineHospitalByCode", call -> {
            for (JsonElement hospital : backend.seed.getAsJsonArray("onlineHospitals")) {
                if (hospital.getAsJsonObject().get("onlineHospitalCode").getAsString().equals(call.param("onlineHospitalCode"))) {
                    return hospital;
                }
            }
            throw new StandInBackend.Refused("互联网医院不存在");
        });
    }

    private static JsonObject profile(JsonObject doctor) {
        if (!doctor.has("profile")) doctor.add("profile", new JsonObject());
        return doctor.getAsJsonObject("profile");
    }

    private static JsonArray professions(JsonObject doctor) {
        if (!profile(doctor).has("professions")) profile(doctor).add("professions", new JsonArray());
        return profile(doctor).getAsJsonArray("professions");
    }

    /** The doctor's qualification in this profession (his first one for a null code), or null. */
    private static JsonObject held(JsonObject doctor, String code) {
        for (JsonElement e : professions(doctor)) {
            if (code == null || code.equals(e.getAsJsonObject().get("professionCode").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The profession of the dictionary with this code; refused for a code it does not know. */
    private static JsonObject profession(StandInBackend backend, String code) {
        for (JsonElement e : backend.seed.getAsJsonArray("partnerProfessions")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        throw new StandInBackend.Refused("职业不存在");
    }

    /** The certificate photos of the request, each of which must be an object the OSS stand-in holds. */
    private static JsonObject uploaded(JsonObject request) {
        JsonObject photos = new JsonObject();
        for (String name : CERTIFICATES) {
            if (!request.has(name) || request.get(name).isJsonNull()) continue;
            if (!MainEndpoints.OSS_OBJECTS.containsKey(request.get(name).getAsString())) {
                throw new StandInBackend.Refused("证件照片未上传");
            }
            photos.add(name, request.get(name));
        }
        if (photos.size() == 0) throw new StandInBackend.Refused("请上传证件照片");
        return photos;
    }

    /** The account's finalStatus follows the qualifications: passed, else in review, else refused, else none. */
    private static void updateFinalStatus(JsonObject doctor) {
        int finalStatus = -2;
        for (int status : new int[]{0, -1, 1}) {
            for (JsonElement e : professions(doctor)) {
                if (e.getAsJsonObject().get("checkStatus").getAsInt() == status) finalStatus = status;
            }
        }
        profile(doctor).addProperty("finalStatus", finalStatus);
    }

    private static String idNumber(JsonObject doctor) {
        String id = doctor.get("userId").getAsString();
        return "110101**********" + id.substring(id.length() - 2);
    }

    /** What the account page shows of a qualification. */
    private static JsonObject summary(JsonObject info) {
        JsonObject summary = new JsonObject();
        for (String field : new String[]{"orgName", "deptName", "titleName"}) {
            summary.addProperty(field, info.has(field) ? info.get(field).getAsString() : "");
        }
        summary.addProperty("titleId", info.has("titleCode") ? info.get("titleCode").getAsString()
                : info.has("titleId") ? info.get("titleId").getAsString() : "");
        summary.addProperty("duties", "");
        return summary;
    }

    /** The registration form (getInformation): the name, the first qualification's place of work, the diseases. */
    private static JsonObject information(JsonObject doctor) {
        JsonObject user = new JsonObject();
        user.addProperty("id", Integer.parseInt(doctor.get("userId").getAsString()));
        user.add("fullName", doctor.get("userName"));
        user.add("phone", doctor.get("phone"));
        user.add("avatar", doctor.get("avatar"));
        JsonObject held = held(doctor, null);
        JsonObject info = held != null && held.has("info") ? held.getAsJsonObject("info")
                : profile(doctor).has("profession") ? profile(doctor).getAsJsonObject("profession") : new JsonObject();
        JsonObject place = new JsonObject();
        for (String field : new String[]{"orgName", "deptName", "titleName"}) {
            place.addProperty(field, info.has(field) ? info.get(field).getAsString() : "");
        }
        for (String field : new String[]{"orgId", "deptId", "titleId", "deptPhone", "province", "provinceName", "city", "cityName", "district", "districtName", "address"}) {
            if (info.has(field)) place.add(field, info.get(field));
        }
        if (info.has("titleCode")) place.add("titleId", info.get("titleCode"));
        JsonArray places = new JsonArray();
        places.add(place);
        JsonObject form = new JsonObject();
        form.add("partnerUserQueryResp", user);
        form.add("professionQueryRespList", places);
        form.add("adeptDiseaseQueryRespList", profile(doctor).has("adeptDiseases") ? profile(doctor).get("adeptDiseases") : new JsonArray());
        return form;
    }

    /** postInformation: the name, the place of work as a doctor's qualification (not yet certified) and the diseases. */
    private static Object register(StandInBackend backend, JsonObject doctor, JsonObject body) {
        JsonObject user = body.has("partnerUserUpdateReq") ? body.getAsJsonObject("partnerUserUpdateReq") : new JsonObject();
        JsonObject info = body.has("professionCreateReq") ? body.getAsJsonObject("professionCreateReq") : new JsonObject();
        JsonArray diseases = body.has("adeptDiseaseCreateReqs") ? body.getAsJsonArray("adeptDiseaseCreateReqs") : new JsonArray();
        if (!user.has("fullName") || user.get("fullName").getAsString().trim().isEmpty()) throw new StandInBackend.Refused("请输入姓名");
        if (!known(backend, "medicalOrgs", "id", info.get("orgId"))) throw new StandInBackend.Refused("执业机构不存在");
        if (department(backend, info.get("deptId")) == null) throw new StandInBackend.Refused("科室不存在");
        if (!known(backend, "technicalTitles", "id", info.get("titleId"))) throw new StandInBackend.Refused("职称不存在");
        if (diseases.size() == 0) throw new StandInBackend.Refused("请选择擅长疾病");
        doctor.addProperty("userName", user.get("fullName").getAsString().trim());
        JsonObject held = held(doctor, "230");
        if (held == null) {
            held = new JsonObject();
            held.addProperty("professionCode", "230");
            held.addProperty("checkStatus", -2);
            professions(doctor).add(held);
        }
        held.add("info", info);
        held.add("adeptDiseases", diseases);
        profile(doctor).add("adeptDiseases", diseases);
        profile(doctor).add("profession", summary(info));
        updateFinalStatus(doctor);
        return true;
    }

    private static boolean known(StandInBackend backend, String dictionary, String key, JsonElement value) {
        if (value == null || value.isJsonNull()) return false;
        for (JsonElement e : backend.seed.getAsJsonArray(dictionary)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value.getAsString())) return true;
        }
        return false;
    }

    /** The standard department (either level) with this id, or null. */
    private static JsonObject department(StandInBackend backend, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        for (JsonElement e : backend.seed.getAsJsonArray("standardDepartments")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) return e.getAsJsonObject();
            for (JsonElement child : e.getAsJsonObject().getAsJsonArray("childDept")) {
                if (child.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) return child.getAsJsonObject();
            }
        }
        return null;
    }

    /** addPartnerProfessionCheck: each field passes when it is empty and not required, or filled with a known value. */
    private static JsonObject check(StandInBackend backend, JsonObject req) {
        JsonObject profession = profession(backend, req.has("professionCode") ? req.get("professionCode").getAsString() : null);
        JsonObject result = new JsonObject();
        for (String field : FIELDS) {
            Boolean valid = valid(backend, profession, field, req);
            boolean required = profession.getAsJsonArray("required").contains(new JsonPrimitive(field));
            result.addProperty("is" + field + "Pass", valid == null ? (required ? 0 : 1) : (valid ? 1 : 0));
        }
        return result;
    }

    /** Whether the field holds a known value; null where it is empty. */
    private static Boolean valid(StandInBackend backend, JsonObject profession, String field, JsonObject req) {
        switch (field) {
            case "Org":
                return !req.has("orgId") ? null : known(backend, "medicalOrgs", "id", req.get("orgId"));
            case "Dept":
                return !req.has("deptId") ? null : department(backend, req.get("deptId")) != null;
            case "ProfessionTitle":
                String title = req.has("titleCode") ? req.get("titleCode").getAsString() : "";
                if (title.isEmpty()) return null;
                for (JsonElement level : profession.getAsJsonArray("titles")) {
                    if (level.getAsJsonObject().get("code").getAsString().equals(title)) return true;
                    if (!level.getAsJsonObject().has("childRenList")) continue;
                    for (JsonElement child : level.getAsJsonObject().getAsJsonArray("childRenList")) {
                        if (child.getAsJsonObject().get("code").getAsString().equals(title)) return true;
                    }
                }
                return false;
            case "AdeptDisease":
                if (!req.has("adeptDiseaseList") || req.getAsJsonArray("adeptDiseaseList").size() == 0) return null;
                for (JsonElement disease : req.getAsJsonArray("adeptDiseaseList")) {
                    if (!known(backend, "standardDiseases", "diseaseCode", disease.getAsJsonObject().get("diseaseCode"))) return false;
                }
                return true;
            case "OrgPhone":
                String phone = req.has("deptPhone") ? req.get("deptPhone").getAsString() : "";
                return phone.isEmpty() ? null : phone.matches("1\\d{10}|0\\d{2,3}-\\d{5,10}|[1-9]\\d{5,8}");
            case "OrgAddress":
                return !req.has("district") ? null : area(backend, req.get("district").getAsString());
            default:
                String address = req.has("address") ? req.get("address").getAsString() : "";
                return address.isEmpty() ? null : address.length() <= 50;
        }
    }

    private static boolean area(StandInBackend backend, String district) {
        for (JsonElement province : backend.seed.getAsJsonArray("standardAreas")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("childArea")) {
                for (JsonElement area : city.getAsJsonObject().getAsJsonArray("childArea")) {
                    if (area.getAsJsonObject().get("areaCode").getAsString().equals(district)) return true;
                }
            }
        }
        return false;
    }

    /** The certification page: the verified identity, each qualification's state, whether a signature is held. */
    private static JsonObject status(StandInBackend backend, JsonObject doctor) {
        JsonObject profile = profile(doctor);
        boolean verified = profile.has("verifyStatus") && profile.get("verifyStatus").getAsInt() == 1;
        JsonObject real = new JsonObject();
        real.addProperty("status", verified ? 1 : 0);
        real.addProperty("name", verified ? doctor.get("userName").getAsString() : "");
        real.addProperty("idNumber", verified ? idNumber(doctor) : "");
        real.addProperty("bindingOtherAccount", false);
        JsonArray checks = new JsonArray();
        for (JsonElement e : professions(doctor)) {
            JsonObject held = e.getAsJsonObject();
            JsonObject profession = profession(backend, held.get("professionCode").getAsString());
            int checkStatus = held.get("checkStatus").getAsInt();
            JsonObject check = new JsonObject();
            check.add("professionName", profession.get("name"));
            check.add("professionCode", profession.get("code"));
            check.add("professionType", profession.get("professionType"));
            check.addProperty("checkStatus", checkStatus);
            check.addProperty("statusDesc", checkStatus == 1 ? "已通过" : checkStatus == 0 ? "未通过" : checkStatus == -1 ? "审核中" : "未提交");
            checks.add(check);
        }
        JsonObject status = new JsonObject();
        boolean expired = profile.has("signExpires") && profile.get("signExpires").getAsLong() < System.currentTimeMillis();
        status.addProperty("electronicSignature", !profile.has("signUrl") ? 0 : expired ? 1 : 2);
        status.addProperty("addAllowable", verified && checks.size() < backend.seed.getAsJsonArray("partnerProfessions").size());
        status.add("realPersonCheckStatus", real);
        status.add("certCheckStatus", checks);
        return status;
    }

    /** The certificates of a qualification (the first for a null code), each photo as its OSS address. */
    private static JsonObject certificates(StandInBackend backend, JsonObject doctor, String code) {
        JsonObject held = held(doctor, code);
        JsonObject profession = profession(backend, code != null ? code : held != null ? held.get("professionCode").getAsString() : "230");
        JsonObject photos = held != null && held.has("certificates") ? held.getAsJsonObject("certificates") : new JsonObject();
        int checkStatus = held == null ? -2 : held.get("checkStatus").getAsInt();
        JsonObject profile = profile(doctor);
        int verified = profile.has("verifyStatus") && profile.get("verifyStatus").getAsInt() == 1 ? 1 : 0;
        JsonObject model = new JsonObject();
        model.add("fullName", doctor.get("userName"));
        model.addProperty("idNumber", verified == 1 ? idNumber(doctor) : "");
        model.addProperty("faceCertStatus", verified);
        model.addProperty("cardCertStatus", verified);
        model.addProperty("certFinalStatus", profile.has("finalStatus") ? profile.get("finalStatus").getAsInt() : -2);
        model.add("professionCode", profession.get("code"));
        model.add("professionType", profession.get("professionType"));
        model.addProperty("signNameStatus", profile.has("signUrl") ? 1 : 0);
        for (String name : CERTIFICATES) {
            if (photos.has(name)) model.addProperty(name, MainEndpoints.ossUrl(photos.get(name).getAsString()));
        }
        model.addProperty("practiceCertStatus", photos.has("practiceFrontImg") || photos.has("practiceBackImg") ? checkStatus : -2);
        model.addProperty("qualificationCertStatus", photos.has("qualificationFrontImg") || photos.has("qualificationBackImg") ? checkStatus : -2);
        model.addProperty("titleCertStatus", photos.has("titleFrontImg") ? checkStatus : -2);
        model.addProperty("workCardStatus", photos.has("workCardFrontImg") ? checkStatus : -2);
        return model;
    }
}
