/*
 * Maps the COMPLETE_WISH table onto CompleteWish: greenDAO's DaoConfig reads TABLENAME and the
 * Properties below, and EntityDao pairs each Property with the CompleteWish field of the same name
 * and reads or writes that field by reflection.
 */
package com.velviria.almanac.qifu.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table "COMPLETE_WISH" (CompleteWish).
 */
public class CompleteWishDao extends EntityDao<CompleteWish, Long> {

    public static final String TABLENAME = "COMPLETE_WISH";

    /**
     * Ordinals must run from 0 to 8 without gaps, because they set both the column order and the
     * order of the reflected fields; total_days has no Property, so it is never stored or read.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Usergodid = new Property(1, Long.class, "usergodid", false, "USERGODID");
        public static final Property Godid = new Property(2, Integer.class, "godid", false, "GODID");
        public static final Property Userid = new Property(3, String.class, "userid", false, "USERID");
        public static final Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public static final Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public static final Property Create_time = new Property(6, Long.class, "create_time", false, "CREATE_TIME");
        public static final Property Update_time = new Property(7, Long.class, "update_time", false, "UPDATE_TIME");
        public static final Property Complete_time = new Property(8, Long.class, "complete_time", false, "COMPLETE_TIME");
    }

    public CompleteWishDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, CompleteWish.class);
    }
}
