package mmc.fortunetelling.pray.qifutai.adapter;

import android.app.Activity;

/** The mall's rows where the first [specialCount] rows (one offering each, the whole row) take their own layout. */
public class GongPingSpecialAdapter extends GongPingAdapter {
    private final int specialLayout;
    private final int specialCount;

    public GongPingSpecialAdapter(Activity activity, int layout, int specialLayout, int type, int specialCount) {
        super(activity, layout, type);
        this.specialLayout = specialLayout;
        this.specialCount = specialCount;
    }

    @Override
    protected int layoutOf(int position) {
        return position < specialCount ? specialLayout : super.layoutOf(position);
    }
}
