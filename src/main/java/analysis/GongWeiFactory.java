package analysis;

import android.content.Context;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** A palace's place (宫位): what the palace rules and the element of the branch it falls on. */
public class GongWeiFactory {
    private final ReadingTable table;

    public GongWeiFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /** gongPosition: the palace counted from the life palace (0 命宫 ... 11 父母); dizhi: its branch, 子 = 0. */
    public String getText(int gongPosition, int dizhi) {
        String[] element = table.branchElement(dizhi);
        return table.text(R.string.elrevan_reading_gongwei, table.palaceRules(gongPosition), table.branch(dizhi),
                element[0], element[3]);
    }
}
