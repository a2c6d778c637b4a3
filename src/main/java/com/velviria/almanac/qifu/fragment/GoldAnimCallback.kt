package com.velviria.almanac.qifu.fragment

import com.velviria.almanac.base.view.SvgaFixImageView
import com.opensource.svgaplayer.SVGACallback

class GoldAnimCallback(
    private val view: SvgaFixImageView?
): SVGACallback {
    override fun onFinished() {

    }
    override fun onStep(frame: Int, percentage: Double) {

    }

    /**
     * This callback only calls stopAnimation on its view and sends no request, unlike ShangxiangAnimCallback.
     */
    override fun onRepeat() {
        view?.stopAnimation()
    }

    override fun onPause() {

    }
}
