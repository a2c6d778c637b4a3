package oms.mmc.fortunetelling.independent.elrevan.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A flowing year over a birth chart: the year's life palace (the branch of the year) and the year's transformations,
 * each kept as a copy of the star it falls on under "sihua" and that star's key.
 */
public class MingPanLiuNianComponent implements Serializable {
    private static final long serialVersionUID = 1L;

    private final MingPan mingPan;
    private final int year;
    private final int yearGongIndex;
    private final Map<String, Star> stars = new HashMap<>();

    MingPanLiuNianComponent(MingPan mingPan, int year, int yearGongIndex) {
        this.mingPan = mingPan;
        this.year = year;
        this.yearGongIndex = yearGongIndex;
    }

    void putStar(String key, Star star) {
        stars.put(key, star);
    }

    public MingPan getMingPan() {
        return mingPan;
    }

    public int getYear() {
        return year;
    }

    public int getYearGongIndex() {
        return yearGongIndex;
    }

    public GongData getGong(int index) {
        return mingPan.getGong(index);
    }

    /** A star of this layer by its key (its transformations under "sihua" and the star's key), or null. */
    public Star getStarByKey(String key) {
        return stars.get(key);
    }
}
