/*
 * Builds the settings screen for one reminder type, chosen by the integer passed to newInstance
 * and read back in initViews. Each control reads its start state from AlmanacNotifier or
 * NotifyVoiceStore and writes each change straight back. The two switches store the notify and
 * float flags, and the hour and minute wheels store a new remind time. The festival list stores
 * its order and selection when sort mode ends, and picking a voice stores it after playing,
 * vibrating or downloading a sample. The notification switch may go through a runtime permission
 * request whose result arrives in onGranted or onDenied, and hasChange carries a time change
 * through to onDestroy.
 */
package com.velviria.almanac.main.fragment

import android.Manifest
import android.app.AlertDialog
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsEvents
import app.payrate.NotifyVoiceStore
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.main.R
import com.velviria.almanac.main.adapter.NotifyVoiceAdapter
import com.velviria.almanac.main.adapter.RemindFestivalAdapter
import com.velviria.almanac.main.dailog.RemindRepeatModeDialog
import com.velviria.almanac.main.data.NotifyVoice
import com.velviria.almanac.main.data.RemindFestival
import com.velviria.almanac.main.databinding.MainFragmentHuangliRemindBinding
import com.velviria.almanac.modelnterface.module.http.HttpCallback
import com.velviria.almanac.service.RemindService
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.util.VibratorUtil
import com.velviria.base.http.HttpRequest
import app.net.DownloadManager2
import error.ErrorInfo
import java.io.File
import java.util.Calendar
import oms.mmc.permissionshelper.PermissionsHelper
import oms.mmc.widget.WheelView
import permission.PermissionListener
import app.wheel.NumberWheelAdapter
import service.ServiceLocator

/**
 * Also acts as the permission listener, so a permission request from the notification switch ends
 * in onGranted or onDenied below.
 */
class RemindFragment : BaseBindingFragment<MainFragmentHuangliRemindBinding>(), PermissionListener {

    var mediaPlayerUtil = MediaPlayerUtil()
    /**
     * Set on each wheel move and read only in onDestroy; it is true when the latest move gave an
     * hour or minute different from the time stored just before it.
     */
    private var hasChange: Boolean = false
    /**
     * Reminder type from the arguments; 0, 1 and 2 each get their own analytics events and
     * preview, and only 1 shows the festival section.
     */
    var currentType = 0
    private var isSorting = false
    /**
     * Hour and minute double as wheel positions; both start values are replaced in initViews
     * before the wheels are set.
     */
    private var currentHourIndex = 7 //默认7点
    private var currentMinuteIndex = 0 //默认0分
    private var permissionUtils = PermissionsHelper()

    private val festivalAdapter by lazy { RemindFestivalAdapter() }
    /**
     * Each tap on a voice row records it as the current voice, then downloadFile stores, previews
     * or fetches it.
     */
    private val voiceAdapter by lazy {
        NotifyVoiceAdapter {
            currentVoice = it
            downloadFile(it)
        }
    }
    private var currentVoice: NotifyVoice? = null

    override fun initViews() {
        permissionUtils.setActivity(activity)
        // Missing arguments fall back to type 0.
        currentType = arguments?.getInt("TYPE", 0) ?: 0

        viewBinding.clFestival.visibility = if (currentType == 1) View.VISIBLE else View.GONE
        val timeInMillis = AlmanacNotifier.getRemindTime(currentType)
        // A stored time of 0 means none has been saved, so a per-type default applies: hour 9 for
        // type 1, 7 for type 2 and 8 otherwise, always at minute 0.
        if (timeInMillis == 0L) {
            currentHourIndex = when (currentType) {
                1 -> 9
                2 -> 7
                else -> 8
            }
            currentMinuteIndex = 0
        } else {
            // A saved instant is read in the device's local time zone, so a stored time of 21:15
            // local puts the wheels at 21 and 15.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeInMillis
            currentHourIndex = calendar[Calendar.HOUR_OF_DAY]
            currentMinuteIndex = calendar[Calendar.MINUTE]
        }
        initVoices()
        viewBinding.swNotification.isChecked = AlmanacNotifier.isNotifyAllowed(currentType)
        // When switched on while system notifications are off, the flag is stored as on but the
        // service is not started here; onGranted starts it later. When they are on, the service
        // starts, an event for the type is logged, and control falls through to the shared
        // stop-and-store at the end. When switched off, only that shared tail runs and false is
        // stored.
        viewBinding.swNotification.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // 如果是打开开关
                // 顺带判断系统通知的权限是否开启
                if (!AlmanacNotifier.areNotificationsEnabled(requireActivity())) {
                    // 没有开启，弹窗提示
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // From Android 13 the notification permission is requested at runtime with
                        // request code 100; older versions have no such permission, so a dialog
                        // sends the user to system settings instead.
                        permissionUtils.requestPermissions(this, 100, Manifest.permission.POST_NOTIFICATIONS).setPermissionListener(this)
                    } else {
                        showPermissionDialog()
                    }
                    mediaPlayerUtil.stop()
                    AlmanacNotifier.setNotifyEnabled(currentType, true)
                    // Stores the enabled flag, then returns before the service starts.
                    // Only the permission flow or the settings dialog runs here.
                    return@setOnCheckedChangeListener
                }
                // 启动通知服务
                RemindService.STARTER.startService(activity)

