package analysis;

import android.content.Context;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The palace of fortune and virtue (福德): keyed by one star id or the palace's two main stars. */
public class FuDeFactory {
    private static final int FUDE = 10;
    private final ReadingTable table;

    public FuDeFactory(Context context) {
        table = ReadingTable.of(context);
    }

    public FuDe getData(Integer... ids) {
        String names = table.names(ids);
        boolean main = ids.length > 0 && ReadingTable.isMain(ids[0]);
        if (!main) {
            // a helper or harm star: its one phrase, and how the palace's main star lets it work
            String effect = table.join(ReadingTable.EFFECT, "；", ids);
            String common = names.isEmpty() ? "" : table.text(R.string.elrevan_reading_star_in_palace, names, table.palace(FUDE), effect);
            return new FuDe(names, common, common, "",
                    names.isEmpty() ? "" : table.text(R.string.elrevan_reading_helper_bright, names, effect),
                    names.isEmpty() ? "" : table.text(R.string.elrevan_reading_helper_dark, names));
        }
        return new FuDe(names,
                table.text(R.string.elrevan_reading_fude_common, names, table.join(ReadingTable.NATURE, "；", ids),
                        table.join(ReadingTable.STRENGTH, "；", ids)),
                table.text(R.string.elrevan_reading_fude_gender, names, table.join(ReadingTable.LOVE, "；", ids)),
                table.text(R.string.elrevan_reading_fude_gong, table.palaceRules(FUDE), table.join(ReadingTable.ADVICE, "；", ids)),
                table.text(R.string.elrevan_reading_bright, names, table.join(ReadingTable.STRENGTH, "；", ids)),
                table.text(R.string.elrevan_reading_dark, names, table.join(ReadingTable.WEAKNESS, "；", ids)));
    }

    public static class FuDe {
        private final String title;
        private final String commonText;
        private final String genderText;
        private final String gongText;
        private final String brightText;
        private final String darkText;

        FuDe(String title, String commonText, String genderText, String gongText, String brightText, String darkText) {
            this.title = title;
            this.commonText = commonText;
            this.genderText = genderText;
            this.gongText = gongText;
            this.brightText = brightText;
            this.darkText = darkText;
        }

        public String getTitle() {
            return title;
        }

        /** The reading for anyone. */
        public String getCommonText() {
            return commonText;
        }

        /** The reading for a woman. */
        public String getGenderText() {
            return genderText;
        }

        /** What the palace asks of these stars. */
        public String getGongText() {
            return gongText;
        }

        /** When the palace's main star stands bright (庙 旺). */
        public String getBrightText() {
            return brightText;
        }

        /** When the palace's main star stands dark. */
        public String getDarkText() {
            return darkText;
        }
    }
}
