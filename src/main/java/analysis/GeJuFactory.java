package analysis;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/** The patterns (格局) of a chart, by the ids GeJuPanDuan finds: name, level (50 or less lucky) and meaning. */
public class GeJuFactory {
    /** Added to a lucky pattern's id when the life palace's harm outweighs its help: the pattern is broken (破格). */
    public static final int BROKEN = 100;
    private final ReadingTable table;

    public GeJuFactory(Context context) {
        table = ReadingTable.of(context);
    }

    public List<GeJu> getGeJuList(List<Integer> ids) {
        List<GeJu> list = new ArrayList<>();
        if (ids == null) return list;
        for (Integer id : ids) {
            if (id == null) continue;
            String[] row = table.geju(id % BROKEN);
            if (row == null) continue;
            GeJu geju = new GeJu();
            geju.level = Integer.parseInt(row[1]);
            geju.name = row[0];
            geju.content = row[2] + "。";
            if (id >= BROKEN) {
                // a broken lucky pattern reads as an unlucky one
                geju.level += 50;
                geju.name = table.text(R.string.elrevan_reading_geju_broken_name, row[0]);
                geju.content = table.text(R.string.elrevan_reading_geju_broken, row[0]);
            }
            list.add(geju);
        }
        return list;
    }

    public static class GeJu {
        /** 50 or less: a lucky pattern (吉格); above: an unlucky one (凶格). */
        public int level;
        public String name;
        public String content;
    }
}
