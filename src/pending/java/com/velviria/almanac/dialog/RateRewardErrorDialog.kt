/*
 * Shows a centered dialog with a background chosen by type and two buttons: one only closes it,
 * the other notifies a RetryListener and then closes. All view setup happens in onCreate, so
 * listener can be set any time before the user taps retry.
 */
package com.velviria.almanac.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogRateErrorBinding
import com.velviria.almanac.expansion.onClick
import dimens.SizeUtils

/**
 * type only selects the background; any value outside 1..9 uses the default image.
 */
class RateRewardErrorDialog(context: Context, private val type: Int) : Dialog(context, R.style.AlmanacBaseDialog) {

    private var binding: BaseDialogRateErrorBinding? = null

    /**
     * If this is null, the retry button just dismisses.
     */
    var listener: RetryListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BaseDialogRateErrorBinding.inflate(layoutInflater, null, false)
        setContentView(binding!!.root)
        // The 20dp side padding together with MATCH_PARENT width keeps a gap at both screen edges.
        window?.decorView?.setPadding(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // Writing the attributes back makes the window apply the new width, height and
            // gravity.
            window!!.attributes = this
        }
        // Outside taps no longer close the dialog; the back key still can.
        setCanceledOnTouchOutside(false)

        binding?.btnOk?.onClick { dismiss() }
        binding?.btnReGet?.onClick {
            // The listener is called before the dialog dismisses.
            listener?.onRetry()
            dismiss()
        }

        binding?.ivBg?.setImageResource(getBackgroundRes(type))
    }

    interface RetryListener {

        fun onRetry()
    }

    /**
     * [type] 打分弹窗的类型 : 1 八字  2 命灯  3 灵符  4 紫微  5 彩八格
     * 6 择日 7 罗盘
     */
    private fun getBackgroundRes(type: Int): Int {
        // For example, type 4 gives the elrevan background, and 0 or 10 fall to the else branch.
        return when (type) {
            1 -> R.drawable.base_bg_rate_dialog_bazi
            2 -> R.drawable.base_bg_rate_dialog_galmerio
            3 -> R.drawable.base_bg_rate_dialog_lingfu
            4 -> R.drawable.base_bg_rate_dialog_elrevan
            5 -> R.drawable.base_bg_rate_dialog_cbg
            6 -> R.drawable.base_bg_rate_dialog_zeri
            7 -> R.drawable.base_bg_rate_dialog_luopan
            8 -> R.drawable.base_bg_rate_dialog_shengxiao
            9 -> R.drawable.base_bg_rate_dialog_qifu
            else -> R.drawable.base_bg_rate_dialog_cai
        }
    }
}
