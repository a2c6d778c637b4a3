package helper;

import android.content.Context;

import analysis.ReadingTable;
import oms.mmc.elrevan.model.KaiYunInfo;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The way to better one's luck (开运方法) from the main star that takes the year's 化禄: by the star's element. */
public class FangFaHelper {
    private final ReadingTable table;

    public FangFaHelper(Context context) {
        table = ReadingTable.of(context);
    }

    /** starId: a main star 0-13; null for any other. */
    public KaiYunInfo getKaiYunInfo(int starId) {
        if (!ReadingTable.isMain(starId)) return null;
        String name = table.name(starId);
        String[] element = table.starElement(starId);
        return new KaiYunInfo(name + table.name(28), table.text(R.string.elrevan_reading_kaiyun_title, name, element[0]),
                table.text(R.string.elrevan_reading_kaiyun, element[1], element[2], element[3],
                        table.text(R.string.elrevan_reading_advice, table.field(starId, ReadingTable.ADVICE))));
    }
}
