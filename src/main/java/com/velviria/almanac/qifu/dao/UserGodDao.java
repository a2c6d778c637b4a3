/*
 * Gives the USER_GOD table of UserGod rows its column map and a DAO constructor. Properties lists
 * one greenDAO Property per column, each built from an ordinal, a Java type, the entity property
 * name, a primary-key flag and the column name, so queries can name columns through these
 * constants instead of raw strings. The constructor only forwards the config, the session and
 * UserGod.class to EntityDao.
 */
package com.velviria.almanac.qifu.dao;

import com.velviria.almanac.base.bean.qifu.UserGod;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table "USER_GOD" (UserGod).
 */
public class UserGodDao extends EntityDao<UserGod, Long> {

    /**
     * Public and static, so other code can name the table without a DAO instance.
     */
    public static final String TABLENAME = "USER_GOD";

    /**
     * Ordinals run from 0 to 31 with no gap or repeat, one per column; a new column would take the
     * next free ordinal, 32, and its own upper-case column name.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; it maps the Long id to the column _id, the
         * name Android cursor adapters expect for a row id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Godid = new Property(1, Integer.class, "godid", false, "GODID");
        public static final Property Hearts = new Property(2, Integer.class, "hearts", false, "HEARTS");
        /**
         * Time columns are Long and the others Integer except Remark, all boxed, so any column can
         * read back as null.
         */
        public static final Property Update_time = new Property(3, Long.class, "update_time", false, "UPDATE_TIME");
        public static final Property Is_init = new Property(4, Integer.class, "is_init", false, "IS_INIT");
        public static final Property Create_time = new Property(5, Long.class, "create_time", false, "CREATE_TIME");
        public static final Property Wishid = new Property(6, Integer.class, "wishid", false, "WISHID");
        public static final Property Continue_days = new Property(7, Integer.class, "continue_days", false, "CONTINUE_DAYS");
        public static final Property Total_days = new Property(8, Integer.class, "total_days", false, "TOTAL_DAYS");
        public static final Property Stop_days = new Property(9, Integer.class, "stop_days", false, "STOP_DAYS");
        public static final Property God_fude = new Property(10, Long.class, "god_fude", false, "GOD_FUDE");
        /**
         * From here on most slots come in pairs, an Integer id followed by a Long time, and
         * camel-case names turn into upper-case columns split at each capital, as flowerId becomes
         * FLOWER_ID.
         */
        public static final Property FlowerId = new Property(11, Integer.class, "flowerId", false, "FLOWER_ID");
        public static final Property FlowerTime = new Property(12, Long.class, "flowerTime", false, "FLOWER_TIME");
        public static final Property FriutId = new Property(13, Integer.class, "friutId", false, "FRIUT_ID");
        public static final Property FriutTime = new Property(14, Long.class, "friutTime", false, "FRIUT_TIME");
        public static final Property XiangId = new Property(15, Integer.class, "xiangId", false, "XIANG_ID");
        public static final Property XiangTime = new Property(16, Long.class, "xiangTime", false, "XIANG_TIME");
        public static final Property CupId = new Property(17, Integer.class, "cupId", false, "CUP_ID");
        public static final Property CupTime = new Property(18, Long.class, "cupTime", false, "CUP_TIME");
        public static final Property WallId = new Property(19, Integer.class, "wallId", false, "WALL_ID");
        public static final Property WallTime = new Property(20, Long.class, "wallTime", false, "WALL_TIME");
        public static final Property LazhuId = new Property(21, Integer.class, "lazhuId", false, "LAZHU_ID");
        public static final Property LazhuTime = new Property(22, Long.class, "lazhuTime", false, "LAZHU_TIME");
        /**
         * Status, and further down Remark and Is_complete, break the id-and-time pairing; Remark
         * is the only String column.
         */
        public static final Property Status = new Property(23, Integer.class, "status", false, "STATUS");
        public static final Property TaocanId = new Property(24, Integer.class, "taocanId", false, "TAOCAN_ID");
        public static final Property TaocanTime = new Property(25, Long.class, "taocanTime", false, "TAOCAN_TIME");
        public static final Property Remark = new Property(26, String.class, "remark", false, "REMARK");
        public static final Property ShengliId = new Property(27, Integer.class, "shengliId", false, "SHENGLI_ID");
        public static final Property ShengliTime = new Property(28, Long.class, "shengliTime", false, "SHENGLI_TIME");
        public static final Property GaoliId = new Property(29, Integer.class, "gaoliId", false, "GAOLI_ID");
        public static final Property GaoliTime = new Property(30, Long.class, "gaoliTime", false, "GAOLI_TIME");
        public static final Property Is_complete = new Property(31, Integer.class, "is_complete", false, "IS_COMPLETE");
    }

    /**
     * Only forwards its arguments, adding UserGod.class as the entity class.
     */
    public UserGodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, UserGod.class);
    }
}
