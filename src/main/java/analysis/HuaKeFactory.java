package analysis;

import android.content.Context;

/** A star's 化科 (transformation 30) in a palace. */
public class HuaKeFactory {
    private final ReadingTable table;

    public HuaKeFactory(Context context) {
        table = ReadingTable.of(context);
    }

    /**
     * starId: the star that takes 化科; gongType: the palace read, counted from the life palace (the pages give it
     * with every call, while gongposition is at times the palace's branch).
     */
    public String getText(int gongposition, String starId, int gongType) {
        return table.huaText(30, starId, gongType);
    }
}
