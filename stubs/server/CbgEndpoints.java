/*
 * Stand-in for the treasure pavilion's shop server (pc.ShengPinApi; replies {"status":1,"msg":"","content":...}):
 * the catalogue (/shop/goods: the kinds and the goods with their plans of 30, 90 and 365 days); a user's copies
 * (/shop/user_goods, in the states asked for: "normal" while the copy's end is ahead, "expired" after it; a copy
 * never paid is "unpaid" and listed only when asked for); a new unpaid copy (/shop/user_goods/create); a copy paid
 * by an order (/shop/user_goods/pay: each order pays once, the copy lasting the seconds paid more from its end, or
 * from now once it is out); how many users hold a goods (/shop/please_num); the goods recommended beside one
 * (/shop/recommend: the same kind first); the Daxian a lifetime member may invite (/shop/daxian); the wish written on
 * a copy (/shop/wish); and a copy to be sent home (/shop/delivery: for goods the shop sends, while the user holds a
 * live copy; answered with the order to pay). In memory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class CbgEndpoints {
    /** Kind id and name. */
    private static final String[][] TYPES = {{"1", "开运"}, {"2", "招财"}, {"3", "平安"}, {"4", "姻缘"}};
    /** Goods id, kind, name, effect, effect tag, shop id (0: not sent home). */
    private static final String[][] GOODS = {
            {"1", "1", "开运葫芦", "纳福收煞，助运势亨通", "开运", "101"},
            {"2", "1", "文昌塔", "助学业考运，思路清明", "文昌", "0"},
            {"3", "2", "招财金蟾", "招财进宝，正偏财俱旺", "招财", "102"},
            {"4", "2", "貔貅", "守财纳财，财源不漏", "守财", "103"},
            {"5", "3", "平安符牌", "出入平安，远离灾厄", "平安", "0"},
            {"6", "3", "五帝钱", "镇宅化煞，家宅安宁", "镇宅", "104"},
            {"7", "4", "和合玉佩", "增进感情，姻缘和合", "姻缘", "105"},
    };
    private static final int[] DAYS = {30, 90, 365};
    private static final String[] PRICES = {"18.00", "48.00", "168.00"};
    private static final String[] VIP_PRICES = {"12.60", "33.60", "117.60"};
    private static final String[] VIP_PAY_POINTS = {"cbg_goods_time_30day_vip", "cbg_goods_time_90day_vip", "cbg_goods_time_365day_vip"};
    private static final String[] DAXIAN = {"胡大仙", "黄大仙", "白大仙", "柳大仙", "灰大仙"};
    private static final int NOT_FOUND = 404;
    private static final int REFUSED = 403;

    /** user id -> the user's copies, in creation order. */
    private static final Map<String, List<JsonObject>> COPIES = new ConcurrentHashMap<>();
    private static final Set<String> USED_ORDERS = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private CbgEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/shop/goods", request -> {
            JsonArray types = new JsonArray();
            for (String[] type : TYPES) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(type[0]));
                item.addProperty("name", type[1]);
                types.add(item);
            }
            JsonArray goods = new JsonArray();
            for (String[] row : GOODS) goods.add(goods(row));
            JsonObject content = new JsonObject();
            content.add("types", types);
            content.add("goods", goods);
            return QifuEndpoints.reply(1, content);
        });
        server.handle("/shop/user_goods", request -> {
            List<String> states = List.of(request.param("status", "normal,expired").split(","));
            List<JsonObject> listed = new ArrayList<>();
            for (JsonObject copy : copies(request.param("user_id", ""))) {
                JsonObject shown = shown(copy);
                if (states.contains(shown.get("user_goods_status").getAsString())) listed.add(shown);
            }
            int size = Integer.parseInt(request.param("size", "0"));
            int page = Integer.parseInt(request.param("page", "0"));
            JsonArray userGoods = new JsonArray();
            for (int i = size <= 0 ? 0 : page * size; i < listed.size() && (size <= 0 || i < (page + 1) * size); i++) {
                userGoods.add(listed.get(i));
            }
            JsonObject content = new JsonObject();
            content.add("user_goods", userGoods);
            return QifuEndpoints.reply(1, content);
        });
        server.handle("/shop/user_goods/create", request -> {
            String userId = request.param("user_id", "");
            String[] row = row(request.param("goods_id", ""));
            if (userId.isEmpty() || row == null) return QifuEndpoints.reply(NOT_FOUND, null);
            JsonObject copy = new JsonObject();
            copy.addProperty("user_goods_id", NEXT_ID.getAndIncrement());
            copy.addProperty("goods_id", Integer.parseInt(row[0]));
            copy.addProperty("expire_time", 0);
            copy.addProperty("paid", false);
            copies(userId).add(copy);
            JsonObject content = new JsonObject();
            content.addProperty("user_goods_id", copy.get("user_goods_id").getAsInt());
            return QifuEndpoints.reply(1, content);
        });
        server.handle("/shop/user_goods/pay", request -> {
            JsonObject copy = copy(request.param("user_id", ""), request.param("user_goods_id", ""));
            String order = request.param("order_id", "");
            if (copy == null) return QifuEndpoints.reply(NOT_FOUND, null);
            if (order.isEmpty() || !USED_ORDERS.add(order)) return QifuEndpoints.reply(REFUSED, null);
            long now = System.currentTimeMillis() / 1000;
            long from = Math.max(now, copy.get("expire_time").getAsLong());
            copy.addProperty("expire_time", from + Long.parseLong(request.param("seconds", "0")));
            copy.addProperty("paid", true);
            return QifuEndpoints.reply(1, shown(copy));
        });
        server.handle("/shop/please_num", request -> {
            int goodsId = Integer.parseInt(request.param("goods_id", "0"));
            int users = 0;
            for (List<JsonObject> copies : COPIES.values()) {
                for (JsonObject copy : copies) {
                    if (copy.get("goods_id").getAsInt() == goodsId && copy.get("paid").getAsBoolean()) {
                        users++;
                        break;
                    }
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("goods_id", goodsId);
            content.addProperty("please_num", users);
            return QifuEndpoints.reply(1, content);
        });
        server.handle("/shop/recommend", request -> {
            String[] of = row(request.param("goods_id", ""));
            if (of == null) return QifuEndpoints.reply(NOT_FOUND, null);
            List<String[]> picked = new ArrayList<>();
            for (String[] row : GOODS) if (row != of && row[1].equals(of[1])) picked.add(row);
            for (String[] row : GOODS) if (row != of && !row[1].equals(of[1])) picked.add(row);
            JsonArray recommend = new JsonArray();
            for (String[] row : picked.subList(0, Math.min(3, picked.size()))) {
                JsonObject item = new JsonObject();
                item.addProperty("goods_id", Integer.parseInt(row[0]));
                item.addProperty("goods_name", row[2]);
                item.addProperty("goods_thump_pic", "");
                recommend.add(item);
            }
            JsonObject content = new JsonObject();
            content.add("recommend_goods", recommend);
            return QifuEndpoints.reply(1, content);
        });
        server.handle("/shop/daxian", request -> {
            String userId = request.param("user_id", "");
            if (userId.isEmpty()) return QifuEndpoints.reply(NOT_FOUND, null);
            JsonArray list = new JsonArray();
            for (int i = 0; i < DAXIAN.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("list_id", userId + "-" + (i + 1));
                item.addProperty("name", DAXIAN[i]);
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.addProperty("msg", "");
            reply.addProperty("content", list.toString());
            return reply.toString();
        });
        server.handle("/shop/wish", request -> {
            JsonObject copy = copy(request.param("user_id", ""), request.param("user_goods_id", ""));
            if (copy == null) return QifuEndpoints.reply(NOT_FOUND, null);
            for (String field : new String[]{"wish_name", "wish_birthday_str", "wish_content"}) {
                copy.addProperty(field, request.param(field, ""));
            }
            return QifuEndpoints.reply(1, shown(copy));
        });
        server.handle("/shop/delivery", request -> {
            String[] row = row(request.param("goods_id", ""));
            if (row == null || "0".equals(row[5])) return QifuEndpoints.reply(NOT_FOUND, null);
            boolean holds = false;
            for (JsonObject copy : copies(request.param("user_id", ""))) {
                holds |= copy.get("goods_id").getAsInt() == Integer.parseInt(row[0]) && "normal".equals(state(copy));
            }
            if (!holds) return QifuEndpoints.reply(REFUSED, null);
            JsonObject content = new JsonObject();
            content.addProperty("order_id", UUID.randomUUID().toString().replace("-", ""));
            content.addProperty("shop_id", Integer.parseInt(row[5]));
            content.addProperty("status", "unpaid");
            return QifuEndpoints.reply(1, content);
        });
    }

    private static JsonObject goods(String[] row) {
        JsonObject item = new JsonObject();
        item.addProperty("goods_id", Integer.parseInt(row[0]));
        item.addProperty("goods_type_id", Integer.parseInt(row[1]));
        item.addProperty("goods_name", row[2]);
        item.addProperty("goods_effect", row[3]);
        item.addProperty("goods_effect_tag", row[4]);
        item.addProperty("goods_shop_id", Integer.parseInt(row[5]));
        item.addProperty("goods_thump_pic", "");
        item.addProperty("goods_distinct_pic", "");
        item.addProperty("goods_expire_pic", "");
        item.add("goods_popup_pic", new JsonArray());
        JsonArray points = new JsonArray();
        for (int i = 0; i < DAYS.length; i++) {
            JsonObject point = new JsonObject();
            point.addProperty("id", i + 1);
            point.addProperty("expire_day", DAYS[i]);
            point.addProperty("pay_price", PRICES[i]);
            point.addProperty("vipPrice", VIP_PRICES[i]);
            point.addProperty("vip_pay_point", VIP_PAY_POINTS[i]);
            points.add(point);
        }
        item.add("goods_pay_point", points);
        return item;
    }

    private static String[] row(String goodsId) {
        for (String[] row : GOODS) if (row[0].equals(goodsId)) return row;
        return null;
    }

    private static List<JsonObject> copies(String userId) {
        return COPIES.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    private static JsonObject copy(String userId, String userGoodsId) {
        for (JsonObject copy : copies(userId)) {
            if (copy.get("user_goods_id").getAsString().equals(userGoodsId)) return copy;
        }
        return null;
    }

    private static String state(JsonObject copy) {
        if (!copy.get("paid").getAsBoolean()) return "unpaid";
        return copy.get("expire_time").getAsLong() > System.currentTimeMillis() / 1000 ? "normal" : "expired";
    }

    /** The copy as the app reads it: its state in place of the paid flag. */
    private static JsonObject shown(JsonObject copy) {
        JsonObject shown = copy.deepCopy();
        shown.remove("paid");
        shown.addProperty("user_goods_status", state(copy));
        return shown;
    }
}
