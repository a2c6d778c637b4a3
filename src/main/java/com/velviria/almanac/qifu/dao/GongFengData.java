package com.velviria.almanac.qifu.dao;

import java.io.Serializable;
import java.util.List;

/**
 * The item (a treasure or a lamp, by {@code r_type}) that the user is about to consecrate to a god,
 * handed to GongFengListActivity as its "data" extra.
 */
public class GongFengData implements Serializable {

    /** The user's own copy of the item. */
    public String list_id;
    public long end_time;
    public String r_id;
    public String r_name;
    public String r_image;
    /** "treasure", or a lamp. */
    public String r_type;
    /** The merit that consecrating earns, shown by the success dialog. */
    public String fudeNum;
    /** When true, the item may stand only before the gods of {@code limit_offering_data}. */
    public boolean is_limit_offering;
    public List<LimitGod> limit_offering_data;

    public static class LimitGod implements Serializable {
        public String godid;
        public String god_image;
    }
}
