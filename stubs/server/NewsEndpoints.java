/*
 * Stand-in for the app server's articles: the list of a category (/article/articles with "category_id", "page"
 * and "page_size", newest first, with the pager) and each article's page (/article/page with "id"), an HTML page
 * of its title and text. Answers the list in the app server's envelope {code, msg, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class NewsEndpoints {
    /** category id, title, text. */
    private static final String[][] ARTICLES = {
            {"1", "立春養生：早睡早起，舒展筋骨", "立春陽氣初生，宜早睡早起，多到戶外舒展筋骨。"},
            {"1", "黃曆裡的「宜」「忌」怎麼看", "宜是當日適合做的事，忌是應當避開的事。"},
            {"1", "二十四節氣的由來", "節氣依太陽在黃道上的位置而定，一年二十四個。"},
            {"2", "本週生肖運勢：屬龍者貴人多", "屬龍者本週多得貴人相助，做事順遂。"},
            {"2", "十二生肖與五行", "十二生肖各屬五行，子鼠屬水，午馬屬火。"},
            {"3", "搬家擇日的三個要點", "搬家先看黃道吉日，再避開與家人生肖相沖之日。"},
    };

    private NewsEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/article/articles", request -> {
            String category = request.param("category_id", "1");
            int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
            int size = Math.max(1, Integer.parseInt(request.param("page_size", "10")));
            JsonArray all = new JsonArray();
            for (int i = ARTICLES.length - 1; i >= 0; i--) {
                if (!ARTICLES[i][0].equals(category)) continue;
                JsonObject article = new JsonObject();
                article.addProperty("id", i + 1);
                article.addProperty("category_id", Integer.parseInt(category));
                article.addProperty("title", ARTICLES[i][1]);
                article.addProperty("static_html_url", "/article/page?id=" + (i + 1));
                article.addProperty("view_number", (i + 1) * 100);
                article.add("images", new JsonArray());
                all.add(article);
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            JsonObject pager = new JsonObject();
            int last = Math.max(1, (all.size() + size - 1) / size);
            pager.addProperty("current_page", page);
            pager.addProperty("first_page", 1);
            pager.addProperty("last_page", last);
            if (page < last) pager.addProperty("next_page", page + 1);
            if (page > 1) pager.addProperty("prev_page", page - 1);
            pager.addProperty("page_size", size);
            pager.addProperty("total_count", all.size());
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("pager", pager);
            return StandInServer.envelope(200, "success", data).toString();
        });
        server.handle("/article/page", request -> {
            String id = request.param("id", "");
            for (int i = 0; i < ARTICLES.length; i++) {
                if (String.valueOf(i + 1).equals(id)) {
                    return "<html><body><h1>" + ARTICLES[i][1] + "</h1><p>" + ARTICLES[i][2] + "</p></body></html>";
                }
            }
            throw new StandInServer.Failure(404, "no article " + id);
        });
    }
}
