/*
 * Stand-in for the app server's luck pictures (the yearly pictures page's paid "luck picture" tab):
 * POST /fees/luck/image issues the asking device (header mmc-devicesn) the day's luck picture, a plain placeholder
 * picture naming the day, in the colour of the day's element in the five-day round of the elements' colours, and
 * records it with the time it was issued; GET /fees/luck/image/info lists the pictures issued to that device,
 * oldest first. Kept in memory. The app asks for a picture only once the store has answered paid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LuckPictureEndpoints {
    /** wood, fire, earth, metal, water */
    private static final int[] ELEMENT_COLOURS = {0x2E7D32, 0xC62828, 0xB8860B, 0xE0E0E0, 0x1A237E};
    private static final String[] ELEMENTS = {"wood", "fire", "earth", "metal", "water"};
    /** device -> pictures issued, oldest first */
    private static final Map<String, List<JsonObject>> ISSUED = new ConcurrentHashMap<>();

    private LuckPictureEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/luck/image/info", request ->
                StandInServer.envelope(200, "success", list(device(request))).toString());
        server.handle("/fees/luck/image", request -> {
            if (!"POST".equals(request.method)) throw new StandInServer.Failure(405, "POST only");
            String device = device(request);
            Calendar now = Calendar.getInstance();
            int element = (int) Math.floorMod(now.getTimeInMillis() / 86_400_000L, 5L);
            JsonObject picture = new JsonObject();
            picture.addProperty("image_url", StandInServer.picture(new SimpleDateFormat("yyyy-MM-dd").format(now.getTime())
                    + " luck " + ELEMENTS[element], ELEMENT_COLOURS[element], 360, 640));
            picture.addProperty("paid_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now.getTime()));
            ISSUED.computeIfAbsent(device, k -> new CopyOnWriteArrayList<>()).add(picture);
            return StandInServer.envelope(200, "success", picture).toString();
        });
    }

    private static JsonArray list(String device) {
        JsonArray list = new JsonArray();
        for (JsonObject picture : ISSUED.getOrDefault(device, List.of())) list.add(picture);
        return list;
    }

    private static String device(StandInServer.Request request) throws StandInServer.Failure {
        String device = request.headers.getOrDefault("mmc-devicesn", "");
        if (device.isEmpty()) throw new StandInServer.Failure(400, "mmc-devicesn is required");
        return device;
    }

}
