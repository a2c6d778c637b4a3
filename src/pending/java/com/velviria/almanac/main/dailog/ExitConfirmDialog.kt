/*
 * Exit confirmation dialog with optional promotion blocks. Confirm runs ExitHelper.onExit and then
 * ends the process. Cancel only dismisses. showWithTips replaces the stored tips, shows the
 * dialog, and then fills up to two blocks. Each block's button logs an event and opens the tip's
 * action, either as a web page or through the module launcher, then dismisses.
 */
package com.velviria.almanac.main.dailog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.base.bean.HomeExitTip
import com.velviria.almanac.base.bean.ModuleBean
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.AlcHomeExitStayDialogBinding
import com.velviria.almanac.manager.AlmanacManager
import exit.ExitHelper
import module.ModuleStartActivityHelper
import analytics2.EventTracker
import util.SizeUtils
import kotlin.system.exitProcess

class ExitConfirmDialog(context: FragmentActivity) : Dialog(
    context,
    R.style.AlmanacBaseDialog
) {
    private val viewBinding = AlcHomeExitStayDialogBinding.inflate(LayoutInflater.from(context))

    private var tips = mutableListOf<HomeExitTip>()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The 30dp side padding on the decor view, together with the MATCH_PARENT width below,
        // leaves a 30dp margin on each side of the centred dialog.
        window?.decorView?.setPadding(SizeUtils.dp2px(30), 0, SizeUtils.dp2px(30), 0)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        window?.apply {
            attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                // Writing the attributes back makes the window apply the new width, height and
                // gravity.
                window!!.attributes = this
            }
        }

        setCancelable(false)
        setCanceledOnTouchOutside(true)
        setContentView(viewBinding.root)

        viewBinding.HomeExitDialogTvConfirm.setOnClickListener {
            dismiss()
            // onExit has to run first because exitProcess ends the process, and nothing after it
            // runs. The view's context is cast to Activity.
            ExitHelper.onExit(it.context as Activity)
            exitProcess(0)
        }

        viewBinding.HomeExitDialogTvCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun showTips() {
        // Null entries are dropped and only the first two tips are used. Index 0 fills the divider
        // and the first block, index 1 fills the second block, and any later tips are ignored.
        tips.filterNotNull().take(2).forEachIndexed { index, homeExitTip ->
            when (index) {
                0 -> {
                    viewBinding.divider.visibility = View.VISIBLE
                    viewBinding.blockNews1.visibility = View.VISIBLE
                    viewBinding.tvNews1.text = homeExitTip.title
                    viewBinding.btnNews1.text = homeExitTip.btnText
                    viewBinding.btnNews1.onClick {
                        if (homeExitTip.isGuide) {
                            EventTracker.onEvent(context, "V590_exit_guide")
                        } else {
                            EventTracker.onEvent(context, "V590_exit_day")
                        }

                        // A null or empty action gives no ModuleBean. Unparsable JSON is caught
                        // and also gives null. Both cases fall through to launchModule with the
                        // raw action.
                        val moduleBean = if (homeExitTip.action.isNullOrEmpty()) {
                            null
                        } else {
                            try {
                                Gson().fromJson<ModuleBean>(
                                    homeExitTip.action,
                                    object : TypeToken<ModuleBean>() {}.type
                                )
                            } catch (e: Exception) {
                                null
                            }
                        }

                        // Only a parsed modulename that starts with "http" (which also matches
                        // "https") opens in the web provider, titled with the tip's title.
                        if (moduleBean != null && moduleBean.modulename?.startsWith("http") == true) {
                            AlmanacManager.getInstance().getWebProvider()
                                .openUrl(context, homeExitTip.title, moduleBean.modulename)
                        } else {
                            // Any other action string is passed unchanged to the module launcher
                            // under "model".
                            ModuleStartActivityHelper().launchModule(context, "model", homeExitTip.action)
                        }

                        dismiss()
                    }
                }
                1 -> {
                    viewBinding.blockNews2.visibility = View.VISIBLE
                    viewBinding.tvNews2.text = homeExitTip.title
                    viewBinding.btnNews2.text = homeExitTip.btnText
                    // Same handling as the first block, except the event is logged after
                    // navigation instead of before it.
                    viewBinding.btnNews2.onClick {
                        val moduleBean = if (homeExitTip.action.isNullOrEmpty()) {
                            null
                        } else {
                            try {
                                Gson().fromJson<ModuleBean>(
                                    homeExitTip.action,
                                    object : TypeToken<ModuleBean>() {}.type
                                )
                            } catch (e: Exception) {
                                null
                            }
                        }

                        if (moduleBean != null && moduleBean.modulename?.startsWith("http") == true) {
                            AlmanacManager.getInstance().getWebProvider()
                                .openUrl(context, homeExitTip.title, moduleBean.modulename)
                        } else {
                            ModuleStartActivityHelper().launchModule(context, "model", homeExitTip.action)
                        }

                        if (homeExitTip.isGuide) {
                            EventTracker.onEvent(context, "V590_exit_guide")
                        } else {
                            EventTracker.onEvent(context, "V590_exit_day")
                        }

                        dismiss()
                    }
                }
                else -> {

                }
            }
        }
    }

    fun showWithTips(tips: List<HomeExitTip>?) {
        // Clearing first keeps tips from an earlier call from building up. A null list shows the
        // dialog with no tips.
        this.tips.clear()
        if (tips != null) {
            this.tips.addAll(tips)
        }

        super.show()
        // Tip views are filled only after the dialog has been shown.
        showTips()
    }
}
