/*
 * Hides the SVGA view once playback completes or fails, using GONE so the view also stops taking
 * layout space; the start of playback needs no action.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.view.View
import com.velviria.almanac.base.util.SvgaHelper
import com.opensource.svgaplayer.SVGAImageView

class SvgaAnimationListener(private val view: SVGAImageView) : SvgaHelper.PlayCallback {
        override fun onStart() {
        }

        override fun onComplete() {
            view.visibility = View.GONE
        }

        override fun onError() {
            view.visibility = View.GONE
        }

    }
