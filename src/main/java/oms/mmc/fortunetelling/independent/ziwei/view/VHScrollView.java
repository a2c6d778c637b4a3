package oms.mmc.fortunetelling.independent.ziwei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The month chart page's scrolling frame round its chart. */
public class VHScrollView extends ScrollView {
    public VHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
