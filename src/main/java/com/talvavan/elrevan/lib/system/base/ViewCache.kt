/*
 * Bundles a progress bar and two text views into one serializable data holder.
 */
package com.talvavan.elrevan.lib.system.base

import android.widget.ProgressBar
import android.widget.TextView
import java.io.Serializable

data class ViewCache(
        var progressBar: ProgressBar,
        var yijiText: TextView,
        var luckyText: TextView
): Serializable
