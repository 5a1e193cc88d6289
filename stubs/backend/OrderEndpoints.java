// Stand-in backend (see StandInBackend): the doctor's consultation orders - the paged order list with its status
// filter and the consultation statistics the workstation shows - computed from the orders of seed.json
// (consultationOrders; each order's hoursAgo is turned into a createTime when the backend starts, so the seven-day
// earnings always fall within the last week).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OrderEndpoints {

    private static final int WAITING = 20;
    private static final int SERVING = 50;
    private static final int DONE = 90;

    private OrderEndpoints() {
    }

    static void register(StandInBackend backend) {
        long now = System.currentTimeMillis();
        for (JsonElement e : backend.seed.getAsJsonArray("consultationOrders")) {
            JsonObject order = e.getAsJsonObject();
            order.addProperty("createTime", now - order.get("hoursAgo").getAsLong() * 3600_000L);
        }
        backend.signedIn("mall/order/partnerOrder/partner/orderList", call -> orderList(backend, call));
        backend.signedIn("transaction/transaction/partner/order/consultationStatistics",
                call -> statistics(backend, call.user.get("userId").getAsString()));
    }

    /** orderType 0 = all, 1 = completed, 2 = waiting for the doctor, 3 = in service; newest first, paged. */
    private static JsonObject orderList(StandInBackend backend, StandInBackend.Call call) {
        int page = intParam(call, "page", 1);
        int size = intParam(call, "size", 20);
        int orderType = intParam(call, "orderType", 0);
        if (page < 1 || size < 1) throw new StandInBackend.Refused("分页参数错误");
        Integer status;
        switch (orderType) {
            case 0: status = null; break;
            case 1: status = DONE; break;
            case 2: status = WAITING; break;
            case 3: status = SERVING; break;
            default: throw new StandInBackend.Refused("订单类型错误");
        }
        List<JsonObject> matching = new ArrayList<>();
        synchronized (backend.seed) {
            for (JsonObject order : ordersOf(backend, call.user.get("userId").getAsString())) {
                if (status == null || order.get("consultationOrderStatus").getAsInt() == status) {
                    matching.add(order.deepCopy());
                }
            }
        }
        matching.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        for (JsonObject row : matching) {
            row.remove("partnerId");
            row.remove("hoursAgo");
            row.remove("star");
        }
        return StandInBackend.page(matching, page, size);
    }

    /**
     * Consultations = the doctor's orders that were not closed; starAvg = the mean of the patients' ratings;
     * serviceRanking = the doctor's place among the practice's doctors by consultations; accumulated = the amounts
     * of completed orders; nearlySevenDaysEarnings = those amounts per day over the last seven days, oldest first.
     */
    static JsonObject statistics(StandInBackend backend, String userId) {
        Map<String, Integer> consultations = new HashMap<>();
        int stars = 0;
        int rated = 0;
        double accumulated = 0;
        LocalDate today = LocalDate.now();
        double[] days = new double[7];
        synchronized (backend.seed) {
            for (JsonElement e : backend.seed.getAsJsonArray("consultationOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("consultationOrderStatus").getAsInt() > 0) {
                    consultations.merge(order.get("partnerId").getAsString(), 1, Integer::sum);
                }
            }
            for (JsonObject order : ordersOf(backend, userId)) {
                if (order.has("star") && !order.get("star").isJsonNull()) {
                    stars += order.get("star").getAsInt();
                    rated++;
                }
                if (order.get("consultationOrderStatus").getAsInt() != DONE) continue;
                double amount = Double.parseDouble(order.get("paymentAmountActual").getAsString());
                accumulated += amount;
                LocalDate day = Instant.ofEpochMilli(order.get("createTime").getAsLong())
                        .atZone(ZoneId.systemDefault()).toLocalDate();
                long back = today.toEpochDay() - day.toEpochDay();
                if (back >= 0 && back < 7) days[6 - (int) back] += amount;
            }
        }
        int mine = consultations.getOrDefault(userId, 0);
        int ranking = 1;
        for (int count : consultations.values()) {
            if (count > mine) ranking++;
        }
        JsonArray week = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("dayOfMonth", String.valueOf(today.minusDays(6 - i).getDayOfMonth()));
            day.addProperty("earnings", (float) days[i]);
            week.add(day);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalConsultation", mine);
        answer.addProperty("serviceRanking", ranking);
        answer.addProperty("starAvg", rated == 0 ? "0" : String.format(Locale.ROOT, "%.1f", (double) stars / rated));
        answer.addProperty("accumulated", Math.round(accumulated * 100) / 100.0);
        answer.add("nearlySevenDaysEarnings", week);
        return answer;
    }

    private static List<JsonObject> ordersOf(StandInBackend backend, String userId) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : backend.seed.getAsJsonArray("consultationOrders")) {
            if (e.getAsJsonObject().get("partnerId").getAsString().equals(userId)) orders.add(e.getAsJsonObject());
        }
        return orders;
    }

    private static int intParam(StandInBackend.Call call, String name, int fallback) {
        String value = call.param(name);
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new StandInBackend.Refused(name + " 参数错误");
        }
    }
}
