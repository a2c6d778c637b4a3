/*
 * Builds Chinese almanac data for the calendar screens. Each getter fills HuangLiFactory options,
 * usually through applySettings for locale and calendar mode, wraps them in CaiTuChecker.Params
 * and asks the store for a day, a week or a month of AlmanacData. Raw days, weeks and months are
 * kept in the shared AlmanacCache. Built CalendarDay grids and lists are kept in the store's maps
 * under a year-month key. buildMonthGrid and buildMonthList turn each AlmanacData into a
 * CalendarDay with display flags, and Gregorian dates can also be converted to Umm al-Qura Hijri
 * dates.
 */
package com.velviria.almanac.base.algorithmic;

import android.content.Context;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.alg.lunar.Lunar;
import com.velviria.almanac.base.bean.DateImageBean;
import com.velviria.almanac.base.algorithmic.modul.CalendarDay;
import com.velviria.almanac.modelnterface.constant.CommonData;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.util.res.AlmanacPrefs;

import app.cache.AlmanacCache;
import extras.Extras;
import app.almanac.display.DateUtils;
import locale.widget.LocaleHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.time4j.Moment;
import net.time4j.PlainDate;
import net.time4j.PlainTime;
import net.time4j.calendar.HijriCalendar;
import net.time4j.calendar.astro.SolarTime;
import net.time4j.engine.StartOfDay;
import net.time4j.tz.Timezone;

import oms.mmc.util.AppConfig;
import oms.mmc.util.KeepMarker;

public class AlmanacHelper implements KeepMarker {

    /**
     * Process-wide instance; reset and clearCaches empty it together with part of the store's
     * maps.
     */
    private static final AlmanacCache cache = AlmanacCache.getInstance();
    // 伊斯兰历月份的缩写与全称
    public static String[] HIJRI_MONTH_CODES = {"MUH", "SAF", "RAW", "RAK", "JAW", "JAK", "REJ", "SYB", "RAM", "SYW", "ZKH", "ZHJ"};
    /**
     * getHijriDateString uses the short codes from the array above, indexed by Hijri month value
     * minus one; these full names follow the same order.
     */
    public static String[] HIJRI_MONTH_NAMES = {"Muharam", "Safar", "Rabiulawal", "Rabiulakhir", "Jamadilawal", "Jamadilakhir", "Rejab", "Syaaban", "Ramadan", "Syawal", "Zulkaedah", "Zulhijah"};

    /** Names of the 24 solar terms by index, 0 = Xiaohan. */
    public static final String[] SOLAR_TERM_NAMES = Lunar.DATA_JIEQI;

    /**
     * Empties the shared cache and the store's grid cache. clearCaches empties the shared cache
     * and the store's month cache instead, so pick the one that matches the data that changed.
     */
    public static void reset(Context context) {
        getStore(context).clearGridCache();
        cache.clearAll();
    }

    /**
     * 获取农历每个月的网格数据
     *
     * @param context {@link Context}
     * @param year    {@link int}
     * @param month   {@link int}
     * @return {@link CalendarDay[][]}
     */
    public static synchronized CalendarDay[][] getMonthGrid(final Context context, int year, int month) {
        // Only year, month and day are set, so the other fields keep the current time.
        // Out-of-range months roll over because Calendar is lenient by default, but the key below
        // keeps the raw numbers, so month 12 and the next year's month 0 are cached as two
        // entries.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);

        CalendarDay[][] days;
        // The key is the year and the 0-based Calendar month joined by a dash; getMonthList builds
        // its keys the same way.
        String k = year + "-" + month;
        CaiTuChecker store = getStore(context);
        days = store.gridCache.get(k);
        if (days != null) {
            return days;
        }

        days = buildMonthGrid(context, cal);
        store.gridCache.put(k, days);
        return days;
    }

