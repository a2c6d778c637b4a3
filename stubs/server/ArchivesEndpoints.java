/*
 * Stand-in for the app server's birth records (archives): the list (GET /archives, paged by "page" and "size",
 * newest first), adding one (POST /archives with the record as JSON; the server gives it its id) and deleting one
 * (POST /archives/delete with "id"). The records live in memory for the server's life. The list answers
 * {list, total, page}; adding answers the stored record; deleting answers {"deleted": true|false}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class ArchivesEndpoints {
    private static final List<JsonObject> RECORDS = new ArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1000);

    private ArchivesEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/archives", request -> {
            if ("POST".equals(request.method)) {
                JsonElement body = JsonParser.parseString(request.body == null || request.body.isEmpty() ? "{}" : request.body);
                if (!body.isJsonObject() || !body.getAsJsonObject().has("name") || !body.getAsJsonObject().has("birthday")) {
                    throw new StandInServer.Failure(400, "a record needs a name and a birthday");
                }
                JsonObject record = body.getAsJsonObject().deepCopy();
                record.addProperty("id", String.valueOf(NEXT_ID.incrementAndGet()));
                synchronized (RECORDS) {
                    RECORDS.add(0, record);
                }
                return record.toString();
            }
            int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
            int size = Math.max(1, Integer.parseInt(request.param("size", "20")));
            JsonArray list = new JsonArray();
            int total;
            synchronized (RECORDS) {
                total = RECORDS.size();
                for (int i = (page - 1) * size; i < Math.min(total, page * size); i++) list.add(RECORDS.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.addProperty("total", total);
            answer.addProperty("page", page);
            return answer.toString();
        });
        server.handle("/archives/delete", request -> {
            String id = request.param("id", "");
            boolean deleted;
            synchronized (RECORDS) {
                deleted = RECORDS.removeIf(r -> r.has("id") && id.equals(r.get("id").getAsString()));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("deleted", deleted);
            return answer.toString();
        });
    }
}
