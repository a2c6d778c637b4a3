package com.velviria.almanac.base.algorithmic.modul;

import com.velviria.alg.huangli.core.HuangLi;

import java.util.Calendar;
import java.util.List;

/** One cell of the month grid. relativeMonth is -1, 0 or 1 for the month before, shown, after. */
public class CalendarDay {
    public int relativeMonth;
    public Calendar solar;
    public int solarYear;
    public int solarMonth;
    public int solarDay;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public String cyclicalDayStr;
    public String lunarMonthStr;
    public String lunarDayStr;
    public boolean isWeekend;
    public boolean isTiaoXiu;
    public boolean isPublicHoliday;
    public boolean isHoliday;
    public boolean isToday;
    public boolean isMonthStart;
    public String firstDayStr;
    public String secondDayStr;
    public String jianChuStr;
    public String xingXiuStr;
    public String xingshenStr;
    public boolean isGoodXingshen;
    public String xishenfwStr;
    public String caishenfwStr;
    public String guishenfwStr;
    public String shengmenfwStr;
    public List<HuangLi.Festival> festivalList;
    public String yidata;
    public int jieqi;
    public String jieQiName;
    public boolean hasJie;
    public String hijriDate;
    public String backgroundImg;
    public String imageUrl;
    /** A day with a festival of any kind in festivalList. */
    public boolean isFestival;
    /** A horse (wu, the seventh branch) day: the horse calendar marks it with its picture. */
    public boolean isHorseDay;
    /** The horse grid's top-right mark ("count text"); the local engine gives none. */
    public String infoText;

    /*
     * The same day under the names the month views read it by: the horse view (year, month, day, monthType,
     * calendar, isRestDay, isDefaultDay) and the second view (offset, dayOfMonth, hasHoliday, ...). The grid
     * builders fill them with fillAliases(); the date pickers set year, month and day themselves.
     */
    public int year;
    public int month;
    public int day;
    public int monthType;
    public int offset;
    public int dayOfMonth;
    public Calendar calendar;
    /** The day the Buddhist and Taoist marks are read for. */
    public Calendar lunarIndex;
    public boolean isRestDay;
    public boolean isDefaultDay;
    public boolean hasHoliday;
    public boolean hasSolarTerm;
    public boolean hasFestival;
    public boolean hasDecor;
    public String ganzhi;
    public String jianChu;
    public String nianBa;
    public String huangDao;
    public boolean huangDaoLucky;
    public List<HuangLi.Festival> feasts;
    public int solarTermIndex;
    public String solarTermName;
    public String lunarFestivalName;
    public String lunarDayName;

    /** Copies the day's fields to the names above; returns this day. */
    public CalendarDay fillAliases() {
        year = solarYear;
        month = solarMonth;
        day = solarDay;
        monthType = relativeMonth;
        offset = relativeMonth;
        dayOfMonth = solarDay;
        calendar = solar;
        lunarIndex = solar;
        isRestDay = isWeekend;
        isDefaultDay = isMonthStart;
        hasHoliday = isHoliday;
        hasSolarTerm = hasJie;
        hasFestival = isFestival;
        hasDecor = isHoliday;
        ganzhi = cyclicalDayStr;
        jianChu = jianChuStr;
        nianBa = xingXiuStr;
        huangDao = xingshenStr;
        huangDaoLucky = isGoodXingshen;
        feasts = festivalList;
        solarTermIndex = jieqi;
        solarTermName = jieQiName;
        lunarFestivalName = lunarMonthStr;
        lunarDayName = lunarDayStr;
        return this;
    }

    /* And the names the month page view and the pickers read, which follow the day's fields as they change. */
    public int getMonthOffset() { return relativeMonth; }

    public int getDirection() { return relativeMonth; }

    public boolean isSpecialDay() { return isWeekend; }

    public boolean getSelected() { return isToday; }

    public String getYiText() { return cyclicalDayStr; }

    public String getJiText() { return jianChuStr; }

    public String getXiText() { return xingXiuStr; }

    public String getChongText() { return xingshenStr; }

    public boolean isRedDay() { return isGoodXingshen; }

    public boolean isWorkday() { return isTiaoXiu; }

    public boolean getHasCustomText() { return hasJie; }

    public String getCustomText() { return jieQiName; }

    public int getLunarKind() { return lunarDay; }

    public String getLeapLunarText() { return lunarMonthStr; }

    public String getLunarText() { return lunarDayStr; }

    public String getPrimaryTag() { return imageUrl; }

    public String getSecondaryTag() { return backgroundImg; }

    /** The day of the month (the test page's day cells name it so). */
    public int getDayOfMonth() { return solarDay; }

    /** What the cell's second line shows: 1 the lunar day, 2 the day's first festival. */
    public int getLunarType() { return festivalList == null || festivalList.isEmpty() ? 1 : 2; }

    /** The lunar day, or the lunar month on its first day. */
    public String getLunar() { return lunarDay == 1 ? lunarMonthStr : lunarDayStr; }

    /** The day's first festival, or null. */
    public String getFestival() { return festivalList == null || festivalList.isEmpty() ? null : festivalList.get(0).name; }

    /** Not 0 for a day of the month before or after the one shown. */
    public int getOutsideMonth() { return relativeMonth; }

    public boolean getHoliday() { return isHoliday; }

    /** A rest day of the public holidays. */
    public boolean isRest() { return isPublicHoliday; }
}
