package oms.mmc.util;

import android.view.View;

/** A click listener that lets one click through at a time: the build's {@link SafeClickListener} under the old name. */
public abstract class SingleClickListener extends SafeClickListener {

    @Override
    protected void onSafeClick(View v) {
        onSingleClick(v);
    }

    protected abstract void onSingleClick(View view);
}
