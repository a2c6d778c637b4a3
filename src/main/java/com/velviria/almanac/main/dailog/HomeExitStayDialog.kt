/*
 * Shows a full-width exit dialog on the home screen that can also offer up to two tips. The caller
 * passes a list to showTips, which replaces the stored tips, shows the dialog and then binds the
 * first two entries into their blocks. Confirm dismisses, calls AppExitHelper.exitApp and finishes
 * the activity; cancel only dismisses. A tip button logs an analytics event, opens the tip's
 * action through the almanac service or AdClickHandler, and then dismisses.
 */
package com.velviria.almanac.main.dailog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import web.AppExitHelper
import app.nav.AdClickHandler
import app.util3.DensityUtils
import analytics2.AnalyticsEvents
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.HomeExitTip
import com.velviria.almanac.base.bean.ModuleBean
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.AlcHomeExitStayDialogBinding
import service.ServiceLocator

/**
 * The FragmentActivity is both the dialog's context and the inflater source for the binding, so
 * every view in the layout carries that activity as its context.
 */
class HomeExitStayDialog(context: FragmentActivity) : Dialog(context, R.style.AlmanacBaseDialog) {
    private val binding = AlcHomeExitStayDialogBinding.inflate(LayoutInflater.from(context))
    private val tips: MutableList<HomeExitTip> = mutableListOf()

    companion object {
        // Steps run in order: dismiss, exitApp on the view's context (the activity), then finish
        // the activity passed in.
        private fun onConfirmClick(dialog: HomeExitStayDialog, activity: FragmentActivity, it: View) {
            dialog.dismiss()
            // 关闭应用
            AppExitHelper.exitApp(it.context as Activity)
            // 退出activity
            activity.finish()
        }

        private fun onCancelClick(dialog: HomeExitStayDialog, @Suppress("UNUSED_PARAMETER") it: View) {
            dialog.dismiss()
        }

        // The event name depends only on isGuide, and here it is logged before navigating;
        // onSecondTipClick runs the same steps but logs after navigating.
        private fun onFirstTipClick(tip: HomeExitTip, dialog: HomeExitStayDialog, @Suppress("UNUSED_PARAMETER") it: View) {
            if (tip.isGuide) {
                AnalyticsEvents.onEvent(dialog.context, "V590_exit_guide")
            } else {
                AnalyticsEvents.onEvent(dialog.context, "V590_exit_day")
            }
            // A null, empty or malformed action yields null, which sends the click to the
            // AdClickHandler branch.
            val moduleBean = if (!tip.action.isNullOrEmpty()) {
                try {
                    val type = object : TypeToken<ModuleBean?>() {}.type
                    Gson().fromJson<ModuleBean?>(tip.action, type)
                } catch (e: Exception) {
                    null
                }
            } else null
            // Only a modulename that starts with http (which covers https) goes to the almanac
            // service, titled with the tip's title; anything else passes the raw action string to
            // AdClickHandler.
            if (moduleBean != null && moduleBean.modulename?.startsWith("http") == true) {
                ServiceLocator.getInstance().getAlmanacService().navigate(dialog.context, tip.title, moduleBean.modulename)
            } else {
                AdClickHandler().handleAction(dialog.context, "model", tip.action)
            }
            dialog.dismiss()
        }

        private fun onSecondTipClick(tip: HomeExitTip, dialog: HomeExitStayDialog, @Suppress("UNUSED_PARAMETER") it: View) {
            val moduleBean = if (!tip.action.isNullOrEmpty()) {
                try {
                    val type = object : TypeToken<ModuleBean?>() {}.type
                    Gson().fromJson<ModuleBean?>(tip.action, type)
                } catch (e: Exception) {
                    null
                }
            } else null
            if (moduleBean != null && moduleBean.modulename?.startsWith("http") == true) {
                ServiceLocator.getInstance().getAlmanacService().navigate(dialog.context, tip.title, moduleBean.modulename)
            } else {
                AdClickHandler().handleAction(dialog.context, "model", tip.action)
            }
            if (tip.isGuide) {
                AnalyticsEvents.onEvent(dialog.context, "V590_exit_guide")
            } else {
                AnalyticsEvents.onEvent(dialog.context, "V590_exit_day")
            }
            dialog.dismiss()
        }
    }

    init {
        // 隐藏标题,设置左右间距
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Adds 30 dp of padding on each side, so the MATCH_PARENT window stays clear of the screen
        // edges.
        window?.decorView?.setPadding(DensityUtils.dp2px(30), 0, DensityUtils.dp2px(30), 0)
        // 软键盘默认隐藏
        this.window?.run {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            attributes?.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                window!!.attributes = this
            }
        }
        // 屏蔽返回键销毁弹窗
        this.setCancelable(false)
        // 手指点击外部可销毁
        this.setCanceledOnTouchOutside(true)
        // In Dialog, setCanceledOnTouchOutside(true) turns cancelable back on, so this listener is
        // what blocks Back by returning true for it; taps outside still dismiss.
        this.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }

        this.setContentView(binding.root)
        // Here context is the constructor parameter, not Dialog.getContext, so the same
        // FragmentActivity is the one finished on confirm.
        binding.HomeExitDialogTvConfirm.setOnClickListener { onConfirmClick(this, context, it) }
        binding.HomeExitDialogTvCancel.setOnClickListener { onCancelClick(this, it) }
    }

    /**
     * 配置提示数据
     * @param list 提示列表
     */
    fun showTips(list: List<HomeExitTip>?) {
        // Each call replaces the earlier tips; a null list leaves none, so both blocks stay
        // hidden.
        tips.clear()
        list?.let { tips.addAll(it) }
        super.show()
        bindTips()
    }

    // 最多展示前两条提示
    private fun bindTips() {
        // All blocks are reset to hidden first, so a shorter list leaves no stale block from an
        // earlier call. For example, three tips show two blocks, and one tip shows only the
        // divider and blockNews1.
        binding.divider.visibility = View.GONE
        binding.blockNews1.visibility = View.GONE
        binding.blockNews2.visibility = View.GONE
        tips.take(2).forEachIndexed { index, it ->
            when (index) {
                0 -> {
                    binding.divider.visibility = View.VISIBLE
                    binding.blockNews1.visibility = View.VISIBLE
                    binding.tvNews1.text = it.title
                    binding.btnNews1.text = it.btnText
                    binding.btnNews1.setOnClick { v -> onFirstTipClick(it, this, v) }
                }
                1 -> {
                    binding.blockNews2.visibility = View.VISIBLE
                    binding.tvNews2.text = it.title
                    binding.btnNews2.text = it.btnText
                    binding.btnNews2.setOnClick { v -> onSecondTipClick(it, this, v) }
                }
                else -> Unit
            }
        }
    }
}
