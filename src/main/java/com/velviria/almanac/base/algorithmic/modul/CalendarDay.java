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
}
