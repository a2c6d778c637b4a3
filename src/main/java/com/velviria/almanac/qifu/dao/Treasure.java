package com.velviria.almanac.qifu.dao;

/** What is consecrated to one god: a lamp and a treasure, each slot empty while null. */
public class Treasure {

    public TreasureBean lamp;
    public TreasureBean treasure;

    /** One consecrated item. */
    public static class TreasureBean {
        public String list_id;
        public int r_id;
        public String r_name;
        public String r_image;
        public long end_time;
        /** When it was consecrated, "yyyy-MM-dd HH:mm:ss". */
        public String created_at;

        public String getR_name() {
            return r_name;
        }

        public String getR_image() {
            return r_image;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    public TreasureBean getLamp() {
        return lamp;
    }

    public TreasureBean getTreasure() {
        return treasure;
    }
}
