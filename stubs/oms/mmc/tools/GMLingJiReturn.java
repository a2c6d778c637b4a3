package oms.mmc.tools;

import android.app.Activity;

/** Stand-in for the maker's exit helper of the Google Play edition (not served); see BaseLingJiReturn. */
public class GMLingJiReturn extends BaseLingJiReturn {
    public GMLingJiReturn(Activity activity) {
        super(activity);
    }
}
