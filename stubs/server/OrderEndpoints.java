/*
 * Stand-in for the pay center's order records: an order saved for a record (POST /pay/order/save with device_id,
 * user_id, order_id, record_id, module and the bought service names, comma-separated) adds those services to that
 * record, a "contact" record when a record id is given, else the buyer's own "user" record; /pay/orders gives the
 * records of one entity_name of a user (by user_id, else device_id) as {"list":[...],"total":n}, each with its
 * services (the order id and module in each service's params). /pay/order/list gives a page (page, per_page) of the
 * paid orders of a user or device, newest first, as {"list":[{id, subject, description, created_at, module:{name}}]}.
 * /pay/order/bind (device_id, user_id) moves what a device bought before a login to that user.
 * /v2/Order_orderList (the older order server's list: userId, else devicesn, and page) gives the same orders ten a
 * page, newest first, as {status:1, content:{current_page, total_page, lists:[{ordersn, subject, created, importtype}]}},
 * the import type being the module the order was bought in.
 * Kept in memory; who bought nothing has no records.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderEndpoints {
    /** owner -> record id -> record */
    private static final Map<String, Map<String, JsonObject>> RECORDS = new ConcurrentHashMap<>();
    /** owner -> orders, oldest first */
    private static final Map<String, java.util.List<JsonObject>> ORDERS = new ConcurrentHashMap<>();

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
            if (!request.param("order_id", "").isEmpty()) {
                JsonObject order = new JsonObject();
                order.addProperty("id", request.param("order_id", ""));
                order.addProperty("subject", request.param("services", ""));
                order.addProperty("description", request.param("services", ""));
                order.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                JsonObject module = new JsonObject();
                module.addProperty("name", request.param("module", ""));
                order.add("module", module);
                ORDERS.computeIfAbsent(owner, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(order);
            }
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
        server.handle("/pay/order/list", request -> {
            java.util.List<JsonObject> orders = ORDERS.getOrDefault(owner(request), java.util.List.of());
            int perPage = Integer.parseInt(request.param("per_page", "20"));
            int from = (Integer.parseInt(request.param("page", "1")) - 1) * perPage;
            JsonArray list = new JsonArray();
            for (int i = orders.size() - 1 - from; i >= 0 && list.size() < perPage; i--) list.add(orders.get(i));
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out.toString();
        });
        server.handle("/v2/Order_orderList", request -> {
            String owner = request.param("userId", "");
            if (owner.isEmpty()) owner = request.param("devicesn", "");
            java.util.List<JsonObject> orders = ORDERS.getOrDefault(owner, java.util.List.of());
            int perPage = 10;
            int totalPage = Math.max(1, (orders.size() + perPage - 1) / perPage);
            int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
            JsonArray lists = new JsonArray();
            for (int i = orders.size() - 1 - (page - 1) * perPage; i >= 0 && lists.size() < perPage; i--) {
                JsonObject order = orders.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("ordersn", order.get("id").getAsString());
                item.addProperty("subject", order.get("subject").getAsString());
                item.addProperty("created", order.get("created_at").getAsString());
                item.addProperty("importtype", order.getAsJsonObject("module").get("name").getAsString());
                lists.add(item);
            }
            JsonObject content = new JsonObject();
            content.addProperty("current_page", page);
            content.addProperty("total_page", totalPage);
            content.add("lists", lists);
            JsonObject out = new JsonObject();
            out.addProperty("status", 1);
            out.add("content", content);
            return out.toString();
        });
        server.handle("/pay/order/bind", request -> {
            String device = request.param("device_id", ""), user = request.param("user_id", "");
            if (device.isEmpty() || user.isEmpty()) throw new StandInServer.Failure(400, "device_id and user_id are required");
            Map<String, JsonObject> records = RECORDS.remove(device);
            if (records != null) RECORDS.computeIfAbsent(user, k -> new ConcurrentHashMap<>()).putAll(records);
            java.util.List<JsonObject> orders = ORDERS.remove(device);
            if (orders != null) ORDERS.computeIfAbsent(user, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).addAll(orders);
            return "{\"bound\":" + (records == null ? 0 : records.size()) + "}";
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
