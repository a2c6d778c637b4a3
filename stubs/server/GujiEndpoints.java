/*
 * Stand-in for the app server's classic books (/fees/lhl/guji/catalog/<book id>, /fees/lhl/guji/article/<chapter id>):
 * a book's head and chapter list, and one chapter's paragraphs in the script that "mmc_lang" asks for (zh_tw:
 * traditional, else simplified), looked up by the id at the end of the path. Answers in the app server's envelope
 * {code, msg, data}; an unknown id is a 404.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class GujiEndpoints {
    /** book id, name, author, introduction (simplified / traditional) */
    private static final String[][] BOOKS = {
            {"1", "道德经", "老子", "先秦道家经典，凡八十一章。", "道德經", "先秦道家經典，凡八十一章。"},
    };
    /** chapter id, book id, name (simplified), paragraphs (simplified), name (traditional), paragraphs (traditional) */
    private static final String[][] CHAPTERS = {
            {"101", "1", "第一章", "道可道，非常道；名可名，非常名。|无名天地之始，有名万物之母。",
                    "第一章", "道可道，非常道；名可名，非常名。|無名天地之始，有名萬物之母。"},
            {"102", "1", "第二章", "天下皆知美之为美，斯恶已；皆知善之为善，斯不善已。",
                    "第二章", "天下皆知美之為美，斯惡已；皆知善之為善，斯不善已。"},
    };

    private GujiEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/lhl/guji/catalog/", request -> {
            String id = lastSegment(request.path);
            String[] book = book(id);
            JsonArray list = new JsonArray();
            for (String[] chapter : CHAPTERS) {
                if (!chapter[1].equals(id)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", chapter[0]);
                item.addProperty("name", chapter[2]);
                list.add(item);
            }
            JsonObject catalog = new JsonObject();
            catalog.addProperty("id", book[0]);
            catalog.addProperty("name", book[1]);
            catalog.addProperty("author", book[2]);
            catalog.addProperty("intro", book[3]);
            JsonObject data = new JsonObject();
            data.add("catalog", catalog);
            data.add("list", list);
            return StandInServer.envelope(200, "success", data).toString();
        });
        server.handle("/fees/lhl/guji/article/", request -> {
            String id = lastSegment(request.path);
            boolean traditional = "zh_tw".equals(request.param("mmc_lang", "zh_cn"));
            for (String[] chapter : CHAPTERS) {
                if (!chapter[0].equals(id)) continue;
                String[] book = book(chapter[1]);
                JsonArray content = new JsonArray();
                for (String line : chapter[traditional ? 5 : 3].split("\\|")) content.add(line);
                JsonObject category = new JsonObject();
                category.addProperty("id", book[0]);
                category.addProperty("name", traditional ? book[4] : book[1]);
                category.addProperty("author", book[2]);
                JsonObject article = new JsonObject();
                article.addProperty("id", chapter[0]);
                article.addProperty("title", chapter[traditional ? 4 : 2]);
                article.addProperty("category_id", book[0]);
                article.add("category", category);
                article.add("content", content);
                JsonObject data = new JsonObject();
                data.add("article", article);
                return StandInServer.envelope(200, "success", data).toString();
            }
            throw new StandInServer.Failure(404, "no chapter " + id);
        });
    }

    /** The books on the shelf: id and name. */
    static String[][] shelf() {
        String[][] shelf = new String[BOOKS.length][];
        for (int i = 0; i < BOOKS.length; i++) shelf[i] = new String[]{BOOKS[i][0], BOOKS[i][1]};
        return shelf;
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String[] book(String id) throws StandInServer.Failure {
        for (String[] book : BOOKS) {
            if (book[0].equals(id)) return book;
        }
        throw new StandInServer.Failure(404, "no book " + id);
    }
}
