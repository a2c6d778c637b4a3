/*
 * Shows a full-screen reminder page that marks itself running, plays, mutes or vibrates according
 * to the voice stored for reminder type 2, and lists the non-blank god names observed from
 * BuddhaVM. A float-window switch reflects both the overlay permission and the AlmanacNotifier
 * preference. initViews sets its value before attaching its listener, and onResume resyncs it.
 * Each link button opens another screen and finishes this one.
 */
package com.velviria.almanac.main.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import app.nav.ModuleRouter
import app.payrate.NotifyVoiceStore
import remind.FloatWindowManager
import analytics2.EventTracker as Analytics
import com.velviria.almanac.expansion.StringUtil
import com.velviria.almanac.main.databinding.MainActivityGongfengRemindBinding
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM
import app.nav.ModuleNavigator
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.OverlayPermissionUtil
import com.velviria.almanac.util.VibratorUtil
import router.SplashRouter
import service.ServiceLocator

class GongFengRemindActivity : BaseRemindActivity<MainActivityGongfengRemindBinding>() {
    companion object {
        /**
         * Set in initViews and cleared by onBackPressed or onDestroy; only this class can write
         * it.
         */
        var isRunning: Boolean = false
            private set

        /** Whether this reminder page is up (between its initViews and its back press or end). */
        fun isShowing() = isRunning

        /**
         * A null context returns before any Intent is built; FLAG_ACTIVITY_NEW_TASK allows
         * starting the page from a context that is not an Activity.
         */
        fun start(context: Context?) {
            val starter = Intent(context ?: return, GongFengRemindActivity::class.java)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(starter)
        }
    }

    private val viewModel by viewModels<BuddhaVM>()

    override fun getType() = 2

    override fun initViews() {

        isRunning = true
        Analytics.onEvent(this, "Remind_qifu_show")
        viewModel.activity = this
        FloatWindowManager.getInstance().bind(this)

        viewBinding.ivClose.setOnClickListener {
            onBackPressed()
        }

        // The value is set before the listener is attached, so it saves nothing and opens no float
        // window.
        viewBinding.swFloat.isChecked =
            if (OverlayPermissionUtil.checkOverlayPermission(this, false)) AlmanacNotifier.isNotifyFloatAllowed() else false
        viewBinding.swFloat.setOnCheckedChangeListener { _, isChecked: Boolean ->
            AlmanacNotifier.setNotifyFloat(isChecked)
            if (isChecked) {
                Analytics.onEvent(this, "Remind_float")
                setFloatWindow(viewBinding.llFloat)
            } else {
                FloatWindowManager.getInstance().hide()
                showToolTip(viewBinding.llFloat)
            }
        }

        // -1: vibrate only, -2: silent, anything else plays the sound
        when (NotifyVoiceStore.getSelectedVoice(this, 2)?.id) {
            -1 -> {
                isVoiceOpen = false
                switchVoice(false)
                VibratorUtil.vibrate(this, 300)
            }

            -2 -> {
                isVoiceOpen = false
                switchVoice(false)
            }

            else -> {
                // A null selection also lands here, so sound plays by default.
                isVoiceOpen = true
                switchVoice(true)
            }
        }

        // This check runs after the switch has its value, so the tooltip shows at start whenever
        // the permission is missing or the preference is off.
        if (!viewBinding.swFloat.isChecked) {
            showToolTip(viewBinding.llFloat)
        }
        viewBinding.btnBegin.setOnClickListener {
            ModuleRouter.openHome(this)
            finish()
        }

        viewBinding.tvWNL.setOnClickListener {
            SplashRouter.openMainTab(this, "key_calendar_fragment")
            finish()
        }

        viewBinding.tvYunShi.setOnClickListener {
            ModuleNavigator.openModule(this, Module.YUNSHI)
            finish()
        }
        initData()
    }

    private fun initData() {
        viewModel.requestUserData(false, true)
        // Each emission rebuilds the label and drops entries whose godName is null or blank. For
        // example, "A", null, " " and "B" leave ["A", "B"] for joinStrings with "、". An empty
        // result shows the fixed placeholder text instead.
        viewModel.mBuddhaList.observe(this) {
            val gods = it.mapNotNull { buddha ->
                buddha.godName?.takeIf { name -> name.isNotBlank() }
            }.toMutableList()
            viewBinding.tvGods.text =
                if (gods.isEmpty()) "暫無供奉的神明，馬上去請神吧！" else StringUtil.joinStrings(
                    gods,
                    "、"
                )
        }
    }

    private fun switchVoice(voiceOpen: Boolean) {
        if (voiceOpen) {
            playMusic()
        } else {
            stopMusic()
        }
    }


    /**
     * Clearing the flag here drops it as soon as the user backs out; the link buttons call
     * finish() and rely on onDestroy instead.
     */
    override fun onBackPressed() {
        isRunning = false
        super.onBackPressed()
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }


    /**
     * Setting isChecked fires the listener only when the value changes. With the preference on but
     * the permission revoked, the switch turns off, which saves false, hides the float window and
     * shows the tooltip. llFloat is hidden only when both the permission and the preference allow
     * the float window.
     */
    override fun onResume() {
        super.onResume()

        val isFloatNotifyEnabled = AlmanacNotifier.isNotifyFloatAllowed()
        if (OverlayPermissionUtil.checkOverlayPermission(this, false) && isFloatNotifyEnabled) {
            viewBinding.swFloat.isChecked = true
            dismissToolTip()
            viewBinding.llFloat.visibility = View.GONE
        } else {
            viewBinding.swFloat.isChecked = false
            showToolTip(viewBinding.llFloat)
            viewBinding.llFloat.visibility = View.VISIBLE
        }
    }


}
