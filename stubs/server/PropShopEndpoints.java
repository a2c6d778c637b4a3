/*
 * Stand-in for the prayer server's offering-prop shop, part of the stand-in server: the props on sale
 * (offering_get.api, all or one type), each with a package priced in coins and one paid with money; a package bought
 * with coins (offering_buy_package.api: user, prop and count) is spent from the user's coin ledger (refused when the
 * coins are short) and added to the user's stock; a package bought with money first
 * opens an order (order_new.api: user, product and coin part), whose unique id the store's payment carries, and
 * order_notify.api answers whether that order is known, marking it settled once; get_godoffering.api lists the user's
 * stock, less what was offered from it; gift_buy.api sells the New Year gift packs (a pack of 1, 7, 18 or 50 of an
 * offering, each with its coin price) from the coin ledger into the user's stock; receive_reward.api gives a user the
 * daily reward, one offering (159) a day (20008 when it was claimed today). In memory for the server's life.
 * Replies are {"status":1,"msg":"","content":...}; a refused request answers its error status.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PropShopEndpoints {
    /** The order is not known to the server, or was settled before. */
    static final int ORDER_UNKNOWN = 21012;
    /** The user's coins do not pay for the package. */
    static final int COINS_SHORT = 21013;
    /** The user's coins do not pay for the offerings or the gift pack bought. */
    static final int BUY_COINS_SHORT = 21011;
    /** The day's reward was claimed already today. */
    static final int REWARD_CLAIMED = 20008;
    /** The props on sale: id, type, name, what it is; each costs {@link #COINS_EACH} coins (a package of three, or one
     * at a time as the prayer hall buys it) or comes ten for money. */
    private static final String[][] PROPS = {
            {"182", "3", "清香", "一炷清香，敬奉神明"},
            {"21", "1", "蓮花", "清淨蓮花，供於座前"},
            {"22", "2", "鮮果", "時令鮮果，表敬表誠"},
    };
    private static final int COINS_EACH = 10;
    /** The set meals (套餐) sold for money: id, name, order product, pay point, price, then its rules (title, text). */
    private static final String[][] SET_MEALS = {
            {"179", "新年頭香", "17901", "qifu_taocan_179", "18", "何為頭香", "新年第一炷香，祈一年順遂", "如何供奉", "購買後於祈福台為神明上香"},
    };

    /** The New Year gift packs: the count of offerings in the pack (its gift id), then its price in coins. */
    private static final int[][] GIFT_PACKS = {{1, 888}, {7, 5000}, {18, 12888}, {50, 28888}};

    /** The offering the daily reward gives. */
    private static final String REWARD_OFFERING = "159";
    /** User id, then the day the user last claimed the daily reward. */
    private static final Map<String, java.time.LocalDate> REWARDED = new ConcurrentHashMap<>();

    /** Order id, then the order (user, product, coin part, settled). */
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    /** "user id/prop id", then the props bought. */
    private static final Map<String, Integer> STOCK = new ConcurrentHashMap<>();

    private PropShopEndpoints() {
    }

    /** Takes one prop [offerId] from the user's stock; false when none is left. */
    static boolean take(String userId, String offerId) {
        boolean[] taken = {false};
        STOCK.computeIfPresent(userId + "/" + offerId, (key, nums) -> {
            if (nums <= 0) return nums;
            taken[0] = true;
            return nums - 1;
        });
        return taken[0];
    }

    public static void install(StandInServer server) {
        // the user's stock of props: what was bought, less what was offered from it
        server.handle("/almanac/get_godoffering.api", request -> {
            String prefix = request.param("userid", "") + "/";
            JsonArray stock = new JsonArray();
            STOCK.forEach((key, nums) -> {
                if (!key.startsWith(prefix) || nums <= 0) return;
                JsonObject prop = new JsonObject();
                prop.addProperty("offerid", Integer.parseInt(key.substring(prefix.length())));
                prop.addProperty("nums", nums);
                stock.add(prop);
            });
            return QifuEndpoints.reply(1, stock);
        });
        server.handle("/almanac/offering_get.api", request -> {
            String type = request.param("type", "0");
            JsonArray data = new JsonArray();
            for (String[] prop : PROPS) if (type.equals("0") || type.equals(prop[1])) data.add(prop(prop));
            JsonObject content = new JsonObject();
            content.add("data", data);
            return QifuEndpoints.reply(1, content);
        });
        // the offering table as the old prayer table keeps it (luck_prize.api, all or one type): one row per prop
        server.handle("/almanac/luck_prize.api", request -> {
            String type = request.param("type", "");
            JsonArray data = new JsonArray();
            for (String[] prop : PROPS) if (type.isEmpty() || type.equals(prop[1])) data.add(prop(prop));
            return QifuEndpoints.reply(1, data);
        });
        server.handle("/almanac/offering_buy_package.api", request -> {
            int nums = Integer.parseInt(request.param("nums", "0"));
            String offerId = request.param("offerid", "");
            if (nums <= 0 || offerId.isEmpty()) throw new StandInServer.Failure(400, "nums and offerid are required");
            String[] prop = java.util.Arrays.stream(PROPS).filter(p -> p[0].equals(offerId)).findFirst().orElse(null);
            if (prop == null) throw new StandInServer.Failure(404, "no prop " + offerId);
            if (!CoinEndpoints.spend(request.param("userid", ""), nums * COINS_EACH, "購買供品 " + prop[2] + " x" + nums)) {
                return QifuEndpoints.reply(BUY_COINS_SHORT, null);
            }
            JsonObject content = new JsonObject();
            content.addProperty("nums", STOCK.merge(request.param("userid", "") + "/" + offerId, nums, Integer::sum));
            return QifuEndpoints.reply(1, content);
        });
        server.handle("/almanac/gift_buy.api", request -> {
            int giftId = Integer.parseInt(request.param("giftid", "0"));
            String offerId = request.param("offerid", "");
            int[] pack = java.util.Arrays.stream(GIFT_PACKS).filter(p -> p[0] == giftId).findFirst().orElse(null);
            if (pack == null || offerId.isEmpty()) throw new StandInServer.Failure(400, "a known giftid and offerid are required");
            String userId = request.param("userid", "");
            if (!CoinEndpoints.spend(userId, pack[1], "新年禮包 x" + pack[0])) return QifuEndpoints.reply(BUY_COINS_SHORT, null);
            JsonObject content = new JsonObject();
            content.addProperty("nums", STOCK.merge(userId + "/" + offerId, pack[0], Integer::sum));
            return QifuEndpoints.reply(1, content);
        });
        server.handle("/almanac/receive_reward.api", request -> {
            String userId = request.param("userid", "");
            if (userId.isEmpty()) throw new StandInServer.Failure(400, "userid is required");
            java.time.LocalDate today = java.time.LocalDate.now();
            if (today.equals(REWARDED.put(userId, today))) return QifuEndpoints.reply(REWARD_CLAIMED, null);
            JsonObject content = new JsonObject();
            content.addProperty("nums", STOCK.merge(userId + "/" + REWARD_OFFERING, 1, Integer::sum));
            return QifuEndpoints.reply(1, content);
        });
        // the set meals on sale, each with the product its order names
        server.handle("/almanac/taocan_list.api", request -> {
            JsonArray meals = new JsonArray();
            for (String[] meal : SET_MEALS) {
                JsonObject info = new JsonObject();
                info.addProperty("id", Integer.parseInt(meal[0]));
                info.addProperty("name", meal[1]);
                JsonObject product = new JsonObject();
                product.addProperty("id", Integer.parseInt(meal[2]));
                product.addProperty("pay_point", meal[3]);
                product.addProperty("amount", meal[4]);
                info.add("products", product);
                JsonArray rules = new JsonArray();
                for (int i = 5; i + 1 < meal.length; i += 2) {
                    JsonObject rule = new JsonObject();
                    rule.addProperty("title", meal[i]);
                    rule.addProperty("content", meal[i + 1]);
                    rules.add(rule);
                }
                info.add("rule_content", rules);
                // a package of offerings, shown for sale; its effects are its rules' texts
                info.addProperty("type", 8);
                info.addProperty("is_show", 1);
                JsonArray special = new JsonArray();
                for (int i = 6; i < meal.length; i += 2) special.add(meal[i]);
                JsonObject item = new JsonObject();
                item.addProperty("image", "");
                item.add("info", info);
                item.add("special", special);
                item.addProperty("surplus", STOCK.getOrDefault(request.param("userid", "") + "/" + meal[0], 0));
                meals.add(item);
            }
            return QifuEndpoints.reply(1, meals);
        });
        server.handle("/almanac/order_new.api", request -> {
            String product = request.param("id", "");
            if (product.isEmpty()) throw new StandInServer.Failure(400, "id is required");
            String orderId = UUID.randomUUID().toString().replace("-", "");
            JsonObject order = new JsonObject();
            order.addProperty("userid", request.param("userid", ""));
            order.addProperty("product", product);
            order.addProperty("self_point", request.param("self_point", "0"));
            order.addProperty("settled", false);
            ORDERS.put(orderId, order);
            JsonObject content = new JsonObject();
            content.addProperty("unique_id", orderId);
            return QifuEndpoints.reply(1, content);
        });
        server.handle("/almanac/order_notify.api", request -> {
            JsonObject order = ORDERS.get(request.param("order_sn", ""));
            if (order == null || order.get("settled").getAsBoolean()) return QifuEndpoints.reply(ORDER_UNKNOWN, null);
            order.addProperty("settled", true);
            return QifuEndpoints.reply(1, order);
        });
    }

    /** A prop as the shop lists it, with its coin package first and its money package. */
    private static JsonObject prop(String[] prop) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Integer.parseInt(prop[0]));
        item.addProperty("type", prop[1]);
        item.addProperty("name", prop[2]);
        item.addProperty("description", prop[3]);
        item.addProperty("score", COINS_EACH);
        item.addProperty("status", 0);
        item.addProperty("grant_score_num", "1");
        JsonArray list = new JsonArray();
        list.add(product(prop[0] + "03", prop[2] + " x3", String.valueOf(3 * COINS_EACH), "", "", "3"));
        list.add(product(prop[0] + "10", prop[2] + " x10", "0", "qifu_daoju_6", "6", "10"));
        JsonObject products = new JsonObject();
        products.add("list", list);
        item.add("products", products);
        return item;
    }

    private static JsonObject product(String id, String name, String selfPoint, String payPoint, String amount, String nums) {
        JsonObject product = new JsonObject();
        product.addProperty("id", id);
        product.addProperty("name", name);
        product.addProperty("self_point", selfPoint);
        product.addProperty("pay_point", payPoint);
        product.addProperty("amount", amount);
        JsonObject attribute = new JsonObject();
        attribute.addProperty("offering_num", nums);
        product.add("attribute", attribute);
        return product;
    }
}
