/*
 * Rating dialog whose type constant and tips text travel through fragment arguments from
 * newInstance to initViews. initViews uses the type to choose the button text, the background and
 * the side images. A heart rating of 4 or more reveals the comment button, and a lower rating
 * reveals the customer-service button. The comment and copy actions both call
 * ReviewUtil.requestReview, whose callback fires onCommentListener. setOnCommentListener routes
 * that callback to RateCallback.confirm with the current rating and comment text. The dialog
 * cannot be cancelled, so only its buttons close it.
 */
package com.velviria.almanac.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.ClipboardManager
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import app.nav.ModuleRouter
import app.util3.DensityUtils
import app.util3.KvStore
import account.VipManager
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogRateBinding
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.util.ReviewUtil
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.widget.HeartRateView
import org.json.JSONException

/**
 * 评分
 */
class RateDialog : BaseBindingDialog<BaseDialogRateBinding>() {

    /**
     * 评论回调
     */
    interface OnCommentListener {

        /**
         * 请求评价之后回调
         */
        fun onComment()
    }

    /**
     * Invoked from the requestReview callback; calling setOnCommentListener replaces whatever was
     * set here.
     */
    var onCommentListener: OnCommentListener? = null

    /** Hears the rating once the user has commented (the hearts given and the comment's text), or put it off. */
    abstract class RateCallback {
        abstract fun cancel()
        abstract fun confirm(score: Int, text: String?)
    }

    /**
     * Used only by the "next time" button to report cancel.
     */
    private var rateCallback: RateCallback? = null

    /**
     * The rating and comment text are read when onComment fires, not when this is registered. The
     * rating falls back to 0 once the binding is gone, and the text may then be null.
     */
    fun setOnCommentListener(callback: RateCallback) {
        rateCallback = callback
        onCommentListener = object : OnCommentListener {
            override fun onComment() = callback.confirm(viewBinding?.rateView?.rate ?: 0, viewBinding?.tvComment?.text?.toString())
        }
    }

    companion object {
        /**
         * Values 0 to 9 are stored under the "TYPE" argument and pick the dialog's visuals.
         */
        const val TYPE_YINGCAISHEN = 0
        const val TYPE_BAZI = 1
        const val TYPE_GALMERIO = 2
        const val TYPE_LINGFU = 3
        const val TYPE_ELREVAN = 4
        const val TYPE_CBG = 5
        const val TYPE_ZERI = 6
        const val TYPE_LUOPAN = 7
        const val TYPE_SHENGXIAO = 8
        const val TYPE_QIFU = 9
        fun newInstance(type: Int, tips: String): RateDialog {
            val dialog = RateDialog()
            val args = Bundle()
            args.putInt("TYPE", type)
            args.putString("Data", tips)
            dialog.arguments = args
            return dialog
        }
    }


