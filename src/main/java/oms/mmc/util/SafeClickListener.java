package oms.mmc.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores the clicks that follow an accepted one within half a second, so
 * a double tap does not open a page or send a request twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClick = -INTERVAL_MS;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) return;
        lastClick = now;
        onSafeClick(v);
    }

    /** The accepted click; by default handed to {@link #onSingleClick}, the name some pages override. */
    protected void onSafeClick(View v) {
        onSingleClick(v);
    }

    protected void onSingleClick(View v) {
    }
}
