package analysis;

import android.content.Context;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** What a star brings to a palace (宫位吉凶): the star's bearing on what the palace rules. */
public class GongJiXiongFactory {
    private ReadingTable table;

    public GongJiXiongFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /**
     * gongPosition: the palace counted from the life palace; gender 1 male, 0 female (the spouse palace is read as
     * the wife's or the husband's); starId a star id 0-27. Empty for any other star.
     */
    public String getText(int gongPosition, int gender, String starId) {
        int id = ReadingTable.id(starId);
        if (table == null || id < 0 || id >= 28) return "";
        String palace = Math.floorMod(gongPosition, 12) == 2
                ? table.array(R.array.elrevan_reading_spouse)[gender == 1 ? 1 : 0] : table.palace(gongPosition);
        String phrase = ReadingTable.isMain(id)
                ? table.field(id, ReadingTable.NATURE) + "，" + table.field(id, ReadingTable.STRENGTH)
                : table.field(id, ReadingTable.EFFECT);
        return table.text(R.string.elrevan_reading_star_in_palace_ruling, table.name(id), palace,
                table.palaceRules(gongPosition), phrase);
    }

    /** Done with the table: later asks read nothing. */
    public void close() {
        table = null;
    }
}
