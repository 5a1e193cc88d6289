// Stand-in backend (see StandInBackend): the doctor's own services, for the my-services screen and the older service
// screens alike - his consultation services (seed.consultationServices: price, daily count, serviceStatus 0 open /
// 1 stopped) and his vacation (seed.partnerStopworks: times "yyyy-MM-dd HH", workStatus 0 on vacation / 1 working).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ServiceEndpoints {

    private ServiceEndpoints() {
    }

    static void register(StandInBackend backend) {
        backend.signedIn("medical/partner/myService/getMyServiceInfo", call -> {
            synchronized (backend.seed) {
                JsonObject profile = call.user.has("profile") ? call.user.getAsJsonObject("profile") : new JsonObject();
                JsonObject info = new JsonObject();
                info.add("consultationServiceResp", shown(consultation(backend, id(call), type(call))));
                info.add("partnerStopworkResp", stopWork(backend, id(call)));
                info.addProperty("isDoctorPass", profile.has("finalStatus") && profile.get("finalStatus").getAsInt() == 1 ? 1 : 0);
                return info;
            }
        });
        backend.signedIn("item/partner/consultation-service/getCurrentPartnerConsultationServiceInfo", call -> {
            synchronized (backend.seed) {
                return shown(consultation(backend, id(call), type(call)));
            }
        });
        backend.signedIn("item/partner/consultation-service/findPartnerConsultationServiceList", call -> {
            JsonArray list = new JsonArray();
            synchronized (backend.seed) {
                for (JsonElement e : backend.seed.getAsJsonArray("consultationServices")) {
                    if (e.getAsJsonObject().get("partnerId").getAsString().equals(id(call))) list.add(shown(e.getAsJsonObject()));
                }
            }
            return list;
        });
        backend.signedIn("item/partner/consultation-service", call -> saveConsultation(backend, call));
        backend.signedIn("item/partner/consultation-service/changeConsultationServiceStatus", call -> {
            int status = Integer.parseInt(call.param("operateStatus"));
            if (status != 0 && status != 1) throw new StandInBackend.Refused("操作状态错误");
            synchronized (backend.seed) {
                JsonObject service = consultation(backend, id(call), type(call));
                if (service == null) throw new StandInBackend.Refused("请先设置问诊价格和接诊数量");
                service.addProperty("serviceStatus", status);
            }
            return status == 0 ? "已开启" : "已关闭";
        });
        backend.signedIn("item/partner/partner-stopwork/findPartnerStopworkInfo", call -> {
            synchronized (backend.seed) {
                return stopWork(backend, id(call));
            }
        });
        backend.signedIn("item/partner/partner-stopwork/changePartnerStopworkStatus", call -> {
            int status = Integer.parseInt(call.param("partnerStopworkStatus"));
            synchronized (backend.seed) {
                JsonObject stop = stopWork(backend, id(call));
                if (stop == null) throw new StandInBackend.Refused("您没有设置休假");
                stop.addProperty("workStatus", status);
                return stop;
            }
        });
        backend.signedIn("item/partner/partner-stopwork", call -> saveStopWork(backend, call));
    }

    private static String id(StandInBackend.Call call) {
        return call.user.get("userId").getAsString();
    }

    private static int type(StandInBackend.Call call) {
        String type = call.param("consultationType");
        return type == null ? 1 : Integer.parseInt(type);
    }

    /** The doctor's consultation service of that type as the backend keeps it, or null. */
    static JsonObject consultation(StandInBackend backend, String userId, int type) {
        for (JsonElement e : backend.seed.getAsJsonArray("consultationServices")) {
            JsonObject service = e.getAsJsonObject();
            if (service.get("partnerId").getAsString().equals(userId) && service.get("consultationType").getAsInt() == type) {
                return service;
            }
        }
        return null;
    }

    /** A copy of the service as the app reads it: the price with two decimals. */
    private static JsonObject shown(JsonObject service) {
        if (service == null) return null;
        JsonObject copy = service.deepCopy();
        copy.addProperty("servicePrice", String.format(Locale.ROOT, "%.2f", service.get("servicePrice").getAsDouble()));
        return copy;
    }

    private static JsonObject stopWork(StandInBackend backend, String userId) {
        for (JsonElement e : backend.seed.getAsJsonArray("partnerStopworks")) {
            if (e.getAsJsonObject().get("partnerId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Opens or changes the service: a price above 0 up to 9999 and 1 to 99 consultations a day. */
    private static JsonObject saveConsultation(StandInBackend backend, StandInBackend.Call call) {
        double price;
        int count;
        try {
            price = Double.parseDouble(call.param("servicePrice"));
            count = Integer.parseInt(call.param("consultationCount"));
        } catch (NullPointerException | NumberFormatException e) {
            throw new StandInBackend.Refused("问诊价格或接诊数量不能为空");
        }
        if (price <= 0 || price > 9999) throw new StandInBackend.Refused("问诊价格须大于0且不超过9999");
        if (count < 1 || count > 99) throw new StandInBackend.Refused("接诊数量须在1到99之间");
        int type = type(call);
        String status = call.param("serviceStatus");
        synchronized (backend.seed) {
            JsonObject service = consultation(backend, id(call), type);
            if (service == null) {
                JsonArray all = backend.seed.getAsJsonArray("consultationServices");
                service = new JsonObject();
                service.addProperty("id", StandInBackend.nextId(all));
                service.addProperty("partnerId", id(call));
                service.addProperty("consultationType", type);
                all.add(service);
            }
            String name = call.param("serviceName");
            service.addProperty("serviceName", name == null || name.isEmpty() ? "图文问诊" : name);
            service.addProperty("servicePrice", price);
            service.addProperty("consultationCount", count);
            service.addProperty("serviceStatus", status == null ? 0 : Integer.parseInt(status));
            return shown(service);
        }
    }

    /** Sets the doctor's vacation (one per doctor): both times, the end not before the start. */
    private static JsonObject saveStopWork(StandInBackend backend, StandInBackend.Call call) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA);
        format.setLenient(false);
        Date start;
        Date end;
        try {
            start = format.parse(call.param("startTime"));
            end = format.parse(call.param("endTime"));
        } catch (NullPointerException | ParseException e) {
            throw new StandInBackend.Refused("请选择休假的开始和结束时间");
        }
        if (end.before(start)) throw new StandInBackend.Refused("结束时间不能早于开始时间");
        String status = call.param("workStatus");
        synchronized (backend.seed) {
            JsonObject stop = stopWork(backend, id(call));
            if (stop == null) {
                JsonArray all = backend.seed.getAsJsonArray("partnerStopworks");
                stop = new JsonObject();
                stop.addProperty("id", StandInBackend.nextId(all));
                stop.addProperty("partnerId", id(call));
                all.add(stop);
            }
            stop.addProperty("startTime", format.format(start));
            stop.addProperty("endTime", format.format(end));
            stop.addProperty("workStatus", status == null ? 0 : Integer.parseInt(status));
            return stop;
        }
    }
}
