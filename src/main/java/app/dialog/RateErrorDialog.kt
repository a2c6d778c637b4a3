/*
 * Builds a retry prompt that is full width, centred, with 20dp side padding, and whose background
 * picture is picked by a numeric type. The view is built in onCreate. The retry button calls the
 * listener's onRetry, if one is set, and then dismisses. The OK button only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.util3.DensityUtils
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogRateErrorBinding
import com.velviria.almanac.expansion.setOnClick

/**
 * 重试弹框
 */
class RateErrorDialog(context: Context, type: Int) : Dialog(context, R.style.AlmanacBaseDialog) {
    private var binding: BaseDialogRateErrorBinding? = null
    private val type: Int
    /**
     * Read when the retry button is tapped, not when the button is wired, so a listener set after
     * show still takes effect.
     */
    private var listener: RetryListener? = null

    init {
        this.type = type
    }

    fun setListener(l: RetryListener?) {
        listener = l
    }

    /**
     * Same as setListener; a Callback is a RetryListener, so it is stored as it is.
     */
    fun setOnRetryListener(l: Callback?) = setListener(l)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView below, since a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BaseDialogRateErrorBinding.inflate(
            layoutInflater, null, false
        )
        setContentView(binding!!.getRoot())
        if (window != null) {
            window!!.getDecorView()?.setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0)
        }
        // The setAttributes call below is what applies the changed width, height and gravity to
        // the window.
        val layoutParams: WindowManager.LayoutParams? = if (window != null) window!!.getAttributes() else null
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            window!!.setAttributes(layoutParams)
        }
        // Only a tap outside is blocked; back can still cancel, because setCancelable is left at
        // its default.
        setCanceledOnTouchOutside(false)
        if (binding != null && binding!!.btnOk != null) {
            binding!!.btnOk.setOnClick(object : Function1<View?, Unit> {
                override fun invoke(view: View?) {
                    dismiss()
                }
            })
        }
        if (binding != null && binding!!.btnReGet != null) {
            binding!!.btnReGet.setOnClick(object : Function1<View?, Unit> {
                override fun invoke(view: View?) {
                    if (listener != null) {
                        listener!!.onRetry()
                    }
                    dismiss()
                }
            })
        }
        if (binding != null && binding!!.ivBg != null) binding!!.ivBg.setImageResource(
            getBgResId(
                type
            )
        )
    }

    /**
     * Types 1 to 9 each map to their own background, and any other value, including 0 and
     * negatives, falls back to the cai drawable. For example, type 7 gives luopan and type 12
     * gives cai.
     */
    private fun getBgResId(type: Int): Int {
        when (type) {
            1 -> return R.drawable.base_bg_rate_dialog_bazi
            2 -> return R.drawable.base_bg_rate_dialog_galmerio
            3 -> return R.drawable.base_bg_rate_dialog_lingfu
            4 -> return R.drawable.base_bg_rate_dialog_elrevan
            5 -> return R.drawable.base_bg_rate_dialog_cbg
            6 -> return R.drawable.base_bg_rate_dialog_zeri
            7 -> return R.drawable.base_bg_rate_dialog_luopan
            8 -> return R.drawable.base_bg_rate_dialog_shengxiao
            9 -> return R.drawable.base_bg_rate_dialog_qifu
            else -> return R.drawable.base_bg_rate_dialog_cai
        }
    }

    interface RetryListener {
        fun onRetry()
    }

    /** A [RetryListener] to extend. */
    abstract class Callback : RetryListener
}
