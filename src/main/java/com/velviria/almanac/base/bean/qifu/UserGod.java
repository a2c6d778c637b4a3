/*
 * Holds one god a user has invited as a flat record. It keeps counters of merit and days, creation
 * and update times, and a state, and for each offering slot it keeps an id with its time. It also
 * holds the consecrated treasure JSON and the server's list of offerings. Gson matches these field
 * names, so renaming one stops it from being read. The 31-argument constructor fills every field
 * except treasure, is_complete and offering, which keep their initial values until their setters
 * run.
 */
package com.velviria.almanac.base.bean.qifu;

import java.io.Serializable;
import java.util.List;

/**
 * Entity of the table USER_GOD in the prayer database QIFUTAI_DB (QifuDatabase); also the form in
 * which the server's lists arrive (Gson reads the same names).
 */
public class UserGod implements Serializable {

    /**
     * Every field is an object type, so any getter may return null, and unboxing that into an int
     * or long throws NullPointerException. Only is_complete starts non-null, at 0.
     */
    private Long id;
    private Integer godid;
    private Integer hearts;
    /**
     * The times here are plain Long values whose unit this class does not fix, so compare them
     * only with times from the same source.
     */
    private Long update_time;
    private Integer is_init;
    private Long create_time;
    private Integer wishid;
    /**
     * continue_days, total_days and stop_days are stored as given; nothing here derives one from
     * another or checks that they add up.
     */
    private Integer continue_days;
    private Integer total_days;
    private Integer stop_days;
    private Long god_fude;
    /**
     * From here the offering slots come as pairs of an Integer id and a Long time (flower, friut,
     * xiang, cup, wall, lazhu, then taocan, shengli and gaoli below). Each setter writes only its
     * own half, so a slot's id and time change together only when both setters are called.
     */
    private Integer flowerId;
    private Long flowerTime;
    private Integer friutId;
    private Long friutTime;
    private Integer xiangId;
    private Long xiangTime;
    private Integer cupId;
    private Long cupTime;
    private Integer wallId;
    private Long wallTime;
    private Integer lazhuId;
    private Long lazhuTime;
    /**
     * status is a single value between the lazhu and taocan pairs, not part of a slot.
     */
    private Integer status;
    private Integer taocanId;
    private Long taocanTime;
    /**
     * remark is free text, passed through the constructor like the other columns.
     */
    private String remark;
    /** What is consecrated to the god (a lamp and a treasure), as the prayer server lists it: JSON of qifu.dao.Treasure. */
    private String treasure;
    private Integer shengliId;
    private Long shengliTime;
    private Integer gaoliId;
    private Long gaoliTime;
    /** 1 once the wish made to the god was fulfilled; 0 until then (a god just invited). */
    private Integer is_complete = 0;
    /** The offerings standing before the god, as the server lists them (not a column). */
    private List<Offer> offering;

    /**
     * Leaves every field null except is_complete, which starts at 0; readers that fill fields one
     * at a time start from here.
     */
    public UserGod() {
    }

    /**
     * Assigns each argument to the field of the same name without checks, so nulls pass straight
     * through. treasure, offering and is_complete are not parameters and stay null, null and 0.
     */
    public UserGod(Long id, Integer godid, Integer hearts, Long update_time, Integer is_init, Long create_time, Integer wishid, Integer continue_days, Integer total_days, Integer stop_days, Long god_fude, Integer flowerId, Long flowerTime, Integer friutId, Long friutTime, Integer xiangId, Long xiangTime, Integer cupId, Long cupTime, Integer wallId, Long wallTime, Integer lazhuId, Long lazhuTime, Integer status, Integer taocanId, Long taocanTime, String remark, Integer shengliId, Long shengliTime, Integer gaoliId, Long gaoliTime) {
        this.id = id;
        this.godid = godid;
        this.hearts = hearts;
        this.update_time = update_time;
        this.is_init = is_init;
        this.create_time = create_time;
        this.wishid = wishid;
        this.continue_days = continue_days;
        this.total_days = total_days;
        this.stop_days = stop_days;
        this.god_fude = god_fude;
        this.flowerId = flowerId;
        this.flowerTime = flowerTime;
        this.friutId = friutId;
        this.friutTime = friutTime;
        this.xiangId = xiangId;
        this.xiangTime = xiangTime;
        this.cupId = cupId;
        this.cupTime = cupTime;
        this.wallId = wallId;
        this.wallTime = wallTime;
        this.lazhuId = lazhuId;
        this.lazhuTime = lazhuTime;
        this.status = status;
        this.taocanId = taocanId;
        this.taocanTime = taocanTime;
        this.remark = remark;
        this.shengliId = shengliId;
        this.shengliTime = shengliTime;
        this.gaoliId = gaoliId;
        this.gaoliTime = gaoliTime;
    }

