/*
 * Holds the id, name and thumbnail picture of one recommended goods, as a Serializable bean whose
 * getters and setters store values as given, null or 0 until set.
 */
package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;

/** A goods recommended after a purchase. */
public class ShengPinTuiJian implements Serializable {
    private int goods_id;
    private String goods_name;
    private String goods_thump_pic;

    public int getGoods_id() { return goods_id; }
    public void setGoods_id(int v) { goods_id = v; }
    public String getGoods_name() { return goods_name; }
    public void setGoods_name(String v) { goods_name = v; }
    public String getGoods_thump_pic() { return goods_thump_pic; }
    public void setGoods_thump_pic(String v) { goods_thump_pic = v; }
}
