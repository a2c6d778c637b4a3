/*
 * Serializable holder for one offering of a package: an offer id, a type, a name, a URL and a
 * description, each kept in a private field and read or written only through its own getter and
 * setter.
 */
package com.velviria.almanac.qifu.dao;

import java.io.Serializable;

/**
 * One offering inside a set meal (套餐) of offerings: the JSON items of a GongPing's packages_list.
 */
public class TaoCanGongPing implements Serializable {

    /**
     * Boxed Integer fields start as null, not zero, so unboxing getOfferid or getType needs a null
     * check first.
     */
    private Integer offerid;
    private Integer type;
    private String name;
    private String url;
    private String descritption;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescritption() {
        return descritption;
    }

    public void setDescritption(String descritption) {
        this.descritption = descritption;
    }
}
