/*
 * Describes one goods of the catalogue as a Serializable bean of plain getters and setters. Its
 * plans come as a list of ShengPinPayPoint and the user's copies as a list of ShengPin. Both lists
 * are stored as handed in, and each is null when never set.
 */
package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods of the treasure pavilion's catalogue: its names, pictures, effect and plans; with [list], the user's
 * copies of it (ShengPinDbHelper.queryShengPin).
 */
public class ShengPinBaseInfo implements Serializable {
    private int goods_id;
    private int goods_type_id;
    private String goods_name;
    private String goods_thump_pic;
    private String goods_distinct_pic;
    private String goods_expire_pic;
    private String[] goods_popup_pic;
    private String goods_effect;
    private String goods_effect_tag;
    private int goods_shop_id;
    private List<ShengPinPayPoint> goods_pay_point;
    /**
     * Public and also reachable through getList and setList, so a write by either path is seen by
     * the other.
     */
    public List<ShengPin> list;

    public int getGoods_id() { return goods_id; }
    public void setGoods_id(int v) { goods_id = v; }
    public int getGoods_type_id() { return goods_type_id; }
    public void setGoods_type_id(int v) { goods_type_id = v; }
    public String getGoods_name() { return goods_name; }
    public void setGoods_name(String v) { goods_name = v; }
    public String getGoods_thump_pic() { return goods_thump_pic; }
    public void setGoods_thump_pic(String v) { goods_thump_pic = v; }
    public String getGoods_distinct_pic() { return goods_distinct_pic; }
    public void setGoods_distinct_pic(String v) { goods_distinct_pic = v; }
    public String getGoods_expire_pic() { return goods_expire_pic; }
    public void setGoods_expire_pic(String v) { goods_expire_pic = v; }
    /**
     * Returns a new empty array in place of null, so a caller can loop over the pictures with no
     * null check. A non-null array is returned as stored, so writes into it change this object.
     */
    public String[] getGoods_popup_pic() { return goods_popup_pic == null ? new String[0] : goods_popup_pic; }
    public void setGoods_popup_pic(String[] v) { goods_popup_pic = v; }
    public String getGoods_effect() { return goods_effect; }
    public void setGoods_effect(String v) { goods_effect = v; }
    public String getGoods_effect_tag() { return goods_effect_tag; }
    public void setGoods_effect_tag(String v) { goods_effect_tag = v; }
    public int getGoods_shop_id() { return goods_shop_id; }
    public void setGoods_shop_id(int v) { goods_shop_id = v; }
    /**
     * Unlike the pictures, this may return null when no plans were set.
     */
    public List<ShengPinPayPoint> getGoods_pay_point() { return goods_pay_point; }
    public void setGoods_pay_point(List<ShengPinPayPoint> v) { goods_pay_point = v; }
    public List<ShengPin> getList() { return list; }
    public void setList(List<ShengPin> v) { list = v; }
}
