/*
 * Holds one catalogue tab: its id and name are fixed by the constructor and have no setters, while
 * isSelected is public and may be changed directly or through setSelected.
 */
package com.velviria.cangbaoge.model.bean;

import java.io.Serializable;

/** A tab of the catalogue: a kind of goods. */
public class ShengPinType implements Serializable {
    private int id;
    private String goodsTypeName;
    public boolean isSelected;

    public ShengPinType(int id, String goodsTypeName) {
        this.id = id;
        this.goodsTypeName = goodsTypeName;
    }

    public int getId() { return id; }
    public String getGoodsTypeName() { return goodsTypeName; }
    public void setSelected(boolean selected) { isSelected = selected; }
}
