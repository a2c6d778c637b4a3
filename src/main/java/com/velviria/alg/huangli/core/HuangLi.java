package com.velviria.alg.huangli.core;

import com.velviria.alg.lunar.Lunar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One day of the almanac as indexes: solar and lunar date, gan-zhi (0..59), the day's officer
 * (jianchu 0..11, 0 = jian), mansion (xingxiu 0..27, 0 = jiao), yellow/black-road god (xingshen
 * 0..11, 0 = qinglong), the clashed animal, yi and ji, and the day's solar terms.
 */
public class HuangLi {
    public Calendar solar;
    public Lunar lunar;
    public int solarYear;
    /** Solar month as Calendar.MONTH counts it, 0 = January. */
    public int solarMonth;
    public int solarDay;
    public int lunarYear;
    /** Lunar month, month + 12 for a leap month. */
    public int lunarMonth;
    public int lunarDay;
    public int lunarTime;
    public int cyclicalYear;
    public int cyclicalMonth;
    public int cyclicalDay;
    public int cyclicalTime;
    /** Calendar.DAY_OF_WEEK (1 = Sunday). */
    public int week;
    public boolean isWeekEnd;
    public boolean isHoliday;
    public boolean isPublicHoliday;
    public boolean isTiaoXiu;
    /** Solar-term index (0 = Xiaohan) when a term falls on this day, else -1. */
    public int jieqi = -1;
    public int jie = -1;
    /** The moments of the solar month's two terms. */
    public Calendar jieInMonth;
    public Calendar qiInMonth;
    /** The day branch's animal, and the animal it clashes with. */
    public int animal;
    public int animalzc;
    public int jianchu;
    public int xingxiu;
    public int xingshen;
    public String yidata = "";
    public String jidata = "";
    public List<Festival> festivalList = new ArrayList<>();

    /**
     * The almanac's festival entry (oms.mmc.app.almanac.data.HuangLi.Festival), as this engine's days list it.
     * dateType: 0 solar date, 1 lunar date, 2 n-th weekday of a month, 3 solar term.
     */
    public static class Festival extends oms.mmc.app.almanac.data.HuangLi.Festival {
        public Festival(int id, int level, int festivalType, int dateType, String name) {
            super(id, level, festivalType, dateType, name);
        }
    }

}
