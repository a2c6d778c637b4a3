/*
 * Downloads SVGA animations from a URL and plays them in an SVGAImageView, reporting start,
 * completion and errors to an SvgaPlayListener. loadSvga installs the callback adapter first, then
 * parseSvga decodes the file. parseSvga reduces every outcome to an entity or null. On an entity
 * the view is shown and played through showDrawable; on null the view is hidden. Only the finish
 * of playback, forwarded by the adapter, reaches onComplete.
 */
package com.velviria.almanac.base.util

import android.content.Context
import android.view.View
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class SvgaLoader(private var context: Context?) {
    /**
     * One parser is made per loader from the constructor's context and reused for every load.
     */
    private var parser: SVGAParser? = SVGAParser(context)

    companion object

    /**
     * 播放器回调接口
     */
    interface SvgaPlayListener {
        fun onStart()
        fun onComplete()
        fun onError()
    }

    fun loadSvga(url: String?, targetImageView: SVGAImageView, listener: SvgaPlayListener?) {
        // The callback is set before parsing starts, so the finish of the animation started below
        // reaches this listener.
        targetImageView.callback = SvgaCallbackAdapter(listener)

       parseSvga(url) { videoItem: SVGAVideoEntity? ->
                if (videoItem!= null) {
                    listener?.onStart()
                    targetImageView.visibility = View.VISIBLE
                    showDrawable(videoItem, targetImageView)
                } else {
                    // GONE keeps a failed animation from taking any layout space.
                    targetImageView.visibility = View.GONE
                    listener?.onError()
                }
        }
    }

    /**
     * 显示 SVGA 动画
     */
    fun showDrawable(videoItem: SVGAVideoEntity?, targetImageView: SVGAImageView?) {
        // A null entity is ignored, so the view keeps its previous drawable.
        if (videoItem != null){
            val drawable = SVGADrawable(videoItem)
            targetImageView?.setImageDrawable(drawable)
            targetImageView?.startAnimation()
        }
    }

    /**
     * URL 解析 SVGA
     */
    fun parseSvga(url: String?, onParseCompleted: (SVGAVideoEntity?) -> Unit) {
        // A malformed url makes the URL constructor throw. The catch turns that into
        // onParseCompleted(null), so callers see a single failure path.
        try {
            parser?.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onError() {
                     onParseCompleted(null)
                }
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    onParseCompleted(videoItem)
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
            onParseCompleted(null)
        }
    }

    /**
     * 轻量 Callback
     */
    class SvgaCallbackAdapter(private val listener: SvgaPlayListener?) : SVGACallback {

        override fun onStep(frame: Int, ratio: Double) {
            // 进度回调：当前帧、进度比
        }

        override fun onRepeat() {
        }

        /**
         * Of all the player callbacks, only this one reaches the listener, as onComplete.
         */
        override fun onFinished() {
            // 播放结束
            listener?.onComplete()
        }

        override fun onPause() {

        }
    }
}
