package com.velviria.almanac.qifu.dao;

import java.io.Serializable;

/**
 * Entity of the table COMPLETE_WISH in the prayer database QIFUTAI_DB (QifuDatabase); also the form in
 * which the server's lists arrive (Gson reads the same names).
 */
public class CompleteWish implements Serializable {

    private Long id;
    private Long usergodid;
    private Integer godid;
    private String userid;
    private String userName;
    private String content;
    private Long create_time;
    private Long update_time;
    private Long complete_time;
    /** The days from the wish to its fulfilment, as the prayer server tells them (not kept in the table). */
    private int total_days;

    public CompleteWish() {
    }

    public int getTotal_days() {
        return total_days;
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

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(Long complete_time) {
        this.complete_time = complete_time;
    }
}
