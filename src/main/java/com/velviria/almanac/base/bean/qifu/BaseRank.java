/*
 * Carries one ranking entry as plain fields with getters and setters and computes nothing. Being
 * Serializable, it can be written whole to an object stream.
 */
package com.velviria.almanac.base.bean.qifu;

import java.io.Serializable;

/**
 * One entry of a merit (功德) ranking of users: the user, the god they pray to, and the merit (hearts).
 */
public class BaseRank implements Serializable {

    /**
     * The primitive int and long fields default to 0 when never set, so a 0 cannot be told apart
     * from a missing value.
     */
    private int god_id;
    private long user_id;
    /**
     * The Integer fields, unlike the primitive ones, stay null until set, so callers unboxing
     * getHearts, getUser_num or getUser_heart must check for null first.
     */
    private Integer hearts;
    private String nickname;
    private String avatar;
    private Integer user_num;
    private Integer user_heart;
    private int is_user;

    public int getGod_id() {
        return god_id;
    }

    public void setGod_id(int god_id) {
        this.god_id = god_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public Integer getHearts() {
        return hearts;
    }

    public void setHearts(Integer hearts) {
        this.hearts = hearts;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getUser_num() {
        return user_num;
    }

    public void setUser_num(Integer user_num) {
        this.user_num = user_num;
    }

    public Integer getUser_heart() {
        return user_heart;
    }

    public void setUser_heart(Integer user_heart) {
        this.user_heart = user_heart;
    }

    public int getIs_user() {
        return is_user;
    }

    public void setIs_user(int is_user) {
        this.is_user = is_user;
    }
}
