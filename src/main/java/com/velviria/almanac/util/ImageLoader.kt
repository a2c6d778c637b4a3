package com.velviria.almanac.util

import android.content.Context

/** The prayer hall's pictures fetched ahead of showing ([ImageLoadUtils]). */
object ImageLoader {
    fun preload(context: Context?, url: String?) = ImageLoadUtils.preloadImage(context, url)
}
