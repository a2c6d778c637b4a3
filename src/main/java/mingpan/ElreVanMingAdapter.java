/*
 * A chart fixed to the month-chart request type, whose extra setters only forward logos and the
 * palace-name background to MingPanAdapter's own setters under the month page's names.
 */
package mingpan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;

/** The month's chart (the month chart page) with its setters. */
public class ElreVanMingAdapter extends MingPanAdapter {

    public ElreVanMingAdapter(Context context, View view, ElreVanDataBean bean) {
        // The request type is fixed here; a null bean passes null data on to the chart.
        super(context, view, bean, ElreVanRequestType.liuYueMingPan);
    }

    public void setShareLogoLight(Drawable drawable) {
        setShareSignLogo(drawable);
    }

    public void setShareLogoSmall(Drawable drawable) {
        setSmallLogo(drawable);
    }

    /** The palace names' background. */
    public void setTitleBgColor(int color) {
        setGongNameBgColor(color);
    }
}
