/*
 * Stand-in for the app's reminder sync service (/fees/wnl/remind_*): a user's reminders kept in memory, keyed by
 * the access-token header (reminders sent without one share the device's key). remind_add stores the posted fields
 * under a new remind_id, remind_save replaces the fields of the owner's reminder remind_id, remind_delete removes it,
 * and remind_list answers the owner's reminders, narrowed by remind_type when given, in the server's field names.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class RemindEndpoints {
    private static final String[] INT_FIELDS = {"remind_type", "is_topping", "is_lunar", "advanced_by", "is_repeat",
            "remind_sound", "need_remind", "remind_timestamp"};
    private static final String[] TEXT_FIELDS = {"title", "icon", "color", "remind_way", "extend", "calculation"};
    private static final Map<String, Map<Integer, JsonObject>> BY_OWNER = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private RemindEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/wnl/remind_add", request -> {
            JsonObject remind = new JsonObject();
            remind.addProperty("id", NEXT_ID.getAndIncrement());
            fill(remind, request);
            remind.addProperty("user_id", owner(request));
            remind.addProperty("created_at", System.currentTimeMillis() / 1000);
            reminds(request).put(remind.get("id").getAsInt(), remind);
            return answer(remind);
        });
        server.handle("/fees/wnl/remind_save", request -> {
            JsonObject remind = find(request);
            fill(remind, request);
            return answer(remind);
        });
        server.handle("/fees/wnl/remind_delete", request -> {
            JsonObject remind = find(request);
            reminds(request).remove(remind.get("id").getAsInt());
            return StandInServer.envelope(200, "ok", new JsonPrimitive(true)).toString();
        });
        server.handle("/fees/wnl/remind_list", request -> {
            String type = request.param("remind_type", "");
            JsonArray list = new JsonArray();
            reminds(request).values().stream()
                    .filter(r -> type.isEmpty() || type.equals(r.get("remind_type").getAsString()))
                    .sorted((a, b) -> Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt()))
                    .forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return answer(data);
        });
    }

    private static String owner(StandInServer.Request request) {
        String token = request.headers.getOrDefault("access-token", "");
        return token.isEmpty() ? "" : token;
    }

    private static Map<Integer, JsonObject> reminds(StandInServer.Request request) {
        return BY_OWNER.computeIfAbsent(owner(request), k -> new ConcurrentHashMap<>());
    }

    private static JsonObject find(StandInServer.Request request) throws StandInServer.Failure {
        String id = request.param("remind_id", "");
        JsonObject remind = id.matches("\\d+") ? reminds(request).get(Integer.parseInt(id)) : null;
        if (remind == null) throw new StandInServer.Failure(200, 404, "no reminder " + id);
        return remind;
    }

    private static void fill(JsonObject remind, StandInServer.Request request) throws StandInServer.Failure {
        for (String key : INT_FIELDS) {
            String value = request.param(key, "0");
            if (!value.matches("-?\\d+")) throw new StandInServer.Failure(400, key + " must be a number");
            remind.addProperty(key, Long.parseLong(value));
        }
        for (String key : TEXT_FIELDS) {
            String value = request.param(key, "");
            // an empty extend or calculation is kept as none, as the app stores reminders without one
            if (value.isEmpty() && (key.equals("extend") || key.equals("calculation"))) remind.remove(key);
            else remind.addProperty(key, value);
        }
        remind.addProperty("updated_at", System.currentTimeMillis() / 1000);
    }

    private static String answer(JsonObject data) {
        return StandInServer.envelope(200, "ok", data).toString();
    }
}