                when (currentType) {
                    0 -> AnalyticsEvents.onEvent(activity, "Overall_notification_today_open")
                    1 -> AnalyticsEvents.onEvent(activity, "Overall_notification_holiday_open")
                    2 -> AnalyticsEvents.onEvent(activity, "Overall_notification_qifu_open")
                }
            }
            // Any voice preview is stopped before the flag is stored.
            mediaPlayerUtil.stop()
            AlmanacNotifier.setNotifyEnabled(currentType, isChecked)
        }

        viewBinding.swFloat.isChecked = AlmanacNotifier.isAlarmEnabled(currentType)
        // The float flag is stored on every toggle, but an analytics event is sent only when
        // switching on.
        viewBinding.swFloat.setOnCheckedChangeListener { _, isChecked ->

            AlmanacNotifier.setAlarmEnabled(currentType, isChecked)
            if (isChecked) {
                when (currentType) {
                    0 -> AnalyticsEvents.onEvent(activity, "Overall_float_today_open")
                    1 -> AnalyticsEvents.onEvent(activity, "Overall_float_holiday_open")
                    2 -> AnalyticsEvents.onEvent(activity, "Overall_float_qifu_open")
                }
            }
        }
        // Both wheels show three rows and wrap around, so scrolling past the highest value returns
        // to the lowest.
        viewBinding.wheelHour.visibleItems = 3
        viewBinding.wheelHour.isCyclic = true
        val hourAdapter = NumberWheelAdapter(requireActivity(), "")
        viewBinding.wheelHour.viewAdapter = hourAdapter
        hourAdapter.setMaxValue(23)
        viewBinding.wheelMinute.visibleItems = 3
        viewBinding.wheelMinute.isCyclic = true
        val minuteAdapter = NumberWheelAdapter(requireActivity(), "")
        viewBinding.wheelMinute.viewAdapter = minuteAdapter
        minuteAdapter.setMaxValue(59)
        // Positions are applied in a posted block that runs after initViews returns; by then the
        // changing listeners below are already attached.
        viewBinding.wheelHour.post {
            viewBinding.wheelHour.currentItem = currentHourIndex
            viewBinding.wheelMinute.currentItem = currentMinuteIndex
        }
        // Each wheel move writes the new time at once through setNotifyTime.
        viewBinding.wheelHour.addChangingListener { _: WheelView?, _: Int, newValue: Int ->
            currentHourIndex = newValue
            setNotifyTime()
        }
        viewBinding.wheelMinute.addChangingListener { _: WheelView?, _: Int, newValue: Int ->
            currentMinuteIndex = newValue
            setNotifyTime()
        }
        // Stored mode 1 shows the custom label, and every other value shows the every-time label.
        val mode = AlmanacNotifier.getRemindRepeat(currentType)
        if (mode == 1) {
            viewBinding.tvRepeatMode.text = getString(R.string.app_remind_mode_custom)
        } else {
            viewBinding.tvRepeatMode.text = getString(R.string.app_remind_mode_every)
        }
        viewBinding.tvRepeatMode.setOnClick {
            showRepeatModeDialog()
        }

        viewBinding.rvFestival.adapter = festivalAdapter
        viewBinding.rvFestival.addItemDecoration(LinearDecoration().setSizeDp(0.5f))
        initFestivals()
        // The first tap enters sort mode and the second leaves it and persists the order and
        // selection through saveSort. Reordering is therefore stored only when sorting finishes.
        viewBinding.tvSort.setOnClick { v: View? ->
            isSorting = !isSorting
            if (isSorting) {
                viewBinding.tvSort.text = getString(R.string.app_complete)
                viewBinding.tvSort.setBackgroundResource(R.drawable.main_btn_green_r4)
            } else {
                viewBinding.tvSort.text = getString(R.string.app_click_sort)
                viewBinding.tvSort.setBackgroundResource(R.drawable.alc_btn_red_r5)
                saveSort()
            }
            festivalAdapter.isSortMode = isSorting
        }

        //预览
        viewBinding.tvPreview.paintFlags = viewBinding.tvPreview.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Shows a sample reminder for the current type; type 1 previews using cached almanac data
        // for a fixed calendar day rather than today.
        viewBinding.tvPreview.setOnClick {
            when (currentType) {
                0 -> {
                    ServiceLocator.getServices().getAlmanacService().showTodayPreview(activity)
                }

                1 -> {
                    val calendar: Calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, 2024)
                    calendar.set(Calendar.MONTH, 1)
                    calendar.set(Calendar.DAY_OF_MONTH, 10)
                    val holidayAlmanacData = AlmanacHelper.getCachedAlmanacData(activity, calendar)
                    ServiceLocator.getServices().getAlmanacService().showHolidayPreview(activity, 2, holidayAlmanacData)
                }

                2 -> {
                    ServiceLocator.getServices().getAlmanacService().showQifuPreview(activity)
                }
            }
        }
    }

    /**
     * Rebuilds the festival rows in the stored sort order. Types 1 to 6 get their own label, and
     * any other value gets the international label, so an unknown type still gets a row. Which
     * rows are selected comes from a separate stored list.
     */
    private fun initFestivals() {
        val data = mutableListOf<RemindFestival>()
        val festivals = AlmanacNotifier.getFestivalsSortOrder()
        for (type in festivals) {
            when (type) {
                1 -> data.add(RemindFestival(type, getString(R.string.app_festival_domestic)))
                2 -> data.add(RemindFestival(type, getString(R.string.app_festival_tradition)))
                3 -> data.add(RemindFestival(type, getString(R.string.app_festival_fo)))
                4 -> data.add(RemindFestival(type, getString(R.string.app_festival_dao)))
                5 -> data.add(RemindFestival(type, getString(R.string.app_festival_chuyi)))
                6 -> data.add(RemindFestival(type, getString(R.string.app_festival_jieqi)))
                else -> data.add(RemindFestival(type, getString(R.string.app_festival_international)))
            }
        }
        festivalAdapter.resetNotify(data)
        festivalAdapter.currentSelectList = AlmanacNotifier.getFestivalsNotifyTypes().toMutableList()
    }

    /**
     * Builds the voice list from three fixed entries with ids 0, -1 and -2, followed by saved
     * voices, so the string array must hold at least three names. The selected voice for this type
     * is highlighted by id, falling back to 0 when none is saved.
     */
    private fun initVoices() {
        val list = mutableListOf<NotifyVoice>()
        val voiceNames = resources.getStringArray(R.array.notify_voices)
        list.add(
            NotifyVoice(
                0,
                voiceNames[0],
                "https://media.example/audio/43ca0fcaa23c953abce38f92b4ee4922.mp3",
                "assets://default.aac")
        )
        list.add(NotifyVoice(-1, voiceNames[1]))
        list.add(NotifyVoice(-2, voiceNames[2]))
        list.addAll(NotifyVoiceStore.loadVoiceList(requireActivity()))
        currentVoice = NotifyVoiceStore.getSelectedVoice(requireActivity(), currentType)

        viewBinding.rvSound.adapter = voiceAdapter
        viewBinding.rvSound.addItemDecoration(LinearDecoration().setSizeDp(0.5f))
        voiceAdapter.resetNotify(list)
        voiceAdapter.currentVoice = currentVoice?.id ?: 0
    }

    /**
     * Walks the rows in their current on-screen order. Every type is saved as the new sort order,
     * and the selected types, in that same order, become the notify list. For rows 3, 1, 2 with
     * only 1 selected, the stored sort is [3, 1, 2] and the notify list is [1].
     */
    private fun saveSort() {
        val selectTypes = mutableListOf<Int>()
        val sortTypes = mutableListOf<Int>()
        for (item in festivalAdapter.adapterItems) {
            if (festivalAdapter.currentSelectList.contains(item.type)) {
                selectTypes.add(item.type)
            }
            sortTypes.add(item.type)
        }
        AlmanacNotifier.setFestivalsNotify(selectTypes)
        AlmanacNotifier.setFestivalsSort(sortTypes)
    }

    /**
     * Keeps the date part of the stored time and replaces only the hour and minute; if nothing was
     * stored, the date comes from the epoch in local time. For a stored 7:00 with the wheels at 9
     * and 30, the stored value becomes 9:30 on the same date and hasChange becomes true.
     */
    private fun setNotifyTime() {
        val oldTimeInMillis = AlmanacNotifier.getRemindTime(currentType)
        val oldCalendar = Calendar.getInstance()
        oldCalendar.timeInMillis = oldTimeInMillis

        val nowCalendar = Calendar.getInstance()
        nowCalendar.timeInMillis = oldTimeInMillis
        nowCalendar.set(Calendar.HOUR_OF_DAY, currentHourIndex)
        nowCalendar.set(Calendar.MINUTE, currentMinuteIndex)
        AlmanacNotifier.setRemindTime(currentType, nowCalendar.timeInMillis)

        // “提醒时间”改变就清除FLAG
        hasChange = oldCalendar[Calendar.HOUR_OF_DAY] != currentHourIndex || oldCalendar[Calendar.MINUTE] != currentMinuteIndex
    }

    /**
     * Handles a voice choice by id. Id 0 is stored and its own file previewed, -2 is stored with
     * no preview, and -1 is stored and vibrates the device as a sample. Any other id uses a per-id
     * sound file: if the file exists it is stored and played, otherwise it is downloaded and the
     * callback completes the choice.
     */
    private fun downloadFile(voice: NotifyVoice) {
        // Stops any playing preview first, so only the new choice is heard.
        mediaPlayerUtil.stop()
        if (voice.id == 0) {
            NotifyVoiceStore.saveSelectedVoice(currentType, voice)
            mediaPlayerUtil.prepareSource(activity, voice.file)
            return
        } else if (voice.id == -2) {
            NotifyVoiceStore.saveSelectedVoice(currentType, voice)
            return
        } else if (voice.id == -1) {
            NotifyVoiceStore.saveSelectedVoice(currentType, voice)
            VibratorUtil.vibrate(requireActivity(), 300)
            return
        }
        val context = requireActivity()
        val file = NotifyVoiceStore.getSoundFile(context, voice.id)
        if (file.exists()) {
            voice.file = file.absolutePath
            NotifyVoiceStore.saveSelectedVoice(currentType, voice)
            mediaPlayerUtil.prepareSource(activity, file.absolutePath)
            return
        }
        val downloadManager = DownloadManager2.getInstance(activity)
        val request = HttpRequest.Builder(voice.url).build()
        // The selection is not stored until the download succeeds.
        downloadManager.download(request, file.absoluteFile, DownloadCallback(voice, file, this, activity))
    }

    /**
     * A nested rather than inner class that holds the fragment explicitly, so currentType and
     * activity are read when the callback fires, not when the download starts.
     */
    private class DownloadCallback(private val voice: NotifyVoice, private val file: File, private val fragment: RemindFragment, activity: FragmentActivity?) : HttpCallback(activity) {
        override fun onSuccess(data: String) {
            voice.file = file.absolutePath
            NotifyVoiceStore.saveSelectedVoice(fragment.currentType, voice)
            fragment.mediaPlayerUtil.prepareSource(fragment.activity, file.absolutePath)
        }

        override fun onError(error: ErrorInfo) {
            // On failure the voice is played from its URL as a preview, and the selection stays
            // unsaved.
            fragment.mediaPlayerUtil.prepareSource(fragment.activity, voice.url)
        }
    }

    /**
     * Used below Android 13, where the notification permission cannot be requested at runtime;
     * confirming opens the system notification settings.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("溫馨提示")
            .setMessage(getString(R.string.app_notification_tip))
            .setPositiveButton(getString(R.string.almanac_confirm)) { dialog, _ ->
                AlmanacNotifier.openNotificationSettings(activity)
                dialog.dismiss()
            }.setNegativeButton(getString(R.string.almanac_cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Runs once the runtime permission is granted. After the user's tap the switch is normally
     * already on, and setting a switch to its current state does not call its change listener
     * again.
     */
    override fun onGranted() {
        RemindService.STARTER.startService(activity)
        viewBinding.swNotification.isChecked = true
    }

    /**
     * On denial the user is sent to system settings, and the notify flag stays stored as on.
     */
    override fun onDenied(permissions: Array<out String?>?) {
        AlmanacNotifier.openNotificationSettings(activity)
    }

    /**
     * Releases the player and, only if the latest wheel move changed the time, clears this type's
     * reminded and alarm flags.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayerUtil.release()
        if (hasChange) {
            // 提醒时间改变后，重置提醒标记
            AlmanacNotifier.setFestivalReminded(currentType, false)
            AlmanacNotifier.setHasAlarm(currentType, false)
        }
    }

    // 设置提醒模式 Dialog
    private fun showRepeatModeDialog() {
        // The dialog is created for the current type; on selection, mode 0 shows the every-time
        // label and any other mode shows the custom label.
        val dialog = RemindRepeatModeDialog.createInstance(currentType)
        dialog.onModeSelectListener = object : RemindRepeatModeDialog.ModeSelectListener {
            override fun onModeSelected(mode: Int) {
                if (mode == 0) {
                    viewBinding.tvRepeatMode.text = getString(R.string.app_remind_mode_every)
                } else {
                    viewBinding.tvRepeatMode.text = getString(R.string.app_remind_mode_custom)
                }
            }
        }
        // showNow adds the dialog immediately instead of in a later fragment transaction.
        dialog.showNow(childFragmentManager)
    }

    /**
     * Forwards the result to the helper, which calls onGranted or onDenied through the listener
     * attached when the request was made.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * The type is stored under the TYPE key that initViews reads back.
         */
        fun newInstance(type: Int): RemindFragment {
            return RemindFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
        }
    }
}
