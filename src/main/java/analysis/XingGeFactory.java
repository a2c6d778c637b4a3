package analysis;

import android.content.Context;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The life palace's character reading (性格): keyed by the palace's main star ids, composed from each star's traits. */
public class XingGeFactory {
    private final ReadingTable table;

    public XingGeFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /** The reading of these main stars together (a palace holds one or two); none gives the empty palace's title. */
    public XingGe getData(Integer... ids) {
        String title = table.names(ids);
        if (title.isEmpty()) return new XingGe(table.text(R.string.elrevan_reading_no_main_star), "", "");
        StringBuilder advantage = new StringBuilder();
        for (Integer id : ids) {
            if (!ReadingTable.isMain(id)) continue;
            if (advantage.length() > 0) advantage.append("；");
            advantage.append(table.field(id, ReadingTable.NATURE)).append("，").append(table.field(id, ReadingTable.STRENGTH));
        }
        return new XingGe(title, advantage.toString(), table.join(ReadingTable.WEAKNESS, "；", ids));
    }

    public static class XingGe {
        private final String title;
        private final String advantage;
        private final String disadvantage;

        XingGe(String title, String advantage, String disadvantage) {
            this.title = title;
            this.advantage = advantage;
            this.disadvantage = disadvantage;
        }

        public String getTitle() {
            return title;
        }

        public String getAdvantage() {
            return advantage;
        }

        public String getDisadvantage() {
            return disadvantage;
        }
    }
}
