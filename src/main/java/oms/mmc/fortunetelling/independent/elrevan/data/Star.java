package oms.mmc.fortunetelling.independent.elrevan.data;

import java.io.Serializable;

/**
 * A star of a Ziwei chart. Ids: 0-13 the fourteen main stars (type 0 the Ziwei group, 1 the Tianfu group), 14-27 the
 * helper stars (type 3; category 6 the lucky ones, 7 the harm ones; each with its partner's id), 28-31 the four
 * transformations 化禄 化权 化科 化忌 (type 2), which hang on the star they transform. The brightness (also the
 * "wangdu" type) is 0 庙, 1 旺, 8 得, 4 利, 6 平, 5 不, 7 陷, -1 for stars that have none.
 */
public class Star implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String name;
    private final int type;
    private final int category;
    private final int pairId;
    private int brightness = -1;
    private int gongIndex;
    private Star huaStar;
    private String fullName;
    private boolean paired;
    private boolean repeated;

    public Star(int id, String name, int type, int category, int pairId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.category = category;
        this.pairId = pairId;
        this.fullName = name;
    }

    /** A copy of this star in the same palace, without its transformation (a layer hangs its own on it). */
    public Star copy() {
        Star star = new Star(id, name, type, category, pairId);
        star.brightness = brightness;
        star.gongIndex = gongIndex;
        return star;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /** The star's kind as the readings weigh it: the same as its type. */
    public int getAttribute() {
        return type;
    }

    public int getCategory() {
        return category;
    }

    public int getPairId() {
        return pairId;
    }

    public String getStarKey() {
        return String.valueOf(id);
    }

    public int getBrightness() {
        return brightness;
    }

    public int getWangDuType() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    /** The palace (by branch, 子 = 0) the star stands in. */
    public int getGongIndex() {
        return gongIndex;
    }

    public void setGongIndex(int gongIndex) {
        this.gongIndex = gongIndex;
    }

    /** The transformation on this star, or null. */
    public Star getHuaStar() {
        return huaStar;
    }

    public Star getTransStar() {
        return huaStar;
    }

    public void setHuaStar(Star huaStar) {
        this.huaStar = huaStar;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isPaired() {
        return paired;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }
}
