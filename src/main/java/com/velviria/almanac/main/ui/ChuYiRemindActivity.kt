/*
 * Shows a lunar-date reminder page, filled from cached almanac data for the date passed to launch.
 * initViews reads that date, binds the floating window manager, wires the float switch and
 * buttons, and applies the type-1 sound setting. It then calls initData to fill the date fields
 * and start the roll animation. Each time the page returns to the foreground, onResume syncs the
 * float switch, tooltip and hint row with the current overlay permission. Each navigation button
 * opens its target and then finishes this page.
 */
package com.velviria.almanac.main.ui

import android.content.Context
import android.content.Intent
import android.view.View
import analytics2.AnalyticsEvents
import app.nav.ModuleRouter
import app.payrate.NotifyVoiceStore
import remind.FloatWindowManager
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainActivityChuyiRemindBinding
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.OverlayPermissionUtil
import com.velviria.almanac.util.VibratorUtil
import com.velviria.almanac.util.res.HuangLiTextHelper
import router.SplashRouter
import java.util.Calendar
import oms.mmc.permissionshelper.PermissionsHelper
import app.nav.ModuleNavigator
import service.ServiceLocator

/**
 * 初一提醒
 */
class ChuYiRemindActivity : BaseRemindActivity<MainActivityChuyiRemindBinding>() {

    companion object {
        fun launch(context: Context?, solar: Calendar?) {
            // Returns silently on a null context; NEW_TASK lets a non-Activity context start the
            // page, and the Calendar travels as a Serializable under "Data".
            val intent = Intent(context ?: return, ChuYiRemindActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("Data", solar)
            context?.startActivity(intent)
        }
    }

    private var almanacData: AlmanacData? = null
    /**
     * Created here but not used again in this class.
     */
    private var permissionUtils: PermissionsHelper? = null

    /**
     * Type 1 selects which stored voice playMusic and initViews read.
     */
    override fun getType(): Int {
        return 1
    }

    override fun initViews() {
        permissionUtils = PermissionsHelper().setActivity(this)

        // A missing extra falls back to the current date and time.
        val solar = intent.getSerializableExtra("Data") as Calendar?
        almanacData =
            AlmanacHelper.getCachedAlmanacData(this, solar ?: Calendar.getInstance())

        FloatWindowManager.getInstance().bind(this)

        viewBinding.ivClose.setOnClickListener { onBackPressed() }

        // This is set before the listener is attached, so the initial value does not fire it; the
        // switch is on only with overlay permission and when AlmanacNotifier allows the float.
        viewBinding.swFloat.isChecked =
            if (OverlayPermissionUtil.checkOverlayPermission(this, false)) {
                AlmanacNotifier.isNotifyFloatAllowed()
            } else {
                false
            }
        // Turning the switch on stores the choice, logs an event and starts the permission or
        // float flow; turning it off hides the window and shows the tooltip again.
        viewBinding.swFloat.setOnCheckedChangeListener { _, isChecked ->
            AlmanacNotifier.setNotifyFloat(isChecked)
            if (isChecked) {
                AnalyticsEvents.onEvent(this, "Remind_float")
                setFloatWindow(viewBinding.llFloat)
            } else {
                FloatWindowManager.getInstance().hide()
                showToolTip(viewBinding.llFloat)
            }
        }

        // 音乐配置
        val voice = NotifyVoiceStore.getSelectedVoice(this, getType())
        val voiceId = voice?.id
        // Ids -2 and -1 both mark sound as off and pause the player, and -1 also vibrates for 300
        // ms here, because playMusic is not reached. Any other id, including a null voice, goes to
        // playMusic, which reads the selection again.
        when (voiceId) {
            -2 -> {
                isVoiceOpen = false
                switchVoice(false)
            }
            -1 -> {
                isVoiceOpen = false
                switchVoice(false)
                VibratorUtil.vibrate(this, 300L)
            }
            else -> {
                isVoiceOpen = true
                switchVoice(true)
            }
        }

        // The tooltip is shown at start only while the switch is off.
        if (!viewBinding.swFloat.isChecked) {
            showToolTip(viewBinding.llFloat)
        }

        // Both buttons get fixed labels that replace the layout's text.
        viewBinding.tvWNL.text = getString(R.string.main_qifu_shangxiang)
        viewBinding.tvYunShi.text = getString(R.string.main_qifu_diandeng)

        // 我要祈福
        viewBinding.tvWNL.setOnClickListener {
            ModuleRouter.launch(this)
            finish()

        }

        viewBinding.tvYunShi.setOnClickListener {
            ModuleNavigator.openModule(this, "", null)
            finish()
        }

        // Opens home with that key and then closes this page.
        viewBinding.btnBegin.setOnClickListener {
            SplashRouter.launchHome(this, "key_almanac_fragment")
            finish()
        }

        initData()
    }

    /**
     * This runs on every return to the foreground, for example after the overlay guide, so the
     * switch follows the real permission. Changing isChecked here fires the listener registered in
     * initViews whenever the value differs.
     */
    override fun onResume() {
        super.onResume()
        // 悬浮窗设置状态更新
        if (OverlayPermissionUtil.checkOverlayPermission(this, false)) {
            viewBinding.swFloat.isChecked = true
            dismissToolTip()
            // With permission the hint row is hidden; without it, the row and the tooltip are
            // shown.
            viewBinding.llFloat.visibility = View.GONE
        } else {
            viewBinding.swFloat.isChecked = false
            showToolTip(viewBinding.llFloat)
            viewBinding.llFloat.visibility = View.VISIBLE

        }
    }

    private fun initData() {
        // 日期信息
        if (almanacData != null) {
            viewBinding.tvYear.text = "${almanacData!!.solarYear}"
            viewBinding.tvLunarMonth.text = almanacData!!.lunarMonthStr
            viewBinding.tvLunarDay.text = "${almanacData!!.lunarDayStr}"
            // Hash marks in the cyclical year become spaces before the 年 suffix is added.
            viewBinding.tvLunarYear.text =
                HuangLiTextHelper.replaceHashWithSpace(almanacData!!.cyclicalYearStr) + "年"
            // The festival field repeats the lunar day string.
            viewBinding.tvFestival.text = "${almanacData!!.lunarDayStr}"
        }

        // 滚动动画
        viewBinding.rollView.setDuration(1000L)
        viewBinding.rollView.startRoll(500L)
    }

    /**
     * true goes through playMusic for the selected voice; false pauses the player.
     */
    private fun switchVoice(isPlayOrStop: Boolean) {
        if (isPlayOrStop) {
            playMusic()
        } else {
            stopMusic()
        }
    }
}
