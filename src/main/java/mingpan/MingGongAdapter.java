package mingpan;

import elrevan.chart.ElreVanChartView;

/** The month chart page's name for the chart's palace-tap listener. */
public final class MingGongAdapter {
    private MingGongAdapter() {
    }

    /** Told of a tapped palace (-1 the centre). */
    public interface OnTouchGongListener extends ElreVanChartView.GongTouchListener {
    }
}
