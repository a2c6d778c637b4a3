package com.velviria.almanac.base.bean.qifu;

import java.util.List;

/**
 * The prayer server's reply listing the user's gods as places to consecrate (供奉) a treasure or a
 * lamp to; Gson reads the server's names.
 */
public class GongFengBean {

    public int status;
    public String msg;
    public List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /** One god on the user's altar, with what is consecrated to it. */
    public static class ContentBean {
        /** The user god's id. */
        public long id;
        public int godid;
        public String god_name;
        /** The god's image. */
        public String url;
        public int hearts;
        public int total_days;
        /** The consecrated items as JSON, read as {@link com.velviria.almanac.qifu.dao.Treasure}. */
        public String treasure;

        public String getTreasure() {
            return treasure;
        }
    }
}
