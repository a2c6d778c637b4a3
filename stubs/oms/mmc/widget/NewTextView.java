/* Stand-in for the MMC widget library's NewTextView (library not served): a text with a "new" mark at its end, which its NewController sets. */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NewTextView extends TextView {
    private final NewController controller = new NewController(this);

    public NewTextView(Context context) {
        this(context, null);
    }

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewController getNewController() {
        return controller;
    }
}