    /**
     * 获取日历每个月的网格数据
     *
     * @param context  {@link Context}
     * @param calendar {@link Calendar}
     * @return {@link CalendarDay[][]}
     */
    public static synchronized CalendarDay[][] getMonthGridByCalendar(final Context context, Calendar calendar) {
        // Passes the 0-based Calendar.MONTH straight through, as getMonthGrid expects. Calling the
        // synchronized getMonthGrid while holding the class lock works because the lock is
        // reentrant.
        return getMonthGrid(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    public static void clearCaches(final Context context) {
        cache.clearAll();
        getStore(context).clearMonthCache();
    }

    public static CaiTuChecker getStore(Context context) {
        // Every AlmanacData lookup in this class goes through the store returned here.
        return CaiTuChecker.getInstance(context);
    }

    private static Extras.Config createConfig(Context context) {
        // Turns on all five Extras.Config flags. getPartialAlmanacData starts from this config and
        // switches four of them back off.
        Extras.Config kidsConfig = Extras.newConfig();
        kidsConfig.complete = true;
        kidsConfig.advanced = true;
        kidsConfig.basic = true;
        kidsConfig.extra = true;
        kidsConfig.detail = true;
        return kidsConfig;
    }

    /**
     * 获取farxuan的数据
     *
     * @param context {@link Context}
     * @return {@link AlmanacData}
     */
    public static AlmanacData getAlmanacData(final Context context, Calendar cal) {
        // Not cached: each call builds fullData options and runs the store again, with an empty
        // Extras.Config rather than the all-flags one from createConfig.
        CaiTuChecker store = getStore(context);
        HuangLiFactory.Options options = HuangLiFactory.newOptions();

        options.fullData = true;

        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, options));
        return store.getAlmanacData(cal, params, new Extras.Config());
    }

    /**
     * 获取农历的数据
     *
     * @param context {@link Context}
     * @param lunar   {@link Lunar}
     * @return {@link int[]}各表盘对应的索引
     */
    public static int[] getLunarIndexes(final Context context, Lunar lunar) {
        // Delegates to FeiXingHelper without touching either cache.
        return FeiXingHelper.getInstance(context).getIndexes(lunar);
    }

    public static synchronized AlmanacData getCachedAlmanacData(Context context, Calendar cal) {
        // Same as the three-argument overload with cache set to true, so a freshly computed day is
        // stored for later calls.
        return getAlmanacData(context, cal, true);
    }

    public static synchronized AlmanacData getAlmanacData(final Context context, Calendar cal, boolean cache) {
        // The day cache is read whatever the flag says; the flag only decides whether a new result
        // is stored. The parameter shadows the static field, which is why the field is qualified
        // with the class name.
        AlmanacData data = AlmanacHelper.cache.getDay(cal);
        if (data != null) {
            return data;
        }

        CaiTuChecker store = getStore(context);
        CaiTuChecker.Params params = new CaiTuChecker.Params(
                applySettings(context, HuangLiFactory.optionsOfType(1)));
        params.lunarInfo = true;
        params.festivalInfo = true;
        new StringBuilder().append("[optins] ").append(params.options.localizedNames);
        // Uses the all-flags config from createConfig, together with the lunar and festival info
        // requested just above.
        data = store.getAlmanacData(cal, params, createConfig(context));
        if (cache) {
            AlmanacHelper.cache.putDay(cal, data);
        }
        return data;
    }

    // 转换为乌姆库拉伊斯兰历日期，以麦加日落作为一天的开始
    public static HijriCalendar getHijriDate(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1; // ⚠️要加1在使用
        int day = cal.get(Calendar.DAY_OF_MONTH);
        try {
            // The date is joined with the current wall-clock time in the system zone, so the
            // result depends on when this runs. Once the day start defined by Mecca's sunset has
            // passed, the same Gregorian date maps to the next Hijri day.
            Moment moment = PlainDate.of(year, month, day).at(PlainTime.nowInSystemTime()).inStdTimezone();
            SolarTime st = SolarTime.ofMecca();
            return moment.toGeneralTimestamp(HijriCalendar.family(), "islamic-umalqura",
                    Timezone.ofSystem().getID(), StartOfDay.definedBy(st.sunset())).toDate();
        } catch (Exception ex) {
            // Any exception is logged and null is returned, so callers must handle null.
            AppConfig.logError("AlmanacHelper", "getHijraDate: ", ex);
        }
        return null;
    }

