/*
 * Keeps a per-device tally of free charms taken: each record call adds one to an integer in a
 * private preferences file.
 */
package lm;

import android.content.Context;

/** Counts the charms taken free on this device. */
public class FreeFuRecorder {
    private final Context context;

    private FreeFuRecorder(Context context) {
        this.context = context;
    }

    public static FreeFuRecorder with(Context context) {
        return new FreeFuRecorder(context);
    }

    public void record() {
        android.content.SharedPreferences prefs = context.getSharedPreferences("fy_free_fu", Context.MODE_PRIVATE);
        // An absent count reads as 0, so the first call stores 1.
        prefs.edit().putInt("count", prefs.getInt("count", 0) + 1).apply();
    }
}