    /**
     * Each getter returns the field itself and each setter stores the argument as is, with no
     * copying, defaults or validation.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGodid() {
        return godid;
    }

    public void setGodid(Integer godid) {
        this.godid = godid;
    }

    public Integer getHearts() {
        return hearts;
    }

    public void setHearts(Integer hearts) {
        this.hearts = hearts;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Integer getIs_init() {
        return is_init;
    }

    public void setIs_init(Integer is_init) {
        this.is_init = is_init;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Integer getWishid() {
        return wishid;
    }

    public void setWishid(Integer wishid) {
        this.wishid = wishid;
    }

    public Integer getContinue_days() {
        return continue_days;
    }

    public void setContinue_days(Integer continue_days) {
        this.continue_days = continue_days;
    }

    public Integer getTotal_days() {
        return total_days;
    }

    public void setTotal_days(Integer total_days) {
        this.total_days = total_days;
    }

    public Integer getStop_days() {
        return stop_days;
    }

    public void setStop_days(Integer stop_days) {
        this.stop_days = stop_days;
    }

    public Long getGod_fude() {
        return god_fude;
    }

    public void setGod_fude(Long god_fude) {
        this.god_fude = god_fude;
    }

    public Integer getFlowerId() {
        return flowerId;
    }

    public void setFlowerId(Integer flowerId) {
        this.flowerId = flowerId;
    }

    public Long getFlowerTime() {
        return flowerTime;
    }

    public void setFlowerTime(Long flowerTime) {
        this.flowerTime = flowerTime;
    }

    public Integer getFriutId() {
        return friutId;
    }

    public void setFriutId(Integer friutId) {
        this.friutId = friutId;
    }

    public Long getFriutTime() {
        return friutTime;
    }

    public void setFriutTime(Long friutTime) {
        this.friutTime = friutTime;
    }

    public Integer getXiangId() {
        return xiangId;
    }

    public void setXiangId(Integer xiangId) {
        this.xiangId = xiangId;
    }

    public Long getXiangTime() {
        return xiangTime;
    }

    public void setXiangTime(Long xiangTime) {
        this.xiangTime = xiangTime;
    }

    public Integer getCupId() {
        return cupId;
    }

    public void setCupId(Integer cupId) {
        this.cupId = cupId;
    }

    public Long getCupTime() {
        return cupTime;
    }

    public void setCupTime(Long cupTime) {
        this.cupTime = cupTime;
    }

    public Integer getWallId() {
        return wallId;
    }

    public void setWallId(Integer wallId) {
        this.wallId = wallId;
    }

    public Long getWallTime() {
        return wallTime;
    }

    public void setWallTime(Long wallTime) {
        this.wallTime = wallTime;
    }

    public Integer getLazhuId() {
        return lazhuId;
    }

    public void setLazhuId(Integer lazhuId) {
        this.lazhuId = lazhuId;
    }

    public Long getLazhuTime() {
        return lazhuTime;
    }

    public void setLazhuTime(Long lazhuTime) {
        this.lazhuTime = lazhuTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTaocanId() {
        return taocanId;
    }

    public void setTaocanId(Integer taocanId) {
        this.taocanId = taocanId;
    }

    public Long getTaocanTime() {
        return taocanTime;
    }

    public void setTaocanTime(Long taocanTime) {
        this.taocanTime = taocanTime;
    }

    /**
     * Returns the raw JSON text. Parsing it into treasures is left to the caller, and a null or
     * malformed string is not caught here.
     */
    public String getTreasure() {
        return treasure;
    }

    public void setTreasure(String treasure) {
        this.treasure = treasure;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getShengliId() {
        return shengliId;
    }

    public void setShengliId(Integer shengliId) {
        this.shengliId = shengliId;
    }

    public Long getShengliTime() {
        return shengliTime;
    }

    public void setShengliTime(Long shengliTime) {
        this.shengliTime = shengliTime;
    }

    public Integer getGaoliId() {
        return gaoliId;
    }

    public void setGaoliId(Integer gaoliId) {
        this.gaoliId = gaoliId;
    }

    public Long getGaoliTime() {
        return gaoliTime;
    }

    public void setGaoliTime(Long gaoliTime) {
        this.gaoliTime = gaoliTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * god's offerings. It is null unless setOffering or a reader filled it.
     */
    public List<Offer> getOffering() {
        return offering;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setOffering(List<Offer> offering) {
        this.offering = offering;
    }

    public Integer getIs_complete() {
        return is_complete;
    }

    /**
     * Accepts null, which replaces the initial 0, so a later getIs_complete may return null.
     */
    public void setIs_complete(Integer is_complete) {
        this.is_complete = is_complete;
    }
}
