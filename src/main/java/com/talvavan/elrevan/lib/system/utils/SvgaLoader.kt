/*
 * Puts two players behind one callback. Asset animations are decoded here by SVGAParser and then
 * handed to the app's loader to show. Address animations go wholly through the app's loader. Only
 * the asset path reports a pause, which it passes on as onStop.
 */
package com.talvavan.elrevan.lib.system.utils

import android.content.Context
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * The Ziwei pages' SVGA player: `load` plays an animation from the app's assets, `play` one from an address (through the
 * app's `com.velviria.almanac.base.util.SvgaLoader`); the callback hears the start, the end and a failure.
 */
class SvgaLoader(context: Context?) {
    private val parser = SVGAParser(context)
    private val urlLoader = com.velviria.almanac.base.util.SvgaLoader(context)

    /**
     * onStop and onError have empty defaults, so a caller needs to implement only onStart and
     * onComplete.
     */
    interface LoadCallback {
        fun onStart()
        fun onComplete()
        fun onStop() {}
        fun onError() {}
    }

    fun load(assetName: String, view: SVGAImageView, callback: LoadCallback?) {
        parser.decodeFromAssets(assetName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Set before the animation is shown, so its finish or pause reaches the caller. It
                // replaces any callback the view had before.
                view.callback = object : SVGACallback {
                    override fun onPause() { callback?.onStop() }
                    override fun onFinished() { callback?.onComplete() }
                    override fun onRepeat() {}
                    override fun onStep(frame: Int, percentage: Double) {}
                }
                // onStart is called before showDrawable, so the caller hears it before the
                // animation appears.
                callback?.onStart()
                urlLoader.showDrawable(videoItem, view)
            }

            // A decode failure reaches only onError, and onStart is not called.
            override fun onError() {
                callback?.onError()
            }
        })
    }

    fun play(url: String, view: SVGAImageView, callback: LoadCallback?) {
        // This listener has no pause event, so onStop is not called on this path.
        urlLoader.loadSvga(url, view, object : com.velviria.almanac.base.util.SvgaLoader.SvgaPlayListener {
            override fun onStart() { callback?.onStart() }
            override fun onComplete() { callback?.onComplete() }
            override fun onError() { callback?.onError() }
        })
    }
}
