/*
 * Stand-in for the Ziwei doushu server (/algorithm/v1/elrevan/doushu), part of the stand-in server: it sets up the
 * birth chart from the request's birth time (yyyyMMddHH) and gender with the app's calendar engine, by the common
 * rules of the art: the life and body palaces from the lunar month and double hour, the palace stems from the year
 * stem, the element bureau from the life palace's sound element, the Ziwei and Tianfu star groups from the bureau
 * and the lunar day, the helper and harm stars from the year stem, month and hour, the four transformations of the
 * year stem, the ten-year spans from the bureau. The sections the "filter" names are read from that chart: the
 * chart itself (also for the asked year, month and day), each palace's reading, the master's words, the main-star
 * label, and the year's, the month's and the day's luck scored from the stars of the palaces that rule each field.
 * The year's and the month's charts carry their layers on each palace: its names counted from the birth, ten-year,
 * year and month life palaces, the ten-year's, year's and month's 禄 羊 陀 魁 钺 and transformations, the life stages,
 * the 博士, 将前 and 岁前 gods; a year's or a month's reading comes with the chart it is read from. The reply's data is
 * encrypted as the app's reader (json.JsonResponseConverter) takes it: AES/CBC with the key and vector that reader
 * names, in Base64.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velviria.alg.lunar.Lunar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class ElreVanEndpoints {
    static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    /** The palaces in their order from the life palace, counted against the branches. */
    static final String[] PALACES = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母"};
    static final String[] MAIN = {"紫微", "天机", "太阳", "武曲", "天同", "廉贞", "天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军"};
    /** Places of the Ziwei group from Ziwei (backwards) and of the Tianfu group from Tianfu (forwards). */
    private static final int[] ZIWEI_STEPS = {0, -1, -3, -4, -5, -8};
    private static final int[] TIANFU_STEPS = {0, 1, 2, 3, 4, 5, 6, 10};
    private static final String[] LUCKY = {"左辅", "右弼", "文昌", "文曲", "天魁", "天钺", "禄存"};
    private static final String[] HARM = {"擎羊", "陀罗"};
    /** The four transformations (禄 权 科 忌) of each year stem. */
    private static final String[][] SIHUA = {
            {"廉贞", "破军", "武曲", "太阳"}, {"天机", "天梁", "紫微", "太阴"}, {"天同", "天机", "文昌", "廉贞"},
            {"太阴", "天同", "天机", "巨门"}, {"贪狼", "太阴", "右弼", "天机"}, {"武曲", "贪狼", "天梁", "文曲"},
            {"太阳", "武曲", "太阴", "天同"}, {"巨门", "太阳", "文曲", "文昌"}, {"天梁", "紫微", "左辅", "武曲"},
            {"破军", "巨门", "太阴", "贪狼"}};
    private static final String[] HUA = {"禄", "权", "科", "忌"};
    private static final String[] LIFE_MASTER = {"贪狼", "巨门", "禄存", "文曲", "廉贞", "武曲", "破军", "武曲", "廉贞", "文曲", "禄存", "巨门"};
    private static final String[] BODY_MASTER = {"火星", "天相", "天梁", "天同", "文昌", "天机", "火星", "天相", "天梁", "天同", "文昌", "天机"};
    /** 禄存 of each year stem (天魁, 天钺 likewise). */
    private static final int[] LUCUN = {2, 3, 5, 6, 5, 6, 8, 9, 11, 0};
    private static final int[] KUI = {1, 0, 11, 11, 1, 0, 1, 6, 3, 3};
    private static final int[] YUE = {7, 8, 9, 9, 7, 8, 7, 2, 5, 5};
    private static final String[] BUREAU_NAMES = {"", "", "水二局", "木三局", "金四局", "土五局", "火六局"};
    /** The twelve life stages, starting (长生) by bureau; and the 博士, 将前 and 岁前 gods. */
    private static final String[] STAGES = {"长生", "沐浴", "冠带", "临官", "帝旺", "衰", "病", "死", "墓", "绝", "胎", "养"};
    private static final int[] STAGE_START = {0, 0, 8, 11, 5, 8, 2};
    private static final String[] BOSHI = {"博士", "力士", "青龙", "小耗", "将军", "奏书", "飞廉", "喜神", "病符", "大耗", "伏兵", "官府"};
    private static final String[] JIANG = {"将星", "攀鞍", "岁驿", "息神", "华盖", "劫煞", "灾煞", "天煞", "指背", "咸池", "月煞", "亡神"};
    private static final String[] SUI = {"岁建", "晦气", "丧门", "贯索", "官符", "小耗", "大耗", "龙德", "白虎", "天德", "吊客", "病符"};
    /** Each main star's bearing, the good it brings and what to mind. */
    private static final String[][] TRAITS = {
            {"尊贵稳重，有领导之才", "宜担当主事，广结善缘", "忌刚愎自用"},
            {"机敏多谋，善于应变", "宜出谋划策，从事企划", "忌思虑过多"},
            {"热情博爱，光明磊落", "宜公众事务，乐于助人", "忌劳而少获"},
            {"刚毅果断，重视实际", "宜理财经商，勤俭积累", "忌孤行己意"},
            {"温和随缘，知足常乐", "宜享受生活，调和人事", "忌懒散安逸"},
            {"个性鲜明，是非分明", "宜专业技术，守法守规", "忌情绪起伏"},
            {"宽厚保守，善于守成", "宜稳健经营，储蓄置产", "忌过于保守"},
            {"细腻温柔，重视家庭", "宜文艺置产，静中求财", "忌多愁善感"},
            {"多才多艺，交游广阔", "宜把握机遇，广开门路", "忌贪多嚼不烂"},
            {"口才出众，善于分析", "宜教学研究，以口求财", "忌口舌是非"},
            {"正直公允，乐于服务", "宜协调辅佐，信守承诺", "忌优柔寡断"},
            {"清高稳重，有长者风", "宜照顾他人，逢凶化吉", "忌过于自负"},
            {"勇往直前，独当一面", "宜开创新局，果断行事", "忌冲动冒进"},
            {"破旧立新，敢于变革", "宜创业转型，先破后立", "忌反复无常"}};
    private static final String[] FIELDS = {"整体", "感情", "事业", "财运", "健康"};
    /** The palace that rules each field, counted from a life palace. */
    private static final int[] FIELD_PALACE = {0, 2, 8, 4, 5};
    private static final String[] COLORS = {"绿色", "红色", "黄色", "白色", "黑色"};
    private static final String[] FOODS = {"青菜", "番茄", "南瓜", "白萝卜", "黑豆"};

    private ElreVanEndpoints() {
    }

    public static void install(StandInServer server) {
        server.handle("/algorithm/v1/elrevan/doushu", request -> {
            String birthday = request.param("birthday", "");
            if (!birthday.matches("\\d{8,}")) throw new StandInServer.Failure(400, "birthday must be yyyyMMdd[HH]");
            Calendar birth = Calendar.getInstance();
            birth.clear();
            birth.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(4, 6)) - 1,
                    Integer.parseInt(birthday.substring(6, 8)),
                    birthday.length() >= 10 ? Integer.parseInt(birthday.substring(8, 10)) : 12, 0);
            Chart chart = new Chart(birth, !"female".equals(request.param("gender", "male")),
                    request.param("name", ""));
            Calendar asked = Calendar.getInstance();
            String time = request.param("yunshi_time", "").replace("-", "");
            if (time.matches("\\d{8}.*")) {
                asked.clear();
                asked.set(Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(4, 6)) - 1,
                        Integer.parseInt(time.substring(6, 8)), 12, 0);
            }
            int year = Integer.parseInt(request.param("year", "0"));
            if (year == 0) year = asked.get(Calendar.YEAR);
            JsonObject data = new JsonObject();
            for (String filter : request.param("filter", "mingPanKan").split(",")) {
                switch (filter.trim()) {
                    case "mingPanKan": data.add("mingPanKan", chart.toChart(-1)); break;
                    case "liuNianYunCheng": data.add("liuNianYunCheng", chart.layered(year, null)); break;
                    case "liuYueMingPan": data.add("liuYueMingPan", chart.layered(new Lunar(asked).getLunarYear(), new Lunar(asked))); break;
                    case "liuRiMingPan": data.add("liuRiMingPan", chart.toChart(Lunar.getDiZhiIndex(new Lunar(asked).getCyclicalDay()))); break;
                    case "mingPanDetail": data.add("mingPanDetail", chart.details()); break;
                    case "daShiZengYan": data.add("daShiZengYan", chart.masterWords()); break;
                    case "zhuXingLable": data.add("zhuXingLable", chart.label()); break;
                    case "dailyYunCheng": data.add("dailyYunCheng", chart.day(asked)); break;
                    case "liuNianXiangPi":
                        data.add("liuNianXiangPi", chart.year(year));
                        data.add("liuNianYunCheng", chart.layered(year, null));
                        break;
                    case "liuYueYunCheng":
                        data.add("liuYueYunCheng", chart.month(asked));
                        data.add("liuYueMingPan", chart.layered(new Lunar(asked).getLunarYear(), new Lunar(asked)));
                        break;
                    default: break;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("ret", 200);
            reply.addProperty("msg", "ok");
            reply.add("data", data);
            JsonObject sealed = new JsonObject();
            sealed.addProperty("ret", 200);
            sealed.addProperty("msg", "ok");
            sealed.addProperty("data", encrypt(reply.toString()));
            return sealed.toString();
        });
    }

    /** A birth chart: each palace (by branch, 子 = 0) with its stars, and the particulars of its centre. */
    static final class Chart {
        final Lunar lunar;
        final boolean male;
        final String name;
        final int yearStem;
        final int yearBranch;
        final int month;
        final int hour;
        final int life;
        final int body;
        final int bureau;
        final int ziwei;
        final List<List<String>> stars = new ArrayList<>();
        final Calendar birth;

        Chart(Calendar birth, boolean male, String name) {
            this.birth = birth;
            this.lunar = new Lunar(birth);
            this.male = male;
            this.name = name;
            int ly = lunar.getLunarYear();
            yearStem = Math.floorMod(ly - 4, 10);
            yearBranch = Math.floorMod(ly - 4, 12);
            month = lunar.getLunarMonth() > 12 ? lunar.getLunarMonth() - 12 : lunar.getLunarMonth();
            hour = lunar.getLunarTime();
            life = Math.floorMod(2 + month - 1 - hour, 12);
            body = Math.floorMod(2 + month - 1 + hour, 12);
            String sound = Lunar.getNaYingWuXingFromCyclica(cyclical(stemOf(life), life));
            bureau = bureauOf(sound.charAt(sound.length() - 1));
            ziwei = ziweiPlace(bureau, lunar.getLunarDay());
            for (int i = 0; i < 12; i++) stars.add(new ArrayList<>());
            int tianfu = Math.floorMod(4 - ziwei, 12);
            for (int i = 0; i < ZIWEI_STEPS.length; i++) stars.get(Math.floorMod(ziwei + ZIWEI_STEPS[i], 12)).add(MAIN[i]);
            for (int i = 0; i < TIANFU_STEPS.length; i++) stars.get(Math.floorMod(tianfu + TIANFU_STEPS[i], 12)).add(MAIN[6 + i]);
            stars.get(Math.floorMod(4 + month - 1, 12)).add("左辅");
            stars.get(Math.floorMod(10 - (month - 1), 12)).add("右弼");
            stars.get(Math.floorMod(10 - hour, 12)).add("文昌");
            stars.get(Math.floorMod(4 + hour, 12)).add("文曲");
            stars.get(KUI[yearStem]).add("天魁");
            stars.get(YUE[yearStem]).add("天钺");
            stars.get(LUCUN[yearStem]).add("禄存");
            stars.get(Math.floorMod(LUCUN[yearStem] + 1, 12)).add("擎羊");
            stars.get(Math.floorMod(LUCUN[yearStem] - 1, 12)).add("陀罗");
        }

        /** The stem of a palace: from 寅 on, the year stem's five-tiger start (甲己 → 丙寅 ...). */
        int stemOf(int branch) {
            return Math.floorMod((yearStem % 5) * 2 + 2 + Math.floorMod(branch - 2, 12), 10);
        }

        /** The palace (branch) that holds a star, -1 when none does. */
        int placeOf(String star) {
            for (int b = 0; b < 12; b++) if (stars.get(b).contains(star)) return b;
            return -1;
        }

        /** The transformation (禄 权 科 忌) a year stem gives a star, or "". */
        static String hua(int stem, String star) {
            for (int i = 0; i < 4; i++) if (SIHUA[stem][i].equals(star)) return HUA[i];
            return "";
        }

        /** The palace name at a branch, counted from the life palace at [from]. */
        static String palaceName(int from, int branch) {
            return PALACES[Math.floorMod(from - branch, 12)];
        }

        /** The ten-year span of a palace: forwards from the life palace for a yang man or a yin woman, else backwards. */
        int[] span(int branch) {
            boolean forward = (yearStem % 2 == 0) == male;
            int steps = forward ? Math.floorMod(branch - life, 12) : Math.floorMod(life - branch, 12);
            return new int[]{bureau + steps * 10, bureau + steps * 10 + 9};
        }

        int age(Calendar at) {
            return at.get(Calendar.YEAR) - lunar.getLunarYear() + 1;
        }

        /** The palace whose ten-year span holds an age. */
        int spanPalace(int age) {
            for (int b = 0; b < 12; b++) {
                int[] s = span(b);
                if (age >= s[0] && age <= s[1]) return b;
            }
            return life;
        }

        /** The palace of a lunar month: from the year's palace back by the birth month, then on by the month. */
        int monthPalace(Lunar at) {
            int m = at.getLunarMonth() > 12 ? at.getLunarMonth() - 12 : at.getLunarMonth();
            int yearPalace = Math.floorMod(at.getLunarYear() - 4, 12);
            return Math.floorMod(yearPalace - (month - 1) + hour + (m - 1), 12);
        }

        /** A palace's good share (10-95): main stars, helpers and the year's transformations against harm stars. */
        int score(int branch) {
            int s = 50;
            for (String star : stars.get(branch)) {
                if (isMain(star)) s += 6;
                for (String l : LUCKY) if (l.equals(star)) s += 5;
                for (String h : HARM) if (h.equals(star)) s -= 9;
                String hua = hua(yearStem, star);
                if (hua.equals("禄") || hua.equals("权")) s += 6;
                if (hua.equals("科")) s += 4;
                if (hua.equals("忌")) s -= 10;
            }
            if (mains(branch).isEmpty()) s -= 8;
            return Math.max(10, Math.min(95, s));
        }

        List<String> mains(int branch) {
            List<String> out = new ArrayList<>();
            for (String star : stars.get(branch)) if (isMain(star)) out.add(star);
            return out;
        }

        List<String> of(int branch, String[] kind) {
            List<String> out = new ArrayList<>();
            for (String star : stars.get(branch)) for (String k : kind) if (k.equals(star)) out.add(star);
            return out;
        }

        /** The main stars that rule a palace: its own, or those of the palace opposite when it has none. */
        List<String> ruling(int branch) {
            List<String> m = mains(branch);
            return m.isEmpty() ? mains(Math.floorMod(branch + 6, 12)) : m;
        }

        JsonObject toChart(int markedPalace) {
            JsonObject chart = new JsonObject();
            JsonObject center = new JsonObject();
            center.addProperty("name_value", name);
            center.addProperty("age_value", age(Calendar.getInstance()));
            center.addProperty("yingyan", (yearStem % 2 == 0 ? "阳" : "阴") + (male ? "男" : "女"));
            center.addProperty("calendar", String.format(Locale.ROOT, "阳历%d年%d月%d日%d时", birth.get(Calendar.YEAR),
                    birth.get(Calendar.MONTH) + 1, birth.get(Calendar.DAY_OF_MONTH), birth.get(Calendar.HOUR_OF_DAY)));
            center.addProperty("lunarStr", "农历" + STEMS[yearStem] + BRANCHES[yearBranch] + "年"
                    + Lunar.getLunarMonthString(lunar) + Lunar.getLunarDayString(lunar) + BRANCHES[hour] + "时");
            int monthStem = stemOf(Math.floorMod(month + 1, 12));
            int day = lunar.getCyclicalDay();
            int hourStem = Math.floorMod((Lunar.getTianGanIndex(day) % 5) * 2 + hour, 10);
            center.addProperty("bulunjieqi_value_1", STEMS[yearStem] + STEMS[monthStem] + Lunar.getTianGanString(Lunar.getTianGanIndex(day)) + STEMS[hourStem]);
            center.addProperty("bulunjieqi_value_2", BRANCHES[yearBranch] + BRANCHES[Math.floorMod(month + 1, 12)] + Lunar.getDiZhiString(Lunar.getDiZhiIndex(day)) + BRANCHES[hour]);
            int cy = lunar.getCyclicalYear();
            int cm = lunar.getCyclicalMonth();
            center.addProperty("jieqisizhu_value_1", Lunar.getTianGanString(Lunar.getTianGanIndex(cy)) + Lunar.getTianGanString(Lunar.getTianGanIndex(cm))
                    + Lunar.getTianGanString(Lunar.getTianGanIndex(day)) + STEMS[hourStem]);
            center.addProperty("jieqisizhu_value_2", Lunar.getDiZhiString(Lunar.getDiZhiIndex(cy)) + Lunar.getDiZhiString(Lunar.getDiZhiIndex(cm))
                    + Lunar.getDiZhiString(Lunar.getDiZhiIndex(day)) + BRANCHES[hour]);
            center.addProperty("minggong", BRANCHES[life]);
            center.addProperty("shengong", BRANCHES[body]);
            center.addProperty("mingzhu_value", LIFE_MASTER[life]);
            center.addProperty("shengzhu_value", BODY_MASTER[yearBranch]);
            center.addProperty("mingju_value", BUREAU_NAMES[bureau]);
            center.addProperty("ziniandoujun_value", BRANCHES[Math.floorMod(yearBranch - (month - 1) + hour, 12)]);
            chart.add("centerText", center);
            JsonArray gongs = new JsonArray();
            for (int b = 0; b < 12; b++) {
                JsonObject gong = new JsonObject();
                JsonArray top = new JsonArray();
                for (String star : stars.get(b)) {
                    JsonObject t = new JsonObject();
                    t.addProperty("topXingDiText_starname", star);
                    t.addProperty("topXingDiText_huaxing", hua(yearStem, star));
                    top.add(t);
                }
                gong.add("topText", top);
                JsonObject bottom = new JsonObject();
                bottom.addProperty("bottomText_text", palaceName(life, b) + (b == body ? "·身" : ""));
                bottom.addProperty("bottomText_tgdz", STEMS[stemOf(b)] + BRANCHES[b]);
                int[] s = span(b);
                bottom.addProperty("bottomText_daXian", s[0] + "-" + s[1]);
                if (markedPalace >= 0) bottom.addProperty("bottomText_liuniangongname", palaceName(markedPalace, b));
                gong.add("bottomText", bottom);
                gongs.add(gong);
            }
            chart.add("twelveGong", gongs);
            return chart;
        }

        /**
         * The chart of a year (and of a lunar month in it): each palace's names from the birth, ten-year, year (and
         * month) life palaces, the layers' stars and transformations, its life stage and minor gods, the year it rules
         * in the twelve from [year] and the age then.
         */
        JsonObject layered(int year, Lunar month) {
            JsonObject chart = toChart(-1);
            int yearBranch = Math.floorMod(year - 4, 12), yearStem = Math.floorMod(year - 4, 10);
            int decade = spanPalace(year - lunar.getLunarYear() + 1), decadeStem = stemOf(decade);
            int monthPalace = month == null ? -1 : monthPalace(month);
            int monthStem = month == null ? -1 : Lunar.getTianGanIndex(month.getCyclicalMonth());
            int dir = (this.yearStem % 2 == 0) == male ? 1 : -1;
            int general = new int[]{0, 9, 6, 3}[yearBranch % 4];
            JsonArray gongs = chart.getAsJsonArray("twelveGong");
            for (int b = 0; b < 12; b++) {
                JsonObject gong = gongs.get(b).getAsJsonObject();
                for (com.google.gson.JsonElement e : gong.getAsJsonArray("topText")) {
                    JsonObject t = e.getAsJsonObject();
                    String star = t.get("topXingDiText_starname").getAsString();
                    t.addProperty("topXingDiText_dahuaxing", hua(decadeStem, star));
                    t.addProperty("topXingDiText_liuhuaxing", hua(yearStem, star));
                    if (month != null) t.addProperty("topXingDiText_liuyuehuaxing", hua(monthStem, star));
                }
                JsonObject bottom = gong.getAsJsonObject("bottomText");
                bottom.addProperty("bottomText_tiangongname", palaceName(life, b));
                bottom.addProperty("bottomText_dayungongname", palaceName(decade, b));
                bottom.addProperty("bottomText_liuniangongname", palaceName(yearBranch, b));
                bottom.add("bottomText_dayungongstar", layerStars(decadeStem, b, "运"));
                bottom.add("bottomText_liuniangongstar", layerStars(yearStem, b, "流"));
                bottom.addProperty("bottomText_changsheng", STAGES[Math.floorMod(dir * (b - STAGE_START[bureau]), 12)]);
                String[] gods = {BOSHI[Math.floorMod(dir * (b - LUCUN[this.yearStem]), 12)],
                        JIANG[Math.floorMod(b - general, 12)], SUI[Math.floorMod(b - yearBranch, 12)]};
                bottom.addProperty("bottomText_boshi", gods[0]);
                bottom.addProperty("bottomText_liu", gods[1]);
                bottom.addProperty("bottomText_taisui", gods[2]);
                int rules = year + Math.floorMod(b - yearBranch, 12);
                bottom.addProperty("bottomText_liunian_year", rules);
                bottom.addProperty("bottomText_lm", (rules - lunar.getLunarYear() + 1) + "岁");
                if (month != null) {
                    JsonArray list = new JsonArray();
                    for (String god : gods) list.add(god);
                    bottom.add("bottomText_minggong", list);
                    bottom.addProperty("bottomText_liuyuegong", palaceName(monthPalace, b));
                    bottom.add("bottomText_liuYueStar", layerStars(monthStem, b, "月"));
                }
            }
            return chart;
        }

        /** The 禄 羊 陀 魁 钺 that a ten-year's, year's or month's stem puts in a palace, named with the layer's mark. */
        static JsonArray layerStars(int stem, int branch, String mark) {
            JsonArray out = new JsonArray();
            if (LUCUN[stem] == branch) out.add(mark + "禄");
            if (Math.floorMod(LUCUN[stem] + 1, 12) == branch) out.add(mark + "羊");
            if (Math.floorMod(LUCUN[stem] - 1, 12) == branch) out.add(mark + "陀");
            if (KUI[stem] == branch) out.add(mark + "魁");
            if (YUE[stem] == branch) out.add(mark + "钺");
            return out;
        }

        /** The life book's order (命 迁移 夫妻 交友 兄弟 田宅 子女 官禄 财帛 福德 疾厄 父母), as ElreVanMingShuFragment reads it. */
        static final int[] BOOK_ORDER = {0, 6, 2, 7, 1, 9, 3, 8, 4, 10, 5, 11};
        /** Each palace's gong_position, as ElreVanGongAnalysisBinder.mapGongPosition reads it. */
        static final int[] GONG_POSITION = {0, 11, 2, 1, 4, 5, 10, 3, 8, 9, 7, 6};

        JsonArray details() {
            JsonArray list = new JsonArray();
            for (int p : BOOK_ORDER) {
                int b = Math.floorMod(life - p, 12);
                JsonObject d = new JsonObject();
                List<String> mains = ruling(b);
                d.addProperty("gong_wei", PALACES[p]);
                d.addProperty("gong_position", GONG_POSITION[p]);
                d.addProperty("title", PALACES[p] + "：" + (mains.isEmpty() ? "无主星" : String.join("、", mains)));
                JsonObject mid = new JsonObject();
                mid.addProperty("gong_wei", PALACES[p] + "在" + BRANCHES[b] + "宫（" + STEMS[stemOf(b)] + BRANCHES[b] + "）");
                mid.addProperty("zhu_xing", "主星：" + (mains(b).isEmpty() ? "无主星，借对宫" + String.join("、", mains) : String.join("、", mains)));
                mid.addProperty("ji_xing", "吉星：" + String.join("、", of(b, LUCKY)));
                mid.addProperty("xiong_xing", "凶星：" + String.join("、", of(b, HARM)));
                int score = score(b);
                mid.addProperty("gong_wei_ji_xiong", String.format(Locale.ROOT, "吉凶:%.1f%%  %s", (float) score, score >= 60 ? "吉" : score >= 45 ? "平" : "凶"));
                JsonObject geju = new JsonObject();
                JsonArray good = new JsonArray();
                JsonArray bad = new JsonArray();
                if (stars.get(b).contains("紫微") && stars.get(b).contains("天府")) good.add("紫府同宫格");
                if (stars.get(b).contains("左辅") && stars.get(b).contains("右弼")) good.add("左右同宫格");
                if (stars.get(b).contains("文昌") && stars.get(b).contains("文曲")) good.add("昌曲同宫格");
                if (stars.get(b).contains("禄存")) good.add("禄存守宫");
                if (!of(b, HARM).isEmpty()) bad.add(String.join("", of(b, HARM)) + "入宫");
                for (String star : stars.get(b)) if (hua(yearStem, star).equals("忌")) bad.add(star + "化忌");
                geju.add("ji_ge", good);
                geju.add("xiong_ge", bad);
                geju.addProperty("remark", good.size() >= bad.size() ? "吉多于凶，宜积极进取。" : "凶多于吉，宜稳守待时。");
                mid.add("ge_ju", geju);
                d.add("part_midle", mid);
                JsonArray analysis = new JsonArray();
                for (String star : mains) {
                    String[] t = TRAITS[indexOfMain(star)];
                    JsonObject a = new JsonObject();
                    a.addProperty("title", star + "坐" + PALACES[p]);
                    a.addProperty("content", PALACES[p] + "见" + star + "，" + t[0] + "；" + t[1] + "，" + t[2] + "。");
                    JsonArray subs = new JsonArray();
                    subs.add(sub(star + "之性", t[0], t[1], t[2]));
                    List<String> with = of(b, LUCKY);
                    subs.add(sub("吉星相助", with.isEmpty() ? "无吉星同宫" : String.join("、", with) + "同宫，" + star + "之长得以发挥"));
                    List<String> against = of(b, HARM);
                    subs.add(sub("凶星所冲", against.isEmpty() ? "无凶星同宫" : String.join("、", against) + "同宫，" + star + "之短宜加留意"));
                    a.add("fen_xi", subs);
                    analysis.add(a);
                }
                d.add("ming_pan_fen_xi", analysis);
                list.add(d);
            }
            return list;
        }

        /** A sub-reading: its title and its lines. */
        private JsonObject sub(String title, String... lines) {
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            JsonArray content = new JsonArray();
            for (String line : lines) content.add(line);
            o.add("content", content);
            return o;
        }

        JsonObject masterWords() {
            JsonArray people = new JsonArray();
            for (int f = 0; f < FIELDS.length; f++) {
                int b = Math.floorMod(life - FIELD_PALACE[f], 12);
                List<String> mains = ruling(b);
                JsonObject p = new JsonObject();
                p.addProperty("title", FIELDS[f] + "（" + PALACES[FIELD_PALACE[f]] + "）");
                p.addProperty("main_star", mains.isEmpty() ? "无" : String.join("、", mains));
                List<String> helpers = of(b, LUCKY);
                helpers.addAll(of(b, HARM));
                p.addProperty("fu_zhu_star", helpers.isEmpty() ? "无" : String.join("、", helpers));
                p.addProperty("zhong_he_fen", "综合评分：" + score(b) + "分");
                JsonArray feature = new JsonArray();
                for (String star : mains) feature.add(TRAITS[indexOfMain(star)][0]);
                p.add("feature", feature);
                p.addProperty("proposal", mains.isEmpty() ? "" : TRAITS[indexOfMain(mains.get(0))][1] + "，" + TRAITS[indexOfMain(mains.get(0))][2] + "。");
                people.add(p);
            }
            JsonObject words = new JsonObject();
            words.add("personInfo", people);
            return words;
        }

        JsonObject label() {
            List<String> named = new ArrayList<>();
            for (String star : ruling(life)) named.add(star + "星");
            JsonObject label = new JsonObject();
            label.addProperty("zhuxing", String.join("、", named));
            return label;
        }

        /** The scores of the fields from a palace taken as the period's life palace, moved by a stem's transformations. */
        int[] fieldScores(int from, int stem) {
            int[] out = new int[FIELDS.length];
            for (int f = 0; f < FIELDS.length; f++) {
                int b = Math.floorMod(from - FIELD_PALACE[f], 12);
                int s = score(b);
                for (String star : stars.get(b)) {
                    String h = hua(stem, star);
                    if (h.equals("禄") || h.equals("权") || h.equals("科")) s += 5;
                    if (h.equals("忌")) s -= 12;
                }
                out[f] = Math.max(10, Math.min(98, s));
            }
            return out;
        }

        JsonObject day(Calendar at) {
            Lunar l = new Lunar(at);
            int stem = Lunar.getTianGanIndex(l.getCyclicalDay());
            int[] scores = fieldScores(Lunar.getDiZhiIndex(l.getCyclicalDay()), stem);
            JsonArray self = new JsonArray();
            int[] order = {1, 2, 3, 4, 0};
            for (int f : order) {
                JsonObject s = new JsonObject();
                s.addProperty("titleText", FIELDS[f] + "：");
                s.addProperty("luckyValue", scores[f]);
                s.addProperty("luckyText", scores[f] >= 70 ? "吉" : scores[f] >= 50 ? "平" : "凶");
                self.add(s);
            }
            int element = stem / 2;
            int feeds = Math.floorMod(element - 1, 5);
            String[][] lucky = {
                    {"幸运颜色", COLORS[feeds]}, {"幸运数字", String.valueOf(Math.floorMod(stem + 1, 10))}, {"幸运食物", FOODS[feeds]},
                    {"宜", scores[0] >= 60 ? "主动争取" : "按部就班"}, {"忌", scores[0] >= 60 ? "犹豫不决" : "冒险投机"}};
            JsonArray luckyInfo = new JsonArray();
            for (String[] pair : lucky) {
                JsonObject o = new JsonObject();
                o.addProperty("titleText", pair[0]);
                o.addProperty("luckyText", pair[1]);
                luckyInfo.add(o);
            }
            JsonObject dayData = new JsonObject();
            dayData.addProperty("date", String.format(Locale.ROOT, "%d-%02d-%02d", at.get(Calendar.YEAR), at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH)));
            dayData.add("seft_info", self);
            dayData.add("lucky_info", luckyInfo);
            return dayData;
        }

        JsonArray year(int year) {
            int stem = Math.floorMod(year - 4, 10);
            int palace = Math.floorMod(year - 4, 12);
            Calendar mid = Calendar.getInstance();
            mid.set(year, Calendar.JULY, 1);
            int age = age(mid);
            int decade = spanPalace(age);
            int[] scores = fieldScores(palace, stem);
            JsonArray out = new JsonArray();
            for (int f = 0; f < FIELDS.length; f++) {
                int b = Math.floorMod(palace - FIELD_PALACE[f], 12);
                JsonObject o = new JsonObject();
                o.addProperty("top", year + "年" + FIELDS[f] + "运势");
                JsonObject left = new JsonObject();
                left.addProperty("year", year);
                int[] s = span(decade);
                left.addProperty("daXian", s[0] + "-" + s[1]);
                left.addProperty("daXianGong", BRANCHES[decade] + "宫");
                left.addProperty("liuNianGong", BRANCHES[palace] + "宫");
                o.add("left", left);
                JsonArray right = new JsonArray();
                right.add(item("流年" + PALACES[FIELD_PALACE[f]], BRANCHES[b] + "宫 " + String.join("、", ruling(b))));
                right.add(item("评分", scores[f] + "分"));
                o.add("right", right);
                JsonArray bottom = new JsonArray();
                List<String> mains = ruling(b);
                String trait = mains.isEmpty() ? "宜守成" : TRAITS[indexOfMain(mains.get(0))][1];
                bottom.add(item(year + "年" + FIELDS[f] + (scores[f] >= 60 ? "  顺遂" : "  平稳"),
                        STEMS[stem] + BRANCHES[palace] + "年，流年" + PALACES[FIELD_PALACE[f]] + "在" + BRANCHES[b] + "宫，" + trait + "。"));
                o.add("bottom", bottom);
                JsonArray one = new JsonArray();
                one.add(o);
                out.add(one);
            }
            return out;
        }

        JsonArray month(Calendar at) {
            Lunar l = new Lunar(at);
            int from = monthPalace(l);
            int stem = Lunar.getTianGanIndex(l.getCyclicalMonth());
            int[] scores = fieldScores(from, stem);
            JsonObject top = new JsonObject();
            top.addProperty("solarText", String.format(Locale.ROOT, "%d.%d", at.get(Calendar.MONTH) + 1, at.get(Calendar.DAY_OF_MONTH)));
            top.addProperty("lunarText", Lunar.getLunarMonthString(l));
            JsonArray views = new JsonArray();
            int[] fields = {0, 1, 2, 3};
            for (int f : fields) {
                int b = Math.floorMod(from - FIELD_PALACE[f], 12);
                JsonObject v = new JsonObject();
                v.addProperty("title", Lunar.getLunarMonthString(l) + FIELDS[f]);
                v.addProperty("starScore", scores[f]);
                JsonArray right = new JsonArray();
                JsonObject r = new JsonObject();
                r.addProperty("text", "流月" + PALACES[FIELD_PALACE[f]]);
                r.addProperty("value", BRANCHES[b] + "宫");
                right.add(r);
                v.add("right", right);
                v.addProperty("mingGongResult", "流月" + PALACES[FIELD_PALACE[f]] + "在" + BRANCHES[b] + "宫，" + (ruling(b).isEmpty() ? "无主星" : String.join("、", ruling(b))));
                JsonArray content = new JsonArray();
                for (String star : ruling(b)) content.add(star + "：" + TRAITS[indexOfMain(star)][1]);
                v.add("yunShiContent", content);
                JsonArray key = new JsonArray();
                for (String star : stars.get(b)) if (!hua(stem, star).isEmpty()) key.add(star + "化" + hua(stem, star));
                v.add("guanjianContent", key);
                views.add(v);
            }
            JsonObject m = new JsonObject();
            m.add("topView", top);
            m.add("googView", views);
            JsonArray out = new JsonArray();
            out.add(m);
            return out;
        }
    }

    /** The reply's data as the app's reader decrypts it (AES/CBC/PKCS5 with the key and vector it names, Base64). */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("KEY_PLACEHOLDER_".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("IV_PLACEHOLDER__".getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject item(String title, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("text", text);
        return o;
    }

    static boolean isMain(String star) {
        return indexOfMain(star) >= 0;
    }

    static int indexOfMain(String star) {
        for (int i = 0; i < MAIN.length; i++) if (MAIN[i].equals(star)) return i;
        return -1;
    }

    /** The 60-cycle index of a stem and branch of the same parity. */
    static int cyclical(int stem, int branch) {
        for (int c = 0; c < 60; c++) if (c % 10 == stem && c % 12 == branch) return c;
        return 0;
    }

    /** The bureau number of a sound element: water 2, wood 3, metal 4, earth 5, fire 6. */
    static int bureauOf(char element) {
        switch (element) {
            case '水': return 2;
            case '木': return 3;
            case '金': return 4;
            case '土': return 5;
            default: return 6;
        }
    }

    /**
     * The Ziwei star's palace: the lunar day made up to a multiple of the bureau by the fewest days x; the quotient
     * counts on from 寅, then x steps back when x is odd, forwards when it is even.
     */
    static int ziweiPlace(int bureau, int day) {
        int x = 0;
        while ((day + x) % bureau != 0) x++;
        int q = (day + x) / bureau;
        int place = 2 + q - 1;
        place += (x % 2 == 1) ? -x : x;
        return Math.floorMod(place, 12);
    }
}
