/*
 * Serializable bean with one private field per WISH column, in the order of WishDao.Properties,
 * each reached through a same-named getter and setter and null until set.
 */
package com.velviria.almanac.qifu.dao;

import java.io.Serializable;

/**
 * Entity of the table WISH in the prayer database QIFUTAI_DB (QifuDatabase); also the form in
 * which the server's lists arrive (Gson reads the same names).
 */
public class Wish implements Serializable {

    private Long id;
    /**
     * Long, the same type as the Id key of UserGodDao, while godid below is an Integer like
     * UserGodDao's Godid column.
     */
    private Long usergodid;
    private Integer godid;
    /**
     * The user id is a String here, unlike the numeric ids around it.
     */
    private String userid;
    private String userName;
    private String content;
    private Long create_time;
    /**
     * Boxed Integer, so a wish read without this value gives null, and unboxing it then throws
     * NullPointerException.
     */
    private Integer is_complete;

    public Wish() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUsergodid() {
        return usergodid;
    }

    public void setUsergodid(Long usergodid) {
        this.usergodid = usergodid;
    }

    public Integer getGodid() {
        return godid;
    }

    public void setGodid(Integer godid) {
        this.godid = godid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public Integer getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(Integer is_complete) {
        this.is_complete = is_complete;
    }
}
