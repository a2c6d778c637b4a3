/*
 * A chart fixed to the flow-year request type; its two setters forward the share logo and the
 * palace-name background to MingPanAdapter under the year page's names.
 */
package mingpan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;

/** The year's chart (the year page) with its setters. */
public class LiuNianPanAdapter extends MingPanAdapter {

    public LiuNianPanAdapter(Context context, View view, ElreVanDataBean bean) {
        super(context, view, bean, ElreVanRequestType.liuNianYunCheng);
    }

    public void setLingjiShareLogo(Drawable drawable) {
        // The year page's share logo is stored as the chart's small logo.
        setSmallLogo(drawable);
    }

    /** The year's palace names' background. */
    public void setLiuNianGongNameBgColor(int color) {
        setGongNameBgColor(color);
    }
}
