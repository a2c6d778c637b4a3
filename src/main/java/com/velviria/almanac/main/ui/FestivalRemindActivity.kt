/*
 * Shows a reminder screen for a festival on a given date. `start` packs a type code and a
 * `Calendar` into an intent. `initViews` and `onNewIntent` read them back into `festivalType` and
 * pass the date to `initData`. `initData` loads almanac data for that date, wires the close
 * button, the float switch and the bottom buttons, and applies the stored reminder sound. It then
 * calls `switchBtnStatus` and `initDate` to set the button actions, the date text and the colour
 * theme. `festivalType` is the shared state that picks the theme, the button set and which
 * festival name is shown, and `onResume` keeps the float switch in step with overlay permission
 * and the stored setting.
 */
package com.velviria.almanac.main.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import app.nav.ModuleRouter
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainActivityFestivalRemindBinding
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.OverlayPermissionUtil
import com.velviria.almanac.util.VibratorUtil
import com.velviria.almanac.util.res.HuangLiTextHelper
import router.SplashRouter
import analytics2.AnalyticsEvents
import oms.mmc.util.AppConfig
import app.payrate.NotifyVoiceStore
import remind.FloatWindowManager
import app.nav.ModuleNavigator
import com.velviria.almanac.manager.UserManager
import service.ServiceLocator
import java.util.Calendar

class FestivalRemindActivity : BaseRemindActivity<MainActivityFestivalRemindBinding>() {
    companion object FestivalStarter {
        /**
         * A null context returns before anything is built. `FLAG_ACTIVITY_NEW_TASK` lets a
         * non-activity context, such as a service or receiver, start this screen.
         */
        fun start(context: Context?, type: Int, calendar: Calendar?) {
            val intent = Intent(context ?: return, FestivalRemindActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("TYPE", type)
            // `Calendar` is `Serializable`, so it travels as a serializable extra and is read back
            // with `getSerializableExtra`. A null calendar later falls back to the current time.
            intent.putExtra("Data", calendar)
            context?.startActivity(intent)
        }
    }

    private var almanacData: AlmanacData? = null

    /**
     * Festival type code, defaulting to 2 when no extra is given. It selects the theme in
     * `initDate`, the buttons in `switchBtnStatus` and the festival name that is matched.
     */
    private var festivalType = 2

    override fun getType(): Int = 1

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "Remind_holiday_show")

