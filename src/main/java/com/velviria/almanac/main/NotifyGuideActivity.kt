/*
 * Shows a notification setup guide that writes default reminder settings, lets the user switch
 * three reminder types and pick festival categories, then asks for notification permission before
 * opening the home screen. initViews logs the show event, writes the defaults to AlmanacNotifier,
 * and wires the switches and the confirm button. The confirm button calls getPermission, which
 * requests POST_NOTIFICATIONS on API 33+ or opens system settings on older versions. Permission
 * results go through the helper to onGranted or onDenied, and returns from settings are caught in
 * onResume through isToSetting. The forward paths end in toNextGuide.
 */
package com.velviria.almanac.main

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import analytics2.AnalyticsEvents
import app.promo.OnlineParams
import app.util3.KvStore
import account.VipManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.main.adapter.GuideFestivalAdapter
import com.velviria.almanac.main.data.RemindFestival
import com.velviria.almanac.main.databinding.MainActivityNotifyGuideBinding
import com.velviria.almanac.util.AlmanacNotifier
import java.util.Calendar
import oms.mmc.permissionshelper.PermissionsHelper as PermissionsUtil
import permission.PermissionListener

class NotifyGuideActivity : BindingBaseUI<MainActivityNotifyGuideBinding>(), PermissionListener {

    /**
     * Set only when getPermission sends the user to system settings on versions below 33, so that
     * onResume knows to check again.
     */
    private var isToSetting: Boolean = false
    private var permissionUtil = PermissionsUtil()

    private val adapter by lazy { GuideFestivalAdapter() }

    companion object {
        const val GUIDE_SHOWED = "GUIDE_SHOWED"

        /**
         * Reads the flag written by toNextGuide and returns false until it has been written.
         */
        fun isGuideShowed(): Boolean {
            return KvStore.getBoolean(GUIDE_SHOWED, false)
        }
    }

    override fun initBinding(binding: MainActivityNotifyGuideBinding) {
    }

    override fun initViews() {
        OnlineParams.getInstance().startWithListener(this, "2094") {
        }

        AnalyticsEvents.onEvent(this, "Guide_Notification_show")
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN_GUIDE_SHOW"))

        //初始化权限申请
        permissionUtil.setActivity(this)
        permissionUtil.setPermissionListener(this)
        setOnClick(viewBinding.btnConfirm) {
            //开启通知，请求开启通知权限
            getPermission()
        }
        // 初始化数据
        AlmanacNotifier.setNotifyEnabled(0, true)
        // These run on every initViews call and overwrite any stored values. Notifications start
        // on for types 0, 1 and 2, but only type 1 starts with its alarm on.
        AlmanacNotifier.setNotifyEnabled(1, true)
        AlmanacNotifier.setNotifyEnabled(2, true)
        AlmanacNotifier.setAlarmEnabled(0, false)
        AlmanacNotifier.setAlarmEnabled(1, true)
        AlmanacNotifier.setAlarmEnabled(2, false)

        // Seeds the remind times for types 0, 1 and 2 at 8:00, 9:00 and 7:00 of the current day.
        initNotifyTime(0, 8)
        initNotifyTime(1, 9)
        initNotifyTime(2, 7)

        // Each switch sets both the notification flag and the alarm flag of its type to the same
        // value, so type 0's alarm turns on whenever its switch is turned on.
        viewBinding.scHuangli.setOnCheckedChangeListener { buttonView, isChecked ->
            //设置黄历提醒是否可用
            AlmanacNotifier.setNotifyEnabled(0, isChecked)
            //设置黄历闹钟是否可用
            AlmanacNotifier.setAlarmEnabled(0, isChecked)
        }

        viewBinding.scFestival.setOnCheckedChangeListener { buttonView, isChecked ->
            // 设置节日提醒是否可用
            AlmanacNotifier.setNotifyEnabled(1, isChecked)
            //设置节日提醒闹钟是否可用
            AlmanacNotifier.setAlarmEnabled(1, isChecked)
            // The festival category list is shown only while festival reminders are switched on.
            viewBinding.rvList.isVisible = isChecked
        }

        viewBinding.scGongFeng.setOnCheckedChangeListener { buttonView, isChecked ->
            //设置提醒是否可用
            AlmanacNotifier.setNotifyEnabled(2, isChecked)
            //设置闹钟是否可用
            AlmanacNotifier.setAlarmEnabled(2, isChecked)
        }

        VipManager.instance.initPayService(this)

        //设置按钮呼吸效果动画
        val animation = AnimationUtils.loadAnimation(this, R.anim.base_scale_anim)
        viewBinding.btnConfirm.startAnimation(animation)
        viewBinding.rvList.adapter = adapter
        val list = mutableListOf<RemindFestival>()
        // Maps each stored category code to a label, keeping the stored order. Codes 1 to 6 have
        // their own labels, and any other code gets the international label.
        AlmanacNotifier.getFestivalsSortOrder().forEach {
            when (it) {
                1 -> {
                    list.add(RemindFestival(it, getString(R.string.app_festival_domestic)))
                }
                2 -> {
                    list.add(RemindFestival(it, getString(R.string.app_festival_tradition)))
                }
                3 -> {
                    list.add(RemindFestival(it, getString(R.string.app_festival_fo)))
                }
                4 -> {
                    list.add(RemindFestival(it, getString(R.string.app_festival_dao)))
                }
                5 -> {
                    list.add(RemindFestival(it, getString(R.string.app_festival_chuyi)))
                }
                6 -> {
                    list.add(RemindFestival(it, getString(R.string.app_festival_jieqi)))
                }
                else -> {
                    list.add(RemindFestival(it, getString(R.string.app_festival_international)))
                }
            }
        }
        adapter.resetNotify(list)
        // Copied into a new mutable list so the adapter can change the selection.
        adapter.currentSelectList = AlmanacNotifier.getFestivalsNotifyTypes().toMutableList()
    }

