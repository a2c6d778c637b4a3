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
