/*
 * Adds Bundle-based saving and restoring of state, plus a recycle step, to LifecycleCallbacks.
 */
package app.list;

import android.os.Bundle;

public interface StatefulRecyclable extends LifecycleCallbacks {
    void saveState(Bundle outState);
    void restoreState(Bundle savedInstanceState);
    void recycle();
}
