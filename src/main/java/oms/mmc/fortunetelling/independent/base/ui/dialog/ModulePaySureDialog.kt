/*
 * Shows a centered popup that describes one module, chosen by the type string given at
 * construction, and offers pay buttons for it. When the popup is created, onCreate calls initView.
 * initView looks up each view in dialog_module_sure_pay, wires its taps, fills in the title and
 * content, and shows the one matching description block. Some pay buttons pass onPayClick to the
 * listener set through setOnPayClickListener before closing; the other buttons and every
 * description view only close the popup. A tap on vDadePayLayout raises isDadeClickPay, and
 * onDismiss clears it.
 */
package oms.mmc.fortunetelling.independent.base.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.github.xiaofeidev.shadow.ShadowFrameLayout
import com.lxj.xpopup.core.CenterPopupView

import util.ResourceUtils
import com.velviria.almanac.base.ext.click as setClickAction

import oms.mmc.fortunetelling.independent.base.R

class ModulePaySureDialog
/**
 * 个人中心可能多个入口进来，每次只是显示一个模块的描述
 */
constructor(context: Context,
            /**
             * 入口模块的type值，
             * 弹窗描述就是当前模块，不显示其他任何模块的描述
             */
            private val type: String) : CenterPopupView(context) {
    // These view references stay null until initView runs from onCreate, and an id missing from
    // the layout leaves its field null, which is why every use is null-checked.
    private var vTitle: TextView? = null
    private var vContentTv: TextView? = null
    private var vDadeLayout: ConstraintLayout? = null
    private var vVipLayout: ConstraintLayout? = null
    private var vCbgLayout: ConstraintLayout? = null
    private var vMDLayout: ConstraintLayout? = null
    private var vMDOneYearBtn: ShadowFrameLayout? = null
    private var vMD30DayBtn: ShadowFrameLayout? = null
    private var vCaiWeiLayout: ConstraintLayout? = null
    private var vMingGeLayout: ConstraintLayout? = null


    private var vMingGongPayLayout: ShadowFrameLayout? = null
    private var vDadePayLayout: ShadowFrameLayout? = null
    private var vVipPayLayout: ShadowFrameLayout? = null
    private var vCbgPayLayout: ShadowFrameLayout? = null
    private var vCaiWeiPayLayout: ShadowFrameLayout? = null

    // The listener is read when a pay tap happens, not when the dialog is built, so one set any
    // time before the tap is used; with none set, those taps only dismiss.
    private var payClickListener: PayClickListener? = null
    private var dialogCancelDismissListener: DialogCancelDismissListener? = null

    fun setOnPayClickListener(payClickListener: PayClickListener) {
        this.payClickListener = payClickListener
    }

    fun setDadeCancelDismissListener(dialogCancelDismissListener: DialogCancelDismissListener) {
    }

    // True only from a vDadePayLayout pay tap until onDismiss resets it, so it tells whether the
    // current showing ended through that button.
    private var isDadeClickPay = false
    // Each lookup is null-checked before its tap action is attached, so a layout without one of
    // these ids skips that view instead of throwing.
    private fun initView() {
        vTitle = findViewById(R.id.vTitle)
        if (vTitle != null) {
            vTitle!!.setClickAction {
                dismiss()
            }
        }
        vContentTv = findViewById(R.id.vContentTv)
        if (vContentTv != null) {
            vContentTv!!.setClickAction {
                dismiss()
            }
        }
        vMingGeLayout = findViewById(R.id.vMingGeLayout)
        if (vMingGeLayout != null) {
            vMingGeLayout!!.setClickAction {
                dismiss()
            }
        }

        vDadeLayout = findViewById(R.id.vDadeLayout)
        if (vDadeLayout != null) {
            vDadeLayout!!.setClickAction {
                dismiss()
            }
        }
        vVipLayout = findViewById(R.id.vVipLayout)
        if (vVipLayout != null) {
            vVipLayout!!.setClickAction {
                dismiss()
            }
        }

        vCbgLayout = findViewById(R.id.vCbgLayout)
        if (vCbgLayout != null) {
            vCbgLayout!!.setClickAction {
                dismiss()
            }
        }

        vMDLayout = findViewById(R.id.vMDLayout)
        if (vMDLayout != null) {
            vMDLayout!!.setClickAction {
                dismiss()
            }
        }

        vCaiWeiLayout = findViewById(R.id.vCaiWeiLayout)
        if (vCaiWeiLayout != null) {
            vCaiWeiLayout!!.setClickAction {
                dismiss()
            }
        }
        // vMingGongPayLayout, vDadePayLayout and vVipPayLayout notify the listener with 0 before
        // dismissing, so the listener runs while the dialog is still showing and before onDismiss
        // clears isDadeClickPay.
        vMingGongPayLayout = findViewById(R.id.vMingGongPayLayout)
        if (vMingGongPayLayout != null) {
            vMingGongPayLayout!!.setClickAction {
                payClickListener?.onPayClick(0)
                dismiss()
            }
        }
        vDadePayLayout = findViewById(R.id.vDadePayLayout)
        if (vDadePayLayout != null) {
            vDadePayLayout!!.setClickAction {
                // The flag is set before the listener call, so it is already true while onPayClick
                // runs.
                isDadeClickPay = true
                payClickListener?.onPayClick(0)
                dismiss()
            }
        }
        vVipPayLayout = findViewById(R.id.vVipPayLayout)
        if (vVipPayLayout != null) {
            vVipPayLayout!!.setClickAction {
                payClickListener?.onPayClick(0)
                dismiss()
            }
        }
        // vCbgPayLayout, vCaiWeiPayLayout and both vMD buttons close the popup without calling the
        // pay listener.
        vCbgPayLayout = findViewById(R.id.vCbgPayLayout)
        if (vCbgPayLayout != null) {
            vCbgPayLayout!!.setClickAction {
                dismiss()
            }
        }
        vCaiWeiPayLayout = findViewById(R.id.vCaiWeiPayLayout)
        if (vCaiWeiPayLayout != null) {
            vCaiWeiPayLayout!!.setClickAction {
                dismiss()
            }
        }
        vMD30DayBtn = findViewById(R.id.vMD30DayBtn)
        if (vMD30DayBtn != null) {
            vMD30DayBtn!!.setClickAction {
                dismiss()
            }
        }
        vMDOneYearBtn = findViewById(R.id.vMDOneYearBtn)
        if (vMDOneYearBtn != null) {
            vMDOneYearBtn!!.setClickAction {
                dismiss()
            }
        }
        // Each branch sets the module's title and content strings and makes exactly one of the six
        // description layouts VISIBLE, with the other five GONE; for example, type "md" shows only
        // vMDLayout. A type that matches no branch leaves the title, content and visibilities as
        // the layout defines them.
        when (type) {
            "vip" -> {
                vTitle?.text = ResourceUtils.getString(R.string.base_module_vip_title)
                vContentTv?.text = ResourceUtils.getString(R.string.base_module_vip_content)
                vDadeLayout?.visibility = View.GONE
                vVipLayout?.visibility = View.VISIBLE
                vCbgLayout?.visibility = View.GONE
                vMDLayout?.visibility = View.GONE
                vCaiWeiLayout?.visibility = View.GONE
                vMingGeLayout?.visibility = View.GONE
            }
            "cbg" -> {
                vTitle?.text = ResourceUtils.getString(R.string.base_module_cbg_title)
                vContentTv?.text = ResourceUtils.getString(R.string.base_module_cbg_content)
                vDadeLayout?.visibility = View.GONE
                vVipLayout?.visibility = View.GONE
                vCbgLayout?.visibility = View.VISIBLE
                vMDLayout?.visibility = View.GONE
                vCaiWeiLayout?.visibility = View.GONE
                vMingGeLayout?.visibility = View.GONE
            }
            "md" -> {
                vTitle?.text = ResourceUtils.getString(R.string.base_module_md_title)
                vContentTv?.text = ResourceUtils.getString(R.string.base_module_md_content)
                vDadeLayout?.visibility = View.GONE
                vVipLayout?.visibility = View.GONE
                vCbgLayout?.visibility = View.GONE
                vMDLayout?.visibility = View.VISIBLE
                vCaiWeiLayout?.visibility = View.GONE
                vMingGeLayout?.visibility = View.GONE
            }
            "caiwei" -> {
                vTitle?.text = ResourceUtils.getString(R.string.base_module_caiwei_title)
                vContentTv?.text = ResourceUtils.getString(R.string.base_module_caiwei_content)
                vDadeLayout?.visibility = View.GONE
                vVipLayout?.visibility = View.GONE
                vCbgLayout?.visibility = View.GONE
                vMDLayout?.visibility = View.GONE
                vCaiWeiLayout?.visibility = View.VISIBLE
                vMingGeLayout?.visibility = View.GONE
            }
            "mingge" -> {
                vTitle?.text = ResourceUtils.getString(R.string.base_module_mingge_title)
                vContentTv?.text = ResourceUtils.getString(R.string.base_module_mingge_content)
                vDadeLayout?.visibility = View.GONE
                vVipLayout?.visibility = View.GONE
                vCbgLayout?.visibility = View.GONE
                vMDLayout?.visibility = View.GONE
                vCaiWeiLayout?.visibility = View.GONE
                vMingGeLayout?.visibility = View.VISIBLE
            }
            "dade" -> {
                vTitle?.text = ResourceUtils.getString(R.string.base_module_dade_title)
                vContentTv?.text = ResourceUtils.getString(R.string.base_module_dade_content)
                vDadeLayout?.visibility = View.VISIBLE
                vVipLayout?.visibility = View.GONE
                vCbgLayout?.visibility = View.GONE
                vMDLayout?.visibility = View.GONE
                vCaiWeiLayout?.visibility = View.GONE
                vMingGeLayout?.visibility = View.GONE
            }
        }
    }

    // CenterPopupView uses this layout as the popup body, and initView looks up its ids in it.
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_module_sure_pay
    }

    // initView goes after super.onCreate() so the popup's own setup is done before the views are
    // looked up.
    override fun onCreate() {
        super.onCreate()
        initView()
    }

    // Resetting here makes each showing of the same instance start with isDadeClickPay false.
    override fun onDismiss() {
        super.onDismiss()
        isDadeClickPay = false
    }

    // payPlatform is 0 at every call in this class.
    interface PayClickListener {
        fun onPayClick(payPlatform: Int)
    }

    /** The pay listener under the name its callers (VIPManager, the chart readings) give it. */
    interface OnPayClickListener : PayClickListener
    interface DialogCancelDismissListener
}
