/*
 * Stand-in for the app server's articles: the list of a category (/article/articles with "category_id", "page"
 * and "page_size", newest first, with the pager) and each article's page (/article/page with "id"), an HTML page
 * of its title and text. Besides six written articles, each category holds older ones made from a table (one per
 * solar term, zodiac animal or day officer), more than one page of the app's. Answers the list in the app server's
 * envelope {code, msg, data}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

    /** The articles, oldest first: those made from the tables, then the written ones. */
    private static final List<String[]> ALL = new ArrayList<>();

    static {
        String terms = "立春雨水驚蟄春分清明穀雨立夏小滿芒種夏至小暑大暑立秋處暑白露秋分寒露霜降立冬小雪大雪冬至小寒大寒";
        for (int i = 0; i < terms.length(); i += 2) {
            String term = terms.substring(i, i + 2);
            ALL.add(new String[]{"1", term + "節氣的習俗", term + "是二十四節氣的第" + (i / 2 + 1) + "個。"});
        }
        for (char animal : "鼠牛虎兔龍蛇馬羊猴雞狗豬".toCharArray()) {
            ALL.add(new String[]{"2", "屬" + animal + "者的性格", "生肖屬" + animal + "者的性格與處世。"});
        }
        for (char officer : "建除滿平定執破危成收開閉".toCharArray()) {
            ALL.add(new String[]{"3", "「" + officer + "」日宜做甚麼", "十二建除之「" + officer + "」日的宜與忌。"});
        }
        ALL.addAll(List.of(ARTICLES));
    }

    private NewsEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/article/articles", request -> {
            String category = request.param("category_id", "1");
            int page = Math.max(1, Integer.parseInt(request.param("page", "1")));
            int size = Math.max(1, Integer.parseInt(request.param("page_size", "10")));
            JsonArray all = new JsonArray();
            for (int i = ALL.size() - 1; i >= 0; i--) {
                if (!ALL.get(i)[0].equals(category)) continue;
                JsonObject article = new JsonObject();
                article.addProperty("id", i + 1);
                article.addProperty("category_id", Integer.parseInt(category));
                article.addProperty("title", ALL.get(i)[1]);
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
            for (int i = 0; i < ALL.size(); i++) {
                if (String.valueOf(i + 1).equals(id)) {
                    return "<html><body><h1>" + ALL.get(i)[1] + "</h1><p>" + ALL.get(i)[2] + "</p></body></html>";
                }
            }
            throw new StandInServer.Failure(404, "no article " + id);
        });
    }
}
