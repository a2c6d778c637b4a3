/*
 * Stand-in for the prayer server's offering-prop shop, part of the stand-in server: a package bought with coins
 * (offering_buy_package.api: user, prop and count) is added to the user's stock; a package bought with money first
 * opens an order (order_new.api: user, product and coin part), whose unique id the store's payment carries, and
 * order_notify.api answers whether that order is known, marking it settled once; get_godoffering.api lists the user's
 * stock, less what was offered from it. In memory for the server's life.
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
        server.handle("/almanac/offering_buy_package.api", request -> {
            int nums = Integer.parseInt(request.param("nums", "0"));
            String offerId = request.param("offerid", "");
            if (nums <= 0 || offerId.isEmpty()) throw new StandInServer.Failure(400, "nums and offerid are required");
            JsonObject content = new JsonObject();
            content.addProperty("nums", STOCK.merge(request.param("userid", "") + "/" + offerId, nums, Integer::sum));
            return QifuEndpoints.reply(1, content);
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
}
