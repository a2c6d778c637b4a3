/*
 * Stand-in for the contacts server of the Ziwei app (/contacts/elrevan): a POST keeps a person (name, gender, birthday,
 * default_hour, calendar_type, time_zone, remarks) in the list of its owner (user_id, else device_id) and answers the
 * person as kept, with its id and its digest (the same person of the same owner keeps its id); a GET gives the owner's
 * people as {"contacts":[...]}, oldest first; a POST to /contacts/elrevan/delete removes the owner's person of the given
 * contact_digest and answers {"deleted": n}. Kept in memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ContactEndpoints {
    /** owner -> digest -> person, in the order kept */
    private static final Map<String, Map<String, JsonObject>> PEOPLE = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);

    private ContactEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/contacts/elrevan/delete", request -> {
            Map<String, JsonObject> people = PEOPLE.get(owner(request));
            JsonObject out = new JsonObject();
            out.addProperty("deleted", people != null && people.remove(request.param("contact_digest", "")) != null ? 1 : 0);
            return out.toString();
        });
        server.handle("/contacts/elrevan", request -> {
            String owner = owner(request);
            Map<String, JsonObject> people = PEOPLE.computeIfAbsent(owner, k -> java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>()));
            if (!"POST".equals(request.method)) {
                JsonArray list = new JsonArray();
                synchronized (people) {
                    people.values().forEach(list::add);
                }
                JsonObject out = new JsonObject();
                out.add("contacts", list);
                return out.toString();
            }
            String name = request.param("name", ""), birthday = request.param("birthday", "");
            if (name.isEmpty() || !birthday.matches("\\d{12}")) throw new StandInServer.Failure(400, "name and birthday (yyyyMMddHHmm) are required");
            String gender = request.param("gender", "0");
            String digest = sha1(owner + "|" + name + "|" + gender + "|" + birthday);
            JsonObject person = people.computeIfAbsent(digest, k -> {
                JsonObject p = new JsonObject();
                p.addProperty("id", String.valueOf(IDS.incrementAndGet()));
                p.addProperty("contact_digest", k);
                return p;
            });
            person.addProperty("name", name);
            person.addProperty("gender", Integer.parseInt(gender));
            person.addProperty("birthday", birthday);
            person.addProperty("default_hour", Boolean.parseBoolean(request.param("default_hour", "false")));
            person.addProperty("calendar_type", Integer.parseInt(request.param("calendar_type", "0")));
            person.addProperty("time_zone", Integer.parseInt(request.param("time_zone", "8")));
            person.addProperty("remarks", request.param("remarks", ""));
            return person.toString();
        });
    }

    private static String owner(StandInServer.Request request) throws StandInServer.Failure {
        String owner = request.param("user_id", "");
        if (owner.isEmpty()) owner = request.param("device_id", "");
        if (owner.isEmpty()) throw new StandInServer.Failure(400, "user_id or device_id is required");
        return owner;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
