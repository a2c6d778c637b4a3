/*
 * Stand-in for the app server's theme catalogue (GET /fees/shunli/theme_list, a page at a time by page and
 * page_size): the app themes the settings' style page offers beside its default one, each with its sign, name,
 * category (recommend, limit: free, vip), tab colours and placeholder image paths that serve nothing.
 * Answers in the app server's envelope {code, msg, data:{list}}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class ThemeEndpoints {
    /** sign, name, category, tab text colour, tab selected colour */
    private static final String[][] THEMES = {{"cinnabar", "朱砂", "recommend", "#8A6D5A", "#B4282D"},
            {"celadon", "青瓷", "limit", "#5F7A72", "#2E7D6B"}, {"inkgold", "墨金", "vip", "#6E6E6E", "#B8860B"}};

    private ThemeEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/shunli/theme_list", request -> {
            int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
            int size = Math.max(1, Integer.parseInt(request.param("page_size", "20")));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(THEMES.length, page * size); i++) {
                String[] t = THEMES[i];
                JsonObject theme = new JsonObject();
                theme.addProperty("theme_sign", t[0]);
                theme.addProperty("theme_name", t[1]);
                theme.addProperty("category", t[2]);
                theme.addProperty("theme_desc", t[1]);
                theme.addProperty("theme_image", "http://" + request.headers.get("host") + "/theme/" + t[0] + ".png");
                theme.addProperty("tab_text_color", t[3]);
                theme.addProperty("tab_selected_color", t[4]);
                list.add(theme);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StandInServer.envelope(200, "success", data).toString();
        });
    }
}
