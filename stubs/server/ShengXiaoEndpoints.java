/*
 * Stand-in for the app's zodiac fortune server (/algorithm/v1/shengxiao/yunshi), part of the stand-in server: an
 * animal's fortune for today, tomorrow, the week, the month and the year, its character and its pairing ranks,
 * reckoned with the app's own calendar engine. The animal's earthly branch meets the branch of the asked day (of
 * each two hours of it, of each day of the week, of each month of the year): harmony, triple harmony, the same
 * branch, harm and clash give the scores; the period's heavenly stem gives the wealth and joy gods' directions; the
 * animal's element gives its lucky colour and numbers and its character, and meets the element of a blood type's or a
 * star sign's temperament in its character with them. Replies are the BaseBean the app reads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.lunar.Lunar;

import java.util.Calendar;

public final class ShengXiaoEndpoints {
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /** Element of each branch: 0 wood, 1 fire, 2 earth, 3 metal, 4 water. */
    private static final int[] BRANCH_ELEMENT = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    private static final String[] ELEMENTS = {"木", "火", "土", "金", "水"};
    private static final String[] COLORS = {"绿色", "红色", "黄色", "白色", "黑色"};
    private static final String[] NUMBERS = {"3、8", "2、7", "5、0", "4、9", "1、6"};
    /** The virtue, lucky direction and flower of each element. */
    private static final String[] VIRTUES = {"仁", "礼", "信", "义", "智"};
    private static final String[] DIRECTIONS = {"正东", "正南", "中央", "正西", "正北"};
    private static final String[] FLOWERS = {"兰花", "杜鹃", "菊花", "百合", "水仙"};
    /** Blood types (A, B, AB, O), their temperament and the element it is read as. */
    private static final String[] BLOODS = {"A", "B", "AB", "O"};
    private static final String[] BLOOD_TRAITS = {"细致谨慎，责任心强", "自由洒脱，好奇心重", "理性冷静，多才多面", "热情直率，行动果断"};
    private static final int[] BLOOD_ELEMENT = {2, 0, 3, 1};
    /** Star signs from Aries; fire, earth, air and water signs by sign % 4, their temperament and element. */
    private static final String[] SIGNS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private static final String[] SIGN_TRAITS = {"热情奔放，勇于开拓", "踏实务实，坚持到底", "思维敏捷，善于交流", "感情丰富，直觉敏锐"};
    private static final int[] SIGN_ELEMENT = {1, 2, 3, 4};
    private static final String[] TRAITS = {"仁厚上进，富有同情心", "热情开朗，行事果断", "稳重守信，包容踏实",
            "刚毅坚定，重义气讲原则", "聪慧灵活，善于应变"};
    /** Wealth god's and joy god's directions by the heavenly stem. */
    private static final String[] CAISHEN = {"东北", "东北", "西南", "西南", "正北", "正北", "正东", "正东", "正南", "正南"};
    private static final String[] XISHEN = {"东北", "西北", "西南", "正南", "东南", "东北", "西北", "西南", "正南", "东南"};
    /** Peach-blossom direction by the animal's triple-harmony group (branch % 4). */
    private static final String[] TAOHUA = {"正西", "正南", "正东", "正北"};
    /** Relations of two branches, their names and the score they give. */
    private static final String[] RELATIONS = {"六合", "三合", "比和", "平和", "相害", "相冲"};
    private static final int[] RELATION_SCORE = {92, 86, 78, 72, 60, 52};
    private static final String[] FIELDS = {"事业运", "爱情运", "健康运", "财富运"};
    private static final String[] ADVICE = {"宜主动进取，把握良机。", "宜广结善缘，贵人相助。", "宜按部就班，稳中求进。",
            "宜守成待时，少作变动。", "宜谨言慎行，避免口舌。", "宜低调沉稳，忌冲动冒进。"};

    private ShengXiaoEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/algorithm/v1/shengxiao/yunshi", request -> {
            int animal = Math.floorMod(Integer.parseInt(request.param("animals", "0")), 12);
            int year = Integer.parseInt(request.param("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
            JsonObject data = new JsonObject();
            for (String t : request.param("types", "0").split(",")) {
                switch (t.trim()) {
                    case "0": data.add("todayYunShi", day(animal, Calendar.getInstance(), "今日")); break;
                    case "1": {
                        Calendar tomorrow = Calendar.getInstance();
                        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                        data.add("tomorrowYunShi", day(animal, tomorrow, "明日"));
                        break;
                    }
                    case "2": data.add("weeklyYunShi", week(animal)); break;
                    case "3": data.add("monthlyYunShi", month(animal)); break;
                    case "4": data.add("yearlyYunShi", year(animal, year)); break;
                    case "5": data.add("yearlyXiangJie", year(animal, year)); break;
                    case "6": data.add("xingGe", character(animal)); break;
                    case "12": {
                        int its = Math.floorMod(Integer.parseInt(request.param("its_animals", "0")), 12);
                        data.add("peiDui", pairing(animal, its));
                        break;
                    }
                    case "13": data.add("paiHang", ranks(animal)); break;
                    case "9": {
                        int blood = Math.floorMod(Integer.parseInt(request.param("blood", "0")), 4);
                        data.add("animalsBlood", blended(animal, BLOODS[blood] + "型", BLOOD_TRAITS[blood], BLOOD_ELEMENT[blood]));
                        break;
                    }
                    case "10": {
                        int sign = Math.floorMod(Integer.parseInt(request.param("constellation", "0")), 12);
                        data.add("animalsConstellation", blended(animal, SIGNS[sign], SIGN_TRAITS[sign % 4], SIGN_ELEMENT[sign % 4]));
                        break;
                    }
                    default: break;
                }
            }
            return StandInServer.envelope(200, "success", data).toString();
        });
    }

    /** 0 harmony, 1 triple harmony, 2 same branch, 3 neutral, 4 harm, 5 clash. */
    static int relation(int a, int b) {
        if ((a + b) % 12 == 1) return 0;
        if (a == b) return 2;
        if (a % 4 == b % 4) return 1;
        if (Math.abs(a - b) == 6) return 5;
        if ((a + b) % 12 == 7) return 4;
        return 3;
    }

    private static int score(int animal, int branch) {
        return RELATION_SCORE[relation(animal, branch)];
    }

    /** A period's scores and lucky things: the stars of each field follow the element the period's stem brings. */
    private static JsonObject info(int animal, int branch, int stem, String period) {
        int rel = relation(animal, branch);
        int general = RELATION_SCORE[rel];
        int own = BRANCH_ELEMENT[animal];
        int brought = stem / 2;
        JsonObject info = new JsonObject();
        info.addProperty("tag", period + RELATIONS[rel]);
        info.addProperty("generalScore", general);
        info.addProperty("generalStar", general / 10);
        // the element that feeds the animal's helps health, the one it rules brings wealth, the same one love,
        // the one that rules it weighs on career
        info.addProperty("healthStar", star(general, brought == (own + 4) % 5));
        info.addProperty("emotionStar", star(general, brought == own));
        info.addProperty("careerStar", star(general, brought != (own + 3) % 5));
        info.addProperty("wealthStar", star(general, brought == (own + 2) % 5));
        info.addProperty("caiShenPosition", CAISHEN[stem]);
        info.addProperty("xiShenPosition", XISHEN[stem]);
        info.addProperty("guiRenShenXiao", ANIMALS[Math.floorMod(13 - animal, 12)]);
        int lucky = (own + 4) % 5;
        info.addProperty("luckyColor", COLORS[lucky]);
        info.addProperty("luckyNum", NUMBERS[lucky]);
        info.addProperty("taoHuaPosition", TAOHUA[animal % 4]);
        JsonArray yunShi = new JsonArray();
        JsonObject summary = new JsonObject();
        summary.addProperty("title", period + "运势");
        summary.add("dec", texts(period + "属" + ANIMALS[animal] + "者逢" + ANIMALS[branch] + "，" + RELATIONS[rel] + "，"
                + ADVICE[rel]));
        yunShi.add(summary);
        info.add("yunShi", yunShi);
        return info;
    }

    private static int star(int general, boolean helped) {
        return Math.max(1, Math.min(10, general / 10 + (helped ? 1 : -1)));
    }

    /** A day: the scores of its thirteen two-hour marks, per field. */
    private static JsonObject day(int animal, Calendar date, String period) {
        Lunar lunar = new Lunar(date);
        int cyclical = lunar.getCyclicalDay();
        int branch = Lunar.getDiZhiIndex(cyclical);
        JsonObject reading = new JsonObject();
        reading.add("info", info(animal, branch, Lunar.getTianGanIndex(cyclical), period));
        JsonArray fenXi = new JsonArray();
        for (int f = 0; f < FIELDS.length; f++) {
            JsonArray scores = new JsonArray();
            for (int h = 0; h <= 12; h++) {
                scores.add((score(animal, h % 12) + score(animal, branch)) / 2 + (f - 1) * 2);
            }
            fenXi.add(field(f, period, scores, relation(animal, branch)));
        }
        reading.add("fenXi", fenXi);
        return reading;
    }

    /** This week, Sunday first: the score of each of its days. */
    private static JsonObject week(int animal) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        int total = 0;
        JsonArray scores = new JsonArray();
        int first = Lunar.getDiZhiIndex(new Lunar(day).getCyclicalDay());
        for (int i = 0; i < 7; i++) {
            int s = score(animal, (first + i) % 12);
            scores.add(s);
            total += s;
        }
        JsonObject reading = new JsonObject();
        int mean = (first + 3) % 12;
        reading.add("info", info(animal, mean, Lunar.getTianGanIndex(new Lunar(day).getCyclicalDay()), "本周"));
        JsonArray fenXi = new JsonArray();
        for (int f = 0; f < FIELDS.length; f++) {
            fenXi.add(field(f, "本周", scores, relation(animal, mean)));
        }
        reading.add("fenXi", fenXi);
        reading.getAsJsonObject("info").addProperty("generalScore", total / 7);
        return reading;
    }

    /** This lunar month, by its branch: text per field, no chart. */
    private static JsonObject month(int animal) {
        int cyclical = new Lunar(Calendar.getInstance()).getCyclicalMonth();
        int branch = Lunar.getDiZhiIndex(cyclical);
        JsonObject reading = new JsonObject();
        reading.add("info", info(animal, branch, Lunar.getTianGanIndex(cyclical), "本月"));
        JsonArray fenXi = new JsonArray();
        for (int f = 0; f < FIELDS.length; f++) {
            fenXi.add(field(f, "本月", null, relation(animal, branch)));
        }
        reading.add("fenXi", fenXi);
        return reading;
    }

    /** A lunar year: the score of each month (the first month is the tiger's), and the animal's years. */
    private static JsonObject year(int animal, int year) {
        int branch = Lunar.getAnimalIndex(year);
        int stem = Math.floorMod(year - 4, 10);
        JsonObject reading = new JsonObject();
        reading.add("info", info(animal, branch, stem, year + "年"));
        JsonArray scores = new JsonArray();
        for (int m = 0; m < 12; m++) {
            scores.add((score(animal, (m + 2) % 12) + score(animal, branch)) / 2);
        }
        JsonArray fenXi = new JsonArray();
        fenXi.add(field(0, year + "年", scores, relation(animal, branch)));
        reading.add("fenXi", fenXi);
        JsonArray years = new JsonArray();
        int first = year - Math.floorMod(branch - animal, 12);
        for (int y = first - 48; y <= first + 12; y += 12) {
            years.add(y);
        }
        reading.add("yearList", years);
        return reading;
    }

    private static JsonObject field(int f, String period, JsonArray scores, int rel) {
        JsonObject field = new JsonObject();
        field.addProperty("title", FIELDS[f]);
        field.add("dec", texts(period + FIELDS[f] + "：" + RELATIONS[rel] + "之象，" + ADVICE[(rel + f) % ADVICE.length]));
        if (scores != null) field.add("score", scores);
        return field;
    }

    /** The character of the animal, from its element and whether its branch is yang (even) or yin. */
    private static JsonObject character(int animal) {
        int element = BRANCH_ELEMENT[animal];
        String base = "属" + ANIMALS[animal] + "的人五行属" + ELEMENTS[element] + "，" + TRAITS[element] + "。";
        String polarity = animal % 2 == 0 ? "属阳，外向主动" : "属阴，内敛细腻";
        JsonObject xingGe = new JsonObject();
        xingGe.add("generalXingGe", details("总体", base + ANIMALS[animal] + polarity + "。"));
        xingGe.add("maleXingGe", details("男性", base + "男性" + (animal % 2 == 0 ? "敢作敢当。" : "心思缜密。")));
        xingGe.add("femaleXingGe", details("女性", base + "女性" + (animal % 2 == 0 ? "独立大方。" : "温柔体贴。")));
        int lucky = (element + 4) % 5;
        JsonObject info = new JsonObject();
        info.addProperty("tag", (animal % 2 == 0 ? "阳" : "阴") + ELEMENTS[element]);
        info.addProperty("animals", ANIMALS[animal]);
        info.add("describe", texts(base + ANIMALS[animal] + polarity + "。"));
        info.addProperty("wuXing", ELEMENTS[element]);
        info.addProperty("wuChang", VIRTUES[element]);
        info.addProperty("luckyPosition", DIRECTIONS[lucky]);
        info.addProperty("luckyColor", COLORS[lucky]);
        info.addProperty("luckyNum", NUMBERS[lucky]);
        info.addProperty("luckyFlower", FLOWERS[lucky]);
        // friendly: the animals in harmony or triple harmony; unfriendly: those it harms or clashes with
        JsonArray yi = new JsonArray();
        JsonArray ji = new JsonArray();
        for (int other = 0; other < 12; other++) {
            int rel = relation(animal, other);
            if (rel <= 1) yi.add(other);
            if (rel >= 4) ji.add(other);
        }
        info.add("yiIndex", yi);
        info.add("jiIndex", ji);
        xingGe.add("info", info);
        // born in each two-hour mark (00:00 is the rat's) and in each lunar month (the first is the tiger's)
        JsonArray hours = new JsonArray();
        for (int h = 0; h <= 12; h++) hours.add(score(animal, h % 12));
        xingGe.add("dayDec", spread(animal, hours, 0, "时", "时辰"));
        JsonArray months = new JsonArray();
        for (int m = 0; m < 12; m++) months.add(score(animal, (m + 2) % 12));
        xingGe.add("monthDec", spread(animal, months, 2, "月", "月份"));
        return xingGe;
    }

    /** Scores over the hours or months born in, with the best and the hardest of them named. */
    private static JsonObject spread(int animal, JsonArray scores, int firstBranch, String unit, String kind) {
        StringBuilder best = new StringBuilder();
        StringBuilder hard = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            int branch = (i + firstBranch) % 12;
            int rel = relation(animal, branch);
            String name = ANIMALS[branch] + unit;
            if (rel <= 1) best.append(best.length() > 0 ? "、" : "").append(name);
            if (rel >= 4) hard.append(hard.length() > 0 ? "、" : "").append(name);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("title", kind);
        JsonArray dec = new JsonArray();
        for (int i = 0; i < scores.size(); i++) dec.add(String.valueOf(scores.get(i).getAsInt()));
        detail.add("dec", dec);
        JsonArray sub = new JsonArray();
        JsonObject good = new JsonObject();
        good.addProperty("title", "吉" + kind);
        good.add("dec", texts("属" + ANIMALS[animal] + "生于" + best + "，与本命相合，性情顺遂，多得助力。"));
        sub.add(good);
        JsonObject bad = new JsonObject();
        bad.addProperty("title", "忌" + kind);
        bad.add("dec", texts("属" + ANIMALS[animal] + "生于" + hard + "，与本命相冲相害，宜修身养性，少作意气之争。"));
        sub.add(bad);
        detail.add("subDec", sub);
        return detail;
    }

    private static JsonArray details(String title, String text) {
        JsonObject detail = new JsonObject();
        detail.addProperty("title", title + "性格");
        detail.add("dec", texts(text));
        JsonArray list = new JsonArray();
        list.add(detail);
        return list;
    }

    /**
     * The animal's character joined with a blood type's or a star sign's temperament: the temperament's element meets
     * the animal's (the same, feeding one another, or ruling one another), in general, for its men and its women.
     */
    private static JsonObject blended(int animal, String other, String trait, int otherElement) {
        int own = BRANCH_ELEMENT[animal];
        String meeting = own == otherElement ? "气质与本命同为" + ELEMENTS[own] + "，表里如一"
                : (own + 1) % 5 == otherElement || (otherElement + 1) % 5 == own
                ? ELEMENTS[own] + ELEMENTS[otherElement] + "相生，刚柔相济"
                : ELEMENTS[own] + ELEMENTS[otherElement] + "相克，内外多有矛盾";
        String name = "属" + ANIMALS[animal] + other;
        JsonObject result = new JsonObject();
        result.add("general", blendedDetails(name + "的人", trait, meeting, own));
        result.add("male", blendedDetails(name + "男性", trait, meeting + (animal % 2 == 0 ? "，敢于担当" : "，心思缜密"), own));
        result.add("female", blendedDetails(name + "女性", trait, meeting + (animal % 2 == 0 ? "，独立大方" : "，温柔体贴"), own));
        return result;
    }

    private static JsonArray blendedDetails(String who, String trait, String meeting, int own) {
        JsonArray list = new JsonArray();
        JsonObject main = section("性格特点", who + trait + "，" + TRAITS[own] + "；" + meeting + "。", 0);
        JsonArray sub = new JsonArray();
        JsonObject good = new JsonObject();
        good.addProperty("title", "优点");
        good.add("dec", texts(TRAITS[own] + "，" + trait + "。"));
        sub.add(good);
        JsonObject bad = new JsonObject();
        bad.addProperty("title", "缺点");
        bad.add("dec", texts(meeting.contains("相克") ? "想法多变，易与人争执。" : "过于安于现状，少了变通。"));
        sub.add(bad);
        main.add("subDec", sub);
        list.add(main);
        list.add(section("生活", who + "宜亲近" + COLORS[(own + 4) % 5] + "，" + ADVICE[own % ADVICE.length], 0));
        list.add(section("感情", who + (meeting.contains("相克") ? "感情中宜多包容，少些固执。" : "感情中真诚专一，易得信任。"), 0));
        list.add(section("工作", who + "做事" + (own == 2 || own == 3 ? "稳扎稳打" : "灵活进取") + "，" + ADVICE[(own + 2) % ADVICE.length], 0));
        return list;
    }

    /** Two animals as a couple: the score of their branches' relation, the elements' meeting, strengths and advice. */
    private static JsonObject pairing(int animal, int its) {
        int rel = relation(animal, its);
        int a = BRANCH_ELEMENT[animal];
        int b = BRANCH_ELEMENT[its];
        // feeding each other is easy, the same element steady, ruling one another a strain
        String meeting = a == b ? "五行同为" + ELEMENTS[a] + "，志趣相投"
                : (a + 1) % 5 == b || (b + 1) % 5 == a ? ELEMENTS[a] + ELEMENTS[b] + "相生，彼此成就"
                : ELEMENTS[a] + ELEMENTS[b] + "相克，需多包容";
        JsonObject peiDui = new JsonObject();
        peiDui.addProperty("score", RELATION_SCORE[rel]);
        peiDui.addProperty("tag", RELATIONS[rel]);
        peiDui.add("describe", texts("属" + ANIMALS[animal] + "与属" + ANIMALS[its] + "：" + RELATIONS[rel] + "，" + meeting + "。"));
        JsonArray dec = new JsonArray();
        dec.add(section("性格契合", meeting + "。", RELATION_SCORE[rel] / 10));
        dec.add(section("婚姻前景", RELATIONS[rel] + "之配，" + ADVICE[rel], (RELATION_SCORE[rel] + 4) / 10));
        dec.add(section("优点", rel <= 2 ? "相互扶持，心意易通。" : "各有所长，可以互补。", 0));
        dec.add(section("缺点", rel >= 4 ? "性情相左，易生争执。" : "过于安逸，少了激情。", 0));
        dec.add(section("感情建议指南", ADVICE[rel], 0));
        peiDui.add("dec", dec);
        return peiDui;
    }

    private static JsonObject section(String title, String text, int stars) {
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        section.add("dec", texts(text));
        if (stars > 0) section.addProperty("score", stars);
        return section;
    }

    /** The animal's pairings with all twelve, best first, for its men and for its women. */
    private static JsonObject ranks(int animal) {
        JsonObject paiHang = new JsonObject();
        paiHang.addProperty("animals", ANIMALS[animal]);
        paiHang.add("malePaiHang", rankList(animal, "男", "女"));
        paiHang.add("femalePaiHang", rankList(animal, "女", "男"));
        return paiHang;
    }

    private static JsonArray rankList(int animal, String sex, String other) {
        Integer[] order = new Integer[12];
        for (int i = 0; i < 12; i++) order[i] = i;
        java.util.Arrays.sort(order, (a, b) -> score(animal, b) != score(animal, a)
                ? score(animal, b) - score(animal, a) : a - b);
        JsonArray list = new JsonArray();
        for (int its : order) {
            int rel = relation(animal, its);
            JsonObject detail = new JsonObject();
            detail.addProperty("animals", sex + ANIMALS[animal]);
            detail.addProperty("animalsIndex", animal);
            detail.addProperty("itsAnimals", other + ANIMALS[its]);
            detail.addProperty("itsAnimalsIndex", its);
            detail.addProperty("score", RELATION_SCORE[rel]);
            detail.addProperty("tag", RELATIONS[rel]);
            detail.add("dec", texts(ANIMALS[animal] + "与" + ANIMALS[its] + RELATIONS[rel] + "，" + ADVICE[rel]));
            list.add(detail);
        }
        return list;
    }

    private static JsonArray texts(String text) {
        JsonArray array = new JsonArray();
        array.add(text);
        return array;
    }
}
