package adapter;

import android.view.View;

/** A data binding's click listener set on its view (the chart pay page's binding). */
public final class ViewClickBinder {
    private ViewClickBinder() {
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
