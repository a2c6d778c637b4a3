package oms.mmc.fortunetelling.independent.elrevan.data;

import com.velviria.alg.lunar.Lunar;

import java.io.Serializable;

/** A birth chart of Ziwei doushu, set up by {@link MingGongFactory}: twelve palaces by branch (子 = 0). */
public class MingPan implements Serializable {
    private static final long serialVersionUID = 1L;

    private final transient Lunar lunar;
    private final int gender;
    private final int yearGan;
    private final int yearZhi;
    private final int mingGongIndex;
    private final int shenGongIndex;
    private final int wuXingJu;
    private final GongData[] gongs;

    MingPan(Lunar lunar, int gender, int yearGan, int yearZhi, int mingGongIndex, int shenGongIndex, int wuXingJu,
            GongData[] gongs) {
        this.lunar = lunar;
        this.gender = gender;
        this.yearGan = yearGan;
        this.yearZhi = yearZhi;
        this.mingGongIndex = mingGongIndex;
        this.shenGongIndex = shenGongIndex;
        this.wuXingJu = wuXingJu;
        this.gongs = gongs;
    }

    public GongData getGong(int index) {
        return gongs[MingGongFactory.wrapIndex(index, 12)];
    }

    public GongData getGongData(int index) {
        return getGong(index);
    }

    public int getMingGongIndex() {
        return mingGongIndex;
    }

    public int getMingGongPosition() {
        return mingGongIndex;
    }

    public int getShenGongIndex() {
        return shenGongIndex;
    }

    /** The star with this id (the first placed), or null. */
    public Star getStar(int id) {
        for (GongData gong : gongs) {
            for (Star star : gong.getStars()) {
                if (star.getId() == id) return star;
            }
        }
        return null;
    }

    public Lunar getLunar() {
        return lunar;
    }

    /** 1 male, 0 female. */
    public int getGender() {
        return gender;
    }

    public int getYearGan() {
        return yearGan;
    }

    public int getYearZhi() {
        return yearZhi;
    }

    /** The element bureau: 2 water, 3 wood, 4 metal, 5 earth, 6 fire. */
    public int getWuXingJu() {
        return wuXingJu;
    }
}
