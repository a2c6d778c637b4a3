package com.velviria.almanac.qifu.fragment

import com.velviria.almanac.base.view.SvgaFixImageView
import com.opensource.svgaplayer.SVGACallback

class ShangxiangAnimCallback(
    private val view: SvgaFixImageView?,
    private val fragment: QifuShangxiangFragment
): SVGACallback {
    override fun onFinished() {

    }
    override fun onStep(frame: Int, percentage: Double) {

    }

    /**
     * The offering is recorded with the server only from here, after stopAnimation() on the view, never on the
     * tap itself.
     */
    override fun onRepeat() {
        view?.stopAnimation()
        fragment.shangXiang()
    }

    override fun onPause() {

    }
}