    public static String getHijriDateString(Calendar calendar) {
        try {
            // A null from getHijriDate throws on the next line; the catch below turns that into an
            // empty string.
            HijriCalendar hiriDate = getHijriDate(calendar);
            int yearNumber = hiriDate.getYear();
            // The Hijri month value runs 1 to 12, and subtracting one indexes the code array. For
            // example, day 9 of month 9 gives index 8 and the string "9 RAM".
            int monthNumber = hiriDate.getMonth().getValue() - 1;
            int day = hiriDate.getDayOfMonth();

            if (monthNumber >= 0 && monthNumber < 12) {
                String monthCode = HIJRI_MONTH_CODES[monthNumber];
                return day + " " + monthCode;
            }
        } catch (Exception ex) {
            AppConfig.logError("AlmanacHelper", "getHijraDateString: ", ex);
        }
        return "";
    }

    private static HuangLiFactory.Options applySettings(final Context context, HuangLiFactory.Options options) {
        // Reads the global locale style on every call, so a locale change affects the next lookup
        // that goes through here.
        CommonData.Settings.Country especiallyCountry = CommonData.Settings.Country.valueOf(LocaleHelper.localeStyle);
        // Mutates and returns the same options object. getPartialAlmanacData relies on this by
        // changing flags after the call.
        options.localizedData = true;
        options.localizedTerms = true;
        options.localizedNames = true;
        options.calendarMode = AlmanacPrefs.getCalendarMode(context);

        // For the HK style only localeOption is swapped for the factory default; the flags set
        // above stay as they are.
        if (especiallyCountry == CommonData.Settings.Country.HK) {
            HuangLiFactory.Options optionsDefault = HuangLiFactory.defaultOptions();
            options.localeOption = optionsDefault.localeOption;
        }

        return options;
    }

