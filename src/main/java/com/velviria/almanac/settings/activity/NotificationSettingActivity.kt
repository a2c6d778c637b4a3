/*
 * Drives the notification settings screen. A master switch stores the app-level notification flag
 * and, in step with it, turns the reminder controller and the push preference on or off. Three
 * arrow icons expand or collapse their reminder sections. Four per-type switches read and write
 * their enabled state through AlmanacNotifier by numeric type code. onResume re-syncs the master
 * switch with the system permission each time the screen returns, for example after the user
 * visits system settings.
 */
package com.velviria.almanac.settings.activity

import android.view.View
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingActivityRemindBinding
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.res.AlmanacPrefs
import reminder.ReminderController

class NotificationSettingActivity : BindingBaseUI<SettingActivityRemindBinding>() {

    override fun initBinding(binding: SettingActivityRemindBinding) {
    }

    /**
     * Looked up from the version helper under "alc_key_settings". It stays null if the helper is
     * absent, and the ?. calls then just skip enable and disable.
     */
    private var mSettingVersion: ReminderController? = null

    override fun initViews() {
        viewBinding.actionbar.setLeftIconClick({ finish() })
        val cs = AlmanacApplication.getVersionHelper(this)
        mSettingVersion = cs?.getHelper(this, "alc_key_settings") as ReminderController?
        viewBinding.swOpenNotify.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // If the system has notifications blocked, turning the switch on is undone and the
                // system settings open. setChecked(false) fires this listener again with false,
                // and that nested call stores the off state. The return prevents the on state from
                // being saved.
                if (!AlmanacNotifier.areNotificationsEnabled(this)) {
                    viewBinding.swOpenNotify.setChecked(false)
                    AlmanacNotifier.openNotificationSettings(this)
                    return@setOnCheckedChangeListener
                }
            }
            // The stored flag, the controller and the push preference are always updated together
            // from the same isChecked value.
            AlmanacNotifier.setOpenNotification(isChecked)
            if (isChecked) {
                mSettingVersion?.enable()
                AlmanacPrefs.setPushInfoEnabled(this, true)
            } else {
                mSettingVersion?.disable()
                AlmanacPrefs.setPushInfoEnabled(this, false)
            }
        }

        viewBinding.ivCalendarDrop.setOnClick {
            // Each arrow toggles its own section. The down icon means collapsed and the up icon
            // means expanded.
            if (viewBinding.clCalendarRemind.visibility == View.VISIBLE) {
                viewBinding.clCalendarRemind.visibility = View.GONE
                viewBinding.ivCalendarDrop.setImageResource(R.drawable.setting_icon_drop_down)
            } else {
                viewBinding.clCalendarRemind.visibility = View.VISIBLE
                viewBinding.ivCalendarDrop.setImageResource(R.drawable.setting_icon_drop_up)
            }
        }
        viewBinding.ivQiFuDrop.setOnClick {
            if (viewBinding.clChuYiRemind.visibility == View.VISIBLE) {
                viewBinding.clChuYiRemind.visibility = View.GONE
                viewBinding.ivQiFuDrop.setImageResource(R.drawable.setting_icon_drop_down)
            } else {
                viewBinding.clChuYiRemind.visibility = View.VISIBLE
                viewBinding.ivQiFuDrop.setImageResource(R.drawable.setting_icon_drop_up)
            }
        }
        viewBinding.ivYunShiDrop.setOnClick {
            // This section shows or hides the daily and weekly fortune rows together.
            if (viewBinding.clYunShiRemind.visibility == View.VISIBLE) {
                viewBinding.clYunShiRemind.visibility = View.GONE
                viewBinding.clWeekYunShiRemind.visibility = View.GONE
                viewBinding.ivYunShiDrop.setImageResource(R.drawable.setting_icon_drop_down)
            } else {
                viewBinding.clYunShiRemind.visibility = View.VISIBLE
                viewBinding.clWeekYunShiRemind.visibility = View.VISIBLE
                viewBinding.ivYunShiDrop.setImageResource(R.drawable.setting_icon_drop_up)
            }
        }
        // 数字为各提醒类型的编号
        viewBinding.swSpecialDay.setChecked(AlmanacNotifier.isNotifyEnabled(7))
        viewBinding.swSpecialDay.setOnCheckedChangeListener { _, isChecked ->
            AlmanacNotifier.setNotifyEnabled(7, isChecked)
        }

        viewBinding.swChuYi.setChecked(AlmanacNotifier.isNotifyEnabled(9, true))
        viewBinding.swChuYi.setOnCheckedChangeListener { _, isChecked ->
            AlmanacNotifier.setNotifyEnabled(9, isChecked)
        }

        viewBinding.swDayYunShi.setChecked(AlmanacNotifier.isNotifyEnabled(10, true))
        viewBinding.swDayYunShi.setOnCheckedChangeListener { _, isChecked ->
            AlmanacNotifier.setNotifyEnabled(10, isChecked)
        }

        viewBinding.swWeekYunShi.setChecked(AlmanacNotifier.isNotifyEnabled(11, true))
        viewBinding.swWeekYunShi.setOnCheckedChangeListener { _, isChecked ->
            AlmanacNotifier.setNotifyEnabled(11, isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        // The switch is on only when the system allows notifications and the stored flag is on. If
        // this changes the switch, the listener runs. For example, if it was checked but the
        // system now blocks notifications, setChecked(false) stores false and disables the
        // controller.
        val isOpenNotification = AlmanacNotifier.areNotificationsEnabled(this)
        viewBinding.swOpenNotify.setChecked(isOpenNotification && AlmanacNotifier.isOpenNotification())
    }
}
