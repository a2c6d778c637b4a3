/*
 * Stand-in for the app's fortune server (/algorithm/..., /api/app/yunshi/...), part of the stand-in server: a day's
 * and a month's fortune for a birth date, reckoned with the app's own calendar engine. The day master (heavenly stem of the birth day pillar) meets the
 * stem and branch of the asked day: their five-element relation gives the scores, tag and comment, and the element
 * that feeds the day master gives the lucky colour, numbers and direction; the week's days give the week's tag, and the
 * fields the day favours and weighs on give the day's questions. Replies carry the reading as a JSON text in "data", as
 * the app reads it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.lunar.Lunar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class FateEndpoints {
    private static final String[] ELEMENTS = {"木", "火", "土", "金", "水"};
    private static final String[] COLORS = {"綠色", "紅色", "黃色", "白色", "黑色"};
    private static final String[] NUMBERS = {"3、8", "2、7", "5、10", "4、9", "1、6"};
    private static final String[] DIRECTIONS = {"東方", "南方", "中央", "西方", "北方"};
    /** Relation of the day's element to the day master: same, feeds it, fed by it, ruled by it, rules it. */
    private static final String[] TAGS = {"比肩助力", "貴人相扶", "才華外露", "財星入命", "壓力當頭"};
    private static final String[] COMMENTS = {
            "今日與你五行相同，朋友同伴多助力，宜合作，忌爭強。",
            "今日之氣生扶日主，易得長輩貴人提點，宜學習進修。",
            "今日日主生出之氣，才思敏捷，宜表達創作，注意勞累。",
            "今日日主所剋之氣為財，求財有望，宜把握機會，忌貪多。",
            "今日之氣剋制日主，事多壓力大，宜守成謹慎，忌衝動。"};
    /** Base scores (overall, love, career, wealth, travel, health) per relation. */
    private static final int[][] BASE = {
            {75, 78, 72, 65, 74, 76},
            {82, 76, 80, 70, 78, 84},
            {78, 80, 74, 72, 82, 70},
            {80, 72, 76, 90, 76, 74},
            {62, 64, 70, 60, 58, 62}};
    private static final String[] SCORE_TITLES = {"綜合", "感情", "事業", "財運", "出行", "健康"};
    /** The category codes of the five fields after the overall one, as the app's colours know them. */
    private static final String[] FIELD_CODES = {"emotion", "career", "wealth", "travel", "health"};
    private static final String[][] QUESTIONS = {
            {"今天適合表白或約會嗎？", "今天和伴侶相處要注意什麼？"},
            {"今天適合談合作或提案嗎？", "今天工作上要避開什麼？"},
            {"今天適合投資理財嗎？", "今天花錢要注意什麼？"},
            {"今天適合出遠門嗎？", "今天出行要注意什麼？"},
            {"今天身體要注意什麼？", "今天適合做什麼運動？"}};

    private FateEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/algorithm/v1/newyunshi", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyy-MM-dd HH:mm:ss", "birthday");
            String time = request.param("processTime", "");
            Calendar day = time.isEmpty() ? Calendar.getInstance() : parse(time, "yyyy-MM-dd HH:mm:ss", "processTime");
            JsonObject data = new JsonObject();
            data.add("today", today(birth, day));
            JsonObject reading = StandInServer.envelope(200, "success", data);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("data", reading.toString());
            return reply.toString();
        });
        // the day's and the week's reading that the notices show (birthday yyyy-MM-dd HH:mm:ss), the reading itself in "data"
        server.handle("/algorithm/meiriyiwen/newyunshi", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyy-MM-dd HH:mm:ss", "birthday");
            Calendar day = Calendar.getInstance();
            JsonObject data = new JsonObject();
            data.add("today", today(birth, day));
            data.add("week", week(birth, day));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("data", data.toString());
            return reply.toString();
        });
        // the day's questions of a birth date (birthday and time yyyyMMddHHmm): the fields the day favours and the one it
        // weighs on, each with the questions the reading answers
        server.handle("/algorithm/v2/bzdjp/meiriyunshi", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            String time = request.param("time", "");
            Calendar day = time.isEmpty() ? Calendar.getInstance() : parse(time, "yyyyMMddHHmm", "time");
            JsonObject reading = today(birth, day);
            JsonArray scores = reading.getAsJsonArray("scores");
            // the best and the worst of the five fields (love, career, wealth, travel, health)
            int best = 1, worst = 1;
            for (int i = 2; i < SCORE_TITLES.length; i++) {
                int score = scores.get(i).getAsJsonObject().get("score").getAsInt();
                if (score > scores.get(best).getAsJsonObject().get("score").getAsInt()) best = i;
                if (score < scores.get(worst).getAsJsonObject().get("score").getAsInt()) worst = i;
            }
            JsonArray questions = new JsonArray();
            int num = 1;
            for (int field : new int[]{best, worst}) {
                for (int q = 0; q < 2; q++) {
                    JsonObject question = new JsonObject();
                    question.addProperty("id", field * 10 + q);
                    question.addProperty("num", num++);
                    question.addProperty("question", QUESTIONS[field - 1][q]);
                    question.addProperty("tag", SCORE_TITLES[field]);
                    question.addProperty("tagCode", FIELD_CODES[field - 1]);
                    question.addProperty("type", field == best ? "positive" : "negative");
                    question.addProperty("example", (field == best ? "今日" + SCORE_TITLES[field] + "得分最高，" : "今日" + SCORE_TITLES[field] + "得分最低，")
                            + reading.get("generalComment").getAsString());
                    questions.add(question);
                }
            }
            JsonObject today = new JsonObject();
            today.addProperty("title", reading.get("tag").getAsString());
            JsonArray dec = new JsonArray();
            dec.add(reading.get("generalComment").getAsString());
            today.add("dec", dec);
            today.add("scores", scores);
            today.add("questions", questions);
            JsonObject data = new JsonObject();
            data.add("today", today);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("data", data.toString());
            return reply.toString();
        });
        // a month's fortune: the month pillar of "date" against the day master of "birthday" (yyyyMMddHHmm)
        server.handle("/api/app/yunshi/liuYue", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            Calendar month = parse(request.param("date", ""), "yyyy-MM-dd", "date");
            int master = Lunar.getTianGanIndex(new Lunar(birth).getCyclicalDay()) / 2;
            int monthPillar = new Lunar(month).getCyclicalMonth();
            int kind = kind(master, Lunar.getTianGanIndex(monthPillar) / 2);
            JsonArray scores = new JsonArray();
            for (int i = 0; i < SCORE_TITLES.length; i++) {
                JsonObject score = new JsonObject();
                score.addProperty("title", SCORE_TITLES[i]);
                score.addProperty("score", BASE[kind][i]);
                scores.add(score);
            }
            JsonObject general = new JsonObject();
            general.addProperty("title", TAGS[kind]);
            JsonArray dec = new JsonArray();
            dec.add("本月" + Lunar.getCyclicalString(monthPillar) + "月，" + COMMENTS[kind].substring(2));
            general.add("dec", dec);
            JsonObject data = new JsonObject();
            data.add("scores", scores);
            data.add("general", general);
            data.add("questions", new JsonArray());
            JsonObject reply = new JsonObject();
            reply.add("month", data);
            return reply.toString();
        });
    }

    /** The kind of meeting of the day master's element with another: 0 same, 1 feeds it, 2 fed by it, 3 ruled by it, 4 rules it. */
    static int kind(int master, int element) {
        // by the generating cycle: (element - master) 0 same, 1 fed by me, 2 ruled by me, 3 rules me, 4 feeds me
        return new int[]{0, 2, 3, 4, 1}[Math.floorMod(element - master, 5)];
    }

    /** The day's reading of a birth date: scores, tag, comment and lucky tips. */
    static JsonObject today(Calendar birth, Calendar day) {
        int master = Lunar.getTianGanIndex(new Lunar(birth).getCyclicalDay()) / 2;
        Lunar today = new Lunar(day);
        int dayElement = Lunar.getTianGanIndex(today.getCyclicalDay()) / 2;
        int kind = kind(master, dayElement);
        // the day's branch against the birth day's branch: a clash (six apart) lowers, a six-harmony raises
        int birthBranch = Lunar.getDiZhiIndex(new Lunar(birth).getCyclicalDay());
        int dayBranch = Lunar.getDiZhiIndex(today.getCyclicalDay());
        int shift = Math.floorMod(dayBranch - birthBranch, 12) == 6 ? -8 : (birthBranch + dayBranch) % 12 == 1 ? 6 : 0;
        JsonArray scores = new JsonArray();
        for (int i = 0; i < SCORE_TITLES.length; i++) {
            JsonObject score = new JsonObject();
            score.addProperty("title", SCORE_TITLES[i]);
            score.addProperty("score", Math.max(0, Math.min(100, BASE[kind][i] + shift)));
            score.add("desc", new JsonArray());
            scores.add(score);
        }
        int lucky = Math.floorMod(master - 1, 5);
        JsonArray tips = new JsonArray();
        tips.add(tip("幸運色", COLORS[lucky], "五行" + ELEMENTS[lucky] + "生扶日主" + ELEMENTS[master]));
        tips.add(tip("幸運數字", NUMBERS[lucky], "五行" + ELEMENTS[lucky] + "之數"));
        tips.add(tip("吉利方位", DIRECTIONS[lucky], "五行" + ELEMENTS[lucky] + "之方"));
        JsonObject out = new JsonObject();
        out.add("scores", scores);
        out.addProperty("tag", TAGS[kind]);
        out.addProperty("generalComment", COMMENTS[kind]);
        out.add("tips", tips);
        return out;
    }

    /** The week's reading (Monday to Sunday of the given day's week): each day's overall score, the week's tag and comment. */
    static JsonObject week(Calendar birth, Calendar day) {
        int master = Lunar.getTianGanIndex(new Lunar(birth).getCyclicalDay()) / 2;
        Calendar monday = (Calendar) day.clone();
        monday.add(Calendar.DATE, -Math.floorMod(monday.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY, 7));
        int[] kinds = new int[5];
        JsonArray dayScores = new JsonArray();
        for (int i = 0; i < 7; i++) {
            Calendar d = (Calendar) monday.clone();
            d.add(Calendar.DATE, i);
            kinds[kind(master, Lunar.getTianGanIndex(new Lunar(d).getCyclicalDay()) / 2)]++;
            dayScores.add(today(birth, d).getAsJsonArray("scores").get(0).getAsJsonObject().get("score").getAsInt());
        }
        int most = 0;
        for (int k = 1; k < kinds.length; k++) if (kinds[k] > kinds[most]) most = k;
        JsonObject figure = new JsonObject();
        figure.addProperty("title", SCORE_TITLES[0]);
        JsonArray comment = new JsonArray();
        comment.add("本週" + COMMENTS[most].substring(2));
        figure.add("comment", comment);
        figure.add("scores", dayScores);
        JsonArray figures = new JsonArray();
        figures.add(figure);
        JsonObject out = new JsonObject();
        out.addProperty("tag", TAGS[most]);
        out.add("figures", figures);
        return out;
    }

    private static JsonObject tip(String title, String value, String analysis) {
        JsonObject tip = new JsonObject();
        tip.addProperty("title", title);
        tip.addProperty("value", value);
        tip.addProperty("analysis", analysis);
        return tip;
    }

    private static Calendar parse(String text, String pattern, String name) throws StandInServer.Failure {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(text);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        } catch (ParseException e) {
            throw new StandInServer.Failure(400, name + " must be " + pattern);
        }
    }
}
