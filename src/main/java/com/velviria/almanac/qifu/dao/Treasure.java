package com.velviria.almanac.qifu.dao;

/** What is consecrated to one god: a lamp and a treasure, each slot empty while null. */
public class Treasure {

    public Slot lamp;
    public Slot treasure;

    public static class Slot {
        public String list_id;
        public int r_id;
        public String r_name;
        public String r_image;
        public long end_time;
        /** When it was consecrated, "yyyy-MM-dd HH:mm:ss". */
        public String created_at;

        public String getR_image() {
            return r_image;
        }
    }

    public Slot getLamp() {
        return lamp;
    }

    public Slot getTreasure() {
        return treasure;
    }
}
