package mingpan;

import elrevan.chart.ElreVanChartView;

/** The day page's name for the chart's palace-tap listener. */
public final class GongTouchHelper {
    private GongTouchHelper() {
    }

    /** Told of a tapped palace (-1 the centre). */
    public interface OnTouchGongListener extends ElreVanChartView.GongTouchListener {
    }
}