    /**
     * 根据 Calendar 获取该日期的数据(全量)
     *
     * @param context {@link Context}
     * @param cal     {@link Calendar}
     * @return {@link AlmanacData}
     */
    public static AlmanacData getFullAlmanacData(Context context, Calendar cal) {

        // Uses getItem/putItem, while the three-argument getAlmanacData uses getDay/putDay; the
        // result is always stored here.
        AlmanacData data = cache.getItem(cal);
        if (data != null) {
            return data;
        }

        CaiTuChecker store = getStore(context);
        // Plain options plus applySettings, with the all-flags config; no lunar or festival info
        // is requested.
        HuangLiFactory.Options optins = HuangLiFactory.newOptions();
        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, optins));
        data = store.getAlmanacData(cal, params, createConfig(context));
        cache.putItem(cal, data);
        return data;
    }


    public static AlmanacData getFullData(Context context, Calendar cal) {
        // Alias of getFullAlmanacData, with the same cache behaviour.
        return getFullAlmanacData(context, cal);
    }

    /** The day with its good and bad gods; every full day carries them. */
    public static AlmanacData getShenShaAlmanacData(Context context, Calendar cal) {
        return getFullAlmanacData(context, cal);
    }

    public static CalendarDay[][] getMonthCalendar(Context context, Calendar cal) {
        return getMonthGridByCalendar(context, cal);
    }

    public static List<CalendarDay> getMonthCalendarList(Context context, Calendar cal) {
        // Goes through getMonthList, so the list comes from the store's monthListCache when one is
        // present.
        return getMonthList(context, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
    }

    // ========================== 构建某月的日历数据 (具体解析下)=========================
    public static CalendarDay[][] buildMonthGrid(final Context context, Calendar cal) {

        // Day data come from getMonthAlmanacData, which caches them by the month's first day. Each
        // grid row holds one week.
        List<AlmanacData> monthData = getMonthAlmanacData(context, cal);

        // 最多6行
        CalendarDay[][] days = new CalendarDay[6][7];
        // Only whole weeks fill rows. With 35 entries, rows 0 to 4 are filled and row 5 stays
        // null; entries past a multiple of 7 are ignored.
        int index = monthData.size() / 7;
        // The real current date, used for the today and month-start flags.
        Calendar cur = Calendar.getInstance(); // 当前时间的月份
        int curMonth = cur.get(Calendar.MONTH);
        int curYear = cur.get(Calendar.YEAR);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);

        int i = 0;
        for (int r = 0; r < index; r++) {
            for (int c = 0; c < 7; c++) {
                AlmanacData data = monthData.get(i);
                CalendarDay oDay = new CalendarDay();
                // relativeMonth is -1 for an earlier year or an earlier month of the same year.
                // After that test fails, the next one can only pass for the same year and month,
                // so 0 marks the shown month and 1 anything later, including the next year.
                // data.solarMonth is compared directly with cal's Calendar.MONTH, so both must use
                // the same numbering.
                int y = data.solarYear;
                // 是否是同年的上个月或者是更早的年份
                if ((y == year && data.solarMonth < month) || y < year) {
                    oDay.relativeMonth = -1;
                } else if ((y <= year && data.solarMonth <= month)) {
                    oDay.relativeMonth = 0;
                } else {
                    oDay.relativeMonth = 1;
                }

                //日历数据
                Calendar calendar = data.solar;
                oDay.solar = calendar;
                oDay.solarYear = y;
                oDay.solarMonth = data.solarMonth;
                oDay.solarDay = data.solarDay;

                oDay.cyclicalDayStr = data.cyclicalDayStr;
                oDay.lunarMonthStr = data.lunarMonthStr;
                oDay.lunarDayStr = data.lunarDayStr;

                oDay.lunarYear = data.lunarYear;
                oDay.lunarMonth = data.lunarMonth;
                oDay.lunarDay = data.lunarDay;

                oDay.isWeekend = data.isWeekEnd;
                oDay.isTiaoXiu = data.isTiaoXiu;
                oDay.isPublicHoliday = data.isPublicHoliday;

                oDay.firstDayStr = data.firstDayStr;
                oDay.secondDayStr = data.secondDayStr;

                oDay.jianChuStr = data.jianChuStr;
                oDay.xingXiuStr = data.xingXiuStr;
                oDay.xingshenStr = data.xingshenStr;
                int xs = data.xingshen; // 0,1,4,5,7,10为吉
                oDay.isGoodXingshen = xs == 0 || xs == 1 || xs == 4 || xs == 5 || xs == 7 || xs == 10;

                oDay.xishenfwStr = data.xishenfwStr;
                oDay.caishenfwStr = data.caishenfwStr;
                oDay.guishenfwStr = data.guishenfwStr;
                oDay.shengmenfwStr = data.shengmenfwStr;

                oDay.festivalList = data.festivalList;
                oDay.isFestival = data.festivalList != null && !data.festivalList.isEmpty();
                // A horse day is one whose cyclical day name ends with the character 午; a null
                // name gives false.
                oDay.isHorseDay = data.cyclicalDayStr != null && data.cyclicalDayStr.endsWith("午");
                oDay.yidata = data.yidata;

                oDay.jieqi = data.jieqi;
                oDay.jieQiName = data.jieQiName;

                // 是否是节气
                if (data.jie == -1) {
                    oDay.hasJie = false;
                } else {
                    oDay.hasJie = true;
                }

                // Compared with the real current date, not with cal, so today is flagged even when
                // it falls in a neighbouring month's cell.
                oDay.isToday = DateUtils.isSameDay(cur, calendar);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // True for day 1 of any month other than the real current month. For example,
                // while today is in May, April 1 and June 1 are flagged but May 1 is not.
                oDay.isMonthStart = ((curYear != calendar.get(Calendar.YEAR) || curMonth != calendar.get(Calendar.MONTH)) && day == 1);
                oDay.isHoliday = data.isPublicHoliday || data.isTiaoXiu;
                oDay.fillAliases();
                days[r][c] = oDay;
                i++;
            }
        }
        return days;
    }

    public static List<CalendarDay> buildMonthList(final Context context, Calendar cal) {
        // Same mapping as buildMonthGrid, but the result is a flat list.
        List<AlmanacData> monthData = getMonthAlmanacData(context, cal);
        List<CalendarDay> monthList = new ArrayList<>();

        Calendar cur = Calendar.getInstance(); // 当前时间的月份
        int curMonth = cur.get(Calendar.MONTH);
        int curYear = cur.get(Calendar.YEAR);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);

        // Reads exactly 42 entries, so the month data must hold at least six weeks or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 42; i++) {

            AlmanacData data = monthData.get(i);
            CalendarDay day = new CalendarDay();

            int y = data.solarYear;
            // 是否是同年的上个月或者是更早的年份
            if ((y == year && data.solarMonth < month) || y < year) {
                day.relativeMonth = -1;
            } else if ((y <= year && data.solarMonth <= month)) {
                day.relativeMonth = 0;
            } else {
                day.relativeMonth = 1;
            }

            //日历数据
            Calendar calendar = data.solar;
            day.solar = calendar;
            day.solarYear = y;
            day.solarMonth = data.solarMonth;
            day.solarDay = data.solarDay;

            day.cyclicalDayStr = data.cyclicalDayStr;
            day.lunarMonthStr = data.lunarMonthStr;
            day.lunarDayStr = data.lunarDayStr;

            day.lunarYear = data.lunarYear;
            day.lunarMonth = data.lunarMonth;
            day.lunarDay = data.lunarDay;

            day.isWeekend = data.isWeekEnd;
            day.isTiaoXiu = data.isTiaoXiu;
            day.isPublicHoliday = data.isPublicHoliday;

            day.firstDayStr = data.firstDayStr;
            day.secondDayStr = data.secondDayStr;

            day.jianChuStr = data.jianChuStr;
            day.xingXiuStr = data.xingXiuStr;
            day.xingshenStr = data.xingshenStr;
            int xs = data.xingshen; // 0,1,4,5,7,10为吉
            day.isGoodXingshen = xs == 0 || xs == 1 || xs == 4 || xs == 5 || xs == 7 || xs == 10;

            day.xishenfwStr = data.xishenfwStr;
            day.caishenfwStr = data.caishenfwStr;
            day.guishenfwStr = data.guishenfwStr;
            day.shengmenfwStr = data.shengmenfwStr;

            day.festivalList = data.festivalList;
            day.yidata = data.yidata;

            day.jieqi = data.jieqi;
            day.jieQiName = data.jieQiName;

            // 是否是节气
            if (data.jie == -1) {
                day.hasJie = false;
            } else {
                day.hasJie = true;
            }

            // Only the list form carries the Hijri text. It is empty when the conversion fails,
            // and because the conversion uses the current time of day, it can differ between
            // builds of the same month.
            day.hijriDate = AlmanacHelper.getHijriDateString(calendar);
            day.isToday = DateUtils.isSameDay(cur, calendar);
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            day.isMonthStart = ((curYear != calendar.get(Calendar.YEAR) ||
                    curMonth != calendar.get(Calendar.MONTH)) && d == 1);
            day.isHoliday = data.isPublicHoliday || data.isTiaoXiu; //节假日状态
            day.fillAliases();
            monthList.add(day);
        }
        return monthList;
    }

    public static List<AlmanacData> getMonthAlmanacData(Context context, Calendar cal) {
        // Cached by the month's first day. The request asks for month-grid data with week info but
        // without lunar or festival info.
        List<AlmanacData> data = cache.getMonthByFirstDay(cal);
        if (data != null) {
            return data;
        }

        long s = System.currentTimeMillis();
        CaiTuChecker store = getStore(context);
        HuangLiFactory.Options options = HuangLiFactory.newOptions();
        options.monthGridData = true;
        options.simpleData = true;
        options.lunarDetailData = true;
        options.lunarData = true;

        Extras.Config kidsConfig = Extras.newConfig();
        kidsConfig.complete = true;
        kidsConfig.advanced = true;
        kidsConfig.basic = true;
        kidsConfig.detail = true;
        kidsConfig.extra = true;

        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, options));
        params.lunarInfo = false;
        params.festivalInfo = false;
        params.weekInfo = true;
        data = store.getMonthAlmanacData(cal, params, kidsConfig);
        cache.putMonthByFirstDay(cal, data);
        StringBuilder sb = new StringBuilder();
        sb.append("Month almanacdata cost: ").append((System.currentTimeMillis() - s));
        return data;
    }

    /**
     * 获取农历每个月的日期列表数据
     *
     * @param context {@link Context}
     * @param year    {@link int}
     * @param month   {@link int}
     * @return {@link List<CalendarDay>}
     */
    public static synchronized List<CalendarDay> getMonthList(final Context context,
                                                              int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);

        List<CalendarDay> monthList;
        String k = year + "-" + month;
        CaiTuChecker store = getStore(context);
        // Uses the same key as getMonthGrid but a separate map, so a month can be cached as a grid
        // and as a list independently.
        monthList = store.monthListCache.get(k);
        if (monthList != null) {
            return monthList;
        }

        monthList = buildMonthList(context, cal);
        store.monthListCache.put(k, monthList);
        return monthList;
    }

    /**
     * 获取农历每个月的日期列表数据
     */
    public static synchronized List<CalendarDay> getMonthListWithImages(final Context context,
                                                                        int year, int month, List<DateImageBean> bgImages) {
        // 如果bgImages为null， 则调用旧的方法
        if (bgImages == null) {
            return getMonthList(context, year, month);
        }

        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);

        List<CalendarDay> monthList;
        String k = year + "-" + month;
        CaiTuChecker store = getStore(context);
        // A separate map keeps decorated lists apart from plain ones. Its key does not include
        // bgImages, so once a month is stored, later calls with other images get the stored list
        // back.
        monthList = store.imageMonthCache.get(k);
        if (monthList != null) {
            return monthList;
        }

        // Built fresh rather than taken from monthListCache, so setting images below does not
        // touch the CalendarDay objects of the plain list.
        monthList = buildMonthList(context, cal);

        for (DateImageBean bgImage : bgImages) {
            for (CalendarDay calendarDay : monthList) {
                if (bgImage.getTime() == null || bgImage.getTime().isEmpty()) {
                    continue;
                }

                // The time string holds seconds and is scaled to milliseconds. A non-numeric value
                // throws NumberFormatException out of this method.
                long bgTime = Long.parseLong(bgImage.getTime()) * 1000;
                // The inner break stops at the first matching day for this image. A later image
                // that matches the same day overwrites the earlier one's fields.
                if (DateUtils.isSameDayGmt8(calendarDay.solar.getTimeInMillis(), bgTime)) {
                    calendarDay.backgroundImg = bgImage.getBackground_img();
                    calendarDay.imageUrl = bgImage.getImage_url();
                    break;
                }
            }
        }
        store.imageMonthCache.put(k, monthList);
        return monthList;
    }

    /**
     * 部分数据获取
     */

    public static synchronized AlmanacData getPartialAlmanacData(Context context, Calendar date) {
        AlmanacData data;
        AlmanacCache.buildCacheKey("part", date);
        data = cache.getDay(date);

        CaiTuChecker checker = getStore(context);
        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, HuangLiFactory.newOptions()));
        new StringBuilder().append("[optins] ").append(params.options.localizedNames);

        // applySettings has already turned localized names and data on, and they are switched off
        // only after it. Keep this order, or the overrides are lost.
        HuangLiFactory.Options options = params.options;
        options.localizedNames = false;
        options.localizedData = false;

        Extras.Config kidsConfig = createConfig(context);
        // Of the flags createConfig turns on, only extra stays on.
        kidsConfig.complete = false;
        kidsConfig.advanced = false;
        kidsConfig.basic = false;
        kidsConfig.detail = false;
        // The result comes straight from the store and is not written to any cache.
        data = checker.getAlmanacData(date, params, kidsConfig);
        return data;
    }

    public static AlmanacData getBasicAlmanacData(Context context, Calendar cal) {
        // Not cached: basicData only, with an empty Extras.Config.
        CaiTuChecker store = getStore(context);
        HuangLiFactory.Options options = HuangLiFactory.newOptions();
        options.basicData = true;

        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, options));
        return store.getAlmanacData(cal, params, new Extras.Config());
    }

    public static AlmanacData getLightAlmanacData(Context context, Calendar cal) {
        CaiTuChecker store = getStore(context);
        HuangLiFactory.Options options = HuangLiFactory.newOptions();
        options.lightData = true;

        // Unlike the other getters, these options skip applySettings, so neither the localized
        // flags nor the saved calendar mode apply.
        CaiTuChecker.Params params = new CaiTuChecker.Params(options);
        params.lunarInfo = true;

        return store.getAlmanacData(cal, params, Extras.newConfig());
    }

    public static List<AlmanacData> getMonthAlmanacByOffset(Context context, int offset, int mode) {
        List<AlmanacData> data;
        Calendar cal = Calendar.getInstance();
        // The anchor is today moved by offset days, for example -1 for yesterday. The cache is
        // looked up by mode and this date, so the same offset asked on another day is a different
        // lookup.
        cal.add(Calendar.DAY_OF_MONTH, offset);
        data = cache.getMonth(mode, cal);
        if (data != null) {
            return data;
        }

        long s = System.currentTimeMillis();
        CaiTuChecker store = getStore(context);
        HuangLiFactory.Options options = HuangLiFactory.newOptions();
        options.simpleData = true;
        options.lunarDetailData = true;
        options.lunarData = true;
        options.typedMonthData = true;

        Extras.Config kidsConfig = Extras.newConfig();

        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, options));
        params.lunarInfo = false;
        params.festivalInfo = false;
        params.weekInfo = false;
        // mode is passed to the store as params.type and is also part of the cache lookup and
        // store.
        params.type = mode;
        data = store.getMonthAlmanacDataByType(cal, params, kidsConfig);
        cache.putMonth(mode, cal, data);
        new StringBuilder().append("Month almanacdata cost: ").append((System.currentTimeMillis() - s));
        return data;
    }

    public static List<AlmanacData> getWeekAlmanacData(Context context, Calendar cal) {
        // Cached per week, built with plain options plus applySettings and the all-flags config.
        List<AlmanacData> data = cache.getWeek(cal);
        if (data != null) {
            return data;
        }

        CaiTuChecker store = getStore(context);
        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, HuangLiFactory.newOptions()));
        data = store.getWeekAlmanacData(cal, params, createConfig(context));
        cache.putWeek(cal, data);
        return data;
    }

    /** The days of the week that holds cal, under the older week pager's name (WeekFragment). */
    public static List<AlmanacData> getAlmanacList(Context context, Calendar cal) {
        return getWeekAlmanacData(context, cal);
    }

    public static AlmanacData getLunarAlmanacData(Context context, Calendar cal) {
        // Not cached: lunar and lunar-detail data only.
        CaiTuChecker store = getStore(context);
        HuangLiFactory.Options options = HuangLiFactory.newOptions();
        options.lunarDetailData = true;
        options.lunarData = true;
        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, options));
        return store.getAlmanacData(cal, params, new Extras.Config());
    }


    /**
     * 拓展的数据获取
     */
    public static AlmanacData getExtendedAlmanacData(Context context, Calendar cal) {
        // Not cached: basic data plus the three extended groups.
        CaiTuChecker store = getStore(context);
        HuangLiFactory.Options options = HuangLiFactory.newOptions();
        options.basicData = true;
        options.extendedFirst = true;
        options.extendedSecond = true;
        options.extendedThird = true;
        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, options));
        return store.getAlmanacData(cal, params, new Extras.Config());

    }

    public static AlmanacData getSimpleAlmanacData(Context context, Calendar cal) {
        // Not cached: simpleData only.
        CaiTuChecker store = getStore(context);
        HuangLiFactory.Options options = HuangLiFactory.newOptions();
        options.simpleData = true;
        CaiTuChecker.Params params = new CaiTuChecker.Params(applySettings(context, options));
        return store.getAlmanacData(cal, params, new Extras.Config());
    }


}
