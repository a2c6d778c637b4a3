/*
 * Carries one row of GONG_PING. GongPingDao's Properties name each of these twenty fields, and
 * EntityDao reads and writes them by reflection, so renaming a field makes the DAO's construction
 * fail. Wrapper types let a NULL column come back as null; the one primitive, create_time, cannot.
 */
package com.velviria.almanac.qifu.dao;

import java.io.Serializable;

/**
 * Entity of the table GONG_PING in the prayer database QIFUTAI_DB (QifuDatabase); also the form in
 * which the server's lists arrive (Gson reads the same names).
 */
public class GongPing implements Serializable {

    /**
     * Primary key, column _id; after an insert, EntityDao stores the new row id here cast to int.
     */
    private Integer id;
    private Integer offerid;
    private Integer type;
    private Integer subclassification;
    private String name;
    private String description;
    private String url;
    private String extend_url;
    /**
     * nums and score are Integers here, while BuddhaPropData carries nums as a String.
     */
    private Integer nums;
    private Integer score;
    /**
     * A primitive long: a NULL column leaves it at 0 on read, and on write it is always bound as a
     * number, never as NULL.
     */
    private long create_time;
    private Integer remain;
    private String userid;
    private String background_url;
    private String background_color;
    private Integer status;
    private Integer is_show;
    private Integer grant_fude_num;
    /**
     * packages_list and packages_nums are kept as plain text columns here, though BuddhaPropData
     * receives the same names as lists.
     */
    private String packages_list;
    private String packages_nums;

    /**
     * Needed by EntityDao.readEntity, which creates each loaded row with newInstance.
     */
    public GongPing() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public Integer getSubclassification() {
        return subclassification;
    }

    public void setSubclassification(Integer subclassification) {
        this.subclassification = subclassification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtend_url() {
        return extend_url;
    }

    public void setExtend_url(String extend_url) {
        this.extend_url = extend_url;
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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public Integer getRemain() {
        return remain;
    }

    public void setRemain(Integer remain) {
        this.remain = remain;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBackground_url() {
        return background_url;
    }

    public void setBackground_url(String background_url) {
        this.background_url = background_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIs_show() {
        return is_show;
    }

    public void setIs_show(Integer is_show) {
        this.is_show = is_show;
    }

    public Integer getGrant_fude_num() {
        return grant_fude_num;
    }

    public void setGrant_fude_num(Integer grant_fude_num) {
        this.grant_fude_num = grant_fude_num;
    }

    public String getPackages_list() {
        return packages_list;
    }

    public void setPackages_list(String packages_list) {
        this.packages_list = packages_list;
    }

    public String getPackages_nums() {
        return packages_nums;
    }

    public void setPackages_nums(String packages_nums) {
        this.packages_nums = packages_nums;
    }
}
