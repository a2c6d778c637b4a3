/*
 * Builds the career reading: for each main star among the given ids, it makes one ShiYe entry from
 * that star's ReadingTable fields and the element of the career palace's branch. getData parses
 * the branch and the star ids from strings. It looks up the branch's element row once and reuses
 * it in every star's summary and secret. ShiYe only holds the six finished texts.
 */
package analysis;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The career reading (事业分析): one entry per main star of the career palace, with its branch's element. */
public class ShiYeFactory {
    /**
     * The career palace's position counted from the life palace, passed to table.palace for each
     * entry's title.
     */
    private static final int GUANLU = 8;
    private final ReadingTable table;

    public ShiYeFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /** ids: the career palace's main star ids; diZhi: its branch (子 = 0), as a number. */
    public List<ShiYe> getData(List<String> ids, String diZhi) {
        // A branch that is no number gives -1 from ReadingTable.id, which is clamped to 0 and
        // reads as 子. A number such as 13 wraps to 1 inside branchElement.
        int branch = Math.max(0, ReadingTable.id(diZhi));
        String[] element = table.branchElement(branch);
        List<ShiYe> list = new ArrayList<>();
        // A null list reads as empty. Ids that are no number are dropped by ReadingTable.ids, so
        // the result can hold fewer entries than ids.
        for (Integer id : ReadingTable.ids(ids == null ? Collections.<String>emptyList() : ids)) {
            // Helper, harm and transformation ids (14 and up) and negative ids are skipped, so a
            // list of only those gives an empty result.
            if (!ReadingTable.isMain(id)) continue;
            // The summary uses the element row's name and nature (0 and 3). The secret uses its
            // direction and colour (2 and 1), in that order.
            list.add(new ShiYe(table.text(R.string.elrevan_reading_star_palace_title, table.name(id), table.palace(GUANLU)),
                    table.field(id, ReadingTable.ROLE), table.field(id, ReadingTable.CAREER),
                    table.text(R.string.elrevan_reading_shiye_summary, table.field(id, ReadingTable.NATURE),
                            table.field(id, ReadingTable.STRENGTH), table.branch(branch), element[0], element[3]),
                    table.text(R.string.elrevan_reading_advice, table.field(id, ReadingTable.ADVICE)),
                    table.text(R.string.elrevan_reading_shiye_secret, element[2], element[1])));
        }
        return list;
    }

    public static class ShiYe {
        private final String title;
        private final String role;
        private final String career;
        private final String summary;
        private final String advice;
        private final String secret;

        ShiYe(String title, String role, String career, String summary, String advice, String secret) {
            this.title = title;
            this.role = role;
            this.career = career;
            this.summary = summary;
            this.advice = advice;
            this.secret = secret;
        }

        public String getTitle() {
            return title;
        }

        /** The part the star plays at work. */
        public String getRole() {
            return role;
        }

        /** The trades that suit. */
        public String getCareer() {
            return career;
        }

        public String getSummary() {
            return summary;
        }

        public String getAdvice() {
            return advice;
        }

        /** The branch's way to further the career. */
        public String getSecret() {
            return secret;
        }
    }
}
