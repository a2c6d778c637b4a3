/*
 * Serializable bean with one private field per USER_GONG_PING column, in the same order as
 * UserGongPingDao.Properties, each reached through a getter and setter of the same name.
 */
package com.velviria.almanac.qifu.dao;

import java.io.Serializable;

/**
 * Entity of the table USER_GONG_PING in the prayer database QIFUTAI_DB (QifuDatabase); also the form in
 * which the server's lists arrive (Gson reads the same names).
 */
public class UserGongPing implements Serializable {

    /**
     * Boxed Long id mapped to the primary-key column _id; it stays null until something sets it.
     */
    private Long id;
    private Integer offerid;
    private Integer type;
    private String name;
    private Integer nums;
    private Integer score;
    private Long create_time;

    /**
     * No-argument constructor that leaves every field null, so a stored row or a JSON object can
     * fill the fields through setters or reflection.
     */
    public UserGongPing() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Integer getNums() {
        return nums;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }
}
