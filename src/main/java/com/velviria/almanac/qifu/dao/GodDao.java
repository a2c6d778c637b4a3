/*
 * Maps the GOD table onto God through EntityDao, with each Property naming a God field; the key is
 * an Integer, so row ids written back after an insert are narrowed to int.
 */
package com.velviria.almanac.qifu.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of the table "GOD" (God).
 */
public class GodDao extends EntityDao<God, Integer> {

    public static final String TABLENAME = "GOD";

    public static class Properties {
        /**
         * The key column is named _id; ordinals 0 to 7 must stay contiguous and match God's field
         * names exactly, or constructing the DAO fails.
         */
        public static final Property Id = new Property(0, Integer.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Url = new Property(2, String.class, "url", false, "URL");
        public static final Property Introduce = new Property(3, String.class, "introduce", false, "INTRODUCE");
        public static final Property Type = new Property(4, String.class, "type", false, "TYPE");
        public static final Property Faction = new Property(5, Integer.class, "faction", false, "FACTION");
        public static final Property Sort = new Property(6, Integer.class, "sort", false, "SORT");
        public static final Property Label_image = new Property(7, String.class, "label_image", false, "LABEL_IMAGE");
    }

    public GodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, God.class);
    }
}
