package oms.mmc.util;

import android.view.View;

/** A click listener that lets one click through at a time: the build's {@link SafeClickListener} under the old name. */
public abstract class BaseClickListener extends SafeClickListener {

    @Override
    protected void onSafeClick(View v) {
        onViewClick(v);
    }

    protected abstract void onViewClick(View view);
}
