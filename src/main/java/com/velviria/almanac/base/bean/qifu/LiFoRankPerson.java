package com.velviria.almanac.base.bean.qifu;

import java.io.Serializable;

/** One of the users who made offerings to a god, as the worship ranking lists them. */
public class LiFoRankPerson implements Serializable {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
