package oms.mmc.fortunetelling.independent.elrevan.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A palace of a Ziwei chart: its branch (子 = 0, also its place in the chart), stem, name, ten-year span and stars. */
public class GongData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int position;
    private final int tianGan;
    private final int gongType;
    private final String gongName;
    private final int daXianStart;
    private final List<Star> stars = new ArrayList<>();

    public GongData(int position, int tianGan, int gongType, String gongName, int daXianStart) {
        this.position = position;
        this.tianGan = tianGan;
        this.gongType = gongType;
        this.gongName = gongName;
        this.daXianStart = daXianStart;
    }

    public int getPosition() {
        return position;
    }

    public int getDizhi() {
        return position;
    }

    public int getDiZhi() {
        return position;
    }

    public int getTianGan() {
        return tianGan;
    }

    /** The palace's place counted from the life palace: 0 命宫, 1 兄弟, 2 夫妻 ... 11 父母. */
    public int getGongType() {
        return gongType;
    }

    public String getGongName() {
        return gongName;
    }

    public String getName() {
        return gongName;
    }

    /** The first age of the palace's ten-year span. */
    public int getDaXianStart() {
        return daXianStart;
    }

    public List<Star> getStars() {
        return stars;
    }
}
