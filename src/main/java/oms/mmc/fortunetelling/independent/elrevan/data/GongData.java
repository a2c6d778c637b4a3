package oms.mmc.fortunetelling.independent.elrevan.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A palace of a Ziwei chart: its branch (子 = 0, also its place in the chart), its name and its stars. */
public class GongData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int position;
    private final int gongType;
    private final String gongName;
    private final List<Star> stars = new ArrayList<>();

    public GongData(int position, int gongType, String gongName) {
        this.position = position;
        this.gongType = gongType;
        this.gongName = gongName;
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

    public List<Star> getStars() {
        return stars;
    }
}
