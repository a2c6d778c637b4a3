/*
 * Builds the marriage reading's entries from the shared ReadingTable. getData turns the string ids
 * into integers through ReadingTable.ids and skips each id that is not a main star. For each main
 * star it fills the title, love view, bright and dark texts, advice and partner from the table's
 * fields and string templates. FuQi holds those texts with the star id.
 */
package analysis;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The marriage reading (夫妻分析): one entry per main star of the life palace. */
public class FuQiFactory {
    private final ReadingTable table;

    public FuQiFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /** ids: the life palace's main star ids; other stars give no entry. */
    public List<FuQi> getData(List<String> ids) {
        List<FuQi> list = new ArrayList<>();
        // A null list is read as empty, so the result is then an empty list.
        for (Integer id : ReadingTable.ids(ids == null ? Collections.<String>emptyList() : ids)) {
            // Non-main ids give no entry, so the ids of two main stars and one helper star yield
            // two entries.
            if (!ReadingTable.isMain(id)) continue;
            String name = table.name(id);
            // The love view gets a full stop (。) appended, while the other texts come wholly from
            // their templates.
            list.add(new FuQi(id, table.text(R.string.elrevan_reading_star_palace_title, name, table.palace(0)),
                    table.field(id, ReadingTable.LOVE) + "。",
                    table.text(R.string.elrevan_reading_bright, name, table.field(id, ReadingTable.STRENGTH)),
                    table.text(R.string.elrevan_reading_dark, name, table.field(id, ReadingTable.WEAKNESS)),
                    table.text(R.string.elrevan_reading_advice, table.field(id, ReadingTable.ADVICE)),
                    table.text(R.string.elrevan_reading_partner, table.field(id, ReadingTable.PARTNER))));
        }
        // A new list is made on each call, so callers may change it without touching later
        // results.
        return list;
    }

    /**
     * Only this package can construct one, and every field is final, so an entry never changes
     * after getData makes it.
     */
    public static class FuQi {
        private final int starId;
        private final String title;
        private final String loveView;
        private final String brightText;
        private final String otherText;
        private final String advice;
        private final String partner;

        FuQi(int starId, String title, String loveView, String brightText, String otherText, String advice, String partner) {
            this.starId = starId;
            this.title = title;
            this.loveView = loveView;
            this.brightText = brightText;
            this.otherText = otherText;
            this.advice = advice;
            this.partner = partner;
        }

        public int getStarId() {
            return starId;
        }

        public String getTitle() {
            return title;
        }

        public String getLoveView() {
            return loveView;
        }

        /** When the star stands bright (庙 旺). */
        public String getBrightText() {
            return brightText;
        }

        /** When it does not. */
        public String getOtherText() {
            return otherText;
        }

        public String getAdvice() {
            return advice;
        }

        /** The partner that suits. */
        public String getPartner() {
            return partner;
        }
    }
}
