package com.velviria.alg.huangli.core;

import android.text.SpannableString;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtil;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Computes the almanac day: officers, mansions, yellow/black-road gods, yi and ji, clash and sha,
 * gods' directions, Peng Zu taboos, fetus god, the nine flying stars and the double hours. The
 * day pages run from startCalendar (1901-01-01) to endCalendar (2100-12-31).
 */
public class HuangLiFactory {
    public static final Calendar startCalendar = date(1901, 1, 1);
    public static final Calendar startDate = startCalendar;
    public static final Calendar START_CALENDAR = startCalendar;
    public static final Calendar START_DATE = startCalendar;
    public static final Calendar BASE_DATE = startCalendar;
    public static final Calendar f = startCalendar;
    public static final Calendar endCalendar = date(2100, 12, 31);
    public static final long startTimeInMillis = startCalendar.getTimeInMillis();
    public static final long startMillis = startTimeInMillis;
    public static final long START_MILLIS = startTimeInMillis;
    public static final long startTimeMillis = startTimeInMillis;
    public static final long START_TIME_MILLIS = startTimeInMillis;

    /** Day branch of each yellow/black-road god (column) for the month rows 寅, 卯, ... 丑. */
    public static final int[][] zhiRiXingShenOrder = new int[][]{
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1},
            {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3},
            {6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5},
            {8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7},
            {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1},
            {4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3},
            {6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5},
            {8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7},
            {10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9},
    };

    /**
     * Directions by day stem: joy god, yang noble, wealth god, yin noble, fortune god. A direction
     * is 0 south, 1 south-west, 2 west, 3 north-west, 4 north, 5 north-east, 6 east, 7 south-east.
     */
    public static final int[][] ganFangWei = new int[][]{
            {5, 4, 5, 1, 5},
            {3, 1, 5, 1, 4},
            {1, 3, 2, 2, 3},
            {0, 0, 2, 3, 2},
            {7, 5, 4, 5, 1},
            {5, 4, 4, 4, 1},
            {3, 1, 6, 5, 1},
            {1, 3, 6, 5, 0},
            {0, 0, 0, 6, 7},
            {7, 5, 0, 7, 6},
    };
    public static final int[][] m = ganFangWei;
    public static final int[][] DAY_STEM_DIRECTIONS = ganFangWei;

    /** Direction of the door god (生门) by day gan-zhi 0..59. */
    public static final int[] dayFangWei = new int[]{
            5, 5, 5, 2, 2, 2, 7, 7, 7, 0, 0, 0,
            4, 4, 4, 3, 3, 3, 6, 6, 6, 1, 1, 1,
            5, 5, 5, 2, 2, 2, 7, 7, 7, 0, 0, 0,
            4, 4, 4, 3, 3, 3, 6, 6, 6, 1, 1, 1,
            5, 5, 5, 2, 2, 2, 7, 7, 7, 0, 0, 0,
    };
    public static final int[] n = dayFangWei;
    public static final int[] DAY_CYCLE_DIRECTIONS = dayFangWei;

    /** Luck (1 good, -1 bad) of the 12 double hours, by day branch. */
    public static final int[][] SHICHEN_XIONGJI = new int[][]{
            {1, 1, -1, 1, -1, -1, 1, -1, 1, 1, -1, -1},
            {-1, -1, 1, 1, -1, 1, -1, -1, 1, -1, 1, 1},
            {1, 1, -1, -1, 1, 1, -1, 1, -1, -1, 1, -1},
            {1, -1, 1, 1, -1, -1, 1, 1, -1, 1, -1, -1},
            {-1, -1, 1, -1, 1, 1, -1, -1, 1, 1, -1, 1},
            {-1, 1, -1, -1, 1, -1, 1, 1, -1, -1, 1, 1},
            {1, 1, -1, 1, -1, -1, 1, -1, 1, 1, -1, -1},
            {-1, -1, 1, 1, -1, 1, -1, -1, 1, -1, 1, 1},
            {1, 1, -1, -1, 1, 1, -1, 1, -1, -1, 1, -1},
            {1, -1, 1, 1, -1, -1, 1, 1, -1, 1, -1, -1},
            {-1, -1, 1, -1, 1, 1, -1, -1, 1, 1, -1, 1},
            {-1, 1, -1, -1, 1, -1, 1, 1, -1, -1, 1, 1}
    };

    /** The Lo Shu square with star 1 in the centre, south on top and east on the left. */
    public static final int[][] JIUGONGDATAS = new int[][]{
            {9, 5, 7},
            {8, 1, 3},
            {4, 6, 2}
    };

    public static final String[] DIRECTIONS = {"正南", "西南", "正西", "西北", "正北", "东北", "正东", "东南"};
    public static final String[] JIANCHU = {"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};
    public static final String[] XINGXIU = {"角", "亢", "氐", "房", "心", "尾", "箕", "斗", "牛", "女", "虚", "危",
            "室", "壁", "奎", "娄", "胃", "昴", "毕", "觜", "参", "井", "鬼", "柳", "星", "张", "翼", "轸"};
    public static final String[] XINGXIU_FULL = {"角木蛟", "亢金龙", "氐土貉", "房日兔", "心月狐", "尾火虎", "箕水豹",
            "斗木獬", "牛金牛", "女土蝠", "虚日鼠", "危月燕", "室火猪", "壁水貐", "奎木狼", "娄金狗", "胃土雉", "昴日鸡",
            "毕月乌", "觜火猴", "参水猿", "井木犴", "鬼金羊", "柳土獐", "星日马", "张月鹿", "翼火蛇", "轸水蚓"};
    /** The twelve gods of the day; 0, 1, 4, 5, 7 and 10 are the yellow road. */
    public static final String[] XINGSHEN = {"青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢",
            "玄武", "司命", "勾陈"};
    public static final String[] WUXING_GAN = {"木", "木", "火", "火", "土", "土", "金", "金", "水", "水"};
    public static final String[] WUXING_ZHI = {"水", "土", "木", "木", "土", "火", "火", "土", "金", "金", "土", "水"};
    /** The branch where the day stem's lu (日禄) lies: 甲 at 寅, 乙 at 卯, 丙戊 at 巳, 丁己 at 午 ... 癸 at 子. */
    public static final int[] LU_ZHI = {2, 3, 5, 6, 5, 6, 8, 9, 11, 0};
    public static final String[] SHA = {"南", "东", "北", "西"};
    public static final String[] WEEK_CN = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    public static final String[] WEEK_EN = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    public static final String[] PENGZU_GAN = {"甲不开仓　财物耗散", "乙不栽植　千株不长", "丙不修灶　必见灾殃",
            "丁不剃头　头必生疮", "戊不受田　田主不祥", "己不破券　二比并亡", "庚不经络　织机虚张", "辛不合酱　主人不尝",
            "壬不泱水　更难提防", "癸不词讼　理弱敌强"};
    public static final String[] PENGZU_ZHI = {"子不问卜　自惹祸殃", "丑不冠带　主不还乡", "寅不祭祀　神鬼不尝",
            "卯不穿井　水泉不香", "辰不哭泣　必主重丧", "巳不远行　财物伏藏", "午不苫盖　屋主更张", "未不服药　毒气入肠",
            "申不安床　鬼祟入房", "酉不会客　醉坐颠狂", "戌不吃犬　作怪上床", "亥不嫁娶　不利新郎"};
    /** The fetus god's place by day gan-zhi 0..59. */
    public static final String[] TAISHEN = {"占门碓外东南", "碓磨厕外东南", "厨灶炉外正南", "仓库门外正南", "房床栖外正南",
            "占门床外正南", "占碓磨外正南", "厨灶厕外西南", "仓库炉外西南", "房床门外西南", "门鸡栖外西南", "碓磨床外西南",
            "厨灶碓外西南", "仓库厕外正西", "房床炉外正西", "占大门外正西", "碓磨栖外正西", "厨灶床外正西", "仓库碓外西北",
            "房床厕外西北", "占门炉外西北", "碓磨门外西北", "厨灶栖外西北", "仓库床外西北", "房床碓外正北", "占门厕外正北",
            "碓磨炉外正北", "厨灶门外正北", "仓库栖外正北", "占房床房内北", "占门碓房内北", "碓磨厕房内北", "厨灶炉房内北",
            "仓库门房内北", "房床栖房内中", "占门床房内中", "占碓磨房内南", "厨灶厕房内南", "仓库炉房内南", "房床门房内南",
            "门鸡栖房内东", "碓磨床房内东", "厨灶碓房内东", "仓库厕房内东", "房床炉房内东", "占大门外东北", "碓磨栖外东北",
            "厨灶床外东北", "仓库碓外东北", "房床厕外东北", "占门炉外东北", "碓磨门外正东", "厨灶栖外正东", "仓库床外正东",
            "房床碓外正东", "占门厕外正东", "碓磨炉外东南", "厨灶门外东南", "仓库栖外东南", "占房床外东南"};
    /** Yi, then ji, of each of the twelve officers. */
    public static final String[][] YI_JI = {
            {"出行 上任 会友 求财 祈福 上书", "动土 开仓 嫁娶 安葬 掘井"},
            {"祭祀 祈福 沐浴 扫舍 求医 治病", "嫁娶 出行 赴任 移徙 开市"},
            {"祭祀 祈福 开市 交易 纳财 嫁娶", "动土 栽种 上任 安葬 服药"},
            {"修饰垣墙 平治道涂 祭祀 涂泥", "开渠 栽种 嫁娶 出行 祈福"},
            {"祭祀 祈福 嫁娶 纳畜 入学 立券", "诉讼 出行 开渠 安葬 移徙"},
            {"祈福 祭祀 捕捉 栽种 嫁娶 立券", "开市 出行 移徙 开仓 纳财"},
            {"求医 治病 破屋 坏垣", "嫁娶 开市 出行 动土 安葬 移徙"},
            {"祭祀 祈福 安床 纳畜 塑绘", "登高 出行 行船 动土 嫁娶"},
            {"嫁娶 开市 入学 出行 交易 立券 移徙", "诉讼 伐木"},
            {"纳财 收割 捕捉 纳畜 入学", "出行 安葬 开市 放债 针灸"},
            {"祭祀 祈福 开市 入学 求嗣 出行 交易", "安葬 动土 伐木 破土"},
            {"筑堤 补垣 塞穴 安葬 收藏", "开市 出行 求医 嫁娶 上任"}};
    public static final String SUIPO_YI = "日值岁破";
    public static final String SUIPO_JI = "大事不宜";
    /** Day stem of the month virtue (月德) and its harmony (月德合), by month branch mod 4 (申子辰, 巳酉丑, 寅午戌, 亥卯未). */
    private static final int[] YUE_DE = {8, 6, 2, 0};
    private static final int[] YUE_DE_HE = {3, 1, 7, 5};
    private static final String[] LIUYAO = {"先胜", "友引", "先负", "佛灭", "大安", "赤口"};

    private static Calendar date(int y, int mo, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo - 1, d);
        return c;
    }

    /** What a caller asks the factory for; every day is computed whole, so these only record the request. */
    public static class Options {
        public boolean fullData;
        public boolean basicData;
        public boolean simpleData;
        public boolean lightData;
        public boolean lunarData;
        public boolean lunarDetailData;
        public boolean monthGridData;
        public boolean typedMonthData;
        public boolean extendedFirst;
        public boolean extendedSecond;
        public boolean extendedThird;
        public boolean localizedData;
        public boolean localizedTerms;
        public boolean localizedNames;
        public int calendarMode;
        public int localeOption;
        public int type;
    }

    public static Options newOptions() {
        return new Options();
    }

    public static Options defaultOptions() {
        Options o = new Options();
        o.fullData = true;
        return o;
    }

    public static Options optionsOfType(int type) {
        Options o = new Options();
        o.type = type;
        o.fullData = type == 1;
        return o;
    }

    /** Calendar.DAY_OF_WEEK to 0 (Sunday) .. 6 (Saturday). */
    public static int getWeek(int week) {
        return week >= Calendar.SUNDAY && week <= Calendar.SATURDAY ? week - Calendar.SUNDAY : 0;
    }

    public static boolean equalCalendarDate(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /** The officer (0 = jian) of a day branch in a month branch. */
    public static int jianChu(int monthZhi, int dayZhi) {
        return Math.floorMod(dayZhi - monthZhi, 12);
    }

    /** The yellow/black-road god (0 = qinglong) of a day branch in a month branch. */
    public static int xingShen(int monthZhi, int dayZhi) {
        return Math.floorMod(dayZhi - zhiRiXingShenOrder[Math.floorMod(monthZhi - 2, 12)][0], 12);
    }

    public static boolean isHuangDao(int xingshen) {
        return xingshen == 0 || xingshen == 1 || xingshen == 4 || xingshen == 5 || xingshen == 7 || xingshen == 10;
    }

    /** Yi and ji of a day: a day whose branch clashes the year's is a year-breaker. */
    public static String[] yiJi(int cyclicalYear, int cyclicalMonth, int cyclicalDay) {
        if ((cyclicalDay + 6) % 12 == cyclicalYear % 12) {
            return new String[]{SUIPO_YI, SUIPO_JI};
        }
        return YI_JI[jianChu(cyclicalMonth % 12, cyclicalDay % 12)];
    }

    /** The 3x3 chart (south on top) of the nine flying stars with star center in the middle. */
    public static int[][] feiXingChart(int center) {
        int[][] g = new int[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int v = (JIUGONGDATAS[i][j] - 1 + center) % 9;
                g[i][j] = v == 0 ? 9 : v;
            }
        }
        return g;
    }

    private static int star(int v) {
        return Math.floorMod(v - 1, 9) + 1;
    }

    /** Centre star of the year (changes at Lichun): 2024 is 3. */
    public static int yearStar(int ganZhiYear) {
        return star(3 - (ganZhiYear - 2024));
    }

    /** Centre star of the solar month: the yin month starts at 8, 5 or 2 by the year branch. */
    public static int monthStar(int cyclicalYear, int cyclicalMonth) {
        int first = new int[]{8, 5, 2}[cyclicalYear % 12 % 3];
        return star(first - Math.floorMod(cyclicalMonth % 12 - 2, 12));
    }

    /**
     * Centre star of the day: from the first jia-zi day on or after the winter solstice the stars
     * rise from 1, from the first one on or after the summer solstice they fall from 9.
     */
    public static int dayStar(Calendar c) {
        int day = LunarUtil.epochDay(c);
        int year = c.get(Calendar.YEAR);
        int best = Integer.MIN_VALUE;
        boolean rising = true;
        for (int y = year - 1; y <= year; y++) {
            for (int t = 11; t <= 23; t += 12) {
                int jz = jiaZiOnOrAfter(LunarUtil.epochDay(Lunar.getSolarTermCalendar(y, t)));
                if (jz <= day && jz > best) {
                    best = jz;
                    rising = t == 23;
                }
            }
        }
        int k = day - best;
        return rising ? star(1 + k) : star(9 - k);
    }

    private static int jiaZiOnOrAfter(int day) {
        return day + Math.floorMod(-(day + 17), 60);
    }

    /** Centre star of the double hour. */
    public static int hourStar(boolean rising, int dayZhi, int time) {
        int g = dayZhi % 3;
        if (rising) {
            return star(new int[]{1, 4, 7}[g] + time);
        }
        return star(new int[]{9, 6, 3}[g] - time);
    }

    private static int[] flat(int[][] g) {
        return new int[]{g[0][0], g[0][1], g[0][2], g[1][0], g[1][1], g[1][2], g[2][0], g[2][1], g[2][2]};
    }

    /** The day's indexes. */
    public static HuangLi getHuangLi(Calendar c) {
        return fill(new HuangLi(), c);
    }

    static <T extends HuangLi> T fill(T h, Calendar cal) {
        Calendar c = (Calendar) cal.clone();
        Lunar l = new Lunar(c);
        h.solar = c;
        h.lunar = l;
        h.solarYear = c.get(Calendar.YEAR);
        h.solarMonth = c.get(Calendar.MONTH);
        h.solarDay = c.get(Calendar.DAY_OF_MONTH);
        h.lunarYear = l.getLunarYear();
        h.lunarMonth = l.getLunarMonth();
        h.lunarDay = l.getLunarDay();
        h.lunarTime = l.getLunarTime();
        h.cyclicalYear = l.getCyclicalYear();
        h.cyclicalMonth = l.getCyclicalMonth();
        h.cyclicalDay = l.getCyclicalDay();
        h.cyclicalTime = l.getCyclicalTime();
        h.week = c.get(Calendar.DAY_OF_WEEK);
        h.isWeekEnd = h.week == Calendar.SATURDAY || h.week == Calendar.SUNDAY;
        h.isHoliday = h.isWeekEnd;
        int jie = h.solarMonth * 2;
        h.jieInMonth = Lunar.getSolarTermCalendar(h.solarYear, jie);
        h.qiInMonth = Lunar.getSolarTermCalendar(h.solarYear, jie + 1);
        if (equalCalendarDate(c, h.jieInMonth)) {
            h.jieqi = jie;
        } else if (equalCalendarDate(c, h.qiInMonth)) {
            h.jieqi = jie + 1;
        }
        h.jie = h.jieqi;
        int dayZhi = h.cyclicalDay % 12;
        int monthZhi = h.cyclicalMonth % 12;
        h.animal = dayZhi;
        h.animalzc = (dayZhi + 6) % 12;
        h.jianchu = jianChu(monthZhi, dayZhi);
        h.xingxiu = Math.floorMod(LunarUtil.epochDay(c) + 25202 + 5, 28);
        h.xingshen = xingShen(monthZhi, dayZhi);
        String[] yiji = yiJi(h.cyclicalYear, h.cyclicalMonth, h.cyclicalDay);
        h.yidata = yiji[0];
        h.jidata = yiji[1];
        h.festivalList = Festivals.of(h);
        for (HuangLi.Festival f : h.festivalList) {
            if (f.level == 0) {
                h.isHoliday = true;
            }
        }
        return h;
    }

    /** The latest solar term (index in the year, or of the year before) on or before the day. */
    private static int[] termBefore(Calendar c) {
        int day = LunarUtil.epochDay(c);
        int year = c.get(Calendar.YEAR);
        for (int i = 23; i >= 0; i--) {
            if (LunarUtil.epochDay(Lunar.getSolarTermCalendar(year, i)) <= day) {
                return new int[]{year, i};
            }
        }
        return new int[]{year - 1, 23};
    }

    /** The day's almanac with all its texts. */
    public static AlmanacData getAlmanacData(Calendar cal) {
        AlmanacData a = fill(new AlmanacData(), cal);
        Lunar l = a.lunar;
        int gan = a.cyclicalDay % 10;
        int zhi = a.cyclicalDay % 12;
        int monthZhi = a.cyclicalMonth % 12;
        a.lunarYearStr = Lunar.getLunarYearGanzhi(l);
        a.lunarMonthStr = Lunar.getLunarMonthString(a.lunarMonth);
        a.lunarDayStr = Lunar.getLunarDayString(a.lunarDay);
        a.lunarDateStr = a.lunarMonthStr + a.lunarDayStr;
        a.lunarMonthDay = a.lunarDateStr;
        a.cyclicalYearStr = Lunar.getCyclicalString(a.cyclicalYear);
        a.cyclicalMonthStr = Lunar.getCyclicalString(a.cyclicalMonth);
        // The day pillar keeps a '#' between stem and branch, as its readers split it ("甲#辰").
        a.cyclicalDayStr = Lunar.getCyclicalString(a.cyclicalDay).replaceFirst("^(.)", "$1#");
        a.cyclicalTimeStr = Lunar.getCyclicalString(a.cyclicalTime);
        a.weekCNStr = WEEK_CN[a.week - 1];
        a.weekENStr = WEEK_EN[a.week - 1];
        a.jieQiStr = a.jieqi >= 0 ? Lunar.getJieQiString(a.jieqi) : "";
        int[] term = termBefore(a.solar);
        Calendar termCal = Lunar.getSolarTermCalendar(term[0], term[1]);
        a.jieQiName = Lunar.getJieQiString(term[1]);
        a.jieQiTimeStr = String.format(java.util.Locale.US, "%s(%02d:%02d)", a.jieQiName,
                termCal.get(Calendar.HOUR_OF_DAY), termCal.get(Calendar.MINUTE));
        int sinceTerm = (int) LunarUtil.daysBetween(termCal, a.solar);
        a.wuhou = Math.floorMod(term[1] - 2, 24) * 3 + Math.min(2, sinceTerm / 5);
        a.jianChuStr = JIANCHU[a.jianchu];
        a.xingXiuStr = XINGXIU[a.xingxiu];
        a.xingXiuFullStr = XINGXIU_FULL[a.xingxiu];
        a.xingshenStr = XINGSHEN[a.xingshen];
        a.huangdaoStr = isHuangDao(a.xingshen) ? "黄道" : "黑道";
        a.animalzcStr = "冲" + Lunar.getAnimal(a.animalzc) + "(" + Lunar.getCyclicalString(a.cyclicalDay + 54) + ")";
        a.animalcsnsStr = "煞" + SHA[zhi % 4];
        a.animalfw = zhi % 4;
        a.animalns = Math.floorMod(a.cyclicalYear - (a.cyclicalDay + 54), 60) + 1;
        a.nayinwuxingStr = Lunar.getNaYingWuXingFromCyclica(a.cyclicalDay);
        // the stem or branch with its element ("甲木", "子水"): the pages read the element second
        a.tianGanWuXingStr = Lunar.DATA_GAN[gan] + WUXING_GAN[gan];
        a.diZhiWuXingStr = Lunar.DATA_ZHI[zhi] + WUXING_ZHI[zhi];
        a.luHu = LU_ZHI[gan];
        a.taishen = TAISHEN[a.cyclicalDay];
        a.pzGanLabel = PENGZU_GAN[gan];
        a.pzGanDesc = PENGZU_GAN[gan].substring(5);
        a.pzZhiLabel = PENGZU_ZHI[zhi];
        a.pzZhiDesc = PENGZU_ZHI[zhi].substring(5);
        a.pzJianchuLabel = JIANCHU[a.jianchu] + "日";
        a.pzJianchuDesc = YI_JI[a.jianchu][0];
        int[] fw = ganFangWei[gan];
        a.xishenfwStr = DIRECTIONS[fw[0]];
        a.guishenfwStr = DIRECTIONS[fw[1]];
        a.caishenfwStr = DIRECTIONS[fw[2]];
        a.yinguishenfwStr = DIRECTIONS[fw[3]];
        a.fushenfwStr = DIRECTIONS[fw[4]];
        a.shengmenfwStr = DIRECTIONS[dayFangWei[a.cyclicalDay]];
        a.jishen = joinGods(a, true);
        a.xiongshen = joinGods(a, false);
        a.fujiuStr = fuJiu(a.solar);
        a.firstDayStr = String.valueOf(a.solarDay);
        a.secondDayStr = a.jieqi >= 0 ? a.jieQiStr : a.lunarDay == 1 ? a.lunarMonthStr : a.lunarDayStr;
        a.shichenGan = Lunar.getTianGanString(a.cyclicalTime);
        a.shichenZhi = Lunar.getDiZhiString(a.cyclicalTime);
        a.shichenxiongji = new int[13];
        System.arraycopy(SHICHEN_XIONGJI[zhi], 0, a.shichenxiongji, 0, 12);
        a.shichenxiongji[12] = SHICHEN_XIONGJI[(zhi + 1) % 12][0];
        StringBuilder names = new StringBuilder();
        StringBuilder luck = new StringBuilder();
        a.shiChenZhiArray = new String[12];
        a.shiChenJiXiongArray = new String[12];
        for (int i = 0; i < 12; i++) {
            names.append(Lunar.DATA_ZHI[i]);
            luck.append(a.shichenxiongji[i] > 0 ? "吉" : "凶");
            a.shiChenZhiArray[i] = Lunar.DATA_ZHI[i];
            a.shiChenJiXiongArray[i] = a.shichenxiongji[i] > 0 ? "吉" : "凶";
        }
        a.shichenZhiStr = new SpannableString(names);
        a.shichenjixiongStr = new SpannableString(luck);
        StringBuilder gans = new StringBuilder();
        // 13 stems, as shichenxiongji: the last is the next day's first (zi) hour, with which the day page's row ends
        a.shiChenGanArray = new String[13];
        for (int i = 0; i < 13; i++) {
            a.shiChenGanArray[i] = Lunar.getTianGanString(Lunar.getCyclicalTime(l, i));
            if (i < 12) gans.append(a.shiChenGanArray[i]);
        }
        a.shichenGanStr = new SpannableString(gans);
        int ganZhiYear = a.solarYear - (Math.floorMod(a.cyclicalYear - (a.solarYear - 1864), 60) == 0 ? 0 : 1);
        boolean rising = isRising(a.solar);
        int ys = yearStar(ganZhiYear);
        int ms = monthStar(a.cyclicalYear, a.cyclicalMonth);
        int ds = dayStar(a.solar);
        int hs = hourStar(rising, zhi, a.lunarTime);
        a.ymdhIndex = new int[]{ys, ms, ds, hs};
        a.feixing = feiXingChart(ds);
        a.jiuGongYear = flat(feiXingChart(ys));
        a.jiuGongMonth = flat(feiXingChart(ms));
        a.jiuGongDay = flat(a.feixing);
        a.jiuGongHour = flat(feiXingChart(hs));
        a.luckyzodiac = new int[]{(13 - zhi) % 12, (zhi + 4) % 12, (zhi + 8) % 12};
        int baseMonth = a.lunarMonth > 12 ? a.lunarMonth - 12 : a.lunarMonth;
        a.liuyao = (baseMonth + a.lunarDay - 2) % 6;
        a.maxLunarDays = LunarUtil.getMonthDays(a.lunarYear, a.lunarMonth);
        a.isLunarDay = a.lunarDay == 1 || a.lunarDay == 15;
        int season = Math.floorMod(monthZhi - 2, 12) / 3;
        a.isQilin = a.xingxiu == new int[]{21, 5, 8, 13}[season];
        a.isFenghuang = a.xingxiu == new int[]{11, 17, 16, 18}[season];
        // a day off's festival picture, else a solar term's (index + 600)
        for (HuangLi.Festival fe : a.festivalList) {
            if (fe.level == 0 && a.caiTuId < 0) {
                a.caiTuId = fe.id;
            }
        }
        if (a.caiTuId < 0 && a.jieqi >= 0) {
            a.caiTuId = a.jieqi + 600;
        }
        return a;
    }

    /** Whether the day lies in the rising (yang) half of the year, from the winter to the summer solstice. */
    private static boolean isRising(Calendar c) {
        int[] t = termBefore(c);
        return t[1] >= 23 || t[1] < 11;
    }

    private static String joinGods(AlmanacData a, boolean good) {
        List<String> gods = new ArrayList<>();
        int gan = a.cyclicalDay % 10;
        int zhi = a.cyclicalDay % 12;
        int group = a.cyclicalMonth % 12 % 4;
        if (good) {
            if (isHuangDao(a.xingshen)) {
                gods.add(XINGSHEN[a.xingshen]);
            }
            if (gan == YUE_DE[group]) {
                gods.add("月德");
            }
            if (gan == YUE_DE_HE[group]) {
                gods.add("月德合");
            }
        } else {
            if (!isHuangDao(a.xingshen)) {
                gods.add(XINGSHEN[a.xingshen]);
            }
            if ((zhi + 6) % 12 == a.cyclicalYear % 12) {
                gods.add("岁破");
            }
            if (a.jianchu == 6) {
                gods.add("月破");
            }
            Calendar next = (Calendar) a.solar.clone();
            next.add(Calendar.DAY_OF_MONTH, 1);
            int y = next.get(Calendar.YEAR);
            for (int t = 2; t < 24; t += 3) {
                if (equalCalendarDate(next, Lunar.getSolarTermCalendar(y, t))) {
                    gods.add(t % 6 == 2 ? "四绝" : "四离");
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String g : gods) {
            sb.append(sb.length() == 0 ? "" : " ").append(g);
        }
        return sb.toString();
    }

    /**
     * 三伏: the third geng day after the summer solstice starts chufu (10 days), the first geng
     * day after Liqiu starts mofu (10 days), zhongfu lies between. 数九: nine times nine days from
     * the winter solstice.
     */
    public static String fuJiu(Calendar c) {
        int day = LunarUtil.epochDay(c);
        int year = c.get(Calendar.YEAR);
        int xiaZhi = LunarUtil.epochDay(Lunar.getSolarTermCalendar(year, 11));
        int chu = nextGeng(xiaZhi) + 20;
        int mo = nextGeng(LunarUtil.epochDay(Lunar.getSolarTermCalendar(year, 14)));
        if (day >= chu && day < chu + 10) {
            return "初伏第" + (day - chu + 1) + "天";
        }
        if (day >= chu + 10 && day < mo) {
            return "中伏第" + (day - chu - 9) + "天";
        }
        if (day >= mo && day < mo + 10) {
            return "末伏第" + (day - mo + 1) + "天";
        }
        for (int y = year - 1; y <= year; y++) {
            int k = day - LunarUtil.epochDay(Lunar.getSolarTermCalendar(y, 23));
            if (k >= 0 && k < 81) {
                return "一二三四五六七八九".charAt(k / 9) + "九第" + (k % 9 + 1) + "天";
            }
        }
        return "";
    }

    /** The first geng day (stem 6) on or after the day. */
    private static int nextGeng(int day) {
        return day + Math.floorMod(6 - Math.floorMod(day + 17, 60) % 10, 10);
    }
}
