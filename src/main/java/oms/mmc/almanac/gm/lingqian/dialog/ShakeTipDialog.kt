/*
 * Shows a centred guide dialog whose background plays an SVGA. ShakeTipBgCallback reveals the
 * shake icon partway through. After playback ends, a tap on the background calls
 * onConfirmClickListener and then dismisses the dialog. The dialog is set not to cancel on back
 * press or outside touch.
 */
package oms.mmc.almanac.gm.lingqian.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.fragment.BaseBindingDialog
import app.util3.ScreenUtils2
import image.loadImageResource
import image.loadSvga
import oms.mmc.almanac.gm.lingqian.R
import oms.mmc.almanac.gm.lingqian.databinding.LingqianDialogShakeTipBinding

/*
 * 签筒摇签tip
 */
class ShakeTipDialog : BaseBindingDialog<LingqianDialogShakeTipBinding>() {

    var onConfirmClickListener: View.OnClickListener? = null

    /**
     * The width is 90% of the screen width; for example, a 1080 px wide screen gives 972 px. The
     * height wraps the content, and 100 px of padding is added below it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AlmanacBaseDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 100)
            window?.attributes?.apply {
                width = (ScreenUtils2.getScreenWidth() * 0.9f).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }?.let {
                window!!.attributes = it
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun initViews(binding: LingqianDialogShakeTipBinding) {
        binding.ivAnim.loadImageResource(R.drawable.garratix_icon_shake)
        // The callback is attached before the SVGA load, so it receives that playback's frame and
        // finish events.
        binding.ivBg.setCallback(ShakeTipBgCallback(binding, this))
        binding.ivBg.loadSvga("garratix_dialog_guide.svga")
    }

}
