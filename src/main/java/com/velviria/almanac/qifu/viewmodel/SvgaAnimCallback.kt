/*
 * Hides the SVGA image view once playback completes or fails, so a finished or broken animation
 * does not stay on screen.
 */
package com.velviria.almanac.qifu.viewmodel

import android.view.View
import com.velviria.almanac.base.util.SvgaLoader
import com.opensource.svgaplayer.SVGAImageView

/**
 * svga 播放回调，结束或出错时隐藏视图
 * @ClassName   SvgaAnimCallback
 */
class SvgaAnimCallback(

    private val view: SVGAImageView

) : SvgaLoader.SvgaPlayListener {

    override fun onStart() {}

    override fun onError() {
        view.visibility = View.GONE
    }

    override fun onComplete() {
        view.visibility = View.GONE
    }

}
