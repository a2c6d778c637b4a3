/*
 * Stand-in for the release pond's server (放生池), which is not served: /api/v3/animals lists the animals one may
 * release, each with its packs (how many, their price and pay point); /api/v3/animals/log gives a page (per_page,
 * current_page) of the releases of a user (user_id) or, without one, of a device (device_id), newest first, with
 * how many of each animal were released; /api/v1/log/sync hands a device's releases to the user who signed in on it.
 * A release is recorded only by a paid order (release), which the store stand-in never completes, so logs start empty.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PondEndpoints {

    /** id, name, level of its flight (high, medium, low), unit, meaning. */
    private static final String[][] ANIMALS = {
            {"1", "錦鯉", "low", "尾", "錦鯉入水，福運連連"},
            {"2", "烏龜", "low", "隻", "放龜歸水，延年益壽"},
            {"3", "泥鰍", "low", "條", "泥鰍歸田，化解災厄"},
            {"4", "麻雀", "high", "隻", "放雀歸林，心願得償"},
            {"5", "白鴿", "high", "隻", "白鴿高飛，平安順遂"},
            {"6", "青蛙", "medium", "隻", "青蛙歸塘，財源滾滾"},
    };
    /** How many of an animal a pack holds, and its price in dollars. */
    private static final int[][] PACKS = {{1, 1}, {9, 6}, {99, 30}};

    private record Release(String owner, int animalId, int num, LocalDateTime at) {
    }

    private static final List<Release> RELEASES = new ArrayList<>();

    private PondEndpoints() {
    }

    /** Records a paid release of [num] of animal [animalId] by [owner] (a user id, else a device id). */
    static void release(String owner, int animalId, int num) {
        synchronized (RELEASES) {
            RELEASES.add(new Release(owner, animalId, num, LocalDateTime.now()));
        }
    }

    public static void install(StandInServer server) {
        server.handle("/api/v3/animals", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < ANIMALS.length; i++) {
                String[] a = ANIMALS[i];
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(a[0]));
                o.addProperty("name", a[1]);
                o.addProperty("level", a[2]);
                o.addProperty("unit", a[3]);
                o.addProperty("summary", a[4]);
                o.addProperty("description", "放生" + a[1] + "：" + a[4] + "。");
                o.addProperty("sort_id", i + 1);
                o.addProperty("is_hot", i == 0 ? 1 : 0);
                o.addProperty("count", count(null, Integer.parseInt(a[0])));
                JsonArray pays = new JsonArray();
                for (int[] p : PACKS) {
                    JsonObject pay = new JsonObject();
                    pay.addProperty("animal_num", p[0]);
                    pay.addProperty("price", String.valueOf(p[1]));
                    pay.addProperty("pay_id", "1024205" + a[0] + p[0]);
                    pay.addProperty("introduction", p[0] + a[3] + a[1]);
                    pays.add(pay);
                }
                o.add("pays", pays);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data.toString();
        });
        server.handle("/api/v3/animals/log", r -> {
            String owner = r.param("user_id", r.param("device_id", ""));
            int perPage = Math.max(1, Integer.parseInt(r.param("per_page", "10")));
            int page = Math.max(1, Integer.parseInt(r.param("current_page", "1")));
            List<Release> mine = new ArrayList<>();
            synchronized (RELEASES) {
                for (Release rel : RELEASES) if (rel.owner.equals(owner)) mine.add(0, rel);
            }
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) {
                Release rel = mine.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("animal_id", rel.animalId);
                o.addProperty("buy_num", rel.num);
                o.addProperty("name", ANIMALS[rel.animalId - 1][1]);
                o.addProperty("created_at", rel.at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                rows.add(o);
            }
            JsonArray counts = new JsonArray();
            for (String[] a : ANIMALS) {
                int n = count(owner, Integer.parseInt(a[0]));
                if (n == 0) continue;
                JsonObject c = new JsonObject();
                c.addProperty("name", a[1]);
                c.addProperty("count", String.valueOf(n));
                counts.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("data", rows);
            data.addProperty("current_page", page);
            data.addProperty("last_page", Math.max(1, (mine.size() + perPage - 1) / perPage));
            data.add("animals_count", counts);
            return data.toString();
        });
        server.handle("/api/v1/log/sync", r -> {
            String user = r.param("user_id", ""), device = r.param("device_id", "");
            int moved = 0;
            if (!user.isEmpty() && !device.isEmpty()) {
                synchronized (RELEASES) {
                    for (int i = 0; i < RELEASES.size(); i++) {
                        Release rel = RELEASES.get(i);
                        if (!rel.owner.equals(device)) continue;
                        RELEASES.set(i, new Release(user, rel.animalId, rel.num, rel.at));
                        moved++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("synced", moved);
            return StandInServer.envelope(200, "", data).toString();
        });
    }

    /** How many of animal [animalId] were released, by [owner] or (null) by everyone. */
    private static int count(String owner, int animalId) {
        int n = 0;
        synchronized (RELEASES) {
            for (Release rel : RELEASES) if (rel.animalId == animalId && (owner == null || rel.owner.equals(owner))) n += rel.num;
        }
        return n;
    }
}
