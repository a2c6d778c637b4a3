/*
 * Stand-in for the prayer-lamp server (app.lamp.LampApi, ApiConstants.BASE_URL): the lamp catalogue
 * (/api/v2/lamp/list), a lamp's detail with the ways to light it and the asking user's copy
 * (/api/v2/lamp/detail), lighting or relighting a copy after its order (/api/v2/user/lamp), a user's lamps
 * (/api/v2/list/user) and the wish written on a copy (/api/update). Copies are kept in memory; a copy burns
 * from its lighting for the days bought, and a relit copy adds them from its end, or from now once it is out.
 * A pack's detail (/api/v2/pack/detail by pack_id): its name and lamps, what it is, does and suits, from its lamps.
 * The pay centre's price list (GET /pay/price, PayProducts' cache): each way's store product with its price, and
 * its member discount with the members' price, from the same table.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LampEndpoints {
    /** id, name, what it is, what it does, whom it suits. Lamp 22 is the charity lamp. */
    private static final String[][] LAMPS = {
            {"1", "平安燈", "祈求闔家平安", "出入平安，災厄遠離", "全家老少"},
            {"2", "財運燈", "祈求財源廣進", "正財偏財，日有所進", "經商求財者"},
            {"3", "事業燈", "祈求事業順遂", "貴人相助，步步高升", "求職創業者"},
            {"4", "姻緣燈", "祈求良緣早至", "桃花和合，情投意合", "單身求緣者"},
            {"5", "學業燈", "祈求學業有成", "文昌照耀，金榜題名", "學子考生"},
            {"6", "健康燈", "祈求身體康健", "病氣消散，延年益壽", "體弱求安者"},
            {"22", "公益燈", "點燈行善", "善款助人，功德迴向", "樂善好施者"},
    };
    /** Packs: id, name, the ids of the lamps lit together. */
    private static final String[][] PACKS = {
            {"101", "闔家安康燈", "1,6"},
            {"102", "財源事業燈", "2,3"},
            {"103", "良緣學業燈", "4,5"},
    };
    /** Days of each way to light, with its pay points (PayProducts' order and VIP product ids) and its price. */
    private static final int[] DAYS = {30, 90, 365, 1095};
    private static final String[] PAY_POINTS = {"102420006", "102420007", "102420008", "102420009"};
    private static final String[] VIP_PAY_POINTS = {"102420438", "102420439", "102420440", "102420441"};
    private static final int[] PRICES = {18, 48, 168, 398};
    /** The store products of the ways to light (PayProducts' package names). */
    private static final String[] PRODUCTS = {"com.ggwan.lingjimiaoshuan.qfmd30", "com.ggwan.lingjimiaoshuan.qfmd90",
            "com.ggwan.lingjimiaoshuan.qfmd365", "com.ggwan.lingjimiaoshuan.qfmd1095"};

    /** user id -> the user's copies, in lighting order. */
    private static final Map<String, List<JsonObject>> COPIES = new ConcurrentHashMap<>();

    private LampEndpoints() {
    }

    /** A product's line of the price list: its price and the members' 7/10, as the pay centre writes them. */
    private static JsonObject price(String product, int price) {
        JsonObject line = new JsonObject();
        line.addProperty("product_id", product);
        line.addProperty("original_price", String.format(java.util.Locale.ROOT, "%.2f", (double) price));
        line.addProperty("vip", String.format(java.util.Locale.ROOT, "%.2f", price * 0.7));
        return line;
    }

    public static void install(StandInServer server) {
        server.handle("/api/v2/lamp/list", request -> {
            JsonArray list = new JsonArray();
            for (String[] lamp : LAMPS) {
                JsonObject item = new JsonObject();
                item.addProperty("lamp_id", lamp[0]);
                item.addProperty("name", lamp[1]);
                item.addProperty("image", "");
                item.addProperty("flag", 0);
                list.add(item);
            }
            return StandInServer.envelope(200, "success", list).toString();
        });
        server.handle("/api/v2/lamp/detail", request -> {
            String[] lamp = lamp(request.param("lamp_id", ""));
            JsonObject copy = copy(request.param("user_id", ""), request.param("list_id", ""));
            if (copy == null) copy = copyOfLamp(request.param("user_id", ""), lamp[0]);
            JsonObject detail = new JsonObject();
            detail.addProperty("lamp_id", lamp[0]);
            detail.addProperty("name", lamp[1]);
            detail.addProperty("image", "");
            detail.addProperty("profile", lamp[2]);
            detail.addProperty("desc", lamp[2]);
            detail.addProperty("effect", lamp[3]);
            detail.addProperty("target", lamp[4]);
            long now = System.currentTimeMillis() / 1000;
            if (copy == null) {
                detail.addProperty("buy_status", "0");
                detail.addProperty("end_time", "-1");
            } else {
                long end = Long.parseLong(copy.get("end_time").getAsString());
                detail.addProperty("buy_status", end > now ? "1" : "-1");
                detail.addProperty("end_time", String.valueOf(end));
                detail.add("wish", copy.deepCopy());
            }
            JsonArray pays = new JsonArray();
            for (int i = 0; i < DAYS.length; i++) {
                JsonObject pay = new JsonObject();
                pay.addProperty("id", String.valueOf(i + 1));
                pay.addProperty("lamp_id", lamp[0]);
                pay.addProperty("validity", DAYS[i]);
                pay.addProperty("explain", DAYS[i] + "天");
                pay.addProperty("price", String.valueOf(PRICES[i]));
                // members pay 7/10 (the VIP banner's offer)
                pay.addProperty("vip_price", String.format("%.1f", PRICES[i] * 0.7));
                pay.addProperty("pay_point_id", PAY_POINTS[i]);
                pay.addProperty("vip_pay_point_id", VIP_PAY_POINTS[i]);
                pay.addProperty("buy_desc", lamp[1] + DAYS[i] + "天");
                pay.addProperty("vip_buy_desc", lamp[1] + DAYS[i] + "天");
                pay.addProperty("default_pay", String.valueOf(DAYS[i] == 90));
                pay.addProperty("give_fude", String.valueOf(DAYS[i] / 30));
                pays.add(pay);
            }
            detail.add("pays", pays);
            JsonArray data = new JsonArray();
            data.add(detail);
            return StandInServer.envelope(200, "success", data).toString();
        });
        server.handle("/api/v2/pack/detail", request -> {
            String id = request.param("pack_id", "");
            for (String[] pack : PACKS) {
                if (!pack[0].equals(id)) continue;
                JsonObject detail = new JsonObject();
                detail.addProperty("name", pack[1]);
                detail.addProperty("image", "");
                JsonArray ids = new JsonArray();
                StringBuilder profile = new StringBuilder(), effect = new StringBuilder(), target = new StringBuilder();
                for (String lampId : pack[2].split(",")) {
                    String[] lamp = lamp(lampId);
                    ids.add(lampId);
                    String sep = profile.length() == 0 ? "" : "；";
                    profile.append(sep).append(lamp[1]).append("：").append(lamp[2]);
                    effect.append(sep).append(lamp[3]);
                    target.append(sep).append(lamp[4]);
                }
                detail.add("lamp_ids", ids);
                detail.addProperty("profile", profile.toString());
                detail.addProperty("desc", profile.toString());
                detail.addProperty("effect", effect.toString());
                detail.addProperty("target", target.toString());
                return StandInServer.envelope(200, "success", detail).toString();
            }
            throw new StandInServer.Failure(404, "no pack " + id);
        });
        server.handle("/pay/price", request -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < PRODUCTS.length; i++) {
                list.add(price(PRODUCTS[i], PRICES[i]));
                list.add(price("vip_disscount_" + PRODUCTS[i], PRICES[i]));
            }
            return list.toString();
        });
        server.handle("/api/v2/user/lamp", request -> {
            String user = request.param("user_id", "");
            String listId = request.param("list_id", "");
            if (user.isEmpty() || listId.isEmpty() || request.param("order_id", "").isEmpty()) {
                throw new StandInServer.Failure(400, "user_id, list_id and order_id are needed");
            }
            String[] lamp = lamp(request.param("lamp_id", ""));
            long days = Long.parseLong(request.param("buy_time", "0"));
            long now = System.currentTimeMillis() / 1000;
            JsonObject copy = copy(user, listId);
            if (copy == null) {
                copy = new JsonObject();
                copy.addProperty("lamp_id", lamp[0]);
                copy.addProperty("list_id", listId);
                copy.addProperty("user_id", user);
                copy.addProperty("lamp_name", lamp[1]);
                copy.addProperty("image", "");
                copy.addProperty("end_time", String.valueOf(now));
                COPIES.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(copy);
            }
            long end = Math.max(now, Long.parseLong(copy.get("end_time").getAsString()));
            copy.addProperty("end_time", String.valueOf(end + days * 24 * 60 * 60));
            return StandInServer.envelope(200, "success", copy).toString();
        });
        server.handle("/api/v2/list/user", request -> {
            JsonArray list = new JsonArray();
            for (JsonObject copy : COPIES.getOrDefault(request.param("user_id", ""), List.of())) list.add(copy);
            return StandInServer.envelope(200, "success", list).toString();
        });
        server.handle("/api/update", request -> {
            JsonObject copy = copy(request.param("user_id", ""), request.param("list_id", ""));
            JsonObject answer = new JsonObject();
            if (copy == null) {
                answer.addProperty("status", "0");
                return answer.toString();
            }
            for (String key : new String[]{"wish_bless", "wish_content", "wish_birthday", "wish_islunar"}) {
                copy.addProperty(key, request.param(key, ""));
            }
            answer.addProperty("status", "1");
            answer.addProperty("content", copy.toString());
            return answer.toString();
        });
    }

    private static String[] lamp(String id) throws StandInServer.Failure {
        for (String[] lamp : LAMPS) {
            if (lamp[0].equals(id)) return lamp;
        }
        throw new StandInServer.Failure(404, "no lamp " + id);
    }

    private static JsonObject copy(String user, String listId) {
        for (JsonObject copy : COPIES.getOrDefault(user, List.of())) {
            if (copy.get("list_id").getAsString().equals(listId)) return copy;
        }
        return null;
    }

    /** The user's latest copy of a lamp, when the detail is asked without a list id. */
    private static JsonObject copyOfLamp(String user, String lampId) {
        JsonObject found = null;
        for (JsonObject copy : COPIES.getOrDefault(user, List.of())) {
            if (copy.get("lamp_id").getAsString().equals(lampId)) found = copy;
        }
        return found;
    }
}