    private fun getPermission() {
        AnalyticsEvents.onEvent(this, "Guide_notification_confirm")
        Adjust.trackEvent(AdjustEvent("ADJUST_EVENT_TOKEN_GUIDE_CONFIRM"))
        if (!AlmanacNotifier.areNotificationsEnabled(this)) {
            //如果系统没有开启通知权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //如果Android版本>=33,请求权限
                permissionUtil.requestPermissions(
                    this, 100, Manifest.permission.POST_NOTIFICATIONS
                )
            } else {
                //手动跳转到设置页面去打开系统通知权限
                isToSetting = true
                AlmanacNotifier.openNotificationSettings(this)
            }
        } else {
            //系统已经开启通知，进入下一步
            toNextGuide()
        }
    }

    /**
     * Only the hour and minute are set, so the date, seconds and milliseconds come from the
     * current time. For example, a call at 14:23:45.678 with hour 8 stores today at 08:00:45.678.
     */
    private fun initNotifyTime(notifyType: Int, hour: Int) {
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = hour
        cal[Calendar.MINUTE] = 0
        AlmanacNotifier.setRemindTime(notifyType, cal.timeInMillis)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result to the helper is what makes it call onGranted or onDenied for request
        // code 100.
        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onGranted() {
        AnalyticsEvents.onEvent(this, "Guide_notification_permission_allow")
        toNextGuide()
    }

    override fun onDenied(ss: Array<String>) {
        AnalyticsEvents.onEvent(this, "Guide_notification_permission_deny")

        showPermissionDialog()
    }

    private fun showPermissionDialog() {
        // Confirm asks again on API 33+ or opens settings on older versions, without setting
        // isToSetting. Cancel goes on to the home screen without the permission.
        AlertDialog.Builder(this).setTitle("温馨提示").setMessage("提醒功能需要您打開通知權限")
            .setPositiveButton(getString(R.string.almanac_confirm)) { dialog: DialogInterface?, _: Int ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionUtil.requestPermissions(
                        this, 100, Manifest.permission.POST_NOTIFICATIONS
                    )
                } else {
                    AlmanacNotifier.openNotificationSettings(this)
                }
            }.setNegativeButton(getString(R.string.almanac_cancel)) { dialog: DialogInterface?, _: Int ->
                toNextGuide()
            }.show()
    }

    private fun toNextGuide() {
        // Written before leaving this screen, so isGuideShowed returns true from now on.
        KvStore.putValue(GUIDE_SHOWED, true)

        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("ads", true)
        startActivity(intent)
        finish()
        // Passing zero for both animations turns off the transition between this screen and the
        // home screen.
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        // Goes on only after a return from settings with notifications now on. Otherwise the flag
        // stays set and the next resume checks again.
        if (isToSetting) {
            if (AlmanacNotifier.areNotificationsEnabled(this)) {
                isToSetting = false
                toNextGuide()
            }
        }
    }
}
