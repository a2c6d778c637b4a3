package analysis;

import android.content.Context;

/** A star's 化权 (transformation 29) in a palace. */
public class HuaQuanFactory {
    private final ReadingTable table;

    public HuaQuanFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /** gongposition: the palace read, counted from the life palace; starId: the star that takes 化权. */
    public String getText(int gongposition, String starId) {
        return table.huaText(29, starId, gongposition);
    }
}
