/*
 * Supplies view ids by delegating to the platform's View.generateViewId, which never returns an id
 * clashing with build-time resource ids.
 */
package app.list;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private static final AtomicInteger sequence = new AtomicInteger(1);

    public static int nextId() {
        return View.generateViewId();
    }
}
