package analysis;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/**
 * The Ziwei readings' data (res/values/arrays_elrevan_reading.xml): a short phrase per star, transformation, palace,
 * branch and element, keyed as the chart keys them (star ids 0-13 main, 14-27 helper and harm, 28-31 the
 * transformations; palaces counted from the life palace; branches 子 = 0). The reading tables compose from it.
 */
public final class ReadingTable {
    public static final int NAME = 0;
    public static final int ELEMENT = 1;
    public static final int NATURE = 2;
    public static final int STRENGTH = 3;
    public static final int WEAKNESS = 4;
    public static final int LOVE = 5;
    public static final int ROLE = 6;
    public static final int CAREER = 7;
    public static final int WEALTH = 8;
    public static final int ADVICE = 9;
    public static final int PARTNER = 10;
    /** A helper star's or a transformation's one phrase. */
    public static final int EFFECT = 1;
    private static final String ELEMENTS = "木火土金水";

    private final Resources res;
    private final String[][] mains;
    private final String[][] helpers;
    private final String[][] hua;
    private final String[][] palaces;
    private final String[][] branches;
    private final String[][] elements;
    private final String[][] geju;

    private static ReadingTable last;

    /** The table of the context's resources (read once, kept while the resources stay the same). */
    public static synchronized ReadingTable of(Context context) {
        Resources res = context.getResources();
        if (last == null || last.res != res) last = new ReadingTable(res);
        return last;
    }

    private ReadingTable(Resources res) {
        this.res = res;
        mains = rows(R.array.elrevan_reading_main_stars);
        helpers = rows(R.array.elrevan_reading_helper_stars);
        hua = rows(R.array.elrevan_reading_hua);
        palaces = rows(R.array.elrevan_reading_palaces);
        branches = rows(R.array.elrevan_reading_branches);
        elements = rows(R.array.elrevan_reading_elements);
        geju = rows(R.array.elrevan_reading_geju);
    }

    private String[][] rows(int id) {
        String[] items = res.getStringArray(id);
        String[][] rows = new String[items.length][];
        for (int i = 0; i < items.length; i++) rows[i] = items[i].split("\\|");
        return rows;
    }

    public String text(int id, Object... args) {
        return res.getString(id, args);
    }

    public static boolean isMain(int id) {
        return id >= 0 && id < 14;
    }

    /** The row of a star or transformation id, or null for an id outside 0-31. */
    private String[] row(int id) {
        if (isMain(id)) return mains[id];
        if (id >= 14 && id < 28) return helpers[id - 14];
        if (id >= 28 && id < 32) return hua[id - 28];
        return null;
    }

    public String name(int id) {
        String[] row = row(id);
        return row == null ? "" : row[NAME];
    }

    /** A main star's field; for another star its effect phrase, whatever field is asked. */
    public String field(int id, int field) {
        String[] row = row(id);
        if (row == null) return "";
        return isMain(id) ? row[field] : row[EFFECT];
    }

    /** The names of the stars, joined with 、. */
    public String names(Integer... ids) {
        return join(NAME, "、", ids);
    }

    /** One field of each star, joined. */
    public String join(int field, String separator, Integer... ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            if (id == null || row(id) == null) continue;
            if (sb.length() > 0) sb.append(separator);
            sb.append(field == NAME ? name(id) : field(id, field));
        }
        return sb.toString();
    }

    public String palace(int position) {
        return palaces[Math.floorMod(position, 12)][0];
    }

    public String palaceRules(int position) {
        return palaces[Math.floorMod(position, 12)][1];
    }

    public String branch(int dizhi) {
        return branches[Math.floorMod(dizhi, 12)][0];
    }

    /** The element row (name, colour, direction, nature) of a branch. */
    public String[] branchElement(int dizhi) {
        return elementRow(branches[Math.floorMod(dizhi, 12)][1]);
    }

    /** The element row (name, colour, direction, nature) of a main star. */
    public String[] starElement(int id) {
        return elementRow(field(id, ELEMENT));
    }

    private String[] elementRow(String element) {
        return elements[Math.max(0, ELEMENTS.indexOf(element))];
    }

    /** A pattern's row: name, level, what it means; null for an unknown id. */
    public String[] geju(int id) {
        return id >= 0 && id < geju.length ? geju[id] : null;
    }

    /** A star's transformation (28-31) read in a palace counted from the life palace; empty for a star outside 0-27. */
    public String huaText(int hua, String starId, int palace) {
        int id = id(starId);
        if (id < 0 || id >= 28) return "";
        return text(R.string.elrevan_reading_hua_in_palace, name(id), name(hua), palace(palace), field(hua, EFFECT),
                palaceRules(palace));
    }

    public String[] array(int id) {
        return res.getStringArray(id);
    }

    /** Star ids given as the pages give them, as strings; what is no number is left out. */
    public static Integer[] ids(Collection<String> ids) {
        List<Integer> out = new ArrayList<>();
        for (String id : ids) {
            try {
                out.add(Integer.valueOf(id.trim()));
            } catch (NumberFormatException | NullPointerException e) {
                // not a star id
            }
        }
        return out.toArray(new Integer[0]);
    }

    public static int id(String id) {
        Integer[] ids = ids(java.util.Collections.singletonList(id));
        return ids.length == 0 ? -1 : ids[0];
    }
}
