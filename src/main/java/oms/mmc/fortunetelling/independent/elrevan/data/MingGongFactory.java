package oms.mmc.fortunetelling.independent.elrevan.data;

import android.content.Context;

import com.velviria.alg.lunar.Lunar;

/**
 * Sets up Ziwei doushu charts on the device by the common rules of the art (the same rules the doushu server's
 * stand-in follows): the life and body palaces from the lunar month and double hour, the palace stems from the year
 * stem (five tigers), the element bureau from the life palace's sound element, the Ziwei and Tianfu groups from the
 * bureau and the lunar day, 左辅 右弼 by month, 文昌 文曲 地空 地劫 by hour, 天魁 天钺 禄存 擎羊 陀罗 by year stem,
 * 天马 火星 铃星 by year branch (and hour), the four transformations of the year stem, and each main star's
 * brightness in its palace. Palaces and stars are indexed by branch, 子 = 0.
 */
public class MingGongFactory {
    public static final String[] PALACES = {"命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母"};
    static final String[] MAIN = {"紫微", "天机", "太阳", "武曲", "天同", "廉贞", "天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军"};
    /** Helper stars 14-27, each pair next to each other. */
    static final String[] HELPERS = {"天马", "禄存", "左辅", "右弼", "文昌", "文曲", "天魁", "天钺", "擎羊", "陀罗", "火星", "铃星", "地空", "地劫"};
    static final String[] HUA = {"化禄", "化权", "化科", "化忌"};
    /** Places of the Ziwei group from Ziwei (backwards) and of the Tianfu group from Tianfu (forwards). */
    private static final int[] ZIWEI_STEPS = {0, -1, -3, -4, -5, -8};
    private static final int[] TIANFU_STEPS = {0, 1, 2, 3, 4, 5, 6, 10};
    /** The main stars (by id) that the four transformations of each year stem fall on; -1 文昌, -2 文曲, -3 左辅, -4 右弼. */
    private static final int[][] SIHUA = {
            {5, 13, 3, 2}, {1, 11, 0, 7}, {4, 1, -1, 5}, {7, 4, 1, 9}, {8, 7, -4, 1},
            {3, 8, 11, -2}, {2, 3, 7, 4}, {9, 2, -2, -1}, {11, 0, -3, 3}, {13, 9, 7, 8}};
    private static final int[] LUCUN = {2, 3, 5, 6, 5, 6, 8, 9, 11, 0};
    private static final int[] KUI = {1, 0, 11, 11, 1, 0, 1, 6, 3, 3};
    private static final int[] YUE = {7, 8, 9, 9, 7, 8, 7, 2, 5, 5};
    /** 天马, 火星 and 铃星 starts of the year branch's group (寅午戌, 申子辰, 巳酉丑, 亥卯未), by branch % 4. */
    private static final int[] MA = {2, 11, 8, 5};
    private static final int[] HUO = {2, 3, 1, 9};
    private static final int[] LING = {10, 10, 3, 10};
    /** Brightness of each main star by branch: 0 庙, 1 旺, 8 得, 4 利, 6 平, 5 不, 7 陷. */
    private static final int[][] BRIGHTNESS = {
            {6, 0, 0, 1, 7, 1, 0, 0, 1, 6, 7, 1}, // 紫微
            {0, 7, 8, 1, 4, 6, 0, 7, 8, 1, 4, 6}, // 天机
            {7, 5, 1, 0, 1, 1, 1, 8, 8, 6, 5, 7}, // 太阳
            {1, 0, 8, 4, 0, 6, 1, 0, 8, 4, 0, 6}, // 武曲
            {1, 5, 4, 6, 6, 0, 7, 5, 1, 6, 6, 0}, // 天同
            {6, 4, 0, 6, 4, 7, 6, 4, 0, 6, 4, 7}, // 廉贞
            {0, 0, 0, 8, 0, 8, 1, 0, 8, 1, 0, 8}, // 天府
            {0, 0, 1, 7, 7, 7, 5, 5, 4, 5, 1, 0}, // 太阴
            {1, 0, 6, 4, 0, 7, 1, 0, 6, 4, 0, 7}, // 贪狼
            {1, 5, 0, 0, 7, 1, 1, 5, 0, 0, 7, 1}, // 巨门
            {0, 0, 0, 7, 8, 8, 0, 8, 0, 7, 8, 8}, // 天相
            {0, 1, 0, 0, 1, 7, 0, 1, 7, 8, 1, 7}, // 天梁
            {1, 0, 0, 7, 1, 6, 1, 0, 0, 7, 0, 6}, // 七杀
            {0, 1, 8, 7, 1, 6, 0, 1, 8, 7, 1, 6}, // 破军
    };

    private static MingGongFactory instance;

    public static synchronized MingGongFactory getInstance(Context context) {
        if (instance == null) instance = new MingGongFactory();
        return instance;
    }

    public static MingGongFactory getFactory(Context context) {
        return getInstance(context);
    }

    /** An index brought into 0..size-1. */
    public static int wrapIndex(int index, int size) {
        return Math.floorMod(index, size);
    }

