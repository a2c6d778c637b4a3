package analysis;

import android.content.Context;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The body palace (身宫): where the later half of life turns, by the palace it shares. */
public class ShenGongFactory {
    private final ReadingTable table;

    public ShenGongFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /** index: the body palace counted from the life palace (0 when both are one palace). */
    public String getText(int index) {
        if (Math.floorMod(index, 12) == 0) return table.text(R.string.elrevan_reading_shen_same, table.palace(0));
        return table.text(R.string.elrevan_reading_shen_in, table.palace(index), table.palaceRules(index));
    }
}
