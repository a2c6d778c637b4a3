package com.velviria.almanac.modelnterface.module.almanac.data;

import java.io.Serializable;

/**
 * A kind of matter to pick a day for (wedding, moving ...): isYi looks for days where it is yi,
 * otherwise days where it is ji; isDouble needs two people's birth data; isZeri marks the
 * date-picking list's own entries. shownName is the label shown, the name unless set.
 */
public class ZeriType implements Serializable {
    public String name;
    public int id;
    public boolean isYi;
    public boolean isDouble;
    public boolean isZeri;
    public String shownName;
    /** The search filters by the people's birth data (the birth switch is on). */
    public boolean useBazi;

    public ZeriType(String name, int id, boolean isYi, boolean isDouble) {
        this.name = name;
        this.id = id;
        this.isYi = isYi;
        this.isDouble = isDouble;
        this.shownName = name;
    }

    /** A yi matter picked from the almanac's yi/ji name list: the name at nameIndex, under id. */
    public static ZeriType newZeYiType(String[] names, int id, int nameIndex) {
        return new ZeriType(names[nameIndex], id, true, false);
    }
}
