package analysis;

import android.content.Context;

/** A star's 化禄 (transformation 28) in a palace. */
public class HuaLuFactory {
    private final ReadingTable table;

    public HuaLuFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /** gongposition: the palace read, counted from the life palace; starId: the star that takes 化禄. */
    public String getText(int gongposition, String starId) {
        return table.huaText(28, starId, gongposition);
    }
}
