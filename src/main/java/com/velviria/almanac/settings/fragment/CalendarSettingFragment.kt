/*
 * Builds the calendar settings screen and keeps each control in step with stored preferences.
 * initViews reads the saved values into the views, then wires click handlers that flip a control,
 * store the new value and post an EventBus event or start or stop a notification. The four
 * month-view feature buttons are styled by initMonthViewEnableView, which is re-run after a toggle
 * and again after a "vip" payment succeeds. Language and region share one popup listener, onClick,
 * which tells the two popups apart by identity. onResume restarts the weather, calendar and month
 * notifications each time the screen returns.
 */
package com.velviria.almanac.settings.fragment

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.nav.ModuleRouter
import app.util3.KvStore
import account.VipManager
import locale.widget.LocaleHelper
import de.greenrobot.event.EventBus
import weather.WeatherRepository
import service.ServiceLocator
import wa.SettingPopup
import cache.CacheManager
import notification.NotificationUtils
import oms.mmc.util.ActivityUtil
import com.velviria.almanac.base.bean.RefreshAlmanacEvent
import com.velviria.almanac.base.bean.RefreshWNLEvent
import com.velviria.almanac.base.bean.RefreshWNLSettingEvent
import com.velviria.almanac.base.bean.event.SettingChangeEvent
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.luopan.CompassSensorManager
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.activity.NotificationSettingActivity
import com.velviria.almanac.settings.databinding.SettingFragmentCalendarBinding
import com.velviria.almanac.settings.dialog.SettingBottomCardDialog
import com.velviria.almanac.settings.dialog.SettingFestivalDialog
import com.velviria.almanac.settings.vm.CalendarSettingVm
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.util.ReviewUtil
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.util.res.ResourceHelper
import com.umeng.analytics.MobclickAgent

