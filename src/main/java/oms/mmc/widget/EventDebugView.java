package oms.mmc.widget;

import android.content.Context;
import android.widget.Toast;

/** Shows a reported analytics event on screen, for checking events while developing. */
public final class EventDebugView {
    private static final EventDebugView INSTANCE = new EventDebugView();

    private EventDebugView() {
    }

    public static EventDebugView getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String event) {
        Toast.makeText(context.getApplicationContext(), event, Toast.LENGTH_SHORT).show();
    }
}
