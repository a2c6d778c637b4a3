/*
 * Stand-in for the app's prayer (wish) server, part of the stand-in server: the gods each user has invited to the
 * altar, the wishes made to them, the offerings standing before them and the treasures and lamps consecrated to them, in memory for the server's life. Replies are {"status":1,"msg":"","content":...};
 * a refused request answers its error status in "status".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class QifuEndpoints {
    /** The god is already on the user's altar. */
    static final int GOD_ALREADY_INVITED = 21009;
    /** The god is not on the user's altar. */
    static final int GOD_NOT_INVITED = 21012;
    /** None of the prop is left in the user's stock. */
    static final int PROP_NONE_LEFT = 50004;

    private static final AtomicLong USER_GOD_IDS = new AtomicLong();
    private static final AtomicLong WISH_IDS = new AtomicLong();
    /** User id, then god id, then the user god's id. */
    private static final Map<String, Map<Integer, Long>> ALTARS = new ConcurrentHashMap<>();

    /** "user id/user god id", then offering type, then the last offering made in that slot (offerid, type, create_time). */
    private static final Map<String, Map<Integer, JsonObject>> SLOTS = new ConcurrentHashMap<>();

    /** User id, then the wishes made (id, usergodid, godid, userid, userName, content, create_time, is_complete, with their log). */
    private static final Map<String, Map<Long, JsonObject>> WISHES = new ConcurrentHashMap<>();
    private static final int WISH_PAGE_SIZE = 10;

    /** The user god's id, then the days an offering was made to it. */
    private static final Map<String, java.util.Set<LocalDate>> PRAYED = new ConcurrentHashMap<>();
    /** The user god's id, then each offering made to it (type, coins paid, time in seconds), oldest first. */
    private static final Map<String, java.util.List<long[]>> OFFERED = new ConcurrentHashMap<>();
    /** The user god's id, then the day the god was invited. */
    private static final Map<Long, LocalDate> INVITED = new ConcurrentHashMap<>();
    /** User id, then the user god's id, then what is consecrated to it ("lamp" and "treasure" slots). */
    private static final Map<String, Map<Long, JsonObject>> CONSECRATED = new ConcurrentHashMap<>();

    private QifuEndpoints() {
    }

    public static void install(StandInServer server) {
        installWishes(server);
        installConsecrate(server);
        MeritEndpoints.install(server);
        CoinEndpoints.install(server);
        PropShopEndpoints.install(server);
        AltarEndpoints.install(server);
        server.handle("/almanac/submit_wish.api", request -> {
            int godId = Integer.parseInt(request.param("godid", "0"));
            if (godId <= 0) throw new StandInServer.Failure(400, "godid is required");
            Map<Integer, Long> altar = ALTARS.computeIfAbsent(request.param("userid", ""), k -> new ConcurrentHashMap<>());
            long toUserGod = Long.parseLong(request.param("usergodid", "0"));
            if (toUserGod > 0) {
                // a wish to a god already on the altar: the wish wishid written anew, or a new one
                if (!Long.valueOf(toUserGod).equals(altar.get(godId))) return reply(GOD_NOT_INVITED, null);
                String text = request.param("content", "");
                if (text.isEmpty()) throw new StandInServer.Failure(400, "content is required");
                JsonObject wish = WISHES.getOrDefault(request.param("userid", ""), Map.of()).get(Long.parseLong(request.param("wishid", "0")));
                JsonObject content = new JsonObject();
                content.addProperty("usergodid", toUserGod);
                if (wish != null && wish.get("usergodid").getAsLong() == toUserGod && wish.get("is_complete").getAsInt() == 0) {
                    wish.addProperty("content", text);
                    wish.getAsJsonArray("log").add(logEntry(2, text));
                    content.addProperty("wishid", wish.get("id").getAsLong());
                } else {
                    content.addProperty("wishid", addWish(request.param("userid", ""), toUserGod, godId, "", text));
                }
                return reply(1, content);
            }
            if (altar.containsKey(godId)) return reply(GOD_ALREADY_INVITED, null);
            long userGodId = USER_GOD_IDS.incrementAndGet();
            altar.put(godId, userGodId);
            INVITED.put(userGodId, LocalDate.now());
            JsonObject content = new JsonObject();
            content.addProperty("usergodid", userGodId);
            String wish = request.param("content", "");
            content.addProperty("wishid", wish.isEmpty() ? 0 : addWish(request.param("userid", ""), userGodId, godId, "", wish));
            return reply(1, content);
        });
        // an offering to a user god: is_update tells whether that god's slot for the type was filled before (a renewal);
        // offering_one_expend.api offers one prop taken from the user's stock the same way
        StandInServer.Endpoint expend = request -> {
            String userGodId = request.param("usergodid", "");
            if (userGodId.isEmpty() || request.param("offerid", "").isEmpty()) {
                throw new StandInServer.Failure(400, "usergodid and offerid are required");
            }
            int selfPoint = Integer.parseInt(request.param("self_point", "0"));
            if (selfPoint > 0 && !CoinEndpoints.spend(request.param("userid", ""), selfPoint, "供奉神明 " + request.param("godid", "0"))) {
                return reply(PropShopEndpoints.COINS_SHORT, null);
            }
            int type = Integer.parseInt(request.param("type", "0"));
            JsonObject offer = new JsonObject();
            offer.addProperty("offerid", Integer.parseInt(request.param("offerid", "0")));
            offer.addProperty("type", type);
            offer.addProperty("create_time", System.currentTimeMillis() / 1000);
            Map<Integer, JsonObject> slots = SLOTS.computeIfAbsent(request.param("userid", "") + "/" + userGodId, k -> new ConcurrentHashMap<>());
            JsonObject content = new JsonObject();
            content.addProperty("is_update", slots.put(type, offer) != null);
            PRAYED.computeIfAbsent(userGodId, k -> ConcurrentHashMap.newKeySet()).add(LocalDate.now());
            OFFERED.computeIfAbsent(userGodId, k -> java.util.Collections.synchronizedList(new java.util.ArrayList<>()))
                    .add(new long[]{type, selfPoint, System.currentTimeMillis() / 1000});
            MeritEndpoints.credit(request.param("userid", ""), Integer.parseInt(request.param("godid", "0")));
            return reply(1, content);
        };
        server.handle("/almanac/offering_expend.api", expend);
        server.handle("/almanac/offering_one_expend.api", request -> {
            if (!PropShopEndpoints.take(request.param("userid", ""), request.param("offerid", ""))) return reply(PROP_NONE_LEFT, null);
            return expend.handle(request);
        });
        // a god sent off the user's altar: its place and what stood before it go
        server.handle("/almanac/god_del.api", request -> {
            String userId = request.param("userid", "");
            Integer godId = Integer.valueOf(request.param("godid", "0"));
            Long userGodId = Long.valueOf(request.param("usergodid", "0"));
            Map<Integer, Long> altar = ALTARS.get(userId);
            if (altar == null || !userGodId.equals(altar.get(godId))) throw new StandInServer.Failure(404, "the god is not on the altar");
            altar.remove(godId);
            SLOTS.remove(userId + "/" + userGodId);
            return reply(1, null);
        });
        // the day's offering to a user god, made on the device while the server did not have it: that day's prayer
        server.handle("/almanac/gongfeng_update.api", request -> {
            String userId = request.param("userid", "");
            Integer godId = Integer.valueOf(request.param("godid", "0"));
            Long userGodId = Long.valueOf(request.param("usergodid", "0"));
            Map<Integer, Long> altar = ALTARS.get(userId);
            if (altar == null || !userGodId.equals(altar.get(godId))) return reply(GOD_NOT_INVITED, null);
            java.util.Set<LocalDate> days = PRAYED.computeIfAbsent(String.valueOf(userGodId), k -> ConcurrentHashMap.newKeySet());
            days.add(LocalDate.now());
            MeritEndpoints.credit(userId, godId);
            JsonObject content = new JsonObject();
            content.addProperty("continue_days", streak(days));
            return reply(1, content);
        });
        // the user's gods on the altar, each with the offerings standing before it
        server.handle("/almanac/get_godlist.api", request -> {
            String userId = request.param("userid", "");
            JsonArray gods = new JsonArray();
            ALTARS.getOrDefault(userId, Map.of()).forEach((godId, userGodId) -> {
                JsonObject god = new JsonObject();
                god.addProperty("id", userGodId);
                god.addProperty("godid", godId);
                JsonArray offering = new JsonArray();
                SLOTS.getOrDefault(userId + "/" + userGodId, Map.of()).values().forEach(offering::add);
                god.add("offering", offering);
                // invited (the day's start), last prayed to (the latest offering; 0: never) and its merit
                god.addProperty("create_time", INVITED.getOrDefault(userGodId, LocalDate.now()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
                long prayed = 0;
                for (JsonElement offer : offering) prayed = Math.max(prayed, offer.getAsJsonObject().get("create_time").getAsLong());
                god.addProperty("update_time", prayed);
                god.addProperty("god_fude", MeritEndpoints.meritOf(userId, godId));
                god.addProperty("hearts", MeritEndpoints.meritOf(userId, godId));
                god.addProperty("total_days", ChronoUnit.DAYS.between(INVITED.getOrDefault(userGodId, LocalDate.now()), LocalDate.now()) + 1);
                // the days in a row prayed to it, up to its last prayer
                java.util.Set<LocalDate> days = PRAYED.getOrDefault(String.valueOf(userGodId), java.util.Set.of());
                god.addProperty("continue_days", streak(days));
                // its current wish (the latest still open; 0: none), and is_init 1 until a wish is made to it
                java.util.Collection<JsonObject> wishes = WISHES.getOrDefault(userId, Map.of()).values();
                god.addProperty("wishid", wishes.stream().filter(w -> w.get("usergodid").getAsLong() == userGodId && w.get("is_complete").getAsInt() == 0)
                        .mapToLong(w -> w.get("id").getAsLong()).max().orElse(0));
                god.addProperty("is_init", wishes.stream().anyMatch(w -> w.get("usergodid").getAsLong() == userGodId) ? 0 : 1);
                gods.add(god);
            });
            return reply(1, gods);
        });
    }

    /**
     * Consecrating (供奉) the user's treasures and lamps to the gods on the altar: each god has one slot of each kind, and
     * an item (by its list_id) stands before one god only, so consecrating it again moves it.
     */
    static void installConsecrate(StandInServer server) {
        server.handle("/almanac/gongfeng_list.api", request -> reply(1, consecrateList(request.param("userid", ""))));
        server.handle("/almanac/gongfeng_save.api", request -> {
            String userId = request.param("userid", "");
            long userGodId = Long.parseLong(request.param("usergodid", "0"));
            if (!ALTARS.getOrDefault(userId, Map.of()).containsValue(userGodId)) {
                throw new StandInServer.Failure(400, "usergodid is not on the user's altar");
            }
            String listId = request.param("list_id", "");
            String slot = "treasure".equals(request.param("r_type", "")) ? "treasure" : "lamp";
            Map<Long, JsonObject> places = CONSECRATED.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
            places.values().forEach(place -> {
                JsonObject item = place.getAsJsonObject(slot);
                if (item != null && listId.equals(item.get("list_id").getAsString())) place.remove(slot);
            });
            JsonObject item = new JsonObject();
            item.addProperty("list_id", listId);
            item.addProperty("r_id", request.param("r_id", ""));
            item.addProperty("r_name", request.param("r_name", ""));
            item.addProperty("r_image", request.param("r_image", ""));
            item.addProperty("end_time", Long.parseLong(request.param("end_time", "0")));
            item.addProperty("created_at", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            places.computeIfAbsent(userGodId, k -> new JsonObject()).add(slot, item);
            return reply(1, consecrateList(userId));
        });
    }

    /** The user's gods, each with its merit (hearts), the days since it was invited, and what is consecrated to it. */
    private static JsonArray consecrateList(String userId) {
        JsonArray gods = new JsonArray();
        ALTARS.getOrDefault(userId, Map.of()).forEach((godId, userGodId) -> {
            JsonObject god = new JsonObject();
            god.addProperty("id", userGodId);
            god.addProperty("godid", godId);
            god.addProperty("hearts", MeritEndpoints.meritOf(userId, godId));
            god.addProperty("total_days", ChronoUnit.DAYS.between(INVITED.getOrDefault(userGodId, LocalDate.now()), LocalDate.now()) + 1);
            JsonObject place = CONSECRATED.getOrDefault(userId, Map.of()).get(userGodId);
            god.addProperty("treasure", place == null ? "{}" : place.toString());
            gods.add(god);
        });
        return gods;
    }

    /** The wishes: made to a user god, listed a page at a time, their log, fulfilled (还愿) or deleted. */
    static void installWishes(StandInServer server) {
        server.handle("/almanac/make_wish.api", request -> {
            String wish = request.param("content", "");
            if (wish.isEmpty()) throw new StandInServer.Failure(400, "content is required");
            JsonObject content = new JsonObject();
            content.addProperty("wishid", addWish(request.param("userid", ""), Long.parseLong(request.param("usergodid", "0")),
                    Integer.parseInt(request.param("godid", "0")), request.param("username", ""), wish));
            return reply(1, content);
        });
        server.handle("/almanac/get_wishlist.api", request -> {
            long userGodId = Long.parseLong(request.param("usergodid", "0"));
            int complete = Integer.parseInt(request.param("type", "0"));
            int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
            JsonArray all = new JsonArray();
            WISHES.getOrDefault(request.param("userid", ""), Map.of()).values().stream()
                    .filter(w -> w.get("usergodid").getAsLong() == userGodId && w.get("is_complete").getAsInt() == complete)
                    .sorted((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()))
                    .forEach(w -> {
                        JsonObject item = w.deepCopy();
                        item.remove("log");
                        all.add(item);
                    });
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * WISH_PAGE_SIZE; i < Math.min(all.size(), page * WISH_PAGE_SIZE); i++) data.add(all.get(i));
            JsonObject content = new JsonObject();
            content.add("data", data);
            content.addProperty("pages", page);
            content.addProperty("total_pages", (all.size() + WISH_PAGE_SIZE - 1) / WISH_PAGE_SIZE);
            return reply(1, content);
        });
        server.handle("/almanac/get_wishlog.api", request -> {
            JsonObject wish = WISHES.getOrDefault(request.param("userid", ""), Map.of()).get(Long.parseLong(request.param("wishid", "0")));
            JsonObject content = new JsonObject();
            JsonArray log = new JsonArray();
            int row = Integer.parseInt(request.param("row", "0"));
            JsonArray entries = wish == null ? new JsonArray() : wish.getAsJsonArray("log");
            for (int i = row; i < Math.min(entries.size(), row + WISH_PAGE_SIZE); i++) log.add(entries.get(i));
            content.add("log", log);
            content.addProperty("row", row + WISH_PAGE_SIZE < entries.size() ? row + WISH_PAGE_SIZE : 0);
            return reply(1, content);
        });
        // a fulfilled wish by its id (wish ids are the server's own), with the days from the wish to its fulfilment
        server.handle("/almanac/get_completewish.api", request -> {
            long wishId = Long.parseLong(request.param("wishid", "0"));
            JsonObject wish = WISHES.values().stream().map(wishes -> wishes.get(wishId)).filter(java.util.Objects::nonNull)
                    .filter(w -> w.get("is_complete").getAsInt() == 1).findFirst()
                    .orElseThrow(() -> new StandInServer.Failure(404, "no fulfilled wish " + wishId));
            JsonObject content = wish.deepCopy();
            content.remove("log");
            content.addProperty("total_days", wishDays(wish));
            return reply(1, content);
        });
        // the wish tallied: its days, the days in a row prayed to its god, the flowers (1), fruit (2) and incense (3)
        // offered to that god from the wish to its fulfilment (or now), the coins paid for them and those given at the end
        server.handle("/almanac/get_wishcount.api", request -> {
            JsonObject wish = WISHES.getOrDefault(request.param("userid", ""), Map.of()).get(Long.parseLong(request.param("wishid", "0")));
            if (wish == null) throw new StandInServer.Failure(404, "no such wish");
            String userGodId = wish.get("usergodid").getAsString();
            long from = wish.get("create_time").getAsLong();
            long to = wish.has("complete_time") ? wish.get("complete_time").getAsLong() : Long.MAX_VALUE;
            int[] kinds = new int[4];
            int coins = 0;
            java.util.List<long[]> offered = OFFERED.getOrDefault(userGodId, java.util.List.of());
            synchronized (offered) {
                for (long[] offer : offered) {
                    if (offer[2] < from || offer[2] > to) continue;
                    if (offer[0] >= 1 && offer[0] <= 3) kinds[(int) offer[0]]++;
                    coins += (int) offer[1];
                }
            }
            java.util.Set<LocalDate> days = PRAYED.getOrDefault(userGodId, java.util.Set.of());
            JsonObject content = new JsonObject();
            content.addProperty("total_days", wishDays(wish));
            content.addProperty("continue_days", streak(days));
            content.addProperty("flower", kinds[1]);
            content.addProperty("fruit", kinds[2]);
            content.addProperty("burn", kinds[3]);
            content.addProperty("tip", coins);
            content.addProperty("adward", wish.has("fude") ? wish.get("fude").getAsInt() : 0);
            content.addProperty("content", wish.has("xinde") ? wish.get("xinde").getAsString() : "");
            return reply(1, content);
        });
        // the old prayer tab's counts: the users with a god on their altar, and the wishes fulfilled
        server.handle("/almanac/pray_total.api", request -> {
            JsonObject total = new JsonObject();
            total.addProperty("praying", ALTARS.values().stream().filter(altar -> !altar.isEmpty()).count());
            total.addProperty("votive", WISHES.values().stream().flatMap(w -> w.values().stream())
                    .filter(w -> w.get("is_complete").getAsInt() == 1).count());
            JsonObject content = new JsonObject();
            content.add("total", total);
            return reply(1, content);
        });
        // its marquee: the newest twenty wishes fulfilled (type votive) or made, as one JSON text of lines
        server.handle("/almanac/pray_broadcast.api", request -> {
            boolean votive = "votive".equals(request.param("type", ""));
            JsonArray lines = new JsonArray();
            WISHES.values().stream().flatMap(w -> w.values().stream())
                    .filter(w -> !votive || w.get("is_complete").getAsInt() == 1)
                    .sorted((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()))
                    .limit(20)
                    .forEach(w -> {
                        JsonObject line = new JsonObject();
                        line.addProperty("content", w.get("userName").getAsString() + (votive ? "还愿：" : "许愿：") + w.get("content").getAsString());
                        lines.add(line);
                    });
            JsonObject content = new JsonObject();
            content.addProperty("data", lines.toString());
            return reply(1, content);
        });
        server.handle("/almanac/return_wish.api", request -> {
            JsonObject wish = WISHES.getOrDefault(request.param("userid", ""), Map.of()).get(Long.parseLong(request.param("wishid", "0")));
            JsonObject content = new JsonObject();
            content.addProperty("status", wish != null && wish.get("is_complete").getAsInt() == 0);
            if (wish != null && wish.get("is_complete").getAsInt() == 0) {
                wish.addProperty("is_complete", 1);
                wish.addProperty("complete_time", System.currentTimeMillis() / 1000);
                wish.addProperty("fude", Integer.parseInt(request.param("fude", "0")));
                wish.addProperty("xinde", request.param("content", ""));
                wish.getAsJsonArray("log").add(logEntry(3, "还愿 " + request.param("fude", "0") + " 福币"));
            }
            return reply(1, content);
        });
        server.handle("/almanac/del_wish.api", request -> {
            JsonObject removed = WISHES.getOrDefault(request.param("userid", ""), Map.of()).remove(Long.parseLong(request.param("wishid", "0")));
            if (removed == null) throw new StandInServer.Failure(404, "no such wish");
            return reply(1, null);
        });
    }

    /** The days in a row prayed, back from the latest prayer. */
    private static int streak(java.util.Set<LocalDate> days) {
        int streak = 0;
        LocalDate day = days.stream().max(LocalDate::compareTo).orElse(null);
        while (day != null && days.contains(day)) { streak++; day = day.minusDays(1); }
        return streak;
    }

    /** The days from the wish to its fulfilment (or today), both counted. */
    private static long wishDays(JsonObject wish) {
        long end = wish.has("complete_time") ? wish.get("complete_time").getAsLong() : System.currentTimeMillis() / 1000;
        ZoneId zone = ZoneId.systemDefault();
        return ChronoUnit.DAYS.between(java.time.Instant.ofEpochSecond(wish.get("create_time").getAsLong()).atZone(zone).toLocalDate(),
                java.time.Instant.ofEpochSecond(end).atZone(zone).toLocalDate()) + 1;
    }

    private static long addWish(String userId, long userGodId, int godId, String name, String text) {
        long id = WISH_IDS.incrementAndGet();
        JsonObject wish = new JsonObject();
        wish.addProperty("id", id);
        wish.addProperty("usergodid", userGodId);
        wish.addProperty("godid", godId);
        wish.addProperty("userid", userId);
        wish.addProperty("userName", name);
        wish.addProperty("content", text);
        wish.addProperty("create_time", System.currentTimeMillis() / 1000);
        wish.addProperty("is_complete", 0);
        JsonArray log = new JsonArray();
        log.add(logEntry(2, text));
        wish.add("log", log);
        WISHES.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).put(id, wish);
        return id;
    }

    private static JsonObject logEntry(int type, String text) {
        JsonObject entry = new JsonObject();
        entry.addProperty("create_time", System.currentTimeMillis() / 1000);
        entry.addProperty("type", type);
        entry.addProperty("content", text);
        return entry;
    }

    static String reply(int status, JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", "");
        if (content != null) reply.add("content", content);
        return reply.toString();
    }
}
