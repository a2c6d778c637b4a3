/*
 * Shows a centered dialog whose background and link text depend on type. onCreate sets up the
 * window, the OK button and the background, then calls updateTipsAndUse, which decides whether
 * tvUse and tvTips appear and where a tap on tvUse navigates. Type 0 hides the link, type 9 opens
 * the god navigator, and every other type branches on VipManager.isVip: VIPs see no tips or link,
 * while others get a link handled by rateJumper.
 */
package com.velviria.almanac.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogRateSuccessBinding
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.manager.AlmanacManager
import vip.VipManager
import dimens.SizeUtils

/**
 * type selects both the background image and the link behaviour in updateTipsAndUse.
 */
class RateSuccessDialog(context: Context, private val type: Int) : Dialog(context, R.style.AlmanacBaseDialog) {

    private var binding: BaseDialogRateSuccessBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BaseDialogRateSuccessBinding.inflate(layoutInflater, null, false)
        setContentView(binding!!.root)
        window?.decorView?.setPadding(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            window!!.attributes = this
        }
        setCanceledOnTouchOutside(false)
        binding?.btnOk?.onClick { dismiss() }
        binding?.ivBg?.setImageResource(getBackgroundRes(type))
        // Runs after the binding exists, since it only reaches views through binding.
        updateTipsAndUse(type)
    }

    private fun updateTipsAndUse(type: Int) {
        when (type) {
            // 不展示使用
            0 -> binding?.tvUse?.visibility = View.GONE

            // 祈福展示使用文案
            9 -> {
                binding?.tvUse?.visibility = View.VISIBLE
                val text = context.resources.getString(R.string.base_rate_success_qifu)
                val spannableString = SpannableString(text)
                // Colours three characters ending two before the end; for a 20-character string
                // that is indices 15 to 17, since the end index 18 is exclusive.
                spannableString.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.alc_base_red)),
                    text.length - 5, text.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding?.tvUse?.text = spannableString
                binding?.tvUse?.onClick {
                    val bundle = Bundle()
                    // -1 is passed as given and the navigator decides what it means; destination 0
                    // is chosen by the navigator.
                    bundle.putInt("godid", -1)
                    AlmanacManager.getInstance().godNavigator.navigateTo(context, 0, bundle)
                }
            }

            else -> {
                // 区分是否是vip
                if (VipManager.isVip) {
                    // VIPs see no divider, tips or link.
                    binding?.tvTips?.visibility = View.GONE
                    binding?.divider?.visibility = View.GONE
                    binding?.tvTips?.visibility = View.GONE
                    binding?.tvUse?.visibility = View.GONE
                } else {
                    binding?.tvUse?.visibility = View.VISIBLE
                    binding?.tvTips?.visibility = View.VISIBLE
                    val text = context.resources.getString(R.string.base_rate_success_vip)
                    val spannableString = SpannableString(text)
                    // Colours nine characters ending two before the end; with length 20 that is
                    // indices 9 to 17.
                    spannableString.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.alc_base_red)),
                        text.length - 11, text.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding?.tvUse?.text = spannableString
                    binding?.tvUse?.onClick {
                        // The safe calls mean a null manager or a null rateJumper turns the tap
                        // into a no-op.
                        AlmanacManager.getInstance()?.rateJumper?.jump(context)
                    }
                }
            }
        }
    }

    /**
     * [type] 打分弹窗的类型 : 1 八字  2 命灯  3 灵符  4 紫微  5 彩八格
     * 6 择日 7 罗盘
     */
    private fun getBackgroundRes(type: Int): Int {
        // Same mapping as the error dialog: 1 to 9 have their own images, and anything else,
        // including 0, uses the default.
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
