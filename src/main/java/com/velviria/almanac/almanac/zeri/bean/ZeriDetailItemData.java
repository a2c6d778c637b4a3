package com.velviria.almanac.almanac.zeri.bean;

import java.io.Serializable;

/** One row of a picked day's details (lucky hours, directions, the matter's yi and ji, clash): its title and its text. */
public class ZeriDetailItemData implements Serializable {
    private final String title;
    private final String detail;

    public ZeriDetailItemData(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
