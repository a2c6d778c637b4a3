/*
 * Stand-in for the app server's almanac handbook books (/fees/lhl/guji/local_category, /fees/lhl/guji/local_search,
 * /fees/lhl/guji/category): the almanac's data books, worked out from the project's almanac engine tables
 * (com.velviria.alg.huangli.core.HuangLiFactory): the twelve officers with the yi and ji of each, the twelve day gods
 * with their yellow or black road, and Pengzu's taboos of the ten stems and twelve branches; one book by "keys" with
 * its entries, in "data" as the app's text cipher gives it (so.CryptoHelper); and the classic books' shelf (the books
 * of GujiEndpoints). Answers in the app server's envelope {code, msg, data}; an unknown book is a 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.lunar.Lunar;
import so.CryptoHelper;

import java.io.IOException;

public final class HuangLiBookEndpoints {
    /** identifier, name of the data books. */
    private static final String[][] BOOKS = {{"jianchu", "建除十二神"}, {"xingshen", "十二值日神"}, {"pengzu", "彭祖百忌"}};

    private HuangLiBookEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/lhl/guji/local_category", request -> {
            JsonArray books = new JsonArray();
            for (String[] book : BOOKS) books.add(book(book, false));
            JsonObject data = new JsonObject();
            data.add("books", books);
            return StandInServer.envelope(200, "success", data).toString();
        });
        server.handle("/fees/lhl/guji/local_search", request -> {
            String key = request.param("keys", "");
            for (String[] book : BOOKS) {
                if (!book[0].equals(key)) continue;
                JsonArray books = new JsonArray();
                books.add(book(book, true));
                JsonObject found = new JsonObject();
                found.add("books", books);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.addProperty("msg", "success");
                try {
                    reply.addProperty("data", CryptoHelper.getInstance().encrypt(found.toString()));
                } catch (IOException e) {
                    throw new StandInServer.Failure(500, e.getMessage());
                }
                return reply.toString();
            }
            throw new StandInServer.Failure(404, "no book " + key);
        });
        server.handle("/fees/lhl/guji/category", request -> {
            JsonArray children = new JsonArray();
            for (String[] shelf : GujiEndpoints.shelf()) {
                JsonObject book = new JsonObject();
                book.addProperty("id", shelf[0]);
                book.addProperty("name", shelf[1]);
                book.addProperty("is_vip", "0");
                children.add(book);
            }
            JsonObject category = new JsonObject();
            category.addProperty("id", "guji");
            category.addProperty("name", "古籍");
            category.add("children", children);
            JsonArray result = new JsonArray();
            result.add(category);
            JsonObject data = new JsonObject();
            data.add("result", result);
            return StandInServer.envelope(200, "success", data).toString();
        });
    }

    private static JsonObject book(String[] book, boolean withItems) {
        JsonObject json = new JsonObject();
        json.addProperty("identifier", book[0]);
        json.addProperty("name", book[1]);
        if (!withItems) return json;
        JsonArray items = new JsonArray();
        switch (book[0]) {
            case "jianchu":
                for (int i = 0; i < 12; i++) {
                    items.add(item(HuangLiFactory.JIANCHU[i] + "日", "宜", HuangLiFactory.YI_JI[i][0], "忌", HuangLiFactory.YI_JI[i][1]));
                }
                break;
            case "xingshen":
                for (int i = 0; i < HuangLiFactory.XINGSHEN.length; i++) {
                    items.add(item(HuangLiFactory.XINGSHEN[i], "值日", HuangLiFactory.isHuangDao(i) ? "黄道吉日" : "黑道凶日"));
                }
                break;
            default:
                for (int i = 0; i < 10; i++) items.add(item(Lunar.DATA_GAN[i] + "日", "彭祖百忌", HuangLiFactory.PENGZU_GAN[i]));
                for (int i = 0; i < 12; i++) items.add(item(Lunar.DATA_ZHI[i] + "日", "彭祖百忌", HuangLiFactory.PENGZU_ZHI[i]));
        }
        json.add("items", items);
        return json;
    }

    /** An entry: its title, then heading and text pairs, each text split into lines at its spaces. */
    private static JsonObject item(String title, String... decs) {
        JsonArray decList = new JsonArray();
        for (int i = 0; i + 1 < decs.length; i += 2) {
            JsonArray lines = new JsonArray();
            for (String line : decs[i + 1].split("[ 　]+")) lines.add(line);
            JsonObject dec = new JsonObject();
            dec.addProperty("title", decs[i]);
            dec.add("dec", lines);
            decList.add(dec);
        }
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.add("decList", decList);
        return item;
    }
}
