/*
 * Stand-in for the app server's wallpaper list (/fees/lhl/wallpaper): the catalogue of wallpapers, each with
 * its id, name, the words it carries and its ground colour. Answers in the app server's envelope {code, msg, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class WallpaperEndpoints {
    /** id, name, words, ground colour. */
    private static final String[][] WALLPAPERS = {
            {"w1", "招財", "財源廣進，日日進寶。", "#FFB4282D"},
            {"w2", "平安", "出入平安，諸事順遂。", "#FF2E6B4F"},
            {"w3", "學業", "金榜題名，學有所成。", "#FF2B4C7E"},
            {"w4", "姻緣", "良緣天定，百年好合。", "#FFC0577A"},
    };

    private WallpaperEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/lhl/wallpaper", request -> {
            JsonArray list = new JsonArray();
            for (String[] w : WALLPAPERS) {
                JsonObject item = new JsonObject();
                item.addProperty("id", w[0]);
                item.addProperty("name", w[1]);
                item.addProperty("intro", w[2]);
                item.addProperty("color", w[3]);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("wallpaper", list);
            return StandInServer.envelope(200, "success", data).toString();
        });
    }
}
