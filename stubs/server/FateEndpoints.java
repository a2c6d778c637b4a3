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
import com.google.gson.JsonParser;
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
            data.add("week", week(birth, day));
            data.add("month", month(birth, day));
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
            JsonObject today = dayQuestions(birth, day);
            JsonObject data = new JsonObject();
            data.add("today", today);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("data", data.toString());
            return reply.toString();
        });
        // the day's reading and its questions (birthday and time yyyyMMddHHmm), for the day pages' question list
        server.handle("/api/app/yunshi/meiRi", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            String time = request.param("time", "");
            Calendar day = time.isEmpty() ? Calendar.getInstance() : parse(time, "yyyyMMddHHmm", "time");
            JsonObject reply = new JsonObject();
            reply.add("paiPan", new BaziChart(birth).colorPan());
            reply.add("today", dayQuestions(birth, day));
            return reply.toString();
        });
        // a day question's answer (questionId as the day's questions give it; 0: the first question of the field the
        // day favours most), with the asker's name, birthday and gender
        server.handle("/api/app/qu/meiRi", request -> {
            int id = Integer.parseInt(request.param("questionId", "0"));
            if (id == 0) {
                Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
                String time = request.param("time", "");
                Calendar day = time.isEmpty() ? Calendar.getInstance() : parse(time, "yyyyMMddHHmm", "time");
                id = dayQuestions(birth, day).getAsJsonArray("questions").get(0).getAsJsonObject().get("id").getAsInt();
            }
            JsonObject reading = JsonParser.parseString(JsonParser.parseString(answer(request, false, id)).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
            JsonObject user = new JsonObject();
            user.addProperty("username", request.param("name", ""));
            user.addProperty("birthday", request.param("birthday", ""));
            user.addProperty("gender", request.param("gender", ""));
            reading.add("userInfo", user);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("data", reading);
            reply.addProperty("message", "");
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
            data.add("questions", monthWeeks(birth, month));
            JsonObject reply = new JsonObject();
            reply.add("month", data);
            return reply.toString();
        });
        // a month question's reading (questionId as the month's weeks give it, birthday and time yyyyMMddHHmm): the parts of the answer
        server.handle("/api/app/qu/liuYue", request -> {
            JsonObject reading = JsonParser.parseString(JsonParser.parseString(answer(request, true)).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
            JsonObject answer = reading.getAsJsonObject("answer");
            JsonObject score = answer.getAsJsonObject("score");
            JsonArray parts = new JsonArray();
            JsonObject content = answer.getAsJsonObject("content");
            parts.add(descPart(content.get("title").getAsString(), score.getAsJsonObject("score").get("title").getAsString() + score.getAsJsonObject("score").get("dec").getAsString(),
                    answer.get("qiGuaSiZhuDesc").getAsString(), "解析", content.getAsJsonArray("dec")));
            JsonObject gua = answer.getAsJsonObject("guaXiang");
            JsonArray signs = new JsonArray();
            for (com.google.gson.JsonElement sign : gua.getAsJsonArray("guaXiangList")) {
                JsonObject line = new JsonObject();
                line.addProperty("title", sign.getAsJsonObject().get("name").getAsString());
                line.addProperty("titleSuffix", "");
                line.add("dec", sign.getAsJsonObject().getAsJsonArray("sign"));
                signs.add(line);
            }
            JsonObject guaPart = new JsonObject();
            guaPart.addProperty("title", "卦象");
            guaPart.addProperty("titleSuffix", gua.get("original").getAsString());
            guaPart.add("dec", signs);
            parts.add(guaPart);
            JsonObject out = new JsonObject();
            out.addProperty("bottomDesc", score.getAsJsonObject("dec").get("dec").getAsString());
            out.add("dec", parts);
            out.add("score", score.getAsJsonObject("score").get("dec"));
            JsonObject data = new JsonObject();
            data.add("answer", out);
            data.add("question", reading.get("question"));
            data.add("questionId", reading.get("questionId"));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("data", data);
            reply.addProperty("message", "");
            return reply.toString();
        });
        // the lucky tags of each day of the asked week (time in seconds, birthday yyyy-MM-dd HH:mm:ss)
        server.handle("/algorithm/meiriyiwen/zhounewyunshi", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyy-MM-dd HH:mm:ss", "birthday");
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(Long.parseLong(request.param("time", String.valueOf(day.getTimeInMillis() / 1000))) * 1000);
            int master = Lunar.getTianGanIndex(new Lunar(birth).getCyclicalDay()) / 2;
            JsonArray days = new JsonArray();
            for (Calendar d : weekDays(day)) {
                int kind = kind(master, Lunar.getTianGanIndex(new Lunar(d).getCyclicalDay()) / 2);
                // a day that rules or drains the day master is helped by the element that feeds it, others by their own
                int lucky = kind >= 2 ? Math.floorMod(master - 1, 5) : Lunar.getTianGanIndex(new Lunar(d).getCyclicalDay()) / 2;
                JsonArray obj = new JsonArray();
                obj.add(tip("幸運色", COLORS[lucky], TAGS[kind] + "之日，" + ELEMENTS[lucky] + "氣相助"));
                obj.add(tip("幸運數字", NUMBERS[lucky], "五行" + ELEMENTS[lucky] + "之數"));
                obj.add(tip("財位", DIRECTIONS[Math.floorMod(master + 2, 5)], "日主所剋為財，財在" + ELEMENTS[Math.floorMod(master + 2, 5)] + "方"));
                obj.add(tip("幸運食物", FOODS[lucky], "食" + ELEMENTS[lucky] + "性之物"));
                JsonObject tag = new JsonObject();
                tag.addProperty("day", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d.getTime()));
                tag.add("obj", obj);
                days.add(tag);
            }
            return reply(days);
        });
        // the month's questions and its word (birthday and time yyyyMMddHHmm): the fields the month favours and weighs on
        server.handle("/algorithm/v2/bzdjp/liuyueyunshi", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            String time = request.param("time", "");
            Calendar day = time.isEmpty() ? Calendar.getInstance() : parse(time, "yyyyMMddHHmm", "time");
            JsonObject m = month(birth, day);
            JsonArray figures = m.getAsJsonArray("figures");
            int best = 1, worst = 1;
            for (int i = 2; i < SCORE_TITLES.length; i++) {
                if (score(figures, i) > score(figures, best)) best = i;
                if (score(figures, i) < score(figures, worst)) worst = i;
            }
            Calendar first = (Calendar) day.clone();
            first.set(Calendar.DAY_OF_MONTH, 1);
            JsonObject part = new JsonObject();
            part.addProperty("part", 1);
            part.addProperty("start_day", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(first.getTime()));
            first.set(Calendar.DAY_OF_MONTH, first.getActualMaximum(Calendar.DAY_OF_MONTH));
            part.addProperty("end_day", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(first.getTime()));
            part.add("questions", questions(new int[]{best, worst}, best, "本月" + m.get("tag").getAsString() + "，"));
            JsonArray parts = new JsonArray();
            parts.add(part);
            JsonObject yueYun = new JsonObject();
            yueYun.addProperty("title", "本月運勢");
            yueYun.addProperty("dec", m.get("tag").getAsString());
            JsonObject month = new JsonObject();
            month.add("questions", parts);
            month.add("yueYun", yueYun);
            JsonObject out = new JsonObject();
            out.add("month", month);
            out.add("paiPan", new BaziChart(birth).colorPan());
            return reply(out);
        });
        // the questions the day's reading answers, the fields in the order the day's element favours them
        server.handle("/algorithm/v2/bzdjp/question", request -> {
            int first = Lunar.getTianGanIndex(new Lunar(Calendar.getInstance()).getCyclicalDay()) / 2;
            int[] fields = new int[5];
            for (int i = 0; i < 5; i++) fields[i] = Math.floorMod(first + i, 5) + 1;
            return reply(questions(fields, fields[0], ""));
        });
        server.handle("/algorithm/v2/bzdjp/answer/day", request -> answer(request, false));
        server.handle("/algorithm/v2/bzdjp/answer/month", request -> answer(request, true));
        // the year's reading (birthday yyyyMMddHHmm, year): the year pillar's stem against the day master
        server.handle("/algorithm/v2/bzdjp/liunianyunshi", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            int year = Integer.parseInt(request.param("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
            return reply(year(birth, year));
        });
        // the ten-year luck cycles of a birth time (birthday yyyyMMddHHmm, gender "male" or 1 for a man): forward from the month pillar for a
        // yang year of a man or a yin year of a woman, backward otherwise, starting at the days to the nearest solar term / 3
        server.handle("/algorithm/v2/bzdjp/shiniandayun", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            String gender = request.param("gender", "male");
            boolean male = "male".equals(gender) || "1".equals(gender);
            return reply(daYun(birth, male));
        });
        // the health reading of a birth time (birthday yyyyMMddHHmm): the five elements of its eight characters and the organs they stand for
        server.handle("/algorithm/v2/bzdjp/bazijiankang", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            return reply(health(birth, request.param("gender", "")));
        });
        // the birth chart's pattern (birthday yyyyMMddHHmm, gender): the favourable element by the day master's strength, the
        // pattern of the month branch's main hidden stem, the character of the day master, the relations of stems and branches
        // the career report (birthday yyyyMMddHHmm, gender): the pattern and the ten gods of the chart, the trades of the favourable
        // element, the noble and the clashing signs of the day branch, the partners of the year branch's harmony
        server.handle("/algorithm/v2/bzdjp/bazishiye", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            String gender = request.param("gender", "male");
            return reply(business(birth, "male".equals(gender) || "1".equals(gender)));
        });
        server.handle("/algorithm/v2/bzdjp/bazicaiyun", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            String gender = request.param("gender", "male");
            return reply(wealth(birth, "male".equals(gender) || "1".equals(gender)));
        });
        server.handle("/algorithm/v2/bzdjp/baziyinyuan", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            String gender = request.param("gender", "male");
            return reply(yinYuan(birth, "male".equals(gender) || "1".equals(gender), Calendar.getInstance()));
        });
        server.handle("/algorithm/v2/bzdjp/fumuzinv", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            return reply(parents(birth, "1".equals(request.param("gender", "1")), request.param("father", ""),
                    request.param("mother", ""), request.param("child", "")));
        });
        server.handle("/algorithm/v2/bzdjp/bazimingge", request -> {
            Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
            String gender = request.param("gender", "male");
            return reply(mingGe(birth, "male".equals(gender) || "1".equals(gender)));
        });
    }

    private static final String[] FOODS = {"綠葉蔬菜", "紅棗", "小米", "白蘿蔔", "黑豆"};
    private static final String[] WEEKDAYS = {"週一", "週二", "週三", "週四", "週五", "週六", "週日"};

    private static String reply(com.google.gson.JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("data", data.toString());
        return reply.toString();
    }

    private static int score(JsonArray figures, int i) {
        JsonObject f = figures.get(i).getAsJsonObject();
        return f.getAsJsonArray("scores").get(0).getAsInt();
    }

    /** Monday to Sunday of the given day's week. */
    static Calendar[] weekDays(Calendar day) {
        Calendar monday = (Calendar) day.clone();
        monday.add(Calendar.DATE, -Math.floorMod(monday.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY, 7));
        Calendar[] days = new Calendar[7];
        for (int i = 0; i < 7; i++) {
            days[i] = (Calendar) monday.clone();
            days[i].add(Calendar.DATE, i);
        }
        return days;
    }

    /** The questions of the given fields (1 love ... 5 health), two each; the favoured field's are marked positive. */
    private static JsonArray questions(int[] fields, int favoured, String lead) {
        JsonArray out = new JsonArray();
        int num = 1;
        for (int field : fields) {
            for (int q = 0; q < 2; q++) {
                JsonObject question = new JsonObject();
                question.addProperty("id", field * 10 + q);
                question.addProperty("num", num++);
                question.addProperty("question", QUESTIONS[field - 1][q]);
                question.addProperty("tag", SCORE_TITLES[field]);
                question.addProperty("tagCode", FIELD_CODES[field - 1]);
                question.addProperty("type", field == favoured ? "positive" : "negative");
                if (!lead.isEmpty()) question.addProperty("example", lead + SCORE_TITLES[field] + (field == favoured ? "最旺。" : "宜守。"));
                out.add(question);
            }
        }
        return out;
    }

    /** The month's weeks, each with the questions of the field its days favour most and of the one they favour least. */
    private static JsonArray monthWeeks(Calendar birth, Calendar month) {
        JsonArray weeks = new JsonArray();
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int part = 1, first = 1; first <= last; part++, first += 7) {
            int[] sums = new int[SCORE_TITLES.length];
            day.set(Calendar.DAY_OF_MONTH, first);
            String start = format.format(day.getTime());
            for (int d = first; d <= Math.min(first + 6, last); d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                JsonArray scores = today(birth, day).getAsJsonArray("scores");
                for (int i = 1; i < sums.length; i++) sums[i] += scores.get(i).getAsJsonObject().get("score").getAsInt();
            }
            int best = 1, worst = 1;
            for (int i = 2; i < sums.length; i++) {
                if (sums[i] > sums[best]) best = i;
                if (sums[i] < sums[worst]) worst = i;
            }
            JsonObject week = new JsonObject();
            week.addProperty("part", part);
            week.addProperty("start_day", start);
            week.addProperty("end_day", format.format(day.getTime()));
            week.addProperty("week", "第" + part + "週");
            week.add("questions", questions(best == worst ? new int[]{best} : new int[]{best, worst}, best, ""));
            weeks.add(week);
        }
        return weeks;
    }

    private static JsonObject descPart(String title, String suffix, String bottom, String lineTitle, JsonArray lines) {
        JsonObject line = new JsonObject();
        line.addProperty("title", lineTitle);
        line.addProperty("titleSuffix", "");
        line.add("dec", lines);
        JsonArray dec = new JsonArray();
        dec.add(line);
        JsonObject part = new JsonObject();
        part.addProperty("title", title);
        part.addProperty("titleSuffix", suffix);
        part.addProperty("bottomDesc", bottom);
        part.add("dec", dec);
        return part;
    }

    /** The answer to a question (questionId = field * 10 + n) for a birth date at the asked time: the chart, the trigrams and the field's reading. */
    /** The day's reading with its questions: the fields the day favours most and least, two questions each. */
    static JsonObject dayQuestions(Calendar birth, Calendar day) {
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
        return today;
    }

    private static String answer(StandInServer.Request request, boolean month) throws StandInServer.Failure {
        return answer(request, month, Integer.parseInt(request.param("questionId", "10")));
    }

    private static String answer(StandInServer.Request request, boolean month, int id) throws StandInServer.Failure {
        Calendar birth = parse(request.param("birthday", ""), "yyyyMMddHHmm", "birthday");
        String time = request.param("time", "");
        Calendar asked = time.isEmpty() ? Calendar.getInstance() : parse(time, "yyyyMMddHHmm", "time");
        int field = id / 10;
        if (field < 1 || field > 5 || id % 10 > 1) throw new StandInServer.Failure(400, "no question " + id);
        JsonObject reading = month ? month(birth, asked) : today(birth, asked);
        JsonArray scores = reading.getAsJsonArray(month ? "figures" : "scores");
        int value = month ? score(scores, field) : scores.get(field).getAsJsonObject().get("score").getAsInt();
        String comment = month ? reading.get("tag").getAsString() : reading.get("generalComment").getAsString();
        int[] gua = BaziChart.trigrams(asked);
        JsonArray signs = new JsonArray();
        String[] names = {"上卦", "下卦"};
        for (int i = 0; i < 2; i++) {
            JsonObject sign = new JsonObject();
            sign.addProperty("name", names[i] + " " + BaziChart.TRIGRAMS[gua[i]] + "（" + BaziChart.IMAGES[gua[i]] + "）");
            JsonArray lines = new JsonArray();
            lines.add("象" + BaziChart.IMAGES[gua[i]] + "，其德" + BaziChart.VIRTUES[gua[i]]);
            sign.add("sign", lines);
            sign.addProperty("type", i == 0 ? "upper" : "lower");
            signs.add(sign);
        }
        JsonObject guaXiang = new JsonObject();
        guaXiang.addProperty("original", BaziChart.IMAGES[gua[0]] + BaziChart.IMAGES[gua[1]] + "，動爻第" + gua[2] + "爻");
        guaXiang.add("guaXiangList", signs);
        JsonObject content = new JsonObject();
        content.addProperty("title", QUESTIONS[field - 1][id % 10]);
        JsonArray dec = new JsonArray();
        dec.add((month ? "本月" : "今日") + SCORE_TITLES[field] + "指數" + value + "，" + comment);
        dec.add("卦得" + BaziChart.TRIGRAMS[gua[0]] + "上" + BaziChart.TRIGRAMS[gua[1]] + "下，" + (value >= 75 ? "宜順勢而為，把握時機。" : "宜謹守本分，靜待時機。"));
        content.add("dec", dec);
        JsonObject score = new JsonObject();
        score.addProperty("title", SCORE_TITLES[field] + "運勢");
        JsonObject decScore = new JsonObject();
        decScore.addProperty("title", month ? "本月指數" : "今日指數");
        decScore.addProperty("dec", value);
        score.add("score", decScore);
        JsonObject scoreDec = new JsonObject();
        scoreDec.addProperty("title", "解析");
        scoreDec.addProperty("dec", comment);
        score.add("dec", scoreDec);
        JsonObject sub = new JsonObject();
        sub.addProperty("title", value >= 75 ? "宜" : "忌");
        sub.add("dec", dec);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject advice = new JsonObject();
        advice.addProperty("title", "建議");
        advice.add("dec", subs);
        JsonArray advices = new JsonArray();
        advices.add(advice);
        JsonObject answer = new JsonObject();
        answer.add("colorBaZiPan", new BaziChart(birth).colorPan());
        answer.add("content", content);
        answer.add("guaXiang", guaXiang);
        answer.addProperty("qiGuaSiZhuDesc", "起卦時間：" + new Lunar(asked).getLunarDateString());
        answer.add("score", score);
        answer.add("dec", advices);
        JsonObject out = new JsonObject();
        out.add("answer", answer);
        out.addProperty("question", QUESTIONS[field - 1][id % 10]);
        out.addProperty("questionId", id);
        out.add("userInfo", new JsonObject());
        return reply(out);
    }

    /** A month's reading: the month pillar's stem against the day master, each field shifted by the month branch against the birth day's. */
    static JsonObject month(Calendar birth, Calendar day) {
        int master = Lunar.getTianGanIndex(new Lunar(birth).getCyclicalDay()) / 2;
        int pillar = new Lunar(day).getCyclicalMonth();
        int kind = kind(master, Lunar.getTianGanIndex(pillar) / 2);
        int birthBranch = Lunar.getDiZhiIndex(new Lunar(birth).getCyclicalDay());
        int shift = Math.floorMod(Lunar.getDiZhiIndex(pillar) - birthBranch, 12) == 6 ? -8 : 0;
        JsonArray figures = new JsonArray();
        int best = 1, worst = 1;
        for (int i = 0; i < SCORE_TITLES.length; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("title", SCORE_TITLES[i]);
            f.addProperty("current", 0);
            JsonArray one = new JsonArray();
            one.add(Math.max(0, BASE[kind][i] + shift));
            f.add("scores", one);
            figures.add(f);
            if (i > 0 && BASE[kind][i] > BASE[kind][best]) best = i;
            if (i > 0 && BASE[kind][i] < BASE[kind][worst]) worst = i;
        }
        JsonArray bw = new JsonArray();
        for (int i : new int[]{best, worst}) {
            JsonObject o = new JsonObject();
            o.addProperty("title", SCORE_TITLES[i]);
            JsonArray d = new JsonArray();
            d.add((i == best ? "最旺" : "最弱") + "#本月" + SCORE_TITLES[i] + "指數" + BASE[kind][i]);
            o.add("dec", d);
            bw.add(o);
        }
        JsonArray course = new JsonArray();
        for (int i = 1; i < SCORE_TITLES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("title", "本月" + SCORE_TITLES[i] + "：" + (BASE[kind][i] >= 75 ? "順遂" : "平穩"));
            course.add(o);
        }
        JsonArray positive = new JsonArray(), negative = new JsonArray();
        positive.add(SCORE_TITLES[best] + "得" + Lunar.getCyclicalString(pillar) + "月之助");
        negative.add(SCORE_TITLES[worst] + "宜多留心");
        JsonObject range = new JsonObject();
        range.addProperty("title", Lunar.getCyclicalString(pillar) + "月");
        range.addProperty("content", COMMENTS[kind].substring(2));
        JsonArray ranges = new JsonArray();
        ranges.add(range);
        JsonObject out = new JsonObject();
        out.add("figures", figures);
        out.add("bestAndWorst", bw);
        out.add("liuYueYunCheng", course);
        out.add("positiveEnergy", positive);
        out.add("negativeEnergy", negative);
        out.addProperty("positiveType", FIELD_CODES[best - 1]);
        out.addProperty("negativeType", FIELD_CODES[worst - 1]);
        out.add("rangeYunShi", ranges);
        out.addProperty("tag", TAGS[kind]);
        return out;
    }

    /** A year's reading: overall (tag, level 1 to 6, advice), wealth, career and love, from the year pillar against the day master. */
    static JsonObject year(Calendar birth, int year) {
        int master = Lunar.getTianGanIndex(new Lunar(birth).getCyclicalDay()) / 2;
        Calendar mid = Calendar.getInstance();
        mid.set(year, Calendar.JULY, 1);
        int pillar = new Lunar(mid).getCyclicalYear();
        int kind = kind(master, Lunar.getTianGanIndex(pillar) / 2);
        String name = Lunar.getCyclicalString(pillar) + "年";
        JsonObject zongYun = new JsonObject();
        zongYun.addProperty("title", name + "總運");
        JsonArray dec = new JsonArray();
        dec.add(section("流年", TAGS[kind]));
        JsonObject level = new JsonObject();
        level.addProperty("title", "運勢等級");
        JsonArray lv = new JsonArray();
        lv.add(new int[]{4, 5, 4, 5, 2}[kind]);
        level.add("dec", lv);
        dec.add(level);
        dec.add(section("建議", COMMENTS[kind].replace("今日", name)));
        zongYun.add("dec", dec);
        JsonObject out = new JsonObject();
        out.add("zongYun", zongYun);
        out.add("caiYun", field(name + "財運", BASE[kind][3], "財"));
        out.add("shiYe", field(name + "事業", BASE[kind][2], "事業"));
        JsonObject love = new JsonObject();
        love.addProperty("title", name + "感情");
        JsonArray loveDec = new JsonArray();
        loveDec.add(section("感情", "感情指數" + BASE[kind][1] + "，" + (BASE[kind][1] >= 75 ? "桃花漸旺，宜主動。" : "宜以誠相待，少生口角。")));
        love.add("dec", loveDec);
        out.add("ganQingSingle", love);
        return out;
    }

    private static final String[] LEVELS = {"大吉", "小吉", "平", "小凶", "大凶"};

    /** The ten-year luck cycles: eight steps from the month pillar, each step's stem weighed against the day master. */
    static JsonObject daYun(Calendar birth, boolean male) {
        BaziChart chart = new BaziChart(birth);
        int master = chart.master();
        boolean forward = (Lunar.getTianGanIndex(chart.pillars[0]) % 2 == 0) == male;
        // the nearest "jie" term (even solar-term index) after the birth going forward, before it going backward
        long nearest = Long.MAX_VALUE;
        int year = birth.get(Calendar.YEAR);
        for (int y = year - 1; y <= year + 1; y++) {
            for (int t = 0; t < 24; t += 2) {
                long diff = Lunar.getSolarTermCalendar(y, t).getTimeInMillis() - birth.getTimeInMillis();
                if (forward ? diff > 0 : diff < 0) nearest = Math.min(nearest, Math.abs(diff));
            }
        }
        int startAge = (int) Math.max(1, Math.round(nearest / 86_400_000.0 / 3));
        JsonArray steps = new JsonArray(), levels = new JsonArray(), walk = new JsonArray();
        for (int i = 1; i <= 8; i++) {
            int pillar = Math.floorMod(chart.pillars[1] + (forward ? i : -i), 60);
            int stem = Lunar.getTianGanIndex(pillar);
            int kind = kind(master / 2, stem / 2);
            int level = new int[]{2, 0, 1, 1, 4}[kind];
            int from = year + startAge + (i - 1) * 10;
            JsonObject step = new JsonObject();
            step.addProperty("title", "第" + i + "步大運 " + Lunar.getCyclicalString(pillar));
            step.addProperty("nianFen", from + "-" + (from + 9) + "年");
            step.addProperty("pingJia", LEVELS[level]);
            step.addProperty("poem", TAGS[kind]);
            step.addProperty("shiShen", chart.god(stem));
            step.addProperty("jiXiang", level <= 1 ? COMMENTS[kind].substring(2) : "守成可安");
            step.addProperty("xiongXiang", level >= 3 ? COMMENTS[kind].substring(2) : "無大礙");
            step.addProperty("beiZhu", "大運" + BaziChart.ELEMENTS[stem / 2] + "，日主" + BaziChart.ELEMENTS[master / 2]);
            JsonArray analysis = new JsonArray();
            analysis.add(Lunar.getCyclicalString(pillar) + "運，天干" + chart.god(stem) + "，" + COMMENTS[kind].substring(2));
            step.add("analysis", analysis);
            steps.add(step);
            levels.add(level);
            walk.add(Lunar.getCyclicalString(pillar));
        }
        JsonObject liuNian = new JsonObject();
        liuNian.addProperty("title", "十年大運");
        liuNian.add("dec", steps);
        JsonObject qi = new JsonObject();
        qi.addProperty("title", "起大運");
        qi.addProperty("baZiDaYun", (forward ? "順行" : "逆行") + "，" + startAge + "歲起運");
        JsonObject pan = new JsonObject();
        pan.add("colorBaZiPan", chart.colorPan());
        pan.add("daYunZouShi", walk);
        pan.add("daYunZouShiLevel", levels);
        pan.add("qiDaYun", qi);
        pan.addProperty("title", "大運排盤");
        JsonObject user = new JsonObject();
        user.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(birth.getTime()));
        user.addProperty("gender", male ? "male" : "female");
        user.addProperty("username", "");
        JsonObject data = new JsonObject();
        data.add("daYunPaiPan", pan);
        data.add("liuNianYunShi", liuNian);
        data.add("userInfo", user);
        JsonObject out = new JsonObject();
        out.add("shiniandayun", data);
        return out;
    }

    private static final String[] ORGANS = {"肝膽", "心與小腸", "脾胃", "肺與大腸", "腎與膀胱"};

    /** The health reading: the count of each element among the eight characters, the strongest and the weakest with their organs. */
    static JsonObject health(Calendar birth, String gender) {
        BaziChart chart = new BaziChart(birth);
        int[] counts = elementCounts(chart);
        int strong = 0, weak = 0;
        for (int e = 0; e < 5; e++) {
            if (counts[e] > counts[strong]) strong = e;
            if (counts[e] < counts[weak]) weak = e;
        }
        JsonObject pan = chart.colorPan();
        pan.add("wuXingCount", wuXingCount(counts));
        JsonObject analysis = section("五行與臟腑", "命中" + ELEMENTS[strong] + "最旺（" + counts[strong] + "），" + ORGANS[strong] + "之氣偏盛");
        analysis.getAsJsonArray("dec").add("命中" + ELEMENTS[weak] + (counts[weak] == 0 ? "全無" : "最弱（" + counts[weak] + "）") + "，宜養" + ORGANS[weak]);
        JsonObject suggestion = section("養生建議", "多食" + FOODS[weak] + "，補" + ELEMENTS[weak] + "氣；宜往" + DIRECTIONS[weak] + "走動");
        JsonObject data = new JsonObject();
        data.add("analysis", analysis);
        data.add("colorBaZiPan", pan);
        data.add("suggestion", suggestion);
        data.addProperty("title", "健康分析");
        data.add("wuXingRelation", new JsonArray());
        data.add("zhongYiLiLun", new JsonArray());
        JsonObject user = new JsonObject();
        user.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(birth.getTime()));
        user.addProperty("gender", "female".equals(gender) || "0".equals(gender) ? "female" : "male");
        user.addProperty("username", "");
        JsonObject out = new JsonObject();
        out.add("healthAnalysis", data);
        out.add("jianKangZongShu", section("健康總述", "日主" + ELEMENTS[chart.master() / 2] + "，" + ELEMENTS[strong] + "旺" + ELEMENTS[weak] + "弱，宜調和五行"));
        out.add("userInfo", user);
        return out;
    }

    /** How many of the eight characters (four stems, four branches) are of each element. */
    static int[] elementCounts(BaziChart chart) {
        int[] counts = new int[5];
        for (int pillar : chart.pillars) {
            counts[Lunar.getTianGanIndex(pillar) / 2]++;
            counts[BaziChart.BRANCH_ELEMENT[Lunar.getDiZhiIndex(pillar)]]++;
        }
        return counts;
    }

    private static JsonArray wuXingCount(int[] counts) {
        JsonArray wuXing = new JsonArray();
        for (int e = 0; e < 5; e++) {
            JsonObject count = new JsonObject();
            count.addProperty("value", ELEMENTS[e]);
            count.addProperty("count", counts[e] / 8.0);
            count.addProperty("percent", counts[e] * 100 / 8 + "%");
            count.addProperty("color", BaziChart.COLORS[e]);
            count.addProperty("img", "");
            wuXing.add(count);
        }
        return wuXing;
    }

    private static final String[] GOOD = {"仁厚正直，有進取心", "熱情開朗，行動力強", "誠實穩重，重信守諾", "果斷剛毅，講求原則", "聰敏靈活，善於變通"};
    private static final String[] BAD = {"固執己見，易鑽牛角尖", "急躁衝動，欠缺耐性", "保守遲緩，不善變通", "剛硬少柔，言語易傷人", "多思多慮，意志易搖擺"};
    private static final String[] PATTERNS = {"建祿格", "建祿格", "食神格", "傷官格", "偏財格", "正財格", "七殺格", "正官格", "偏印格", "正印格"};

    /** The birth chart's pattern report. */
    static JsonObject mingGe(Calendar birth, boolean male) {
        BaziChart chart = new BaziChart(birth);
        int[] counts = elementCounts(chart);
        int me = chart.master() / 2;
        boolean strong = counts[me] + counts[Math.floorMod(me - 1, 5)] >= 4;
        int favoured = strong ? (me + 1) % 5 : Math.floorMod(me - 1, 5);
        String[] stems = new String[4], branches = new String[4];
        int[] stem = new int[4], branch = new int[4];
        for (int i = 0; i < 4; i++) {
            stem[i] = Lunar.getTianGanIndex(chart.pillars[i]);
            branch[i] = Lunar.getDiZhiIndex(chart.pillars[i]);
            stems[i] = Lunar.getTianGanString(stem[i]);
            branches[i] = Lunar.getDiZhiString(branch[i]);
        }
        StringBuilder stemRel = new StringBuilder(), branchRel = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            for (int j = i + 1; j < 4; j++) {
                if (Math.abs(stem[i] - stem[j]) == 5) stemRel.append(stems[i]).append(stems[j]).append("合 ");
                if (Math.abs(branch[i] - branch[j]) == 6) branchRel.append(branches[i]).append(branches[j]).append("沖 ");
                if ((branch[i] + branch[j]) % 12 == 1) branchRel.append(branches[i]).append(branches[j]).append("合 ");
            }
        }
        String stemText = stemRel.length() == 0 ? "天干無合" : stemRel.toString().trim();
        String branchText = branchRel.length() == 0 ? "地支無沖合" : branchRel.toString().trim();
        // the pattern is the ten god of the month branch's main hidden stem
        int monthStem = BaziChart.HIDDEN[branch[1]][0];
        String god = chart.god(monthStem);
        int godIndex = java.util.Arrays.asList("比肩", "劫財", "食神", "傷官", "偏財", "正財", "七殺", "正官", "偏印", "正印").indexOf(god);
        JsonObject words = section("日主", "日主" + stems[2] + "屬" + ELEMENTS[me] + "，生於" + Lunar.getCyclicalString(chart.pillars[1]) + "月");
        JsonObject qi = daYun(birth, male).getAsJsonObject("shiniandayun").getAsJsonObject("daYunPaiPan").getAsJsonObject("qiDaYun");
        JsonObject pan = new JsonObject();
        pan.addProperty("title", "先天命盤：" + String.join(" ", Lunar.getCyclicalString(chart.pillars[0]), Lunar.getCyclicalString(chart.pillars[1]),
                Lunar.getCyclicalString(chart.pillars[2]), Lunar.getCyclicalString(chart.pillars[3])));
        pan.add("mingCiShiYi", words);
        pan.add("qiDaYun", qi);
        JsonObject xi = new JsonObject();
        xi.addProperty("title", "喜用神");
        xi.addProperty("wuXing", ELEMENTS[favoured]);
        xi.addProperty("xiYonGShenDesc", "日主" + ELEMENTS[me] + (strong ? "得令得助而偏旺，宜洩宜剋，喜" : "失助而偏弱，宜生宜扶，喜") + ELEMENTS[favoured]);
        xi.add("mingCiShiYi", section("釋義", "喜用神為命局所需之五行，行" + ELEMENTS[favoured] + "運、近" + ELEMENTS[favoured] + "物則順"));
        JsonArray plans = new JsonArray();
        String[][] plan = {{"顏色", COLORS[favoured]}, {"方位", DIRECTIONS[favoured]}, {"飲食", FOODS[favoured]}, {"數字", NUMBERS[favoured]}};
        for (String[] p : plan) {
            JsonObject item = new JsonObject();
            item.addProperty("title", p[0]);
            JsonArray lines = new JsonArray();
            lines.add(p[1]);
            item.add("content", lines);
            plans.add(item);
        }
        JsonObject fill = new JsonObject();
        fill.addProperty("title", "補全方案");
        fill.addProperty("remark", "以" + ELEMENTS[favoured] + "補命局之需");
        fill.add("content", plans);
        JsonObject relation = section("干支關係", stemText + "；" + branchText);
        relation.add("desc", relation.remove("dec"));
        relation.addProperty("tianGanGuanXi", stemText);
        relation.addProperty("diZhiGuanXi", branchText);
        JsonObject reading = new JsonObject();
        reading.addProperty("title", "命盤解讀");
        reading.add("xiYongShenPart", xi);
        reading.add("buQuanFangAn", fill);
        reading.add("ganZhiGuanXi", relation);
        JsonObject analysis = new JsonObject();
        analysis.addProperty("title", PATTERNS[godIndex]);
        analysis.addProperty("dec", "月令藏干" + Lunar.getTianGanString(monthStem) + "為日主之" + god + "，成" + PATTERNS[godIndex]);
        JsonObject character = new JsonObject();
        character.addProperty("title", "先天性格");
        character.add("xingGeYouDian", section("優點", GOOD[me]));
        character.add("xingGeQueDian", section("缺點", BAD[me]));
        JsonObject pattern = new JsonObject();
        pattern.add("geJuAnalysis", analysis);
        pattern.add("xianTianXingGe", character);
        JsonObject colorPan = chart.colorPan();
        colorPan.add("wuXingCount", wuXingCount(counts));
        JsonObject out = new JsonObject();
        out.add("colorBaZiPan", colorPan);
        out.add("xianTianMingPan", pan);
        out.add("mingPanJieDu", reading);
        out.add("xianTianGeJu", pattern);
        return out;
    }

    private static final String[] TRADES = {"教育、出版、園林、醫藥", "能源、傳媒、餐飲、電子", "地產、建築、農業、倉儲", "金融、機械、法律、五金", "貿易、物流、旅遊、水產"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龍", "蛇", "馬", "羊", "猴", "雞", "狗", "豬"};
    private static final String[] TEN_GODS = {"比肩", "劫財", "食神", "傷官", "偏財", "正財", "七殺", "正官", "偏印", "正印"};
    /** The noble branches (tian yi) of each day stem. */
    private static final int[][] NOBLE = {{1, 7}, {0, 8}, {11, 9}, {11, 9}, {1, 7}, {0, 8}, {1, 7}, {2, 6}, {3, 5}, {3, 5}};

    /** The career report: the month branch's pattern, the ten gods of the other seven characters, the trades of the favourable element. */
    static JsonObject business(Calendar birth, boolean male) {
        BaziChart chart = new BaziChart(birth);
        int[] counts = elementCounts(chart);
        int me = chart.master() / 2;
        boolean strong = counts[me] + counts[Math.floorMod(me - 1, 5)] >= 4;
        int favoured = strong ? (me + 1) % 5 : Math.floorMod(me - 1, 5);
        int avoided = strong ? Math.floorMod(me - 1, 5) : (me + 3) % 5;
        // the ten gods of the three other stems and of the four branches' main hidden stems
        int[] gods = new int[10];
        for (int i = 0; i < 4; i++) {
            if (i != 2) gods[java.util.Arrays.asList(TEN_GODS).indexOf(chart.god(Lunar.getTianGanIndex(chart.pillars[i])))]++;
            gods[java.util.Arrays.asList(TEN_GODS).indexOf(chart.god(BaziChart.HIDDEN[Lunar.getDiZhiIndex(chart.pillars[i])][0]))]++;
        }
        int monthStem = BaziChart.HIDDEN[Lunar.getDiZhiIndex(chart.pillars[1])][0];
        String pattern = PATTERNS[java.util.Arrays.asList(TEN_GODS).indexOf(chart.god(monthStem))];
        int officers = gods[6] + gods[7], wealth = gods[4] + gods[5], output = gods[2] + gods[3], seals = gods[8] + gods[9];
        JsonArray shiShen = new JsonArray();
        for (int g = 0; g < 10; g++) {
            JsonObject god = new JsonObject();
            god.addProperty("title", TEN_GODS[g]);
            god.addProperty("score", Math.min(1.0, gods[g] / 3.0));
            god.addProperty("mean", "命中見" + gods[g] + "位");
            shiShen.add(god);
        }
        JsonArray wuXing = new JsonArray();
        for (int e = 0; e < 5; e++) {
            JsonObject w = new JsonObject();
            w.addProperty("title", ELEMENTS[e]);
            w.addProperty("color", BaziChart.COLORS[e]);
            w.addProperty("img", "");
            w.addProperty("percent", counts[e] * 100 / 8 + "%");
            w.addProperty("score", counts[e] / 8.0);
            w.addProperty("mean", e == favoured ? "為命中喜用，事業宜借其力" : e == avoided ? "為命中所忌，宜避其行業" : "命中" + counts[e] + "見");
            wuXing.add(w);
        }
        String day = Lunar.getCyclicalString(chart.pillars[2]);
        JsonObject baZi = new JsonObject();
        baZi.add("jieDu", section("事業解讀", "日主" + day.charAt(0) + "屬" + ELEMENTS[me] + (strong ? "，身旺能任財官" : "，身弱宜得印比相助")
                + "；命中官殺" + officers + "見、財星" + wealth + "見"));
        JsonObject geJu = section(pattern, "月令藏干" + Lunar.getTianGanString(monthStem) + "為日主之" + chart.god(monthStem) + "，成" + pattern);
        geJu.add("zongShu", section("格局總述", officers >= 2 ? "官星有力，宜在機構中任職晉升" : wealth >= 2 ? "財星有力，宜經營求財" : "官財不顯，宜以一技之長立業"));
        baZi.add("geJu", geJu);
        JsonArray decs = new JsonArray();
        String[][] parts = {{"官星", officers + "", "主職位與約束"}, {"財星", wealth + "", "主收益與經營"}, {"食傷", output + "", "主才藝與表現"}, {"印星", seals + "", "主學識與貴人"}};
        for (String[] p : parts) decs.add(section(p[0], p[0] + "見" + p[1] + "位，" + p[2]));
        JsonObject shiYe = new JsonObject();
        shiYe.addProperty("title", "事業分析");
        shiYe.add("dec", decs);
        baZi.add("shiYe", shiYe);
        JsonObject xianTian = new JsonObject();
        xianTian.addProperty("title", "先天五行");
        xianTian.add("wuXing", wuXing);
        xianTian.addProperty("wuXingGuide", "喜" + ELEMENTS[favoured] + "，忌" + ELEMENTS[avoided]);
        baZi.add("xianTian", xianTian);
        JsonObject houBaZi = new JsonObject();
        houBaZi.addProperty("title", "十神");
        houBaZi.add("shiShen", shiShen);
        JsonObject houTian = new JsonObject();
        houTian.addProperty("title", "後天十神");
        houTian.add("baZi", houBaZi);
        houTian.add("zhiYe", section("職業", "宜" + TRADES[favoured]));
        baZi.add("houTian", houTian);
        JsonObject career = new JsonObject();
        career.addProperty("title", "行業分析");
        career.add("goodCareer", section("宜從事", TRADES[favoured]));
        career.add("badCareer", section("不宜從事", TRADES[avoided]));
        career.add("company", section("適合的公司", officers >= wealth ? "制度完善的大機構" : "靈活的中小企業或自營"));
        career.add("zongShu", section("事業總述：喜" + ELEMENTS[favoured] + "，宜" + TRADES[favoured].split("、")[0], pattern + "，" + (strong ? "身旺" : "身弱")));
        int dayBranch = Lunar.getDiZhiIndex(chart.pillars[2]), yearBranch = Lunar.getDiZhiIndex(chart.pillars[0]);
        JsonArray nobles = new JsonArray(), clashes = new JsonArray();
        for (int b : NOBLE[Lunar.getTianGanIndex(chart.pillars[2])]) nobles.add(image("屬" + ANIMALS[b]));
        clashes.add(image("屬" + ANIMALS[(dayBranch + 6) % 12]));
        JsonObject guiRen = section("事業貴人", "日干" + day.charAt(0) + "的天乙貴人在" + ANIMALS[NOBLE[Lunar.getTianGanIndex(chart.pillars[2])][0]] + "、" + ANIMALS[NOBLE[Lunar.getTianGanIndex(chart.pillars[2])][1]]);
        guiRen.add("img", nobles);
        JsonObject xiaoRen = section("防範小人", "日支" + Lunar.getDiZhiString(dayBranch) + "與" + Lunar.getDiZhiString((dayBranch + 6) % 12) + "相沖");
        xiaoRen.add("img", clashes);
        JsonObject people = new JsonObject();
        people.addProperty("title", "事業貴人與小人");
        people.add("guiRen", guiRen);
        people.add("xiaoRen", xiaoRen);
        JsonObject start = new JsonObject();
        start.addProperty("title", "創業分析");
        start.add("start", section("創業時機", wealth + output >= 3 ? "財星食傷有力，適合自主創業" : "財星食傷不足，宜先積累再創業"));
        start.add("partner", section("合夥人", "宜與屬" + ANIMALS[Math.floorMod(1 - yearBranch, 12)] + "者合作（年支六合）"));
        JsonObject mean = section("創業意義", "行" + ELEMENTS[favoured] + "運時創業較順");
        mean.add("guide", new JsonArray());
        start.add("mean", mean);
        JsonObject user = new JsonObject();
        user.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(birth.getTime()));
        user.addProperty("gender", male ? "male" : "female");
        user.addProperty("username", "");
        JsonObject out = new JsonObject();
        out.add("baZi", baZi);
        out.add("career", career);
        out.add("pan", chart.colorPan());
        out.add("shiYeGuiRen", people);
        out.add("startBusiness", start);
        out.add("userInfo", user);
        return out;
    }

    /** A relative's birth time from the record's extension (its JSON: birthday yyyyMMddHH[mm], username), or null. */
    private static Calendar relativeBirth(JsonObject man) {
        String text = man == null || !man.has("birthday") || man.get("birthday").isJsonNull() ? "" : man.get("birthday").getAsString();
        if (!text.matches("\\d{10,14}")) return null;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(text.substring(0, 4)), Integer.parseInt(text.substring(4, 6)) - 1, Integer.parseInt(text.substring(6, 8)),
                Integer.parseInt(text.substring(8, 10)), text.length() >= 12 ? Integer.parseInt(text.substring(10, 12)) : 0);
        return c;
    }

    private static final String[] BOND = {"比和：性情相近，如友相伴", "你生對方：你多付出照顧", "你剋對方：你較強勢，宜多體諒", "對方剋你：對方管教較嚴", "對方生你：對方多扶持你"};

    /** One relative's section: both charts, the relative's five elements, the bond of the two day masters, health by the weakest element. */
    private static JsonObject relative(BaziChart me, String title, String star, Calendar birth, String name) {
        BaziChart other = new BaziChart(birth);
        int[] counts = elementCounts(other);
        int weakest = 0;
        for (int e = 1; e < 5; e++) if (counts[e] < counts[weakest]) weakest = e;
        int bond = Math.floorMod(other.master() / 2 - me.master() / 2, 5);
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("name", name);
        o.add("yourBaZiPan", me.colorPan());
        JsonObject pan = other.colorPan();
        pan.add("wuXingCount", wuXingCount(counts));
        o.add("relativePan", pan);
        o.add("baZiAnalysis", text("八字分析", title + "日主" + Lunar.getTianGanString(other.master()) + "屬" + ELEMENTS[other.master() / 2] + "，你命中" + star + "為其星"));
        o.add("relation", text("相處關係", BOND[bond]));
        o.add("health", lines("健康提醒", "命中" + ELEMENTS[weakest] + "最弱，宜顧" + ORGANS[weakest]));
        o.add("shiYi", lines("相處宜忌", "宜：" + GOOD[other.master() / 2], "忌：" + BAD[other.master() / 2]));
        return o;
    }

    /**
     * The parents and children reading: the record's chart against each relative's that the record's extension gives
     * (father, mother, the children's list); the father's star is 偏財 and the mother's 正印, the children's star is
     * 官殺 for a man and 食傷 for a woman. A relative without a birth time gets no section.
     */
    static JsonObject parents(Calendar birth, boolean male, String father, String mother, String child) {
        BaziChart me = new BaziChart(birth);
        JsonObject data = new JsonObject();
        java.util.List<String> names = java.util.Arrays.asList(TEN_GODS);
        int[] gods = new int[10];
        for (int i = 0; i < 4; i++) {
            if (i != 2) gods[names.indexOf(me.god(Lunar.getTianGanIndex(me.pillars[i])))]++;
            gods[names.indexOf(me.god(BaziChart.HIDDEN[Lunar.getDiZhiIndex(me.pillars[i])][0]))]++;
        }
        int kids = male ? gods[6] + gods[7] : gods[2] + gods[3];
        data.add("zongShu", text("父母子女總述", "偏財（父）" + gods[4] + "見，正印（母）" + gods[9] + "見，" + (male ? "官殺" : "食傷") + "（子女）" + kids + "見"));
        JsonObject fatherMan = father.isEmpty() ? null : com.google.gson.JsonParser.parseString(father).getAsJsonObject();
        JsonObject motherMan = mother.isEmpty() ? null : com.google.gson.JsonParser.parseString(mother).getAsJsonObject();
        Calendar fatherBirth = relativeBirth(fatherMan), motherBirth = relativeBirth(motherMan);
        if (fatherBirth != null) data.add("father", relative(me, "父親", "偏財", fatherBirth, fatherMan.has("username") ? fatherMan.get("username").getAsString() : ""));
        if (motherBirth != null) data.add("mother", relative(me, "母親", "正印", motherBirth, motherMan.has("username") ? motherMan.get("username").getAsString() : ""));
        if (!child.isEmpty()) {
            JsonArray children = new JsonArray();
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(child).getAsJsonArray()) {
                Calendar c = relativeBirth(e.getAsJsonObject());
                if (c == null) continue;
                String name = e.getAsJsonObject().has("username") ? e.getAsJsonObject().get("username").getAsString() : "";
                JsonObject one = relative(me, "子女", male ? "官殺" : "食傷", c, name);
                int them = new BaziChart(c).master() / 2;
                JsonObject character = new JsonObject();
                character.addProperty("title", "性格");
                character.add("advantage", lines("優點", GOOD[them]));
                character.add("disAdvantage", lines("缺點", BAD[them]));
                one.add("character", character);
                children.add(one);
            }
            JsonObject younger = new JsonObject();
            younger.addProperty("title", "子女");
            younger.add("yourBaZiPan", me.colorPan());
            younger.add("baZiAnalysis", text("子女星", (male ? "官殺" : "食傷") + kids + "見，" + (kids == 0 ? "子女緣較晚" : kids >= 3 ? "子女緣旺" : "子女緣平順")));
            younger.add("shiYi", lines("教養宜忌", "宜順其性情，因材施教"));
            younger.add("childData", children);
            data.add("younger", younger);
        }
        return data;
    }

    /** A title with its lines (the marriage report's sections). */
    private static JsonObject lines(String title, String... dec) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        JsonArray d = new JsonArray();
        for (String line : dec) d.add(line);
        o.add("dec", d);
        return o;
    }

    /** The peach-blossom branch (咸池) of a branch's triad: 申子辰 酉, 寅午戌 卯, 巳酉丑 午, 亥卯未 子. */
    static int peachOf(int branch) {
        return new int[]{9, 6, 3, 0}[branch % 4];
    }

    private static final String[] LOOKS = {"身形修長，眉目清秀", "面色紅潤，神采飛揚", "體態敦厚，五官端正", "膚色白皙，輪廓分明", "體態柔和，眼神靈動"};
    private static final String[] HEIGHTS = {"中高身材", "中等身材", "中等偏矮", "身材高挑", "中等偏高"};

    /**
     * The marriage reading: the spouse palace (the day branch) and the spouse star (for a man the wealth stars 正財/偏財,
     * for a woman the officer stars 正官/七殺) among the other seven characters; the peach blossom of the year and day
     * branches; the true match's sign (the day branch's six-harmony partner) and traits (the spouse star's element);
     * the next ten years weighed by their branch against the peach blossom and the day branch.
     */
    static JsonObject yinYuan(Calendar birth, boolean male, Calendar now) {
        BaziChart chart = new BaziChart(birth);
        java.util.List<String> names = java.util.Arrays.asList(TEN_GODS);
        int me = chart.master() / 2;
        int spouseElement = male ? (me + 2) % 5 : (me + 3) % 5;
        String[] stars = male ? new String[]{"正財", "偏財"} : new String[]{"正官", "七殺"};
        int[] gods = new int[10];
        for (int i = 0; i < 4; i++) {
            if (i != 2) gods[names.indexOf(chart.god(Lunar.getTianGanIndex(chart.pillars[i])))]++;
            gods[names.indexOf(chart.god(BaziChart.HIDDEN[Lunar.getDiZhiIndex(chart.pillars[i])][0]))]++;
        }
        int starCount = gods[names.indexOf(stars[0])] + gods[names.indexOf(stars[1])];
        int dayBranch = Lunar.getDiZhiIndex(chart.pillars[2]), yearBranch = Lunar.getDiZhiIndex(chart.pillars[0]);
        int palaceStem = BaziChart.HIDDEN[dayBranch][0];
        int partner = Math.floorMod(1 - dayBranch, 12); // the six harmonies: 子丑, 寅亥, 卯戌, 辰酉, 巳申, 午未
        int clash = (dayBranch + 6) % 12;
        int[] peaches = {peachOf(yearBranch), peachOf(dayBranch)};
        int good = 0, bad = 0;
        JsonArray positive = new JsonArray(), negative = new JsonArray();
        for (int i = 0; i < 4; i++) {
            int b = Lunar.getDiZhiIndex(chart.pillars[i]);
            if (b != peaches[0] && b != peaches[1]) continue;
            boolean kind = i == 2 || b == partner || chart.god(BaziChart.HIDDEN[b][0]).equals(stars[0]);
            JsonObject peach = new JsonObject();
            peach.addProperty("title", new String[]{"年柱", "月柱", "日柱", "時柱"}[i] + "桃花" + Lunar.getDiZhiString(b));
            peach.addProperty("dec", kind ? "桃花入命宮而得正，感情真摯" : "桃花在外，易惹多情之擾");
            peach.addProperty("image", "");
            (kind ? positive : negative).add(peach);
            if (kind) good++; else bad++;
        }
        JsonObject data = new JsonObject();
        JsonObject inner = new JsonObject();
        inner.addProperty("title", "姻緣");
        inner.add("jieDu", lines("夫妻宮解讀", "日支" + Lunar.getDiZhiString(dayBranch) + "為夫妻宮，藏干" + Lunar.getTianGanString(palaceStem)
                + "為日主之" + chart.god(palaceStem), "與" + Lunar.getDiZhiString(partner) + "相合，與" + Lunar.getDiZhiString(clash) + "相沖"));
        JsonArray analysis = new JsonArray();
        analysis.add(lines((male ? "妻星" : "夫星") + stars[0] + "、" + stars[1] + "見" + starCount + "位",
                starCount == 0 ? "配偶星不現，緣分來得較晚" : starCount >= 3 ? "配偶星多見，異性緣旺，宜專一" : "配偶星清純，婚緣平順"));
        boolean clashed = false;
        for (int i = 0; i < 4; i++) if (i != 2 && Lunar.getDiZhiIndex(chart.pillars[i]) == clash) clashed = true;
        analysis.add(lines("夫妻宮", clashed ? "夫妻宮逢沖，婚後易有分離與爭執，宜多包容" : "夫妻宮安穩，婚後相處和順"));
        JsonObject yinYuanX = lines("姻緣分析");
        yinYuanX.add("dec", analysis);
        inner.add("yinYuan", yinYuanX);
        JsonArray nature = new JsonArray();
        nature.add(lines("感情性格", "日主屬" + ELEMENTS[me] + "，" + GOOD[me]));
        nature.add(lines("感情弱點", BAD[me]));
        JsonObject natureX = lines("性格分析");
        natureX.add("dec", nature);
        inner.add("ganQing", natureX);
        data.add("yinYuan", inner);
        JsonObject ganQing = new JsonObject();
        ganQing.addProperty("title", "感情");
        JsonArray pillars = new JsonArray();
        for (int i = 0; i < 4; i++) {
            if (i == 2) continue;
            String god = chart.god(Lunar.getTianGanIndex(chart.pillars[i]));
            pillars.add(lines(new String[]{"年柱", "月柱", "日柱", "時柱"}[i] + Lunar.getCyclicalString(chart.pillars[i]),
                    "天干" + god + (god.equals(stars[0]) || god.equals(stars[1]) ? "，為配偶星" : "")));
        }
        JsonObject baZi = lines("先天感情");
        baZi.add("dec", pillars);
        ganQing.add("baZi", baZi);
        JsonObject peach = new JsonObject();
        peach.addProperty("title", "桃花運");
        peach.add("positive", positive);
        peach.add("negative", negative);
        peach.addProperty("positiveCount", good);
        peach.addProperty("negativeCount", bad);
        peach.addProperty("positiveDesc", "正桃花" + good + "朵");
        peach.addProperty("negativeDesc", "爛桃花" + bad + "朵");
        ganQing.add("peach", peach);
        data.add("ganQing", ganQing);
        JsonObject zhengYuan = new JsonObject();
        zhengYuan.addProperty("title", "正緣");
        zhengYuan.add("zongShu", lines("正緣總述", "正緣屬" + ANIMALS[partner] + "，配偶星屬" + ELEMENTS[spouseElement]));
        JsonObject teZhen = new JsonObject();
        teZhen.addProperty("title", "正緣特徵");
        teZhen.addProperty("zhangXiang", "長相：" + LOOKS[spouseElement]);
        teZhen.addProperty("shenGao", "身高：" + HEIGHTS[spouseElement]);
        teZhen.addProperty("xingGe", "性格：" + GOOD[spouseElement]);
        teZhen.addProperty("shengXiao", "生肖：屬" + ANIMALS[partner] + "或屬" + ANIMALS[(partner + 4) % 12] + "、" + ANIMALS[(partner + 8) % 12]);
        teZhen.addProperty("yueFen", "月份：農曆" + ((partner + 10) % 12 + 1) + "月");
        zhengYuan.add("teZhen", teZhen);
        JsonArray years = new JsonArray(), best = new JsonArray(), change = new JsonArray();
        StringBuilder bestYears = new StringBuilder();
        for (int k = 0; k < 10; k++) {
            int y = now.get(Calendar.YEAR) + k;
            int branch = Math.floorMod(y - 4, 12), stem = Math.floorMod(y - 4, 10);
            String god = chart.god(stem);
            int level = branch == peaches[0] || branch == peaches[1] ? 5 : branch == partner ? 4
                    : god.equals(stars[0]) || god.equals(stars[1]) ? 3 : branch == clash ? 1 : 2;
            JsonObject year = new JsonObject();
            year.addProperty("year", y);
            year.addProperty("level", level);
            years.add(year);
            change.add(year.deepCopy());
            if (level >= 4) bestYears.append(bestYears.length() == 0 ? "" : "、").append(y);
        }
        JsonObject yearX = lines("正緣出現年份", bestYears.length() == 0 ? "十年內正緣平緩，宜主動結識" : bestYears + "年正緣易現");
        yearX.add("years", years);
        yearX.add("explain", lines("年份說明", "逢桃花年最旺，逢六合年次之，配偶星透干之年再次，沖夫妻宮之年最弱"));
        zhengYuan.add("year", yearX);
        data.add("zhengYuan", zhengYuan);
        int score = Math.max(40, Math.min(98, 70 + (starCount == 1 || starCount == 2 ? 12 : -6) + (clashed ? -15 : 8) + good * 4 - bad * 5));
        JsonObject heHun = new JsonObject();
        heHun.add("zongShu", lines("婚姻總述", clashed ? "夫妻宮逢沖，婚姻需經磨合" : "夫妻宮安穩，婚姻可期美滿"));
        JsonObject scoreX = lines("婚姻評分", "配偶星" + starCount + "見，正桃花" + good + "、爛桃花" + bad);
        scoreX.addProperty("score", score);
        scoreX.addProperty("scoreDesc", score + "分");
        heHun.add("score", scoreX);
        JsonObject mingJu = new JsonObject();
        mingJu.addProperty("title", "命局分析");
        JsonObject side = new JsonObject();
        side.addProperty("general", (male ? "男命" : "女命") + "以" + stars[0] + "為配偶星，命中" + (starCount > 0 ? "有" : "無") + "配偶星");
        mingJu.add(male ? "male" : "female", side);
        heHun.add("mingJu", mingJu);
        heHun.add("book", lines("古籍論婚", clashed ? "日支逢沖，夫妻多別離" : "日支安穩，夫妻得和諧"));
        JsonObject hunYin = new JsonObject();
        hunYin.addProperty("title", "婚姻運勢");
        hunYin.add("heHun", heHun);
        JsonArray after = new JsonArray();
        after.add(lines("相處", "日主屬" + ELEMENTS[me] + "，配偶屬" + ELEMENTS[spouseElement] + "，" + (male ? "日主能制配偶，家中主導" : "配偶能制日主，宜多傾聽")));
        JsonObject hunHouGanQing = lines("婚後感情");
        hunHouGanQing.add("dec", after);
        hunYin.add("hunHouGanQing", hunHouGanQing);
        JsonArray live = new JsonArray();
        live.add(lines("家庭", clashed ? "宜分工明確，減少爭執" : "家庭和睦，互相扶持"));
        live.add(lines("財務", "婚後財運以" + ELEMENTS[(me + 2) % 5] + "為財，宜共同理財"));
        JsonObject hunHouShengHuo = lines("婚後生活");
        hunHouShengHuo.add("dec", live);
        hunYin.add("hunHouShengHuo", hunHouShengHuo);
        JsonObject changeX = new JsonObject();
        changeX.add("baZi", lines("婚姻變化", "逢" + ANIMALS[clash] + "年沖夫妻宮，婚姻易有波動"));
        changeX.add("year", change);
        hunYin.add("change", changeX);
        data.add("hunYinYunShi", hunYin);
        return data;
    }

    /** A titled text (the wealth report's title/dec pairs). */
    private static JsonObject text(String title, String dec) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("dec", dec);
        return o;
    }

    /**
     * The wealth reading: the wealth element (the one the day master rules) and its stars (偏財, 正財) among the other
     * seven characters, the robbers (比肩, 劫財) that take from it and the output stars (食神, 傷官) that feed it; the
     * pattern of the month branch; the luck cycles whose stem is a wealth star (gain) or a robber (loss).
     */
    static JsonObject wealth(Calendar birth, boolean male) {
        BaziChart chart = new BaziChart(birth);
        int[] counts = elementCounts(chart);
        int me = chart.master() / 2;
        boolean strong = counts[me] + counts[Math.floorMod(me - 1, 5)] >= 4;
        int favoured = strong ? (me + 1) % 5 : Math.floorMod(me - 1, 5);
        int avoided = strong ? Math.floorMod(me - 1, 5) : (me + 3) % 5;
        int money = (me + 2) % 5;
        int[] gods = new int[10];
        java.util.List<String> names = java.util.Arrays.asList(TEN_GODS);
        StringBuilder pillars = new StringBuilder();
        String[] posts = {"年柱", "月柱", "日柱", "時柱"};
        for (int i = 0; i < 4; i++) {
            int stem = Lunar.getTianGanIndex(chart.pillars[i]);
            if (i != 2) gods[names.indexOf(chart.god(stem))]++;
            gods[names.indexOf(chart.god(BaziChart.HIDDEN[Lunar.getDiZhiIndex(chart.pillars[i])][0]))]++;
            pillars.append(i == 0 ? "" : "，").append(posts[i]).append(Lunar.getCyclicalString(chart.pillars[i]))
                    .append(i == 2 ? "（日主）" : "（" + chart.god(stem) + "）");
        }
        int direct = gods[5], windfall = gods[4], stars = direct + windfall, robbers = gods[0] + gods[1], output = gods[2] + gods[3];
        int score = Math.max(10, Math.min(100, 50 + stars * 12 + output * 6 - robbers * 8 + (strong ? 10 : -10) + (favoured == money ? 10 : 0)));
        int loss = Math.max(5, Math.min(100, 30 + robbers * 15 - (strong ? 0 : 10)));
        int level = score >= 80 ? 0 : score >= 65 ? 1 : score >= 45 ? 2 : score >= 30 ? 3 : 4;
        int monthStem = BaziChart.HIDDEN[Lunar.getDiZhiIndex(chart.pillars[1])][0];
        String pattern = PATTERNS[names.indexOf(chart.god(monthStem))];
        String body = strong ? "身旺" : "身弱";
        JsonObject data = new JsonObject();
        data.add("caiYunZongShu", text("財運總述：財星" + stars + "見，" + body,
                "日主" + Lunar.getTianGanString(chart.master()) + "屬" + ELEMENTS[me] + "，以" + ELEMENTS[money] + "為財；命中"
                        + ELEMENTS[money] + "見" + counts[money] + "位，喜" + ELEMENTS[favoured] + "，忌" + ELEMENTS[avoided]));
        JsonArray sayings = new JsonArray();
        if (stars >= 3 && !strong) sayings.add("財多身弱，富屋貧人：財來而難守，宜先強身後求財");
        if (stars >= 2 && strong) sayings.add("身強財旺，能任其財：求財多能如願");
        if (robbers >= 3) sayings.add("比劫重重，奪財之象：合夥與借貸須慎");
        if (output >= 2 && stars >= 1) sayings.add("食傷生財，財源不斷：以才藝技能生財");
        if (stars == 0) sayings.add("財星不現，財藏於庫：宜穩紮穩打，以積蓄成富");
        if (sayings.size() == 0) sayings.add("財星平和，取財有道：勤勉可得中等之富");
        JsonObject guShu = new JsonObject();
        guShu.addProperty("title", "古書釋義");
        guShu.add("dec", sayings);
        JsonObject analysis = new JsonObject();
        analysis.addProperty("title", "財運分析");
        analysis.add("colorBaZiPan", chart.colorPan());
        analysis.add("zuHeBaZi", text("八字組合", pillars.toString()));
        analysis.add("guShuShiYi", guShu);
        data.add("caiYunAnalysis", analysis);
        JsonObject geJu = new JsonObject();
        geJu.addProperty("title", "財富格局");
        geJu.addProperty("tag", pattern);
        geJu.addProperty("level", LEVELS[level]);
        geJu.addProperty("levelId", level);
        geJu.addProperty("zhengCaiYun", Math.min(100, 40 + direct * 20));
        geJu.addProperty("pianCaiYun", Math.min(100, 40 + windfall * 20));
        geJu.addProperty("louCaiId", robbers);
        geJu.addProperty("louCaiZhiShu", "漏財指數" + loss);
        geJu.addProperty("analysis", "月令藏干" + Lunar.getTianGanString(monthStem) + "為日主之" + chart.god(monthStem) + "，成" + pattern
                + "；正財" + direct + "見、偏財" + windfall + "見");
        JsonObject pat = new JsonObject();
        pat.add("geJu", geJu);
        pat.add("zongShu", text("格局總述", direct >= windfall ? "正財為主，宜以薪俸與穩健經營積財" : "偏財為主，宜把握時機，投資與副業可得財"));
        data.add("caiFuGeJu", pat);
        JsonObject index = new JsonObject();
        index.addProperty("title", "財運指數");
        index.addProperty("desc", score + "分");
        JsonArray lines = new JsonArray();
        lines.add("財星" + stars + "見，食傷" + output + "見，" + body);
        index.add("content", lines);
        JsonArray scores = new JsonArray();
        scores.add(score);
        index.add("scores", scores);
        JsonObject lossIndex = new JsonObject();
        lossIndex.addProperty("title", "破財指數");
        lossIndex.addProperty("desc", loss + "分");
        JsonArray lossLines = new JsonArray();
        lossLines.add("比劫" + robbers + "見，" + (robbers >= 2 ? "易因人情、合夥破財" : "破財之象不重"));
        lossIndex.add("content", lossLines);
        JsonArray doDont = new JsonArray();
        doDont.add("宜：" + TRADES[favoured]);
        doDont.add("忌：" + TRADES[avoided]);
        JsonObject shiYi = new JsonObject();
        shiYi.addProperty("title", "求財宜忌");
        shiYi.add("dec", doDont);
        JsonObject inborn = new JsonObject();
        inborn.addProperty("title", "先天財富");
        inborn.addProperty("desc", "命中" + ELEMENTS[money] + "為財，" + (counts[money] >= 2 ? "財源天生充足" : "財源需後天開拓"));
        inborn.add("caiYunZhiShu", index);
        inborn.add("poCaiZhiShu", lossIndex);
        inborn.add("shiYi", shiYi);
        data.add("xianTianCaiFu", inborn);
        // the luck cycles: a wealth star's decade is a time of gain, a robber's a time of loss
        JsonArray steps = daYun(birth, male).getAsJsonObject("shiniandayun").getAsJsonObject("liuNianYunShi").getAsJsonArray("dec");
        JsonArray gain = new JsonArray(), lose = new JsonArray();
        for (com.google.gson.JsonElement e : steps) {
            JsonObject step = e.getAsJsonObject();
            String god = step.get("shiShen").getAsString();
            String when = step.get("nianFen").getAsString() + " " + step.get("title").getAsString().substring(step.get("title").getAsString().indexOf(' ') + 1);
            if (god.endsWith("財")) (god.equals("劫財") ? lose : gain).add(when);
            else if (god.equals("比肩")) lose.add(when);
        }
        JsonObject riches = new JsonObject();
        riches.addProperty("title", "財運旺盛之年");
        riches.addProperty("ageRange", gain.size() == 0 ? "大運未逢財星" : "大運逢財星");
        riches.add("level", gain);
        JsonObject poor = new JsonObject();
        poor.addProperty("title", "破財之年");
        poor.addProperty("ageRange", lose.size() == 0 ? "大運未逢比劫" : "大運逢比劫");
        poor.add("level", lose);
        JsonObject life = new JsonObject();
        life.addProperty("title", "人生財富");
        life.addProperty("desc", "八步大運中，財星" + gain.size() + "步，比劫" + lose.size() + "步");
        life.add("caiFuRiQi", riches);
        life.add("poCaiRiQi", poor);
        life.add("zongShu", text("人生財富總述", gain.size() >= lose.size() ? "一生財運先後有靠，把握財星之年可成富" : "一生財來財去，宜在比劫之年守財"));
        data.add("renShenCaiFu", life);
        JsonArray good = new JsonArray(), bad = new JsonArray();
        for (int k = 0; k < 2; k++) {
            for (String trade : TRADES[k == 0 ? favoured : avoided].split("、")) {
                JsonObject item = new JsonObject();
                item.addProperty("name", trade);
                item.addProperty("img", "");
                (k == 0 ? good : bad).add(item);
            }
        }
        JsonObject way = new JsonObject();
        way.addProperty("title", "理財方式");
        way.add("zongShu", text(strong ? "可攻可守" : "宜守不宜攻", strong ? "身旺能擔風險，可兼顧投資" : "身弱難擔風險，宜以儲蓄與穩健理財為主"));
        JsonObject fit = new JsonObject();
        fit.addProperty("title", "適合的方式");
        fit.add("dec", good);
        JsonObject unfit = new JsonObject();
        unfit.addProperty("title", "不建議的方式");
        unfit.add("dec", bad);
        way.add("shiHeFangShi", fit);
        way.add("buJianYiFangShi", unfit);
        data.add("liCaiFangShi", way);
        JsonArray tips = new JsonArray();
        tips.add("喜用" + ELEMENTS[favoured] + "，生財宜往" + DIRECTIONS[favoured] + "，多用" + COLORS[favoured]);
        tips.add(output >= 1 ? "以才藝技能生財，名聲帶財" : "以勤勉積累生財，少求捷徑");
        JsonObject path = new JsonObject();
        path.addProperty("title", "生財之道");
        path.add("dec", tips);
        data.add("shenCaiZhiDao", path);
        return data;
    }

    private static JsonObject image(String title) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("dec", "");
        return o;
    }

    private static JsonObject section(String title, String line) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        JsonArray d = new JsonArray();
        d.add(line);
        o.add("dec", d);
        return o;
    }

    private static JsonObject field(String title, int score, String what) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        JsonObject d = new JsonObject();
        d.addProperty("title", what + "指數" + score);
        d.addProperty("dec", score >= 75 ? what + "運旺，可積極進取。" : what + "運平，宜穩中求進。");
        JsonArray list = new JsonArray();
        list.add(d);
        o.add("dec", list);
        return o;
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

    /** The week's reading (Monday to Sunday of the given day's week): each field's score by day with its best and worst day, the week's tag and comment. */
    static JsonObject week(Calendar birth, Calendar day) {
        int master = Lunar.getTianGanIndex(new Lunar(birth).getCyclicalDay()) / 2;
        int[] kinds = new int[5];
        int[][] byField = new int[SCORE_TITLES.length][7];
        Calendar[] days = weekDays(day);
        for (int i = 0; i < 7; i++) {
            kinds[kind(master, Lunar.getTianGanIndex(new Lunar(days[i]).getCyclicalDay()) / 2)]++;
            JsonArray scores = today(birth, days[i]).getAsJsonArray("scores");
            for (int f = 0; f < SCORE_TITLES.length; f++) byField[f][i] = scores.get(f).getAsJsonObject().get("score").getAsInt();
        }
        int most = 0;
        for (int k = 1; k < kinds.length; k++) if (kinds[k] > kinds[most]) most = k;
        JsonArray figures = new JsonArray(), mostTime = new JsonArray();
        for (int f = 0; f < SCORE_TITLES.length; f++) {
            JsonObject figure = new JsonObject();
            figure.addProperty("title", SCORE_TITLES[f]);
            JsonArray scores = new JsonArray();
            int best = 0, worst = 0;
            for (int i = 0; i < 7; i++) {
                scores.add(byField[f][i]);
                if (byField[f][i] > byField[f][best]) best = i;
                if (byField[f][i] < byField[f][worst]) worst = i;
            }
            figure.add("scores", scores);
            if (f == 0) {
                JsonArray comment = new JsonArray();
                comment.add("本週" + COMMENTS[most].substring(2));
                figure.add("comment", comment);
            } else {
                JsonObject time = new JsonObject();
                time.addProperty("title", SCORE_TITLES[f]);
                time.addProperty("bestTime", WEEKDAYS[best]);
                time.addProperty("bestAnalysis", SCORE_TITLES[f] + "指數" + byField[f][best] + "，本週最佳");
                time.addProperty("worstTime", WEEKDAYS[worst]);
                time.addProperty("worstAnalysis", SCORE_TITLES[f] + "指數" + byField[f][worst] + "，宜多留心");
                mostTime.add(time);
            }
            figures.add(figure);
        }
        JsonObject out = new JsonObject();
        out.addProperty("tag", TAGS[most]);
        out.add("figures", figures);
        out.add("mostTime", mostTime);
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
