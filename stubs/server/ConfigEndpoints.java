/*
 * Stand-in for the app's remote-config server (the online parameters that app.promo.OnlineParams fetches): each app
 * id has its own flat table of string parameters. GET answers the table of the appid asked for (empty when nothing
 * was set); POST with form parameters sets them.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigEndpoints {
    private static final Map<String, JsonObject> TABLES = new ConcurrentHashMap<>();

    private ConfigEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/v2/app/parameter", request -> {
            String appId = request.param("appid", "");
            if (appId.isEmpty()) throw new StandInServer.Failure(400, "appid is required");
            JsonObject table = TABLES.computeIfAbsent(appId, k -> new JsonObject());
            synchronized (table) {
                if ("POST".equals(request.method)) {
                    request.params.forEach((k, v) -> {
                        if (!k.equals("appid") && !k.equals("mmc_appid") && !k.equals("mmc_channel")) table.addProperty(k, v);
                    });
                }
                return table.toString();
            }
        });
    }
}
