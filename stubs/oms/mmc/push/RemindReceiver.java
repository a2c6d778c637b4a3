package oms.mmc.push;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the maker's push library's reminder receiver (not served): remind() starts the library's own
 * reminders, which a push service sends; with no push service in the build it starts none.
 */
public final class RemindReceiver {
    private RemindReceiver() {
    }

    public static void remind(Context context, Intent intent) {
    }
}
