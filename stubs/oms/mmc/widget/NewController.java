/* Stand-in for the MMC widget library's NewController (library not served): sets the "new" mark drawn at the end of its text. */
package oms.mmc.widget;

import android.widget.TextView;

public class NewController {
    private final TextView view;

    public NewController(TextView view) {
        this.view = view;
    }

    public void setTipDrawable(int resId) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
    }
}
