/*
 * Stand-in for the app server's video courses (/fees/lhl/course/detail/<id>): a course's introduction page, its
 * cover and its classes with their chapters (is_vip "1" for members' chapters), looked up by the id at the end of
 * the path. Answers in the app server's envelope {code, msg, data}; an unknown course is a 404. The almanac class page
 * (/fees/lhl/course/home): the classic books' shelf (GujiEndpoints') and these courses, each opening its book or
 * course ("model" targets "book" and "course"), the courses' "more" the book list.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class CourseEndpoints {
    /** course id, title, then per class: its title and its chapters as "title|is_vip" */
    private static final String[][][] COURSES = {
            {{"1", "黄历入门"},
                    {"认识黄历", "黄历的由来|0", "干支纪日|0", "宜忌的推定|1"},
                    {"择日要点", "黄道与黑道|1", "冲煞与方位|1"}},
            {{"2", "二十四节气"},
                    {"春夏", "立春到谷雨|0", "立夏到大暑|1"},
                    {"秋冬", "立秋到霜降|1", "立冬到大寒|1"}},
    };

    private CourseEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/fees/lhl/course/home", request -> {
            JsonArray books = new JsonArray();
            for (String[] book : GujiEndpoints.shelf()) books.add(tile(book[0], book[1], "book"));
            JsonArray courses = new JsonArray();
            for (String[][] course : COURSES) courses.add(tile(course[0][0], course[0][1], "course"));
            JsonObject block = new JsonObject();
            block.add("list", courses);
            block.add("more", tile("", "全部", "book"));
            JsonObject list = new JsonObject();
            list.add("guji", books);
            list.add("course", block);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StandInServer.envelope(200, "success", data).toString();
        });
        server.handle("/fees/lhl/course/detail/", request -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1);
            for (String[][] course : COURSES) {
                if (!course[0][0].equals(id)) continue;
                String base = "http://127.0.0.1/course/" + id;
                JsonArray classes = new JsonArray();
                for (int c = 1; c < course.length; c++) {
                    JsonArray chapters = new JsonArray();
                    for (int i = 1; i < course[c].length; i++) {
                        String[] chapter = course[c][i].split("\\|");
                        JsonObject item = new JsonObject();
                        item.addProperty("title", chapter[0]);
                        item.addProperty("url", base + "/" + c + "/" + i + ".mp4");
                        item.addProperty("is_vip", chapter[1]);
                        chapters.add(item);
                    }
                    JsonObject courseClass = new JsonObject();
                    courseClass.addProperty("title", course[c][0]);
                    courseClass.add("children", chapters);
                    classes.add(courseClass);
                }
                JsonObject data = new JsonObject();
                data.addProperty("id", id);
                data.addProperty("title", course[0][1]);
                data.addProperty("introduction", base + "/intro.html");
                data.addProperty("cover_image", base + "/cover.png");
                data.add("data", classes);
                return StandInServer.envelope(200, "success", data).toString();
            }
            throw new StandInServer.Failure(404, "no course " + id);
        });
    }

    /** A tile of the class page opening [module] at [id] (its list when the id is empty). */
    private static JsonObject tile(String id, String name, String module) {
        JsonObject target = new JsonObject();
        target.addProperty("modulename", module);
        target.addProperty("data", id);
        JsonObject tile = new JsonObject();
        tile.addProperty("id", id);
        tile.addProperty("name", name);
        tile.addProperty("is_vip", "0");
        tile.addProperty("content_type", "model");
        tile.addProperty("content", target.toString());
        return tile;
    }
}