        festivalType = intent.getIntExtra("TYPE", 2)
        initData(intent.getSerializableExtra("Data") as Calendar?)
    }

    /**
     * For an intent delivered to this running instance, the screen is rebuilt from the new
     * intent's extras directly, because `getIntent` still returns the one that first started it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        festivalType = intent?.getIntExtra("TYPE", 2) ?: 2
        initData(intent?.getSerializableExtra("Data") as Calendar?)
    }

    /**
     * Checked again on every resume, so a permission change made outside this screen shows when
     * the user comes back.
     */
    override fun onResume() {
        super.onResume()

        val enabled = AlmanacNotifier.isNotifyFloatAllowed()
        // The float row is hidden only when both overlay permission and the stored float setting
        // are on; if either is off, the switch is cleared and the hint row is shown.
        if (OverlayPermissionUtil.checkOverlayPermission(this, false) && enabled) {
            viewBinding.swFloat.isChecked = true
            dismissToolTip()
            viewBinding.llFloat.visibility = View.GONE
        } else {
            viewBinding.swFloat.isChecked = false
            showToolTip(viewBinding.llFloat)
            viewBinding.llFloat.visibility = View.VISIBLE
        }
    }

    private fun initData(calendar: Calendar?) {
        almanacData = AlmanacHelper.getCachedAlmanacData(
            this, calendar ?: Calendar.getInstance()
        )
        FloatWindowManager.getInstance().bind(this)

        viewBinding.ivClose.setOnClickListener { finish() }

        // On the first call, the change listener below is not yet attached, so this initial value
        // neither writes the setting nor logs an event.
        viewBinding.swFloat.isChecked = if (OverlayPermissionUtil.checkOverlayPermission(this, false)) {
            AlmanacNotifier.isNotifyFloatAllowed()
        } else {
            false
        }

        // The user's choice is saved before acting on it. Turning it on logs an event and sets up
        // the float window; turning it off hides the window and shows the hint again.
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
        // 根据提醒声音设置：-2 不提示，-1 振动，其余播放音乐
        val voiceStore = NotifyVoiceStore.getSelectedVoice(this, 1)
        // A missing voice selection gives a null id, which falls to the `else` branch, so sound
        // plays. Only -2 stays silent, and -1 vibrates for 300 ms instead.
        val voiceId = voiceStore?.id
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
        // After setup, the hint is shown whenever the float switch ended up off.
        if (!viewBinding.swFloat.isChecked) {
            showToolTip(viewBinding.llFloat)
        }

        viewBinding.btnBegin.setOnClickListener {
            SplashRouter.openFragment(this, "key_almanac_fragment")
            finish()
        }

        // Runs after `festivalType` is set, so the buttons match the current type.
        switchBtnStatus()

        initDate()
    }

    private fun initDate() {
        try {
            // Uses today's data if the lookup for the requested date returned nothing.
            almanacData = if (almanacData != null) {
                almanacData
            } else {
                AlmanacHelper.getCachedAlmanacData(this, Calendar.getInstance())
            }

            almanacData?.let {
                viewBinding.tvYear.text = it.solarYear.toString()
                viewBinding.tvLunarMonth.text = it.lunarMonthStr

                viewBinding.tvLunarDay.text = it.lunarDayStr.toString()
                viewBinding.tvLunarYear.text =
                    HuangLiTextHelper.replaceHashWithSpace(it.cyclicalYearStr) + "年"
                // Type 2 gets red icons and text on its buttons with white date text. Every other
                // type gets white icons and button text with black date text and divider.
                if (festivalType == 2) {
                    viewBinding.clContent.setBackgroundResource(R.drawable.main_bg_remind_festival2)
                    viewBinding.ivImg.setImageResource(R.drawable.main_img_remind_festival2)
                    viewBinding.tvWNL.setLeftDrawableWithRes(
                        this, R.drawable.main_icon_wnl_red
                    )
                    viewBinding.tvYunShi.setLeftDrawableWithRes(
                        this, R.drawable.main_icon_yunshi_red
                    )
                    viewBinding.tvWNL.setTextColor(Color.parseColor("#CF3030"))
                    viewBinding.tvYunShi.setTextColor(Color.parseColor("#CF3030"))

                    // 底部按钮
                    viewBinding.btnBegin.setTextColor(Color.parseColor("#CF3030"))
                    viewBinding.btnBegin.setBackgroundResource(R.drawable.main_bg_remind_detail2)
                    viewBinding.tvWNL.setBackgroundResource(R.drawable.main_bg_remind_btn2)
                    viewBinding.tvYunShi.setBackgroundResource(R.drawable.main_bg_remind_btn2)
                    viewBinding.divider.setBackgroundColor(Color.WHITE)

                    viewBinding.tvLunarMonth.setTextColor(Color.WHITE)
                    viewBinding.tvLunarDay.setTextColor(Color.WHITE)
                    viewBinding.tvLunarYear.setTextColor(Color.WHITE)

                    viewBinding.tvAppName.setTextColor(Color.WHITE)
                } else {
                    viewBinding.clContent.setBackgroundResource(R.drawable.main_bg_remind_festival1)
                    viewBinding.ivImg.setImageResource(R.drawable.main_img_remind_festival1)
                    viewBinding.tvWNL.setLeftDrawableWithRes(
                        this, R.drawable.main_icon_wnl_white
                    )
                    viewBinding.tvYunShi.setLeftDrawableWithRes(
                        this, R.drawable.main_icon_yunshi_white
                    )
                    viewBinding.tvWNL.setTextColor(Color.WHITE)
                    viewBinding.tvYunShi.setTextColor(Color.WHITE)

                    // 底部按钮
                    viewBinding.btnBegin.setTextColor(Color.WHITE)
                    viewBinding.btnBegin.setBackgroundResource(R.drawable.main_bg_remind_detail1)
                    viewBinding.tvWNL.setBackgroundResource(R.drawable.main_bg_remind_btn1)
                    viewBinding.tvYunShi.setBackgroundResource(R.drawable.main_bg_remind_btn1)
                    viewBinding.divider.setBackgroundColor(Color.BLACK)

                    viewBinding.tvLunarMonth.setTextColor(Color.BLACK)
                    viewBinding.tvLunarDay.setTextColor(Color.BLACK)
                    viewBinding.tvLunarYear.setTextColor(Color.BLACK)

                    viewBinding.tvAppName.setTextColor(Color.BLACK)
                }
                // The first festival whose type equals `festivalType` is shown. If none matches,
                // or the list is null, `tvFestival` keeps whatever text it already had.
                val festivalList = it.festivalList
                festivalList?.firstOrNull { festivalData -> festivalData.festivalType == festivalType }
                    ?.let { festivalData ->
                        viewBinding.tvFestival.text = festivalData.name
                    }
            }

            // The roll animation starts even when no almanac data could be loaded.
            viewBinding.rollView.setDuration(1000)
            viewBinding.rollView.startRoll(500)
        } catch (e: Exception) {
            AppConfig.d(e.message, e)
        }
    }

    private fun switchBtnStatus() {
        // Types 2, 3 and 4 share one pair of labels and targets; any other type gets the calendar
        // and today's-fortune pair. Each action closes this screen after navigating.
        when (festivalType) {
            2, 3, 4 -> {
                viewBinding.tvWNL.text = getString(R.string.main_qifu_shangxiang)
                viewBinding.tvYunShi.text = getString(R.string.main_qifu_diandeng)

                viewBinding.tvWNL.setOnClickListener {
                    ModuleRouter.openFestivalDetail(this@FestivalRemindActivity)
                    finish()
                }

                viewBinding.tvYunShi.setOnClickListener {
                    ModuleNavigator.openPage(this, "")
                    finish()
                }
            }
            else -> {
                viewBinding.tvWNL.text = getString(R.string.alc_tab_calendar)
                viewBinding.tvYunShi.text = getString(R.string.main_today_yunshi)

                viewBinding.tvWNL.setOnClickListener {
                    SplashRouter.openFragment(this, "key_calendar_fragment")
                    finish()
                }

                viewBinding.tvYunShi.setOnClickListener {
                    UserManager.login(this@FestivalRemindActivity)
                    finish()
                }
            }
        }
    }

    /**
     * `isVoiceOpen` is set by the caller before this runs, so the flag and the playback state
     * agree.
     */
    private fun switchVoice(isPlay: Boolean) {
        if (isPlay) {
            playMusic()
        } else {
            stopMusic()
        }
    }
}
