/*
 * Stand-in for the app server's birth records (archives): the list (GET /archives, paged by "page" and "size",
 * newest first), adding one (POST /archives with the record as JSON; the server gives it its id) and deleting one
 * (POST /archives/delete with "id"). The records live in memory for the server's life. The list answers
 * {list, total, page}; adding answers the stored record; deleting answers {"deleted": true|false}.
 * The family part of a record: POST /archives/extend with {id, extend} (partner, parents and children as JSON texts)
 * keeps them in the record's attributes.extend and answers {"data": found}; GET /api/app/archives/file/<id> answers the
 * questionnaire that completes them (before, steps 1-3 for parents, partner and children, after), each question's
 * current_data holding what the record <id> already keeps.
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
        server.handle("/archives/extend", request -> {
            JsonObject body = JsonParser.parseString(request.body == null || request.body.isEmpty() ? "{}" : request.body).getAsJsonObject();
            String id = body.has("id") && !body.get("id").isJsonNull() ? body.get("id").getAsString() : "";
            JsonObject extend = new JsonObject();
            if (body.has("extend")) {
                for (java.util.Map.Entry<String, JsonElement> e : body.getAsJsonObject("extend").entrySet()) {
                    JsonElement v = e.getValue();
                    // the app sends partner, parents and children as JSON texts; the record keeps them as JSON
                    extend.add(e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                            && v.getAsString().matches("(?s)\\s*[\\[{].*") ? JsonParser.parseString(v.getAsString()) : v);
                }
            }
            JsonObject record = find(id);
            if (record != null) {
                synchronized (RECORDS) {
                    if (!record.has("attributes") || !record.get("attributes").isJsonObject()) record.add("attributes", new JsonObject());
                    record.getAsJsonObject("attributes").add("extend", extend);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("data", record != null);
            return answer.toString();
        });
        server.handle("/api/app/archives/file/", request -> {
            String path = request.path;
            JsonObject record = find(path.substring(path.lastIndexOf('/') + 1));
            JsonObject extend = record != null && record.has("attributes") && record.getAsJsonObject("attributes").has("extend")
                    ? record.getAsJsonObject("attributes").getAsJsonObject("extend") : new JsonObject();
            JsonObject list = new JsonObject();
            list.add("beforeGuide", guide(null, null, question(null, "完善家人的資料，報告會更準確", null, -1, "開始")));
            list.add("step1", guide("第一步", "父母", birthday("father_birthday", "第一步：\\n父親的出生時間", extend.get("father")),
                    birthday("mother_birthday", "母親的出生時間", extend.get("mother"))));
            list.add("step2", guide("第二步", "伴侶", birthday("fere_birthday", "第二步：\\n伴侶的出生時間", extend.get("couple"))));
            JsonArray children = extend.has("child") && extend.get("child").isJsonArray() ? extend.getAsJsonArray("child") : new JsonArray();
            int childNum = extend.has("child_num") ? extend.get("child_num").getAsInt() : -1;
            List<JsonObject> step3 = new ArrayList<>();
            step3.add(question("child_num", "第三步：\\n有幾個子女？", null, childNum, "沒有子女", "一個", "兩個", "三個"));
            String[] slots = {"first", "second", "third"};
            for (int i = 0; i < slots.length; i++) {
                JsonObject child = i < children.size() ? children.get(i).getAsJsonObject() : null;
                step3.add(birthday(slots[i] + "_child_birthday", "第" + (i + 1) + "個子女的出生時間", child));
                step3.add(question(slots[i] + "_child_username", "第" + (i + 1) + "個子女的名字",
                        child != null && child.has("username") ? child.get("username").getAsString() : null, -1));
                step3.add(question(slots[i] + "_child_gender", "第" + (i + 1) + "個子女的性別", null,
                        child != null && child.has("gender") ? child.get("gender").getAsInt() : -1, "女", "男"));
            }
            list.add("step3", guide("第三步", "子女", step3.toArray(new JsonObject[0])));
            list.add("afterGuide", guide(null, null, question(null, "資料填好了，提交嗎？", null, -1, "提交")));
            JsonObject data = new JsonObject();
            data.add("list", list);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.add("data", data);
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

    private static JsonObject find(String id) {
        synchronized (RECORDS) {
            for (JsonObject r : RECORDS) if (r.has("id") && r.get("id").getAsString().equals(id)) return r;
        }
        return null;
    }

    private static JsonObject guide(String title, String info, JsonObject... items) {
        JsonObject guide = new JsonObject();
        if (title != null) guide.addProperty("title", title);
        if (info != null) guide.addProperty("info", info);
        JsonArray data = new JsonArray();
        for (JsonObject item : items) data.add(item);
        guide.add("data", data);
        return guide;
    }

    /** One question; its choices (none: the app asks for text) with the one kept in [chosen] marked. */
    private static JsonObject question(String module, String title, String text, int chosen, String... choices) {
        JsonObject item = new JsonObject();
        if (module != null) item.addProperty("module", module);
        item.addProperty("title", title);
        JsonObject current = new JsonObject();
        current.addProperty("index", chosen);
        if (text != null) current.addProperty("text", text);
        item.add("current_data", current);
        if (choices.length > 0) {
            JsonArray data = new JsonArray();
            for (String choice : choices) {
                JsonObject c = new JsonObject();
                c.addProperty("title", choice);
                c.addProperty("index", chosen);
                data.add(c);
            }
            item.add("data", data);
        }
        return item;
    }

    /** A birth-time question, its current_data the kept person's birthday ("yyyyMMddHHmm"), calendar and hour flag. */
    private static JsonObject birthday(String module, String title, JsonElement person) {
        JsonObject item = question(module, title, null, -1);
        if (person != null && person.isJsonObject() && person.getAsJsonObject().has("birthday")) {
            JsonObject p = person.getAsJsonObject();
            JsonObject current = item.getAsJsonObject("current_data");
            String birthday = p.get("birthday").getAsString();
            current.addProperty("text", birthday);
            if (birthday.length() >= 8) current.addProperty("title", birthday.substring(0, 4) + "年"
                    + Integer.parseInt(birthday.substring(4, 6)) + "月" + Integer.parseInt(birthday.substring(6, 8)) + "日");
            if (p.has("is_solar")) current.add("is_solar", p.get("is_solar"));
            if (p.has("clear_hour")) current.add("is_clear_hour", p.get("clear_hour"));
        }
        return item;
    }
}