    /**
     * Builds its own Dialog rather than calling super, giving it full width with 20dp side padding
     * and content-wrapped height, centred.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        dialog.window?.decorView?.setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0)
        dialog.window?.attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
            dialog.window!!.attributes = it
        }
        // Touching outside does not close it, and isCancelable = false also blocks the back key.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false

        return dialog
    }

    override fun initViews(binding: BaseDialogRateBinding) {
        // Without arguments the type is -1. It then falls to every else branch: the generic
        // background, the VIP-dependent button text and hidden side images.
        val tabType = arguments?.getInt("TYPE", -1) ?: -1
        // This is null when no arguments were set, and empty when the key is missing.
        val data = arguments?.getString("Data", "")
        viewBinding?.run {
            tvTips.text = data
            btnComment.text = getCommentBtnText(tabType)
            ivBg.setImageResource(getCommentBg(tabType))
            btnComment.setOnClick {
                ReviewUtil.requestReview(requireActivity()) {
                    onCommentListener?.onComment()
                }
            }
            rateView.setOnRateClickListener(object : HeartRateView.OnRateClickListener {
                override fun onRateClick(rate: Int) {
                    // For example, a rating of 5 shows the comment button and hides the service
                    // button, while 3 does the reverse.
                    when {
                        rate >= 4 -> {
                            btnComment.visibility = View.VISIBLE
                            btnService.visibility = View.GONE
                        }
                        else -> {
                            btnComment.visibility = View.GONE
                            btnService.visibility = View.VISIBLE
                        }
                    }
                }
            })

            // 客服
            btnService.setOnClick {
                ModuleRouter.openCustomerService()
                // dismissAllowingStateLoss still closes the dialog if the activity has already
                // saved its state.
                this@RateDialog.dismissAllowingStateLoss()
            }

            // 下次再说
            btnNext.setOnClick {
                // Stores the current time and the commented flag before telling the callback that
                // rating was put off.
                KvStore.setNextCommentTime(System.currentTimeMillis())
                KvStore.setCommented(true)
                rateCallback?.cancel()
                this@RateDialog.dismissAllowingStateLoss()
            }

            tvCopy.setOnClick {
                try {
                    // The trimmed comment is put on the clipboard and a toast is shown, and then
                    // the same review request as the comment button runs.
                    val text = tvComment.text.toString().trim()
                    val cmb =
                        activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    cmb?.text = text
                    ToastUtils.show(activity, getString(R.string.base_rate_copy))
                    ReviewUtil.requestReview(requireActivity()) {
                        onCommentListener?.onComment()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // The lamps start hidden; only TYPE_GALMERIO turns them on.
            ivLamp1.isVisible = false
            ivLamp2.isVisible = false
            ivLamp3.isVisible = false
            // Only GALMERIO, LINGFU, ELREVAN, CBG, ZERI and LUOPAN show side images. YINGCAISHEN,
            // BAZI, SHENGXIAO, QIFU and unknown types hide them.
            when (tabType) {
                TYPE_GALMERIO -> {
                    ivLeft.isVisible = true
                    ivRight.isVisible = true
                    ivLamp1.isVisible = true
                    ivLamp2.isVisible = true
                    ivLamp3.isVisible = true
                    // GALMERIO uses separate left and right images, while LINGFU and ELREVAN
                    // mirror one image on both sides.
                    ivLeft.setImageResource(R.drawable.base_icon_rate_md_l)
                    ivRight.setImageResource(R.drawable.base_icon_rate_md_r)
                }
                TYPE_LINGFU -> {
                    ivLeft.isVisible = true
                    ivRight.isVisible = true
                    ivLeft.setImageResource(R.drawable.base_icon_rate_lingfu)
                    ivRight.setImageResource(R.drawable.base_icon_rate_lingfu)
                }
                TYPE_ELREVAN -> {
                    // Besides the side images, ELREVAN recolours the tips text.
                    tvTips.setTextColor(Color.parseColor("#7b5db0"))
                    ivLeft.isVisible = true
                    ivRight.isVisible = true
                    ivLeft.setImageResource(R.drawable.base_icon_rate_elrevan)
                    ivRight.setImageResource(R.drawable.base_icon_rate_elrevan)
                }
                TYPE_CBG -> {
                    ivLeft.isVisible = true
                    ivRight.isVisible = true
                    ivLeft.setImageResource(R.drawable.base_icon_rate_cbg_l)
                    ivRight.setImageResource(R.drawable.base_icon_rate_cbg_r)
                }
                TYPE_ZERI -> {
                    ivLeft.isVisible = true
                    ivRight.isVisible = true
                    ivLeft.setImageResource(R.drawable.base_icon_rate_zeri_l)
                    ivRight.setImageResource(R.drawable.base_icon_rate_zeri_r)
                }
                TYPE_LUOPAN -> {
                    ivLeft.isVisible = true
                    ivRight.isVisible = true

                    // LUOPAN shrinks both side images to 30dp squares. Assigning the params back
                    // makes the views lay out again with the new size.
                    val layoutLeft = ivLeft.layoutParams
                    val layoutRight = ivRight.layoutParams
                    layoutLeft.width = DensityUtils.dp2px(30)
                    layoutLeft.height = DensityUtils.dp2px(30)

                    layoutRight.width = DensityUtils.dp2px(30)
                    layoutRight.height = DensityUtils.dp2px(30)

                    ivLeft.layoutParams = layoutLeft
                    ivRight.layoutParams = layoutRight
                    ivLeft.setImageResource(R.drawable.base_icon_rate_luopan)
                    ivRight.setImageResource(R.drawable.base_icon_rate_luopan)
                }
                else -> {
                    ivLeft.isVisible = false
                    ivRight.isVisible = false
                }
            }
        }
    }

    /**
     * 评分之后按钮文案
     */
    private fun getCommentBtnText(tabType: Int): String {
        // YINGCAISHEN and QIFU have their own text. Every other type picks its text from the VIP
        // state at the moment initViews runs.
        return when (tabType) {
            TYPE_YINGCAISHEN -> getString(R.string.base_rate_caiyun)
            TYPE_QIFU -> getString(R.string.base_rate_fubi)
            else -> if (VipManager.isVip()) getString(R.string.base_rate_btn) else getString(R.string.base_rate_vip)
        }
    }

    /**
     * 背景图
     */
    private fun getCommentBg(tabType: Int): Int {
        // Each type except YINGCAISHEN has its own background; YINGCAISHEN and unknown types share
        // the else image.
        return when (tabType) {
            TYPE_GALMERIO -> R.drawable.base_bg_rate_dialog_galmerio
            TYPE_BAZI -> R.drawable.base_bg_rate_dialog_bazi
            TYPE_LINGFU -> R.drawable.base_bg_rate_dialog_lingfu
            TYPE_ELREVAN -> R.drawable.base_bg_rate_dialog_elrevan
            TYPE_CBG -> R.drawable.base_bg_rate_dialog_cbg
            TYPE_ZERI -> R.drawable.base_bg_rate_dialog_zeri
            TYPE_LUOPAN -> R.drawable.base_bg_rate_dialog_luopan
            TYPE_SHENGXIAO -> R.drawable.base_bg_rate_dialog_shengxiao
            TYPE_QIFU -> R.drawable.base_bg_rate_dialog_qifu
            else -> R.drawable.base_bg_rate_dialog_cai
        }
    }

}
