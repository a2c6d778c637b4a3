package com.velviria.almanac.qifu.fragment

import com.velviria.almanac.base.view.recyclerview.SvgaFixImageView
import com.opensource.svgaplayer.SVGACallback

class GoldAnimCallback(
    private val view: SvgaFixImageView?
): SVGACallback {
    override fun a() {

    }
    override fun onStep(frame: Int, percentage: Double) {

    }

    /**
     * This callback only calls x on its view and sends no request, unlike ShangxiangAnimCallback.
     */
    override fun c() {
        view?.x()
    }

    override fun onPause() {

    }
}
