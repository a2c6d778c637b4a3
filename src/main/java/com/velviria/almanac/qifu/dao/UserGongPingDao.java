/*
 * Column map and constructor for the USER_GONG_PING table of UserGongPing rows; Properties holds
 * one greenDAO Property per field, and the constructor forwards config, session and
 * UserGongPing.class to EntityDao.
 */
package com.velviria.almanac.qifu.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table "USER_GONG_PING" (UserGongPing).
 */
public class UserGongPingDao extends EntityDao<UserGongPing, Long> {

    public static final String TABLENAME = "USER_GONG_PING";

    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the field order of UserGongPing; only Id is a primary key, stored
         * in the column _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Offerid = new Property(1, Integer.class, "offerid", false, "OFFERID");
        public static final Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public static final Property Name = new Property(3, String.class, "name", false, "NAME");
        public static final Property Nums = new Property(4, Integer.class, "nums", false, "NUMS");
        public static final Property Score = new Property(5, Integer.class, "score", false, "SCORE");
        public static final Property Create_time = new Property(6, Long.class, "create_time", false, "CREATE_TIME");
    }

    public UserGongPingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, UserGongPing.class);
    }
}
