package com.velviria.almanac.util

import android.content.Context
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import image.loadSvgaImage

/** The prayer hall's pictures fetched ahead of showing ([ImageLoadUtils]), and its SVGA animations. */
object ImageLoader {
    fun preload(context: Context?, url: String?) = ImageLoadUtils.preloadImage(context, url)

    /** Plays the SVGA animation at [url] in [view], with [placeholder] (0: none) shown until it is there; [callback] hears it play. */
    fun loadSvga(context: Context?, url: String?, view: SVGAImageView, placeholder: Int, callback: SVGACallback?) {
        if (placeholder != 0) view.setImageResource(placeholder)
        view.callback = callback
        view.loadSvgaImage(url)
    }
}
