package com.velviria.almanac.base.algorithmic;

import android.content.Context;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.lunar.Lunar;
import com.velviria.almanac.base.algorithmic.modul.CalendarDay;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.util.res.AlmanacPrefs;
import com.velviria.almanac.utils.Utils;

import app.calendar2.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import extras.Extras;

/**
 * The almanac store: builds days, weeks and month grids through HuangLiFactory and keeps the
 * month grids and lists. A caiTuId names a festival picture (ids of 600 and more are solar terms);
 * -1 is none.
 */
public class CaiTuChecker {
    private static CaiTuChecker instance;

    public final Map<String, CalendarDay[][]> gridCache = new HashMap<>();
    public final Map<String, List<CalendarDay>> monthListCache = new HashMap<>();
    public final Map<String, List<CalendarDay>> imageMonthCache = new HashMap<>();

    public static class Params {
        public HuangLiFactory.Options options;
        public boolean lunarInfo;
        public boolean festivalInfo;
        public boolean weekInfo;
        public int type;

        public Params(HuangLiFactory.Options options) {
            this.options = options;
        }
    }

    public static synchronized CaiTuChecker getInstance(Context context) {
        if (instance == null) {
            instance = new CaiTuChecker();
        }
        return instance;
    }

    public void clearGridCache() {
        gridCache.clear();
    }

    public void clearMonthCache() {
        gridCache.clear();
        monthListCache.clear();
        imageMonthCache.clear();
    }

    public AlmanacData getAlmanacData(Calendar cal, Params params, Extras.Config config) {
        return HuangLiFactory.getAlmanacData(cal);
    }

    /** 42 days (six weeks from the week's first day, the week head setting, on or before the 1st) around cal's month. */
    public List<AlmanacData> getMonthAlmanacData(Calendar cal, Params params, Extras.Config config) {
        Calendar c = (Calendar) cal.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -CalendarUtils.getFirstDayOffset(c, weekHead()));
        return days(c, 42);
    }

    /**
     * Every day of cal's month; with a special-day type (params.type > 0, a 1-based alc_special_day
     * position), the days of that type in the year up to cal.
     */
    public List<AlmanacData> getMonthAlmanacDataByType(Calendar cal, Params params, Extras.Config config) {
        if (params.type > 0) {
            String[] titles = com.velviria.almanac.util.res.ResourceHelper.getStringArray(com.velviria.almanac.base.R.array.alc_special_day);
            List<AlmanacData> list = new ArrayList<>();
            Calendar c = (Calendar) cal.clone();
            c.add(Calendar.YEAR, -1);
            for (AlmanacData d : days(c, (int) ((cal.getTimeInMillis() - c.getTimeInMillis()) / 86400000L) + 1)) {
                if (specialday.SpecialDays.isSpecialDay(params.type - 1, d)) {
                    d.specialDay = params.type;
                    d.specialDayStr = params.type - 1 < titles.length ? titles[params.type - 1] : "";
                    list.add(d);
                }
            }
            return list;
        }
        Calendar c = (Calendar) cal.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return days(c, c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The seven days of cal's week, from the week head setting's day. */
    public List<AlmanacData> getWeekAlmanacData(Calendar cal, Params params, Extras.Config config) {
        Calendar c = (Calendar) cal.clone();
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - weekHead() + 7) % 7));
        return days(c, 7);
    }

    /** The week's first day, the setting (Calendar.SUNDAY 1 .. SATURDAY 7). */
    private static int weekHead() {
        return AlmanacPrefs.getWeekHead(Utils.getContext());
    }

    private static List<AlmanacData> days(Calendar from, int count) {
        List<AlmanacData> list = new ArrayList<>();
        Calendar c = (Calendar) from.clone();
        for (int i = 0; i < count; i++) {
            list.add(HuangLiFactory.getAlmanacData(c));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    public static boolean isCaiTu(int caiTuId) {
        return caiTuId >= 0;
    }

    /** A festival picture (not a solar term's) marks a red day. */
    public static boolean isRedDay(int caiTuId) {
        return caiTuId >= 0 && caiTuId < 600;
    }

    public static boolean isRedCaiTu(int caiTuId) {
        return isRedDay(caiTuId);
    }

    /** Gan-zhi names of the day's 12 double hours and of the next day's zi hour. */
    public static String[] getShiChenNames(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        Lunar l = new Lunar(c);
        String[] names = new String[13];
        for (int i = 0; i < 13; i++) {
            names[i] = Lunar.getCyclicalString(Lunar.getCyclicalTime(l, i));
        }
        return names;
    }

    public static String[] getDayShiChen(int year, int month, int day) {
        return getShiChenNames(year, month, day);
    }
}