    /** The birth chart of a lunar birth time; gender 1 male, 0 female. */
    public MingPan createMingPan(Context context, Lunar lunar, int gender) {
        int ly = lunar.getLunarYear();
        int yearGan = wrapIndex(ly - 4, 10);
        int yearZhi = wrapIndex(ly - 4, 12);
        int month = lunar.getLunarMonth() > 12 ? lunar.getLunarMonth() - 12 : lunar.getLunarMonth();
        int hour = lunar.getLunarTime();
        int life = wrapIndex(2 + month - 1 - hour, 12);
        int body = wrapIndex(2 + month - 1 + hour, 12);
        String sound = Lunar.getNaYingWuXingFromCyclica(cyclical(stemOf(yearGan, life), life));
        int bureau = bureauOf(sound.charAt(sound.length() - 1));
        GongData[] gongs = new GongData[12];
        for (int b = 0; b < 12; b++) {
            int type = wrapIndex(life - b, 12);
            gongs[b] = new GongData(b, type, PALACES[type]);
        }
        int ziwei = ziweiPlace(bureau, lunar.getLunarDay());
        int tianfu = wrapIndex(4 - ziwei, 12);
        for (int i = 0; i < ZIWEI_STEPS.length; i++) place(gongs, mainStar(i), ziwei + ZIWEI_STEPS[i]);
        for (int i = 0; i < TIANFU_STEPS.length; i++) place(gongs, mainStar(6 + i), tianfu + TIANFU_STEPS[i]);
        int group = yearZhi % 4;
        place(gongs, helper(2), 4 + month - 1);
        place(gongs, helper(3), 10 - (month - 1));
        place(gongs, helper(4), 10 - hour);
        place(gongs, helper(5), 4 + hour);
        place(gongs, helper(6), KUI[yearGan]);
        place(gongs, helper(7), YUE[yearGan]);
        place(gongs, helper(1), LUCUN[yearGan]);
        place(gongs, helper(8), LUCUN[yearGan] + 1);
        place(gongs, helper(9), LUCUN[yearGan] - 1);
        place(gongs, helper(0), MA[group]);
        place(gongs, helper(10), HUO[group] + hour);
        place(gongs, helper(11), LING[group] + hour);
        place(gongs, helper(12), 11 - hour);
        place(gongs, helper(13), 11 + hour);
        MingPan pan = new MingPan(lunar, gender, life, body, gongs);
        for (int i = 0; i < 4; i++) {
            Star host = sihuaHost(pan, yearGan, i);
            if (host != null) host.setHuaStar(huaStar(host, i, ""));
        }
        return pan;
    }

    /** The flowing year of a chart: the year's life palace (the year's branch) and the year stem's transformations. */
    public MingPanLiuNianComponent createLiuNian(MingPan mingPan, int year) {
        MingPanLiuNianComponent liuNian = new MingPanLiuNianComponent(mingPan, year, wrapIndex(year - 4, 12));
        addSihua(liuNian, mingPan, wrapIndex(year - 4, 10), "流");
        return liuNian;
    }

    private void addSihua(MingPanLiuNianComponent layer, MingPan pan, int stem, String mark) {
        for (int i = 0; i < 4; i++) {
            Star host = sihuaHost(pan, stem, i);
            if (host == null) continue;
            Star copy = host.copy();
            copy.setHuaStar(huaStar(host, i, mark));
            layer.putStar("sihua" + host.getStarKey(), copy);
        }
    }

    private static Star sihuaHost(MingPan pan, int stem, int hua) {
        int target = SIHUA[stem][hua];
        int id = target >= 0 ? target : new int[]{18, 19, 16, 17}[-target - 1];
        return pan.getStar(id);
    }

    private static Star huaStar(Star host, int hua, String mark) {
        Star star = new Star(28 + hua, mark + HUA[hua], 2, 8, -1);
        star.setGongIndex(host.getGongIndex());
        star.setFullName(host.getName() + mark + HUA[hua]);
        return star;
    }

    private static Star mainStar(int id) {
        return new Star(id, MAIN[id], id < 6 ? 0 : 1, 0, -1);
    }

    private static Star helper(int i) {
        int id = 14 + i;
        return new Star(id, HELPERS[i], 3, i < 8 ? 6 : 7, i % 2 == 0 ? id + 1 : id - 1);
    }

    private static void place(GongData[] gongs, Star star, int branch) {
        int b = wrapIndex(branch, 12);
        star.setGongIndex(b);
        if (star.getId() < 14) star.setBrightness(BRIGHTNESS[star.getId()][b]);
        gongs[b].getStars().add(star);
    }

    /** The stem of a palace: from 寅 on, the year stem's five-tiger start (甲己 → 丙寅 ...). */
    static int stemOf(int yearGan, int branch) {
        return wrapIndex((yearGan % 5) * 2 + 2 + wrapIndex(branch - 2, 12), 10);
    }

    static int cyclical(int stem, int branch) {
        for (int c = 0; c < 60; c++) if (c % 10 == stem && c % 12 == branch) return c;
        return 0;
    }

    static int bureauOf(char element) {
        switch (element) {
            case '水': return 2;
            case '木': return 3;
            case '金': return 4;
            case '土': return 5;
            default: return 6;
        }
    }

    /** The Ziwei star's palace: the lunar day made up to a multiple of the bureau by x days, counted on from 寅. */
    static int ziweiPlace(int bureau, int day) {
        int x = 0;
        while ((day + x) % bureau != 0) x++;
        int place = 2 + (day + x) / bureau - 1;
        place += (x % 2 == 1) ? -x : x;
        return wrapIndex(place, 12);
    }
}
