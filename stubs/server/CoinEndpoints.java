/*
 * Stand-in for the app's coin (福币) ledger, part of the stand-in server: a paid coin pack is credited to its user by
 * PUT /score/{user id} (amount, order_id; an order is credited once), an offering paid with coins
 * (QifuEndpoints' offering_expend.api with self_point) is spent from it; GET /v3/user/currency lists a user's records
 * a page at a time, newest first, all of them or only one action (1 top-ups, 2 spending). In memory for the server's life.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class CoinEndpoints {

    /** One ledger line: action "1" top-up, "2" spending. */
    private record Entry(long id, String userId, String action, String title, int amount, String orderNo, long createdAt) {
    }

    private static final List<Entry> LEDGER = new ArrayList<>();
    private static final Set<String> CREDITED_ORDERS = new HashSet<>();
    private static final AtomicLong IDS = new AtomicLong();

    private CoinEndpoints() {
    }

    /** Spends {@code amount} coins of user {@code userId} on {@code title}; false, spending nothing, when the balance is short. */
    static boolean spend(String userId, int amount, String title) {
        synchronized (LEDGER) {
            if (balance(userId) < amount) return false;
            add(userId, "2", title, amount, "");
            return true;
        }
    }

    /** Credits {@code amount} coins that user {@code userId} received as {@code title}. */
    static void credit(String userId, int amount, String title) {
        add(userId, "1", title, amount, "");
    }

    private static void add(String userId, String action, String title, int amount, String orderNo) {
        synchronized (LEDGER) {
            LEDGER.add(new Entry(IDS.incrementAndGet(), userId, action, title, amount, orderNo, System.currentTimeMillis() / 1000));
        }
    }

    static int balance(String userId) {
        synchronized (LEDGER) {
            return LEDGER.stream().filter(e -> e.userId.equals(userId))
                    .mapToInt(e -> "1".equals(e.action) ? e.amount : -e.amount).sum();
        }
    }

    public static void install(StandInServer server) {
        server.handle("/score/", r -> {
            String userId = r.path.substring("/score/".length());
            int amount = Integer.parseInt(r.param("amount", "0"));
            String order = r.param("order_id", "");
            if (userId.isEmpty() || amount <= 0 || order.isEmpty()) throw new StandInServer.Failure(400, "user, amount and order_id are required");
            synchronized (LEDGER) {
                if (CREDITED_ORDERS.add(order)) add(userId, "1", "充值福币", amount, order);
            }
            JsonObject data = new JsonObject();
            data.addProperty("score", balance(userId));
            return StandInServer.envelope(1, "", data).toString();
        });
        server.handle("/v3/user/currency", r -> {
            String userId = r.param("user_id", "");
            String action = r.param("action", "");
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            int perPage = Math.max(1, Integer.parseInt(r.param("per_page", "15")));
            List<Entry> mine = new ArrayList<>();
            synchronized (LEDGER) {
                for (Entry e : LEDGER) if (e.userId.equals(userId) && (action.isEmpty() || e.action.equals(action))) mine.add(0, e);
            }
            JsonArray list = new JsonArray();
            mine.stream().skip((long) (page - 1) * perPage).limit(perPage).forEach(e -> {
                JsonObject line = new JsonObject();
                line.addProperty("id", String.valueOf(e.id));
                line.addProperty("user_id", e.userId);
                line.addProperty("action", e.action);
                line.addProperty("title", e.title);
                line.addProperty("amount", String.valueOf(e.amount));
                line.addProperty("order_no", e.orderNo);
                line.addProperty("created_at", String.valueOf(e.createdAt));
                list.add(line);
            });
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer.toString();
        });
    }
}
