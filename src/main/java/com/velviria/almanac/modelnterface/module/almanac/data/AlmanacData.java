package com.velviria.almanac.modelnterface.module.almanac.data;

import android.text.SpannableString;

import com.velviria.alg.huangli.core.HuangLi;

/**
 * One day's almanac as the screens show it: the indexes of HuangLi, and their texts. Built by
 * HuangLiFactory.getAlmanacData.
 */
public class AlmanacData extends HuangLi {
    public String lunarYearStr = "";
    public String lunarMonthStr = "";
    public String lunarDayStr = "";
    public String lunarDateStr = "";
    /** Lunar month and day, e.g. 正月初九. */
    public String lunarMonthDay = "";
    public String cyclicalYearStr = "";
    public String cyclicalMonthStr = "";
    public String cyclicalDayStr = "";
    public String cyclicalTimeStr = "";
    public String weekCNStr = "";
    public String weekENStr = "";
    /** Name of the term falling on this day, else "". */
    public String jieQiStr = "";
    /** Name of the term period the day lies in, and that term's moment as text. */
    public String jieQiName = "";
    public String jieQiTimeStr = "";
    public String jianChuStr = "";
    public String xingXiuStr = "";
    public String xingXiuFullStr = "";
    public String xingshenStr = "";
    /** 黄道 or 黑道. */
    public String huangdaoStr = "";
    public String animalzcStr = "";
    public String animalcsnsStr = "";
    /** The day's sha direction (index of HuangLiFactory.SHA), and the age (xusui) of those born in the clashed gan-zhi year. */
    public int animalfw;
    public int animalns;
    public String nayinwuxingStr = "";
    public String tianGanWuXingStr = "";
    public String diZhiWuXingStr = "";
    public String taishen = "";
    public String jishen = "";
    public String xiongshen = "";
    public String pzGanLabel = "";
    public String pzGanDesc = "";
    public String pzZhiLabel = "";
    public String pzZhiDesc = "";
    public String pzJianchuLabel = "";
    public String pzJianchuDesc = "";
    public String xishenfwStr = "";
    public String caishenfwStr = "";
    public String guishenfwStr = "";
    public String yinguishenfwStr = "";
    public String shengmenfwStr = "";
    public String fushenfwStr = "";
    /** 三伏 or 数九 text of the day, else "". */
    public String fujiuStr = "";
    /** The special-day type (1-based alc_special_day position) a typed month list matched, else 0, and its title. */
    public int specialDay = 0;
    public String specialDayStr = "";
    public String firstDayStr = "";
    public String secondDayStr = "";
    public String shichenGan = "";
    public String shichenZhi = "";
    /** Heavenly stem of the day's 12 double hours. */
    public String[] shiChenGanArray;
    /** Earthly branch of the day's 12 double hours. */
    public String[] shiChenZhiArray;
    public String[] shiChenJiXiongArray;
    public SpannableString shichenGanStr;
    public SpannableString shichenZhiStr;
    public SpannableString shichenjixiongStr;
    /** Luck of the 12 double hours (1 good, -1 bad), and of the next day's zi hour. */
    public int[] shichenxiongji;
    /** Day chart of the nine flying stars (south on top), and the year/month/day charts as 9 cells. */
    public int[][] feixing;
    public int[] jiuGongYear;
    public int[] jiuGongMonth;
    public int[] jiuGongDay;
    public int[] jiuGongHour;
    /** Centre stars of year, month, day and hour. */
    public int[] ymdhIndex;
    /** The day branch's six-harmony animal, then its two three-harmony animals. */
    public int[] luckyzodiac;
    /** Pentad (0..71, 0 = the first of Lichun). */
    public int wuhou;
    public int liuyao;
    public int jinfujing;
    public int luJin = -1;
    public int luHu = -1;
    public int maxLunarDays;
    public int caiTuId = -1;
    public boolean isLunarDay;
    public boolean isQilin;
    public boolean isFenghuang;
    public boolean isTanbing;
    public String words = "";
}
