/*
 * Maps the GONG_PING table onto GongPing: DaoConfig takes TABLENAME and the twenty Properties, and
 * EntityDao pairs each Property with the GongPing field named in its third argument, reading and
 * writing that field by reflection in ordinal order.
 */
package com.velviria.almanac.qifu.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table "GONG_PING" (GongPing).
 */
public class GongPingDao extends EntityDao<GongPing, Integer> {

    public static final String TABLENAME = "GONG_PING";

    public static class Properties {
        /**
         * Because the key is an Integer, EntityDao narrows the row id to int after an insert;
         * declaring _id as INTEGER PRIMARY KEY makes it SQLite's row id.
         */
        public static final Property Id = new Property(0, Integer.class, "id", true, "_id");
        public static final Property Offerid = new Property(1, Integer.class, "offerid", false, "OFFERID");
        public static final Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public static final Property Subclassification = new Property(3, Integer.class, "subclassification", false, "SUBCLASSIFICATION");
        public static final Property Name = new Property(4, String.class, "name", false, "NAME");
        public static final Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public static final Property Url = new Property(6, String.class, "url", false, "URL");
        public static final Property Extend_url = new Property(7, String.class, "extend_url", false, "EXTEND_URL");
        public static final Property Nums = new Property(8, Integer.class, "nums", false, "NUMS");
        public static final Property Score = new Property(9, Integer.class, "score", false, "SCORE");
        /**
         * The only primitive type: sqlType still gives INTEGER, but bindValues always binds the
         * field's value, so an insert never writes NULL to this column.
         */
        public static final Property Create_time = new Property(10, long.class, "create_time", false, "CREATE_TIME");
        public static final Property Remain = new Property(11, Integer.class, "remain", false, "REMAIN");
        public static final Property Userid = new Property(12, String.class, "userid", false, "USERID");
        public static final Property Background_url = new Property(13, String.class, "background_url", false, "BACKGROUND_URL");
        public static final Property Background_color = new Property(14, String.class, "background_color", false, "BACKGROUND_COLOR");
        public static final Property Status = new Property(15, Integer.class, "status", false, "STATUS");
        public static final Property Is_show = new Property(16, Integer.class, "is_show", false, "IS_SHOW");
        public static final Property Grant_fude_num = new Property(17, Integer.class, "grant_fude_num", false, "GRANT_FUDE_NUM");
        /**
         * Both package columns are String, so createTable declares them TEXT and bindValues binds
         * them with bindString.
         */
        public static final Property Packages_list = new Property(18, String.class, "packages_list", false, "PACKAGES_LIST");
        public static final Property Packages_nums = new Property(19, String.class, "packages_nums", false, "PACKAGES_NUMS");
    }

    /**
     * GongPing.class lets EntityDao create entities on load and look up the fields named above.
     */
    public GongPingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, GongPing.class);
    }
}
