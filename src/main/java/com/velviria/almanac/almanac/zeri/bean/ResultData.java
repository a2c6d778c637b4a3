package com.velviria.almanac.almanac.zeri.bean;

import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * The picked days of a date-picking search (the "dates" of the choice answer, or the days the engine finds): each
 * item is one day with its almanac words, its score and the matter it was picked for.
 */
public class ResultData implements Serializable {
    public List<Item> list;
    /** The page of a paged answer and the number of pages (the server's fields). */
    public int page;
    public int total_pages;

    public static class Item implements Serializable {
        public String year;
        public String month;
        public String day;
        /** Solar date text, lunar date text, week day text. */
        public String solar;
        public String lunar;
        public String week;
        /** 0 Sunday .. 6 Saturday. */
        public int weekIndex;
        /** The animal the day clashes with, the day's stem-branch, its star god, its twelve-officer word, its mansion. */
        public String noAnaimal;
        public String jia_zi;
        public String xing_chen;
        public String jian_chu;
        public String xing_xiu;
        public int score;
        public boolean isNormal;
        public long timeStamp;
        public List<Detail> detail;
        public ZeriType zeriType;
        public Calendar maleCalendar;
        public Calendar femaleCalendar;

        /** The day at local midnight. */
        public Calendar getSolarCalendar() {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeStamp);
            return c;
        }
    }

    public static class Detail implements Serializable {
        public String title;
        public String description;
    }
}
