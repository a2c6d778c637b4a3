/*
 * Posts an ongoing notification with today's date and lunar date, then evaluates reminder types 0,
 * 1 and 2 in that order. For each type, notify reads AlmanacNotifier settings to check whether the
 * reminder time and weekday have been reached. It then posts a notification and/or wakes the
 * screen and opens a reminder screen. Persistent flags record what has fired, so later runs skip a
 * reminder while its flag stays set. Type 2 is also skipped when an offering was already recorded
 * today or the almanac cannot be opened.
 */
package com.velviria.almanac.service

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.almanac.display.DateUtils
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.BuddhaLastOfferStore
import com.velviria.almanac.util.DateFormatter
import oms.mmc.util.AppConfig
import service.ServiceLocator
import java.util.Calendar
import java.util.Date

/**
 * 提醒意识
 */
class RemindWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // An exception here ends the run, skips any remaining types and is ignored, and the work
        // still reports success.
        try {
            // 通知
            showNotification(applicationContext, DateFormatter.formatDate(Date()))
            notify(0)
            notify(1)
            notify(2)
        } catch (e: Exception) {
        }
        return Result.success()
    }


    private fun notify(type: Int) {
        // Returns early only when both the notification and the alarm are disabled for this type.
        if (!AlmanacNotifier.isNotifyAllowed(type) && !AlmanacNotifier.isAlarmEnabled(
                type
            )
        ) {
            return
        }

        // Skips only when both the notification and the alarm have already fired; if either is
        // still pending, the checks below run.
        if (AlmanacNotifier.isFestivalReminded(type) && AlmanacNotifier.hasAlarm(type)) {
            return
        }

        if (type == 2) {
            val qifu = BuddhaLastOfferStore.getLastOffer()
            // updateTime is in seconds and is scaled to milliseconds; a missing offer becomes 0,
            // which is never today.
            if (DateUtils.isTodayMillis((qifu?.updateTime ?: 0L) * 1000L) || !ServiceLocator.get()
                    .almanac().canOpen(applicationContext)
            ) {
                return
            }
        }

        try {
            val remindRepeat = AlmanacNotifier.getRemindRepeat(type)
            val remindTime = AlmanacNotifier.getRemindTime(type)
            val remindTimeCal = Calendar.getInstance()
            remindTimeCal.timeInMillis = remindTime
            val nowCal = Calendar.getInstance()
            val nowHour = nowCal[Calendar.HOUR_OF_DAY]
            val nowMinute = nowCal[Calendar.MINUTE]

            // 处理时间，应该在几点到几点中获取数据
            val remindHour = remindTimeCal[Calendar.HOUR_OF_DAY]
            val remindMinute = remindTimeCal[Calendar.MINUTE]
            // Worked example for a reminder at 8:30: 8:29 gives false, 8:30 to 8:59 match on the
            // minute test, and from 9:00 through 23:59 the hour test holds. An hour of day is at
            // most 23, so the < 24 test is always true.
            val isTime =
                remindHour + 1 <= nowHour && nowHour < 24 || nowHour == remindHour && nowMinute >= remindMinute
            // With repeat mode 1, the weekday filter returns before isTime is considered.
            if (remindRepeat == 1) {
                val weekNotifyDays = AlmanacNotifier.getWeekNotifyDays(type)
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekDay is 0 for Sunday
                // through 6 for Saturday.
                val weekDay = nowCal[Calendar.DAY_OF_WEEK] - 1

                if (!weekNotifyDays.contains(weekDay)) {
                    return
                }
            }

            if (isTime) {
                // Each channel is checked and flagged separately, so a notification can fire on
                // one run and the alarm on a later one.
                if (AlmanacNotifier.isNotifyAllowed(type) && !AlmanacNotifier.isFestivalReminded(
                        type
                    )
                ) {
                    showNotification(type)
                    AlmanacNotifier.setFestivalReminded(type, true)
                }

                if (AlmanacNotifier.isAlarmEnabled(type) && !AlmanacNotifier.hasAlarm(type)) {
                    wakeUpScreen()
                    openAlarm(type)
                    AlmanacNotifier.setHasAlarm(type, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 唤醒屏幕
     */
    private fun wakeUpScreen() {
        try {
            val powerManager =
                applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
            var wakeLock: PowerManager.WakeLock? = null
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(
                    128, RemindWork::class.java.name
                )
            }
            wakeLock?.acquire()


            val keyguardManager =
                applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
            var keyguardLock: KeyguardManager.KeyguardLock? = null
            if (keyguardManager != null) {
                keyguardLock = keyguardManager.newKeyguardLock("RemindService")
            }
            keyguardLock?.disableKeyguard()
        } catch (e: Exception) {
            // Failures to wake or unlock are logged, and the alarm is still opened by the caller.
            AppConfig.d(
                e.message, e
            )
        }
    }

    private fun openAlarm(type: Int) {
        // For type 1, festival types are tried in configured order and the first match opens one
        // screen. Worked example: types [5, 6], lunarDay 15 and no festivals today. The inner loop
        // does nothing, and the check after it opens the first-or-fifteenth screen for type 5.
        when (type) {
            0 -> ServiceLocator.get().appService()
                .openHuangLiRemind(applicationContext)

            1 -> {
                val date = Calendar.getInstance()
                val data: AlmanacData = AlmanacHelper.getCachedAlmanacData(applicationContext, date)
                val festivalsNotifyTypes: List<Int> =
                    AlmanacNotifier.getFestivalsNotifyTypes()
                for (festivalType in festivalsNotifyTypes) {
                    for (f in data.festivalList) {
                        if (festivalType == f.festivalType) {
                            // 存在
                            if (data.jieqi != -1 && festivalsNotifyTypes.contains(2)) {
                                return
                            }
                            ServiceLocator.get().appService()
                                .openFestivalRemind(applicationContext, festivalType, data)
                            return
                        } else if (data.jieqi != -1 && festivalType == 6) {
                            ServiceLocator.get().appService().openJieQiRemind(applicationContext, data)
                            return
                        } else if ((data.lunarDay == 1 || data.lunarDay == 15) && festivalType == 5) {
                            ServiceLocator.get().appService().openChuYiRemind(applicationContext, data)
                            return
                        }
                    }
                    // Repeats the solar-term and lunar-day checks for days with an empty festival
                    // list, where the inner loop never runs.
                    if (data.jieqi != -1 && festivalType == 6) {
                        ServiceLocator.get().appService().openJieQiRemind(applicationContext, data)
                        return
                    } else if ((data.lunarDay == 1 || data.lunarDay == 15) && festivalType == 5) {
                        ServiceLocator.get().appService().openChuYiRemind(applicationContext, data)
                        return
                    }
                }
            }

            2 -> ServiceLocator.get().appService()
                .openGongFengRemind(applicationContext)
        }
    }


    private fun showNotification(alarmType: Int) {
        val data = AlmanacHelper.getCachedAlmanacData(
            applicationContext, Calendar.getInstance()
        )
        // Any other alarmType posts nothing, although the data is still loaded.
        when (alarmType) {
            0 -> AlmanacNotifier.notifyHuangli(applicationContext, data)

            1 -> {
                val date = Calendar.getInstance()
                val data1 =
                    AlmanacHelper.getCachedAlmanacData(applicationContext, date)
                AlmanacNotifier.notifyFestival(applicationContext, data1)
            }

            2 -> AlmanacNotifier.notifyQifuDay(applicationContext)
        }
    }

    /**
     * 显示常驻通知
     *
     * @param context Context
     * @param text    String
     */
    private fun showNotification(context: Context, text: String) {

        // 获取部分数据
        val data = AlmanacHelper.getPartialAlmanacData(context, Calendar.getInstance())
        // The notification is built before the enabled check. It is posted under id 999, so each
        // run replaces the previous one instead of adding another.
        val notification = AlmanacNotifier.buildOngoingRemindNotification(
            context, text, data.lunarDateStr
        )
        val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)
        if (!AlmanacNotifier.areNotificationsEnabled(context)) {
            return
        }

        manager.notify(999, notification)
    }
}
