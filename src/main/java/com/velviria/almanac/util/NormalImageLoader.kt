/*
 * Loads URL images through the Glide-based loadImageInto, passing url, view and placeId through
 * and ignoring activity.
 */
package com.velviria.almanac.util

import android.app.Activity
import android.widget.ImageView
import mmc.image.GlideImageLoader

class NormalImageLoader : GlideImageLoader() {
    override fun loadUrlImage(activity: Activity?, picView: ImageView?, url: String?, placeId: Int) {
        loadImageInto(url, picView, placeId)
    }
}