class CalendarSettingFragment : BaseBindingFragment<SettingFragmentCalendarBinding>(),
    SettingPopup.OnSettingSelectListener {

    /**
     * Created on the first tap and reused afterwards; onClick compares against this reference to
     * know which list was picked.
     */
    private var mLanguagePopupWindow: SettingPopup? = null
    private var mRegionPopupWindow: SettingPopup? = null
    /**
     * Filled in initViews before any popup can be shown; the popups and onClick index into these
     * arrays by position.
     */
    private var mLanguageArray: Array<String>? = null
    private var mRegionArray: Array<String>? = null
    /**
     * Language and region positions as read when the views were set up; onClick compares new
     * choices against these values, not against the previous pick.
     */
    private var languageItem = 0
    private var regionItem = 0

    /**
     * Lazy, so the sensor manager is only built when the sensor button is first tapped.
     */
    private val sensorManager by lazy { CompassSensorManager(this) }

    private val viewModel: CalendarSettingVm by viewModels()

    override fun initBinding(binding: SettingFragmentCalendarBinding) {}

    override fun initViews() {
        mLanguageArray = resources.getStringArray(R.array.almanac_language_items);
        mRegionArray = resources.getStringArray(R.array.almanac_region_items);

        // These stored positions must be valid indices into the arrays above, because they are
        // used directly to look up the labels shown further down.
        languageItem = LocaleHelper.localeMode;
        regionItem = AlmanacPrefs.getRegion(activity);
        // The week-start label comes from the view model's cache, and the popup callback writes
        // the chosen text straight back into the same view.
        viewBinding.tvWeekStart.text = viewModel.getCacheWeekHead(requireContext())
        viewBinding.btnWeekStart.setOnClick {
            viewModel.showWeekStarPopWindow(it) {
                viewBinding.tvWeekStart.text = it
            }
        }
        viewBinding.btnBottomCard.setOnClick { showBottomCardDialog() }

        val t = AlmanacPrefs.getHomeMode(context)
        val defaultList = ResourceHelper.getStringArray(R.array.almanac_default_items)
        // The stored home mode is used as an index into the default-page labels, so mode 0 shows
        // the first entry of almanac_default_items.
        viewBinding.tvDefaultPage.text = defaultList[t]
        viewBinding.btnDefault.setOnClick {
            viewModel.showDefaultPopWindow(it) {
                viewBinding.tvDefaultPage.text = it
            }
        }

        viewBinding.btnFestivalSetting.setOnClick { showFestivalDialog() }
        viewBinding.btnWNLFestivalSetting.setOnClick { showWNLFestivalDialog() }

        updateViews()
        // Only a payment whose module is named "vip" re-runs updateViews, which removes the lock
        // styling from the VIP-only buttons.
        BroadcastManager.registerPaySuccessReceiver(this) {
            if (it.payModule?.name == "vip") {
                updateViews()
            }
        }

        //万年历节日图片开关
        viewBinding.btnFestivalImg.isSelected = AlmanacPrefs.isWnlFestivalImgEnabled(activity)
        viewBinding.btnFestivalImg.setOnClick {
            // The new state is stored and then broadcast, so subscribers read the updated
            // preference when they handle RefreshWNLEvent.
            it.isSelected = !it.isSelected
            AlmanacPrefs.setWnlFestivalImgEnabled(activity, it.isSelected)
            EventBus.getDefault().post(RefreshWNLEvent())
        }

        //黄历节日图片开关
        viewBinding.btnFestivalImg1.isSelected = AlmanacPrefs.isHlFestivalImgEnabled(activity)
        viewBinding.btnFestivalImg1.setOnClick {
            it.isSelected = !it.isSelected
            AlmanacPrefs.setHlFestivalImgEnabled(activity, it.isSelected)
            EventBus.getDefault().post(RefreshAlmanacEvent())
        }

        // The last argument picks which reminder section the notify setting opens: 0 here, 1 for
        // festivals and 2 for the GongFeng reminder.
        viewBinding.btnAlmanacRemind.setOnClick {
            ServiceLocator.getInstance().appService().openNotifySetting(activity, 0)
        }
        viewBinding.btnFestivalRemind.setOnClick {
            ServiceLocator.getInstance().appService().openNotifySetting(activity, 1)
        }
        viewBinding.btnFestivalRemind.setOnClick {
            ServiceLocator.getInstance().appService().openNotifySetting(activity, 1)
        }
        viewBinding.btnGongFengRemind.setOnClick {
            ServiceLocator.getInstance().appService().openNotifySetting(activity, 2)
        }

        //消息通知
        viewBinding.btnNotifySetting.setOnClick {
            startActivity(Intent(activity, NotificationSettingActivity::class.java));
        }

        //日历推送
        val calendarNotify = AlmanacPrefs.isLocalNotifyEnabled(activity)
        viewBinding.btnNotifyCalendar.isSelected = calendarNotify
        viewBinding.btnNotifyCalendar.setOnClick {
            // The permission check comes before the flip, so when notifications are blocked the
            // switch and the stored value stay unchanged and only the tips dialog appears.
            if (!NotificationUtils.isNotifyEnabled(activity)) {
                showPermissionTips()
                return@setOnClick
            }

            it.isSelected = !it.isSelected;
            AlmanacPrefs.setLocalNotifyEnabled(activity, it.isSelected)
            // The analytics event carries the new state as the string "true" or "false".
            MobclickAgent.onEvent(
                activity,
                "local_notify_settings",
                it.isSelected.toString()
            );
            if (it.isSelected) {
                NotificationUtils.startNotify(activity)
            } else {
                NotificationUtils.stopNotify(activity)
            }
        }

        //天气
        val wethNotify = AlmanacPrefs.isLocalWethEnabled(activity)
        viewBinding.btnNotifyWeather.isSelected = wethNotify
        viewBinding.btnNotifyWeather.setOnClick {
            if (!NotificationUtils.isNotifyEnabled(activity)) {
                showPermissionTips()
                return@setOnClick
            }

            it.isSelected = !it.isSelected;
            // The weather switch is stored under a raw key rather than through a dedicated setter,
            // and turning it on goes through showWeaNotify, which also refreshes the weather data.
            AlmanacPrefs.putAlcBoolean(activity, "enable_show_local_weth", it.isSelected);
            MobclickAgent.onEvent(activity,
                "local_ntfy_weth_settings", it.isSelected.toString())
            if (it.isSelected) {
                showWeaNotify()
            } else {
                NotificationUtils.stopWeatherNotify(activity)
            }
        }

        //月历推送
        val monthNotify = AlmanacPrefs.isLocalMonthEnabled(activity)
        viewBinding.btnNotifyMonth.isSelected = monthNotify
        viewBinding.btnNotifyMonth.setOnClick {
            if (!NotificationUtils.isNotifyEnabled(activity)) {
                showPermissionTips()
                return@setOnClick
            }

            it.isSelected = !it.isSelected;
            AlmanacPrefs.setLocalMonthEnabled(activity, it.isSelected)

            if (it.isSelected) {
                NotificationUtils.startMonthNotify(activity)
            } else {
                NotificationUtils.stopMonthNotify(activity)
            }
        }

        viewBinding.btnSensor.setOnClick {
            sensorManager.showSensorTypeDialog(it.context)
        }

        //语言地区
        viewBinding.tvLang.text = mLanguageArray?.get(languageItem)
        viewBinding.tvRegion.text = mRegionArray?.get(regionItem)
        viewBinding.settingRegionLayout.setOnClick { showRegionPopupWindow() }
        viewBinding.settingLanguageLayout.setOnClick { showLanguagePopupWindow() }

        //清除缓存
        setCacheText()
        viewBinding.btnClearCache.setOnClick { clean() }

        // When the review flow finishes, the "hpgl" mission is looked up; a false result from
        // finishMission shows the completed toast, otherwise the mission page is opened.
        viewBinding.btnRate.setOnClick {
            ReviewUtil.requestReview(requireActivity()) {
                val mission = MissionManager.getMission("hpgl")
                if (!MissionManager.finishMission(mission)) {
                    showAppToast("好評鼓勵 已完成")
                } else {
                    ActivityUtil.openMission(context)
                }
            }
        }
        viewBinding.btnFeedback.setOnClick {
            ModuleRouter.openCustomerService()
        }
    }

    /**
     * Of the four feature buttons, only GanZhi is passed isLock false, so it never needs VIP; the
     * other three show the unlock style for non-VIP users.
     */
    private fun updateViews() {
        initMonthViewEnableView(
            viewBinding.btnGanZhi,
            false,
            "SETTING_CALENDAR_GANZHI"
        )
        initMonthViewEnableView(
            viewBinding.btnJianChu,
            true,
            "SETTING_CALENDAR_SHIERSHEN"
        )
        initMonthViewEnableView(
            viewBinding.btnHuangDao,
            true,
            "SETTING_CALENDAR_HUANGDAO"
        )
        initMonthViewEnableView(viewBinding.btnNianBa, true, "SETTING_CALENDAR_NIANBA")
        viewModel.updateSwitch()
    }

    private fun initMonthViewEnableView(view: TextView, isLock: Boolean, key: String) {
        // Only GanZhi defaults to on when nothing is stored; for example, a new install shows
        // GanZhi as in use and JianChu, HuangDao and NianBa as not in use.
        val default = key == "SETTING_CALENDAR_GANZHI"
        val enable = KvStore.getBoolean(key, default)
        (view.parent as View).isSelected = enable
        (view.parent as View).setOnClick {
            // Locked features send non-VIP users to the VIP intro without changing the stored
            // value.
            if (isLock && !VipManager.isVip()) {
                ModuleRouter.openVipIntro(it.context)
                return@setOnClick
            }
            // The new value is the inverse of the parent's current selected state; re-running this
            // method then re-reads it from the store, re-applies the style and replaces the
            // listener before the event is posted.
            val enable = !it.isSelected
            KvStore.putValue(key, enable)
            initMonthViewEnableView(view, isLock, key)
            EventBus.getDefault().post(RefreshWNLSettingEvent(key, enable))
        }

        // The tint is cleared first so that the locked style shows its own drawable; only the
        // unlocked branch sets the red tint again.
        view.backgroundTintList = null
        if (isLock && !VipManager.isVip()) {
            view.text = getString(R.string.setting_mode_unlock)
            view.setBackgroundResource(R.drawable.setting_button_vip_lock)
            view.setTextColor(ResourceHelper.getColor(R.color.setting_a85400))
        } else {
            view.backgroundTintList =
                ColorStateList.valueOf(ResourceHelper.getColor(R.color.setting_e24a47))
            if (enable) {
                view.text = getString(R.string.setting_mode_using)
                view.setBackgroundResource(R.drawable.setting_button_using)
                view.setTextColor(ResourceHelper.getColor(R.color.setting_e24a47))
            } else {
                view.text = getString(R.string.setting_mode_not_use)
                view.setBackgroundResource(R.drawable.base_shape_tint_radius25)
                view.setTextColor(Color.WHITE)
            }
        }
    }

    private fun setCacheText() {
        // An empty cache ("0.0...") is shown without a size
        val cacheSize = try {
            CacheManager.getCacheSize(activity).let { if (it.startsWith("0.0")) "" else it }
        } catch (e: Exception) {
            ""
        }
        // The size text is appended straight after the label, so an empty size leaves only the
        // label.
        viewBinding.tvCache.text = getString(R.string.alc_setting_content_cache_clear) + cacheSize
    }

    private fun showLanguagePopupWindow() {
        if (mLanguagePopupWindow == null) {
            mLanguagePopupWindow = SettingPopup(activity, mLanguageArray, this)
        }
        // The popup opens with the stored language position checked, anchored to the activity's
        // decor view.
        val checkPosition = AlmanacPrefs.getLanguage(activity)
        mLanguagePopupWindow?.show(activity?.window?.decorView, checkPosition)
    }


    private fun showRegionPopupWindow() {
        if (mRegionPopupWindow == null) {
            mRegionPopupWindow = SettingPopup(activity, mRegionArray, this)
        }
        val checkPosition = AlmanacPrefs.getRegion(activity)
        mRegionPopupWindow!!.show(activity?.window?.decorView, checkPosition)
    }

    /**
     * Both popups report here; the stored setting is written before the label changes, so the
     * comparison below reads the value just saved.
     */
    override fun onClick(popup: SettingPopup, position: Int) {
        if (popup == mLanguagePopupWindow) {
            AlmanacPrefs.setLanguage(activity, position)
            LocaleHelper.localeMode = position
            viewBinding.tvLang.text = mLanguageArray!![position]

            // The app locale is only re-applied, and SettingChangeEvent only posted, when the pick
            // differs from the language read in initViews.
            if (languageItem != AlmanacPrefs.getLanguage(activity)) {
                LocaleHelper.setAppLocale(requireContext(), LocaleHelper.getAppLocale(activity))
                EventBus.getDefault().post(SettingChangeEvent())
            }
        } else if (popup == mRegionPopupWindow) {
            AlmanacPrefs.setRegion(activity, position)
            // The region choice is stored both in preferences and as LocaleHelper.localeStyle, and
            // SettingChangeEvent is only posted when it differs from the region read in initViews.
            LocaleHelper.localeStyle = position
            viewBinding.tvRegion.text = mRegionArray!![position]
            if (regionItem != AlmanacPrefs.getRegion(activity)) {
                EventBus.getDefault().post(SettingChangeEvent())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // These calls run on every resume, whatever the switch states shown on screen.
        showWeaNotify()
        NotificationUtils.startNotify(activity)
        NotificationUtils.startMonthNotify(activity)
    }

    private fun clean() {
        // The cache label is recomputed after clearing, so it loses the size once the reported
        // size starts with "0.0".
        CacheManager.clearCache(activity)
        setCacheText()
    }

    private fun showFestivalDialog() {
        // The switches are refreshed first so the dialog gets current list data; the value is
        // passed as it is at this moment, not observed.
        viewModel.updateSwitch()
        val dialog = SettingFestivalDialog.create()
        dialog.setDataList(viewModel.festivalSettingListData.value)
        dialog.showNow(childFragmentManager)
    }

    private fun showWNLFestivalDialog() {
        viewModel.updateSwitch()
        val dialog = SettingFestivalDialog.create()
        dialog.setDataList(viewModel.wnlFestivalSettingListData.value)
        dialog.showNow(childFragmentManager)
    }

    private fun showBottomCardDialog() {
        val dialog = SettingBottomCardDialog.create()
        dialog.setDataList(viewModel.calendarSettingListData.value)
        dialog.showNow(childFragmentManager)
    }

    private fun showPermissionTips() {
        AlertDialog.Builder(activity)
            .setTitle(getString(R.string.alc_city_dialog_title))
            .setMessage(getString(R.string.alc_notification_permission))
            .setPositiveButton(getString(R.string.base_dialog_confirm)) { dialog, which ->
                NotificationUtils.openNotificationSettings(activity)
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.base_dialog_cancel)) { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showWeaNotify() {
        // Turns weather notification on in both NotificationUtils and WeatherRepository and then
        // asks for fresh weather data.
        NotificationUtils.setWeatherNotifyEnabled(activity,true)
        WeatherRepository.setNotifyEnabled(activity, true);
        WeatherRepository.refreshWeather(activity);
    }
}
