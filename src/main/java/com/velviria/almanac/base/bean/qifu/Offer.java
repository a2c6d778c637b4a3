package com.velviria.almanac.base.bean.qifu;

import java.io.Serializable;

/**
 * One offering standing before a user god, as the server lists it with the god: which offering
 * (offerid), its type (the slot it fills) and when it was made (epoch seconds).
 */
public class Offer implements Serializable {

    private Integer offerid;
    private Integer type;
    private Long create_time;

    public Integer getOfferid() {
        return offerid;
    }

    public void setOfferid(Integer offerid) {
        this.offerid = offerid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }
}
