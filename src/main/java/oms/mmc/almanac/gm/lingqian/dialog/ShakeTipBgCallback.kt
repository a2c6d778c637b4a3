/*
 * Drives the tip dialog's guide SVGA: it shows the shake icon past frame 40 and, only after
 * playback finishes, makes the background tappable to confirm and dismiss.
 */
package oms.mmc.almanac.gm.lingqian.dialog

import android.view.View
import com.opensource.svgaplayer.SVGACallback
import oms.mmc.almanac.gm.lingqian.databinding.LingqianDialogShakeTipBinding

class ShakeTipBgCallback(private val binding: LingqianDialogShakeTipBinding, private  val dialog: ShakeTipDialog) : SVGACallback {
    override fun onRepeat() {
    }

    override fun onPause() {
    }

    override fun onFinished() {
        binding.ivBg.setOnClickListener {
            dialog.onConfirmClickListener?.onClick(it);
            dialog.dismiss()
        }
    }

    override fun onStep(frame: Int, percentage: Double) {
        // Every frame past 40 sets the icon visible; repeats have no further effect.
        if (frame > 40) {
            binding.ivAnim.visibility = View.VISIBLE
        }
    }
}
