/*
 * Stand-in for the app server's wallpaper lists: the feature module's catalogue (/fees/lhl/wallpaper), each wallpaper
 * with its id, name, the words it carries and its ground colour; and the widget centre's groups
 * (/app_component/wallpaper/list/v2), each group's type, name and wallpapers, each with a plain placeholder picture in
 * its ground colour. Answers in the app server's envelope {code, msg, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class WallpaperEndpoints {
    /** id, name, words, ground colour, group of the widget centre. */
    private static final String[][] WALLPAPERS = {
            {"w1", "招財", "財源廣進，日日進寶。", "#FFB4282D", "1"},
            {"w2", "平安", "出入平安，諸事順遂。", "#FF2E6B4F", "1"},
            {"w3", "學業", "金榜題名，學有所成。", "#FF2B4C7E", "2"},
            {"w4", "姻緣", "良緣天定，百年好合。", "#FFC0577A", "2"},
    };

    /** The widget centre's groups: type, name. */
    private static final String[][] GROUPS = {{"1", "祈福"}, {"2", "吉祥"}};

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
        server.handle("/app_component/wallpaper/list/v2", request -> {
            JsonArray groups = new JsonArray();
            for (String[] g : GROUPS) {
                JsonArray list = new JsonArray();
                for (String[] w : WALLPAPERS) {
                    if (!w[4].equals(g[0])) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Integer.parseInt(w[0].substring(1)));
                    item.addProperty("name", w[1]);
                    item.addProperty("title", w[1]);
                    item.addProperty("content", w[2]);
                    item.addProperty("img", StandInServer.picture(w[0], (int) Long.parseLong(w[3].substring(3), 16), 180, 320));
                    item.addProperty("sort", list.size() + 1);
                    list.add(item);
                }
                JsonObject group = new JsonObject();
                group.addProperty("type", Integer.parseInt(g[0]));
                group.addProperty("name", g[1]);
                group.add("list", list);
                groups.add(group);
            }
            return StandInServer.envelope(200, "success", groups).toString();
        });
    }
}
