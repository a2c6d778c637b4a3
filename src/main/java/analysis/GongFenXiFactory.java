package analysis;

import android.content.Context;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The wealth readings (财运分析): a star's bearing on money, seen from the wealth, home or life palace. */
public class GongFenXiFactory {
    /** The palace each kind reads: 1 财帛, 2 田宅, 3 命宫. */
    private static final int[] PALACE = {4, 4, 9, 0};
    private final ReadingTable table;

    public GongFenXiFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /** type: 1 the wealth palace, 2 the home palace, 3 the life palace; ids: one star, or the palace's two main stars. */
    public FenXi getData(int type, Integer... ids) {
        String names = table.names(ids);
        if (names.isEmpty()) return new FenXi("", "");
        int palace = PALACE[type >= 0 && type < PALACE.length ? type : 0];
        String phrase = table.join(ReadingTable.WEALTH, "；", ids);
        return new FenXi(table.text(R.string.elrevan_reading_star_palace_title, names, table.palace(palace)),
                table.text(R.string.elrevan_reading_star_in_palace, names, table.palace(palace), phrase));
    }

    public static class FenXi {
        private final String title;
        private final String content;

        FenXi(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
