/*
 * Holds one copy of a goods that the user has, as a Serializable bean of sixteen private fields.
 * Each field has a plain getter and setter that store and return the value unchanged, so the ints
 * default to 0 and the Strings to null until set. No serialVersionUID is declared, so Java derives
 * one from the class's shape, and adding or removing a field stops older serialized copies from
 * reading back.
 */
package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;

/** A goods the user holds (a "user goods"): its goods, its end (seconds), its state ("normal", "expired") and the wish written on it. */
public class ShengPin implements Serializable {
    private int user_goods_id;
    private int goods_id;
    /**
     * Kept as an int, so it can hold no more than 2147483647 seconds.
     */
    private int expire_time;
    /**
     * Compared as text, so a caller checking for "expired" must use equals, not ==.
     */
    private String user_goods_status;
    private int user_wish_id;
    private String goods_wish_type;
    private String wish_name;
    private String wish_birthday_str;
    private String wish_content;
    private String wish_ext_name;
    private String wish_ext_birthday_str;
    /**
     * Stored apart from wish_ext_birthday_str, and neither is derived from the other, so setting
     * one leaves the other as it was.
     */
    private String wish_ext_birthday;
    private String wish_family_name;
    private String wish_status;
    private String god_name;
    /**
     * A String rather than a boolean, so callers test its text; it is null until set.
     */
    private String is_offering;

    public int getUser_goods_id() { return user_goods_id; }
    public void setUser_goods_id(int v) { user_goods_id = v; }
    public int getGoods_id() { return goods_id; }
    public void setGoods_id(int v) { goods_id = v; }
    public int getExpire_time() { return expire_time; }
    public void setExpire_time(int v) { expire_time = v; }
    public String getUser_goods_status() { return user_goods_status; }
    public void setUser_goods_status(String v) { user_goods_status = v; }
    public int getUser_wish_id() { return user_wish_id; }
    public void setUser_wish_id(int v) { user_wish_id = v; }
    public String getGoods_wish_type() { return goods_wish_type; }
    public void setGoods_wish_type(String v) { goods_wish_type = v; }
    public String getWish_name() { return wish_name; }
    public void setWish_name(String v) { wish_name = v; }
    public String getWish_birthday_str() { return wish_birthday_str; }
    public void setWish_birthday_str(String v) { wish_birthday_str = v; }
    public String getWish_content() { return wish_content; }
    public void setWish_content(String v) { wish_content = v; }
    public String getWish_ext_name() { return wish_ext_name; }
    public void setWish_ext_name(String v) { wish_ext_name = v; }
    public String getWish_ext_birthday_str() { return wish_ext_birthday_str; }
    public void setWish_ext_birthday_str(String v) { wish_ext_birthday_str = v; }
    public String getWish_ext_birthday() { return wish_ext_birthday; }
    public void setWish_ext_birthday(String v) { wish_ext_birthday = v; }
    public String getWish_family_name() { return wish_family_name; }
    public void setWish_family_name(String v) { wish_family_name = v; }
    public String getWish_status() { return wish_status; }
    public void setWish_status(String v) { wish_status = v; }
    public String getGod_name() { return god_name; }
    public void setGod_name(String v) { god_name = v; }
    public String getIs_offering() { return is_offering; }
    public void setIs_offering(String v) { is_offering = v; }
}
