/*
 * Stand-in for the pay center's coupon service: coupons granted to a user (POST /pay/coupon/grant with
 * user_id, name, code, type, discount, save, max_save, expired_at in epoch seconds, module_code (sub_module_code) and the order
 * amount it needs) and the user's coupons
 * (/pay/coupon/list by user_id, narrowed by module_code, and by status "effected" to those not expired),
 * as a JSON array in the pay center's field names. Kept in memory; a user without grants has none.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class CouponEndpoints {
    private static final Map<String, List<JsonObject>> BY_USER = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private CouponEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/pay/coupon/grant", request -> {
            String userId = required(request, "user_id");
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", String.valueOf(NEXT_ID.getAndIncrement()));
            for (String key : new String[]{"name", "code", "type", "discount", "save", "max_save", "expired_at"}) {
                if (!request.param(key, "").isEmpty()) coupon.addProperty(key, request.param(key, ""));
            }
            JsonArray scopes = new JsonArray();
            JsonObject scope = new JsonObject();
            scope.addProperty("module_code", request.param("module_code", ""));
            if (!request.param("sub_module_code", "").isEmpty()) scope.addProperty("sub_module_code", request.param("sub_module_code", ""));
            scopes.add(scope);
            coupon.add("module_scopes", scopes);
            JsonObject amount = new JsonObject();
            amount.addProperty("amount", request.param("amount", "0"));
            coupon.add("scope", amount);
            BY_USER.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(coupon);
            return coupon.toString();
        });
        server.handle("/pay/coupon/list", request -> {
            String userId = required(request, "user_id");
            String module = request.param("module_code", "");
            boolean effected = "effected".equals(request.param("status", ""));
            long now = System.currentTimeMillis() / 1000;
            JsonArray out = new JsonArray();
            for (JsonObject coupon : BY_USER.getOrDefault(userId, List.of())) {
                String code = coupon.getAsJsonArray("module_scopes").get(0).getAsJsonObject().get("module_code").getAsString();
                if (!module.isEmpty() && !module.equals(code)) continue;
                if (effected && parseLong(coupon.has("expired_at") ? coupon.get("expired_at").getAsString() : "") <= now) continue;
                out.add(coupon);
            }
            return out.toString();
        });
    }

    private static String required(StandInServer.Request request, String name) throws StandInServer.Failure {
        String value = request.param(name, "");
        if (value.isEmpty()) throw new StandInServer.Failure(400, name + " is required");
        return value;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
