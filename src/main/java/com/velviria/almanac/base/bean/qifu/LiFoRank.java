package com.velviria.almanac.base.bean.qifu;

import java.io.Serializable;

/**
 * One god's entry in a ranking of gods (礼佛榜): the god's merit (hearts), how many users pray to it and its top users (JSON text).
 */
public class LiFoRank implements Serializable {

    private Integer god_id;
    private Long hearts;
    private int faction;
    private long count;
    private String users;

    public Integer getGod_id() {
        return god_id;
    }

    public void setGod_id(Integer god_id) {
        this.god_id = god_id;
    }

    public Long getHearts() {
        return hearts;
    }

    public void setHearts(Long hearts) {
        this.hearts = hearts;
    }

    public int getFaction() {
        return faction;
    }

    public void setFaction(int faction) {
        this.faction = faction;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
}
