/*
 * Passes only String sources on to ImageDisplayLoader for round-image loading. Any other source is
 * ignored, and the view keeps what it already showed.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.widget.ImageView
import imageloader.ImageDisplayLoader

internal class LoadImageToRoundAction(private val defaultImage: Int) : (Activity, Any, ImageView) -> Unit {
    override operator fun invoke(c: Activity, p: Any, i: ImageView) {
        if (p is String) {
            ImageDisplayLoader.getInstance().loadRoundImage(c, p, i, defaultImage)
        }
    }
}
