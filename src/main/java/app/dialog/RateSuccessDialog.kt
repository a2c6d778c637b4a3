/*
 * Builds a success notice with the same window setup as the retry prompt: full width, centred,
 * 20dp side padding, and not closed by an outside tap. onCreate inflates the layout, wires OK to
 * dismiss and picks the background from the type. It then lets updateUseView decide what the link
 * line shows. Type 0 hides the line, and type 9 shows a coloured link that opens a router page.
 * Every other type shows a link to home, but only when VipManager does not report a VIP.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.util3.DensityUtils
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogRateSuccessBinding
import com.velviria.almanac.expansion.setOnClick
import account.VipManager
import provider.ModuleProvider
import service.ServiceLocator

/**
 * 成功提示弹框
 */
class RateSuccessDialog(context: Context, type: Int) : Dialog(context, R.style.AlmanacBaseDialog) {
    private var binding: BaseDialogRateSuccessBinding? = null
    /**
     * Fixed at construction and read for both the background and the link line, so one instance
     * keeps one look.
     */
    private val type: Int

    init {
        this.type = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BaseDialogRateSuccessBinding.inflate(
            layoutInflater, null, false
        )
        setContentView(binding!!.getRoot())
        if (window != null) {
            window!!.getDecorView()?.setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0)
        }
        val layoutParams: WindowManager.LayoutParams? = if (window != null) window!!.getAttributes() else null
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            window!!.setAttributes(layoutParams)
        }
        setCanceledOnTouchOutside(false)
        if (binding != null && binding!!.btnOk != null) {
            binding!!.btnOk.setOnClick(object : Function1<View?, Unit> {
                override fun invoke(view: View?) {
                    dismiss()
                }
            })
        }
        if (binding != null && binding!!.ivBg != null) binding!!.ivBg.setImageResource(
            getBgResId(
                type
            )
        )
        // Must run after inflation, because it works on the binding's views.
        updateUseView(type)
    }

    private fun updateUseView(type: Int) {
        when (type) {
            // Only tvUse is hidden here; tvTips and the divider keep their layout visibility.
            0 -> binding?.tvUse?.setVisibility(View.GONE)
            9 -> {
                binding?.tvUse?.setVisibility(View.VISIBLE)
                val tips: String = context.getResources().getString(R.string.base_rate_success_qifu)
                val spannableStringBuilder: SpannableString = SpannableString(tips)
                // Colours the three characters that sit 5 to 3 places from the end. For a
                // 20-character string, that is indices 15 to 17, with the end index 18 exclusive.
                // The string must have at least 5 characters, or setSpan throws.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(context.getResources().getColor(R.color.alc_base_red)),
                    tips.length - 5, tips.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding?.tvUse?.setText(spannableStringBuilder)
                if (binding != null && binding!!.tvUse != null) {
                    binding!!.tvUse.setOnClick(object : Function1<View?, Unit> {
                        override fun invoke(view: View?) {
                            // The bundle carries godid -1 to the router's openPage together with
                            // page id 0, both passed as they stand.
                            val bundle: Bundle = Bundle()
                            bundle.putInt("godid", -1)
                            ServiceLocator.getInstance().getSchemeRouter().openPage(context, 0, bundle)
                        }
                    })
                }
            }

            else -> if (VipManager.isVip()) {
                // VIP users see neither the tips, the divider nor the link.
                binding?.tvTips?.setVisibility(View.GONE)
                binding?.divider?.setVisibility(View.GONE)
                binding?.tvTips?.setVisibility(View.GONE)
                binding?.tvUse?.setVisibility(View.GONE)
            } else {
                binding?.tvUse?.setVisibility(View.VISIBLE)
                binding?.tvTips?.setVisibility(View.VISIBLE)
                val tips: String = context.getResources().getString(R.string.base_rate_success_vip)
                val spannableStringBuilder: SpannableString = SpannableString(tips)
                // Colours nine characters, from 11 to 3 places before the end. For a 30-character
                // string, that is indices 19 to 27, with 28 exclusive. The string needs at least
                // 11 characters.
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(context.getResources().getColor(R.color.alc_base_red)),
                    tips.length - 11, tips.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding?.tvUse?.setText(spannableStringBuilder)
                if (binding != null && binding!!.tvUse != null) {
                    binding!!.tvUse.setOnClick(object : Function1<View?, Unit> {
                        override fun invoke(view: View?) {
                            // The locator and the provider may each be null, and if either is
                            // missing the tap does nothing.
                            val locator: ServiceLocator? = ServiceLocator.getInstance()
                            if (locator != null) {
                                val provider: ModuleProvider? = locator.getModuleProvider()
                                if (provider != null) provider.openHome(context)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Uses the same mapping as the retry prompt, so type 0, which hides the link line, still gets
     * the cai background.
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
}
