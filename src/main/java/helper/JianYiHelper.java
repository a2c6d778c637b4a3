package helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import analysis.ReadingTable;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The master's words (大师箴言): each palace's main stars read for the palace, and the life palace's advice. */
public class JianYiHelper {
    private final ReadingTable table;

    public JianYiHelper(Context context) {
        table = ReadingTable.of(context);
    }

    /** The life palace's main stars (ids as strings) in its branch mm: {star name, reading} each. */
    public List<String[]> getMingGongContents(List<String> stars, int mm) {
        List<String[]> list = new ArrayList<>();
        for (Integer id : ReadingTable.ids(stars)) {
            if (!ReadingTable.isMain(id)) continue;
            list.add(new String[]{table.name(id), table.text(R.string.elrevan_reading_star_in_branch, table.name(id),
                    table.branch(mm), table.field(id, ReadingTable.NATURE), table.field(id, ReadingTable.STRENGTH))});
        }
        return list;
    }

    /** {the stars' names, the advice they ask for}. */
    public String[] getJianYi(List<String> stars) {
        Integer[] ids = ReadingTable.ids(stars);
        String advice = table.join(ReadingTable.ADVICE, "；", ids);
        return new String[]{table.names(ids), advice.isEmpty() ? "" : table.text(R.string.elrevan_reading_advice, advice)};
    }

    /**
     * A palace's main stars read for it: dizhi its branch, variant 1 when its lucky score is high (the stars'
     * strengths) and 2 when not (what to mind), gongPosition the palace counted from the life palace.
     */
    public List<String[]> getGongContents(int dizhi, int variant, int gongPosition, Integer[] ids) {
        List<String[]> list = new ArrayList<>();
        for (Integer id : ids) {
            if (id == null || !ReadingTable.isMain(id)) continue;
            String phrase = table.field(id, variant == 1 ? ReadingTable.STRENGTH : ReadingTable.WEAKNESS);
            list.add(new String[]{table.name(id), table.text(R.string.elrevan_reading_star_in_palace_ruling, table.name(id),
                    table.palace(gongPosition) + "·" + table.branch(dizhi), table.palaceRules(gongPosition), phrase)});
        }
        return list;
    }
}
