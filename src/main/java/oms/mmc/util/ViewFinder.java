package oms.mmc.util;

import android.view.View;

/** A page that finds its views by id in its own layout. */
public interface ViewFinder {
    <T extends View> T findViewById(int id);
}
