/*
 * Stand-in for the app server's welfare service, part of the stand-in server: a signed-in user (access-token header)
 * receives a welfare once (POST /app_component/welfare/receive with its "identification"; one ending in _fubi_<n>,
 * such as give_fubi_500, credits n coins to the user's coin ledger); a second claim is refused with code 400001.
 * A rating task's reward (POST /vip/weal/send/task with its task_id) is marked as sent once; a second claim is refused
 * with code 460001. It grants nothing here (no VIP time).
 * In memory for the server's life.
 */
package server;

import com.google.gson.JsonPrimitive;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WelfareEndpoints {
    private static final Set<String> RECEIVED = ConcurrentHashMap.newKeySet();

    private WelfareEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/app_component/welfare/receive", r -> {
            String userId = AccountEndpoints.userOf(r.headers.getOrDefault("access-token", ""));
            if (userId == null) throw new StandInServer.Failure(401, "not signed in");
            String welfare = r.param("identification", "");
            if (welfare.isEmpty()) throw new StandInServer.Failure(400, "identification is required");
            if (!RECEIVED.add(userId + "/" + welfare)) throw new StandInServer.Failure(400, 400001, "already received");
            Matcher coins = Pattern.compile("_fubi_(\\d+)$").matcher(welfare);
            if (coins.find()) CoinEndpoints.credit(userId, Integer.parseInt(coins.group(1)), "領取福利");
            return StandInServer.envelope(200, "", new JsonPrimitive(welfare)).toString();
        });
        server.handle("/vip/weal/send/task", r -> {
            String userId = AccountEndpoints.userOf(r.headers.getOrDefault("access-token", ""));
            if (userId == null) throw new StandInServer.Failure(401, "not signed in");
            String task = r.param("task_id", "");
            if (task.isEmpty()) throw new StandInServer.Failure(400, "task_id is required");
            if (!RECEIVED.add(userId + "/task/" + task)) throw new StandInServer.Failure(400, 460001, "already received");
            return StandInServer.envelope(200, "", new JsonPrimitive(task)).toString();
        });
    }
}
