package com.velviria.almanac.almanac.zeri.bean;

import java.io.Serializable;

/** The people a date search is made for: each one's zodiac, life trigram and eight characters. */
public class ResultProfile implements Serializable {
    public Item male;
    public Item female;

    public static class Item implements Serializable {
        public String zodiac;
        public String life;
        public Bazi bazi;
    }

    /** The year, month, day and hour pillars. */
    public static class Bazi implements Serializable {
        public String y;
        public String m;
        public String d;
        public String h;

        public String getString() {
            return y + " " + m + " " + d + " " + h;
        }
    }
}
