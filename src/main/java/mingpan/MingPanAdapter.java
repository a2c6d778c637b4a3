package mingpan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import elrevan.chart.ElreVanChartView;
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;

/**
 * The Ziwei chart pages' chart (the build's ElreVanChartView) under the name and with the setters these pages use:
 * the chart of a doushu reply, its palaces' taps, its analysis button, its colours and its share picture's logos.
 */
public class MingPanAdapter extends ElreVanChartView {
    /** The logos of the chart's share picture, kept for it. */
    protected Drawable shareLogo;
    protected Drawable shareSignLogo;
    protected Drawable smallLogo;
    protected Drawable watermarkLogo;

    /** The chart of the asked type from a whole reply (the chart page). */
    public MingPanAdapter(Context context, View view, ElreVanDataBean bean, ElreVanRequestType requestType) {
        super(context, view, bean == null ? null : bean.getData(), requestType);
    }

    /** The chart of the reply's data with one palace chosen, joined to its related palaces (a palace reading's chart). */
    public MingPanAdapter(Context context, DataBean data, View view, int gongIndex, int iconRes, ElreVanRequestType requestType) {
        super(context, view, data, requestType);
        selectedGong = gongIndex;
    }

    public void setOnTouchGongListener(GongTouchListener listener) {
        setGongListener(listener);
    }

    /** The chosen palace's frame colour (setGridColor). */
    public void setGongFocusBgColor(int color) {
        setGridColor(color);
    }

    public void setFocusBgColor(int color) {
        setGridColor(color);
    }

    public void setShareLogo(Drawable drawable) {
        shareLogo = drawable;
    }

    public void setShareSignLogo(Drawable drawable) {
        shareSignLogo = drawable;
    }

    public void setSmallLogo(Drawable drawable) {
        smallLogo = drawable;
    }

    public void setWatermarkLogo(Drawable drawable) {
        watermarkLogo = drawable;
    }

    /** Told of a tapped palace (-1 the centre). */
    public interface OnTouchGongListener extends GongTouchListener {
    }

    /** Told of a tap on the chart's analysis button. */
    public interface OnClickFenXiListener extends ElreVanChartView.OnClickFenXiListener {
    }
}
