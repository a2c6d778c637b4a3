/*
 * Stand-in for the pay center's order records: an order saved for a record (POST /pay/order/save with device_id,
 * user_id, order_id, record_id, module and the bought service names, comma-separated) adds those services to that
 * record, a "contact" record when a record id is given, else the buyer's own "user" record; /pay/orders gives the
 * records of one entity_name of a user (by user_id, else device_id) as {"list":[...],"total":n}, each with its
 * services (the order id and module in each service's params). Kept in memory; who bought nothing has no records.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderEndpoints {
    /** owner -> record id -> record */
    private static final Map<String, Map<String, JsonObject>> RECORDS = new ConcurrentHashMap<>();

    private OrderEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/pay/order/save", request -> {
            String owner = owner(request);
            String recordId = request.param("record_id", "");
            String id = recordId.isEmpty() ? owner : recordId;
            JsonObject record = RECORDS.computeIfAbsent(owner, k -> new ConcurrentHashMap<>()).computeIfAbsent(id, k -> {
                JsonObject r = new JsonObject();
                r.addProperty("id", k);
                r.addProperty("entity_name", recordId.isEmpty() ? "user" : "contact");
                JsonObject services = new JsonObject();
                services.add("list", new JsonArray());
                r.add("services", services);
                return r;
            });
            JsonArray list = record.getAsJsonObject("services").getAsJsonArray("list");
            for (String name : request.param("services", "").split(",")) {
                if (name.isEmpty()) continue;
                JsonObject service = new JsonObject();
                service.addProperty("name", name);
                JsonObject params = new JsonObject();
                params.addProperty("order_id", request.param("order_id", ""));
                params.addProperty("module", request.param("module", ""));
                service.add("params", params);
                list.add(service);
            }
            return record.toString();
        });
        server.handle("/pay/orders", request -> {
            String entity = request.param("entity_name", "");
            JsonArray list = new JsonArray();
            for (JsonObject record : RECORDS.getOrDefault(owner(request), Map.of()).values()) {
                if (entity.isEmpty() || entity.equals(record.get("entity_name").getAsString())) list.add(record);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("total", list.size());
            out.addProperty("page", Integer.parseInt(request.param("page", "1")));
            return out.toString();
        });
    }

    private static String owner(StandInServer.Request request) throws StandInServer.Failure {
        String owner = request.param("user_id", "");
        if (owner.isEmpty()) owner = request.param("device_id", "");
        if (owner.isEmpty()) throw new StandInServer.Failure(400, "user_id or device_id is required");
        return owner;
    }
}
