package oms.mmc.fortunetelling.independent.elrevan.data;

import com.velviria.alg.lunar.Lunar;

import java.io.Serializable;

/** A birth chart of Ziwei doushu, set up by {@link MingGongFactory}: twelve palaces by branch (子 = 0). */
public class MingPan implements Serializable {
    private static final long serialVersionUID = 1L;

    private final transient Lunar lunar;
    private final int gender;
    private final int mingGongIndex;
    private final int shenGongIndex;
    private final GongData[] gongs;

    MingPan(Lunar lunar, int gender, int mingGongIndex, int shenGongIndex, GongData[] gongs) {
        this.lunar = lunar;
        this.gender = gender;
        this.mingGongIndex = mingGongIndex;
        this.shenGongIndex = shenGongIndex;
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
}
