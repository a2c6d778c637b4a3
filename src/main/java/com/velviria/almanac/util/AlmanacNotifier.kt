/*
 * Posts the app's system notifications and keeps its notification preferences in KvStore. Each
 * notify method builds a title and body from string resources and aims an Intent at a screen class
 * taken from ServiceLocator. It passes them to one of three shared builders: one opens an activity
 * directly, one wraps the intent in a broadcast to NotificationClickReceiver, and one always opens
 * the almanac page. It then checks that the system lets the app notify, and only then posts under
 * a fixed id. Several callers then mark a per-code "reminded today" timestamp and broadcast a
 * MainNotification in-app. Preferences are keyed as prefix plus type or code, so readers and
 * writers must use the same number.
 */
package com.velviria.almanac.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.MainNotification
import com.velviria.almanac.base.bean.ModuleBean
import com.velviria.almanac.base.bean.YunShiNotify
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.expansion.calendarFromMillis
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.receiver.NotificationClickReceiver
import app.almanac.display.DateUtils
import feature.NotificationFeature
import java.util.Calendar
import kotlin.math.absoluteValue
import kotlin.random.Random
import oms.mmc.util.RandomUtil
import specialday.SpecialDays
import app.util3.KvStore
import service.ServiceLocator

/**
 * Singleton with no mutable fields of its own. Every piece of state lives in KvStore, so any
 * process that reads the same store sees the same flags.
 */
object AlmanacNotifier {

    /**
     * Read with a default of true, so the master switch counts as on until
     * setOpenNotification(false) is stored.
     */
    private const val KEY_OPEN_NOTIFICATION = "key_open_notification"
    private const val KEY_NOTIFY_FLOAT = "key_notify_float"
    /**
     * The prefixes below get a type or code appended through a string template. For example, type
     * 3 gives "key_notify_3", and a null type gives "key_notify_null", which is a distinct key of
     * its own.
     */
    private const val KEY_NOTIFY = "key_notify_"
    private const val KEY_HAS_ALARM = "key_has_alarm_"
    private const val KEY_ALARM = "key_alarm_"
    private const val KEY_REMIND_TIME = "key_remind_time_"
    private const val KEY_REMIND_REPEAT = "key_remind_repeat_"
    private const val KEY_FESTIVAL_REMINDED = "key_festival_reminded_"
    private const val KEY_WEEK_NOTIFY = "key_week_notify_"
    private const val KEY_FESTIVALS_NOTIFY = "key_festivals_notify"
    private const val KEY_FESTIVALS_SORT = "key_festivals_sort"

    /**
     * Used as the channel id on Android 8.0 and later and also passed to setChannelId on every
     * builder except the ongoing remind one.
     */
    private const val CHANNEL_ID = "com.velviria.almanac"

    /**
     * Compared against task activity class names and used to start the home screen by name, so it
     * must match the activity's fully qualified class name exactly.
     */
    private const val PRE_HOME_ACTIVITY_NAME: String = "com.velviria.almanac.main.HomeActivity"

    @JvmStatic
    fun isNotificationFeatureOn(context: Context): Boolean {
        return NotificationFeature.isOn()
    }

    /**
     * Check if the notification will be showed
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        // Both branches report whether the user has blocked all of this app's notifications. Every
        // notify method calls this after building and before posting, so nothing is shown or
        // marked when it returns false.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.areNotificationsEnabled()
        } else {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.areNotificationsEnabled()
        }
    }

    fun isOpenNotification(): Boolean {
        return KvStore.getBoolean(KEY_OPEN_NOTIFICATION, true)
    }

    /**
     * Defaults to false, so floating display stays off until setNotifyFloat(true) has been stored.
     */
    fun isNotifyFloatAllowed(): Boolean {
        return KvStore.getBoolean(KEY_NOTIFY_FLOAT, false)
    }

    /**
     * Two gates apply in turn. Only the exact remote string "false" blocks everything; any other
     * value, including the "true" default used when no remote value exists, falls through to the
     * per-type flag. Example: with remote "true" and nothing stored for type 3, the result is
     * defaultValue.
     */
    fun isNotifyAllowed(type: Int?, defaultValue: Boolean = false): Boolean {
        // 总开关关闭时不允许显示通知。
        if ("false" == RemoteConfig.getV601EnableNotify("true")) return false
        return KvStore.getBoolean("$KEY_NOTIFY$type", defaultValue)
    }

    /**
     * Writes the same key that isNotifyAllowed and isNotifyEnabled read, so a type enabled here is
     * still hidden by isNotifyAllowed while the remote switch is "false".
     */
    fun setNotifyEnabled(type: Int?, allow: Boolean) {
        KvStore.putValue("$KEY_NOTIFY$type", allow)
    }

    fun setOpenNotification(isOpen: Boolean) {
        KvStore.putValue(KEY_OPEN_NOTIFICATION, isOpen)
    }

    /**
     * Per-type alarm flag under "key_alarm_" plus the type. It is independent of the notify flag
     * and of the remote switch, and defaults to false.
     */
    fun isAlarmEnabled(type: Int?): Boolean {
        return KvStore.getBoolean("$KEY_ALARM$type", false)
    }

    fun setAlarmEnabled(type: Int?, enabled: Boolean) {
        KvStore.putValue("$KEY_ALARM$type", enabled)
    }

    @JvmStatic
    fun hasAnyNotificationEnabled(): Boolean {
        // Checks types 0 through 6 inclusive, returning on the first notify flag that is on and
        // then on the first alarm flag. Because isNotifyAllowed is used, a remote value of "false"
        // makes the first loop find nothing, leaving the answer to the alarm flags alone.
        for (type in 0..6) {
            if (isNotifyAllowed(type)) return true
        }
        for (type in 0..6) {
            if (isAlarmEnabled(type)) return true
        }
        return false
    }

    fun setNotifyFloat(allow: Boolean) {
        KvStore.putValue(KEY_NOTIFY_FLOAT, allow)
    }

    /*********************
     * 系统通知
     **********************/

    fun isNotifyEnabled(type: Int?, defaultValue: Boolean = false): Boolean {
        // Reads the same key as isNotifyAllowed but skips the remote switch, so the two can
        // disagree when the remote value is "false".
        return KvStore.getBoolean("${KEY_NOTIFY}$type", defaultValue)
    }

    fun setFestivalReminded(code: Int?, isSome: Boolean = true) {
        // Stores the current wall-clock time, or 0 when isSome is false. Zero is the epoch, which
        // is never today, so storing it clears the mark for isFestivalReminded.
        KvStore.putValue("$KEY_FESTIVAL_REMINDED$code", if (isSome) System.currentTimeMillis() else 0L)
    }

    /**
     * 今天是否已经提醒过
     */
    fun isFestivalReminded(code: Int?): Boolean {
        // The mark expires by itself: a timestamp written at 09:00 counts only while
        // DateUtils.isTodayMillis still places it on today, and nothing needs to clear it at
        // midnight.
        return DateUtils.isTodayMillis(KvStore.getLong("$KEY_FESTIVAL_REMINDED$code", 0L))
    }

    fun setHasAlarm(code: Int?, isSome: Boolean) {
        // Same timestamp scheme as setFestivalReminded, under its own "key_has_alarm_" prefix, and
        // read back by hasAlarm.
        KvStore.putValue("$KEY_HAS_ALARM$code", if (isSome) System.currentTimeMillis() else 0L)
    }

    /* The same checks and marks under the names the reminder service uses. */
    fun markTodayReminded(code: Int?) = setFestivalReminded(code)

    /**
     * Delegates to isNotifyAllowed, not isNotifyEnabled, so callers using this name are also
     * subject to the remote switch.
     */
    fun isNotifyOpen(type: Int?, defaultValue: Boolean = false) = isNotifyAllowed(type, defaultValue)

    fun hasAlarmSet(code: Int?) = hasAlarm(code)

    /**
     * Posts the daily fortune notification through notifyYunshi with the same id and target.
     */
    fun notifyDayYunShi(context: Context, bean: YunShiNotify) = notifyYunshi(context, bean)

    /**
     * 今天是否已经设置过闹钟
     */
    fun hasAlarm(code: Int?): Boolean {
        // True only when setHasAlarm(code, true) ran on a day DateUtils still treats as today.
        return DateUtils.isTodayMillis(KvStore.getLong("$KEY_HAS_ALARM$code", 0L))
    }

    /**
     * Walks the stored festival types in order and, for each, scans data.festivalList; the first
     * test that matches ends both loops, so list order sets priority. Example with the default [5,
     * 6, 2, 3, 4], lunarDay 15 and a festival of type 2 listed: type 5 hits the lunar-day test
     * before type 2 is reached, giving "今日十五". The solar-term and lunar-day tests sit inside the
     * inner loop, so they are only reached when festivalList has at least one entry.
     */
    fun notifyFestival(context: Context, data: AlmanacData) {
        // Read festival types from KvStore
        val festivalTypes = getFestivalsNotifyTypes()

        // Stays null when no type matched; the blank check below then posts nothing.
        var title: String? = null
        val intent = Intent()
        
        // The label lets each match break out of both loops at once, keeping the first hit instead
        // of a later one.
        outer@ for (type in festivalTypes) {
            for (festival in data.festivalList) {
                // Special case for JieQi (Solar Term)
                if (data.jieqi != -1 && type == 6) {
                    title = data.jieQiName
                    intent.setClass(context, ServiceLocator.getInstance().getAlmanacService().getJieqiActivityClass())
                    break@outer
                }
                
                // Match by type
                if (type == festival.festivalType) {
                    // Only this branch adds a TYPE extra, carrying the matched festival's type to
                    // the festival screen.
                    title = festival.name
                    intent.setClass(context, ServiceLocator.getInstance().getAlmanacService().getFestivalActivityClass())
                    intent.putExtra("TYPE", festival.festivalType)
                    break@outer
                }
                
                // Special logic for 1st and 15th
                if ((data.lunarDay == 1 || data.lunarDay == 15) && type == 5) {
                    title = if (data.lunarDay == 1) "今日初一" else "今日十五"
                    intent.setClass(context, ServiceLocator.getInstance().getAlmanacService().getLunarDayActivityClass())
                    break@outer
                }
            }
        }

        // Returns before any channel or notification is created when nothing matched or the
        // matched name is blank.
        if (title.isNullOrBlank()) return
        // The target screen receives the solar date as "Data", and FROM 1 marks a launch from a
        // notification as in every other notify method here.
        intent.putExtra("Data", data.solar)
        intent.putExtra("FROM", 1)

        val ticker = context.resources.getString(R.string.app_notify_festival)
        // Body example: lunar month text, lunar day text, a space, then the matched title, such as
        // a month and day string followed by " 今日初一".
        val content = "${data.lunarMonthStr}${data.lunarDayStr} $title"
        val notification = buildNotificationWithDefaultIcon(context, ticker, content, intent)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        // Id 1002 is used only by festivals, so a new festival notification replaces the previous
        // one rather than stacking.
        notificationManager.notify(1002, notification)
    }

    /**
     * The date line becomes the body; buildHuangliNotification shows its ticker argument, the
     * app_notify_huangli string, as the title. It always opens the almanac page under id 1001.
     */
    fun notifyHuangli(context: Context, data: AlmanacData) {
        val title = data.lunarDateStr + " " + data.weekCNStr
        val ticker = context.resources.getString(R.string.app_notify_huangli)
        val notification = buildHuangliNotification(context, ticker, title)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1001, notification)
    }

    /**
     * Loads partial almanac data for the given calendar, then tests each special-day predicate in
     * turn and appends the matching title from R.array.alc_special_day, each followed by "|".
     * Predicate 0 takes the calendar, 1 to 4 take the lunar part, and the rest take the whole
     * almanac data. The array needs an entry at every index whose predicate can match, up to 20.
     */
    fun notifySpecialDay(context: Context, calendar: Calendar) {
        val huangLi = AlmanacHelper.getPartialAlmanacData(context, calendar)
        val tickers = context.resources.getStringArray(R.array.alc_special_day)

        val sb = StringBuilder()

        // 每个命中的特殊日追加对应标题，以 "|" 分隔
        SpecialDays.isSpecialDay0(calendar).let {
            if (it) sb.append(tickers[0]).append("|")
        }
        SpecialDays.isSpecialDay1(huangLi.lunar).let {
            if (it) sb.append(tickers[1]).append("|")
        }
        SpecialDays.isSpecialDay2(huangLi.lunar).let {
            if (it) sb.append(tickers[2]).append("|")
        }
        SpecialDays.isSpecialDay3(huangLi.lunar).let {
            if (it) sb.append(tickers[3]).append("|")
        }
        SpecialDays.isSpecialDay4(huangLi.lunar).let {
            if (it) sb.append(tickers[4]).append("|")
        }

        SpecialDays.isSpecialDay5(huangLi).let {
            if (it) sb.append(tickers[5]).append("|")
        }
        SpecialDays.isSpecialDay6(huangLi).let {
            if (it) sb.append(tickers[6]).append("|")
        }
        SpecialDays.isSpecialDay7(huangLi).let {
            if (it) sb.append(tickers[7]).append("|")
        }
        SpecialDays.isSpecialDay8(huangLi).let {
            if (it) sb.append(tickers[8]).append("|")
        }
        SpecialDays.isSpecialDay9(huangLi).let {
            if (it) sb.append(tickers[9]).append("|")
        }
        SpecialDays.isSpecialDay10(huangLi).let {
            if (it) sb.append(tickers[10]).append("|")
        }
        SpecialDays.isSpecialDay11(huangLi).let {
            if (it) sb.append(tickers[11]).append("|")
        }
        SpecialDays.isSpecialDay12(huangLi).let {
            if (it) sb.append(tickers[12]).append("|")
        }
        SpecialDays.isSpecialDay13(huangLi).let {
            if (it) sb.append(tickers[13]).append("|")
        }

        SpecialDays.isSpecialDay15(huangLi).let {
            if (it) sb.append(tickers[15]).append("|")
        }
        SpecialDays.isSpecialDay16(huangLi).let {
            if (it) sb.append(tickers[16]).append("|")
        }
        SpecialDays.isSpecialDay17(huangLi).let {
            if (it) sb.append(tickers[17]).append("|")
        }
        SpecialDays.isSpecialDay18(huangLi).let {
            if (it) sb.append(tickers[18]).append("|")
        }
        SpecialDays.isSpecialDay19(huangLi).let {
            if (it) sb.append(tickers[19]).append("|")
        }
        SpecialDays.isSpecialDay20(huangLi).let {
            if (it) sb.append(tickers[20]).append("|")
        }

        // No predicate matched, so there is no special day to announce.
        if (sb.isEmpty()) return

        // Drops the trailing separator: hits on days 0 and 5 give "A|F|", which becomes "A|F".
        sb.deleteCharAt(sb.length - 1)

        val intent = Intent(context, ServiceLocator.getInstance().getSpecialDayService().getDetailActivity())
        intent.putExtra("FROM", 1)
        val ticker = context.resources.getString(R.string.app_notify_special_day)
        val notification = buildNotificationWithDefaultIcon(context, ticker, sb.toString(), intent)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        // Id 1003 belongs to special days alone, so a later post replaces the earlier one.
        notificationManager.notify(1003, notification)
    }

    /**
     * Reads the last offering record. A missing record gives updateTime 0, which is never today,
     * so the reminder can still fire.
     */
    fun notifyQifuDay(context: Context) {
        val lastOffer = BuddhaLastOfferStore.getLastOffer()
        val updateTime = lastOffer?.updateTime ?: 0L
        val lunar: Lunar = Lunar.getInstance()
        // updateTime is multiplied by 1000, so it is treated as seconds since the epoch and turned
        // into milliseconds.
        val isToday = DateUtils.isTodayMillis(updateTime * 1_000L)
        // Fires only on lunar day 1 or 15 of the Lunar instance and only if no offering was
        // recorded today; the body text then depends on which of the two days it is.
        if (!isToday && (lunar.lunarDay == 1 || lunar.lunarDay == 15)) {
            val title = context.resources.getString(R.string.app_notify_qifu)
            val content = if (lunar.lunarDay == 1) {
                context.resources.getString(R.string.app_notify_qifu_chuyi)
            } else {
                context.resources.getString(R.string.app_notify_qifu_shiwu)
            }
            val intent = Intent(context, ServiceLocator.getInstance().getQifuService().getQifuActivityClass())
            intent.putExtra("FROM", 1)

            val notification = buildActivityNotification(context, title, content, intent, R.drawable.main_icon_slg_btn)
            val notificationManager = NotificationManagerCompat.from(context)
            if (!areNotificationsEnabled(context)) {
                // 没有通知权限，直接返回
                return
            }
            // Shares id 1004 with notifyQifuCountdown, so whichever posts later replaces the
            // other.
            notificationManager.notify(1004, notification)
        }
    }

    fun notifyQifuCountdown(context: Context) {
        val lastOffer = BuddhaLastOfferStore.getLastOffer()
        val updateTimeSec = lastOffer?.updateTime ?: 0L
        val updateTimeMs = updateTimeSec * 1_000L
        val isToday = DateUtils.isTodayMillis(updateTimeMs)
        // An offering recorded today means no reminder.
        if (isToday) return

        // The gap from the last offering in whole days, made non-negative and reduced by one.
        // Example: if daysFromToday gives 4 or -4, otherDay is 3.
        val otherDay = DateUtils.daysFromToday(updateTimeMs.calendarFromMillis()).absoluteValue - 1
        // Gaps above 30 send nothing, so long-inactive users get no reminder from here.
        if (otherDay > 30) return

        val title = context.resources.getString(R.string.app_notify_qifu)
        // Gaps of 3 to 7 use the string with the number filled in, 8 to 30 use the "many days"
        // text, and 2 or less use the general tip.
        val content = if (otherDay in 3..7) {
            context.resources.getString(R.string.app_notify_qifu_days, otherDay)
        } else if (otherDay > 7) {
            context.resources.getString(R.string.app_notify_qifu_many_days)
        } else {
            context.resources.getString(R.string.app_notify_qifu_tip)
        }
        val intent = Intent(context, ServiceLocator.getInstance().getQifuService().getQifuActivityClass())
        intent.putExtra("FROM", 1)

        val iconRes = R.drawable.main_icon_slg_btn
        val notification = buildActivityNotification(context, title, content, intent, iconRes)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1004, notification)
        // The in-app broadcast goes out only after posting succeeded past the permission check,
        // and uses the same icon, title and body.
        sendNotificationBroadcast(context, MainNotification(iconRes, title, content, ModuleBean("qifutai","")))
    }

    /**
     * 运势主通知
     */
    fun notifyYunshi(context: Context, bean: YunShiNotify) {
        // The title is formatted from the bean's score and tag, and the body is bean.desc as is.
        // INDEX 0 opens the daily tab, while the weekly methods pass 1.
        val titleFmt = context.resources.getString(R.string.app_notify_day_yunshi, bean.score, bean.tag)
        val desc = bean.desc
        val intent = Intent(context, ServiceLocator.getInstance().getFateService().getYunshiActivityClass())
        intent.putExtra("FROM", 1)
        intent.putExtra("INDEX", 0)
        val notification = buildActivityNotification(context, titleFmt, desc, intent, R.drawable.base_icon_yunshi)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        // Id 1005 is shared with notifyRandomYunshi, so the two daily variants replace each other.
        notificationManager.notify(1005, notification)
    }

    /**
     * 随机标题的运势通知
     */
    fun notifyRandomYunshi(context: Context) {
        val titles = context.resources.getStringArray(R.array.yunshi_notify_titles)
        // nextInt(0, size) picks from 0 to size - 1. An empty titles array makes Kotlin's Random
        // throw, because the upper bound must exceed the lower.
        val title = titles[Random.nextInt(0, titles.size)]
        val content = context.resources.getString(R.string.app_notify_yunshi_click)
        val intent = Intent(context, ServiceLocator.getInstance().getFateService().getYunshiActivityClass())
        intent.putExtra("FROM", 1)
        intent.putExtra("INDEX", 0)
        val notification = buildActivityNotification(context, title, content, intent, R.drawable.base_icon_yunshi)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1005, notification)
    }

    /**
     * 周运势通知
     */
    fun notifyWeekYunshi(context: Context, bean: YunShiNotify) {
        // The weekly title is formatted from bean.tag alone; INDEX 1 selects the weekly tab.
        val title = context.resources.getString(R.string.app_notify_week_yunshi, bean.tag)
        val desc = bean.desc
        val intent = Intent(context, ServiceLocator.getInstance().getFateService().getYunshiActivityClass())
        intent.putExtra("FROM", 1)
        intent.putExtra("INDEX", 1)
        val iconRes = R.drawable.base_icon_yunshi
        val notification = buildActivityNotification(context, title, desc, intent, iconRes)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        // Id 1006 is shared with notifyWeekYunshiRandom.
        notificationManager.notify(1006, notification)
        sendNotificationBroadcast(context, MainNotification(iconRes, title, desc, ModuleBean("fate", "")))
    }

    fun notifyWeekYunshiRandom(context: Context) {
        val titles = context.resources.getStringArray(R.array.yunshi_week_notify_titles)
        // Same random pick as the daily variant, from the weekly title array, with the same
        // empty-array limit.
        val title = titles[Random.nextInt(0, titles.size)]
        val content = context.resources.getString(R.string.app_notify_yunshi_click)
        val cls = ServiceLocator.getInstance().getFateService().getYunshiActivityClass()
        val intent = Intent(context, cls)
        intent.putExtra("FROM", 1)
        intent.putExtra("INDEX", 1)
        val iconRes = R.drawable.base_icon_yunshi
        val notification = buildActivityNotification(context, title, content, intent, iconRes)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1006, notification)
        sendNotificationBroadcast(context, MainNotification(iconRes, title, content, ModuleBean("fate", "")))
    }

    fun notifyGalmerio(context: Context) {
        // Code 13 is the daily once-only key for this reminder. Codes 13 to 18 each belong to one
        // reminder type, and both fangsheng methods share 17.
        val code = 13
        // Already shown today: do nothing, so repeated triggers on one day post at most once.
        if (isFestivalReminded(code)) return
        val title = context.resources.getString(R.string.app_notify_diandeng)
        val content = context.resources.getString(R.string.app_notify_diandeng_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getQifuService().getGalmerioActivityClass())
        intent.putExtra("FROM", 1)
        // The "128" extra matches the argument of the ModuleBean broadcast below, so both entry
        // points open the same content.
        intent.putExtra("data", "128")
        val iconRes = R.drawable.base_icon_galmerio
        val notification = buildActivityNotification(context, title, content, intent, iconRes)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1008, notification)
        // Marked only after posting, so an attempt blocked by the permission check does not use up
        // the day.
        setFestivalReminded(code)
        sendNotificationBroadcast(context, MainNotification(iconRes, title, content, ModuleBean("galmerio", "128")))
    }

    /**
     * Has no daily guard and posts under id 1012, the id the fangsheng reminders use, so it
     * replaces any of them still on screen. tabPosition 1 selects a tab on the target screen.
     */
    fun notifyGalmerioAddOil(context: Context, lampName: String, oilCount: Int) {
        val title = context.resources.getString(R.string.app_notify_gongqing, lampName)
        val content = context.resources.getString(R.string.app_notify_galmerio_add_oil, oilCount)
        val intent = Intent(context, ServiceLocator.getInstance().getQifuService().getGalmerioActivityClass())
        intent.putExtra("tabPosition",1)
        intent.putExtra("FROM", 1)
        val notification = buildActivityNotification(context, title, content, intent, R.drawable.base_icon_galmerio)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1012, notification)
    }

    /**
     * Goes through the broadcast-wrapping builder with type "cangbaoge". days fills the expiry
     * string, and id 1010 is shared with notifyJubaopeng.
     */
    fun notifyCangbaogeExpire(context: Context, name: String, days: Int) {
        val tickerFmt = context.resources.getString(R.string.app_notify_gongqing, name)
        val contentFmt = context.resources.getString(R.string.app_notify_cbg_expire, days)
        val intent = Intent(context, ServiceLocator.getInstance().getQifuService().getCangbaogeActivityClass())
        intent.putExtra("FROM", 1)
        val notification = buildBroadcastNotification(context, tickerFmt, contentFmt, intent, R.drawable.base_icon_cbg, "cangbaoge")
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1010, notification)
    }

    fun notifyCaishenReminder(context: Context) {
        // Code 16 gives the wealth-god reminder its own once-per-day mark.
        val code = 16
        if (isFestivalReminded(code)) return
        val title = context.resources.getString(R.string.app_notify_caishen)
        val content = context.resources.getString(R.string.app_notify_caishen_desc)
        val intent = Intent(context, ServiceLocator.getInstance().fortuneService().getCaiShenClass())
        intent.putExtra("FROM", 1)
        val iconRes = R.drawable.base_icon_yingcaishen
        val notification = buildActivityNotification(context, title, content, intent, iconRes)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        // Id 1011 is used by this reminder alone.
        notificationManager.notify(1011, notification)
        setFestivalReminded(code)
        sendNotificationBroadcast(context, MainNotification(iconRes, title, content, ModuleBean("yingcaishen", "")))
    }

    fun notifyFangsheng(context: Context) {
        // Code 17 is shared with notifyFangshengByType, so whichever of the two posts first on a
        // day suppresses the other until tomorrow.
        val code = 17
        if (isFestivalReminded(code)) return
        val title = context.resources.getString(R.string.app_notify_new_fangsheng)
        val content = context.resources.getString(R.string.app_notify_new_fangsheng_desc)
        val intent = Intent(context, ServiceLocator.getInstance().fortuneService().getFangShengClass())
        intent.putExtra("FROM", 1)
        val iconRes = R.drawable.base_icon_fangsheng
        val notification = buildActivityNotification(context, title, content, intent, iconRes)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1012, notification)
        setFestivalReminded(code)
        sendNotificationBroadcast(context, MainNotification(iconRes, title, content, ModuleBean("fangsheng", "")))
    }

    /**
     * fangShengType 1 picks the first description and any other value the second. This variant
     * adds no FROM extra and sends no in-app broadcast, but it does share id 1012 and code 17 with
     * notifyFangsheng.
     */
    fun notifyFangshengByType(context: Context, fangShengType: Int) {
        val fangsheng = 17
        if (isFestivalReminded(fangsheng)) {
            return
        }
        val title = context.resources.getString(R.string.app_notify_fangsheng)
        val content = if (fangShengType == 1) {
            context.resources.getString(R.string.app_notify_fangsheng_desc1)
        } else {
            context.resources.getString(R.string.app_notify_fangsheng_desc2)
        }
        val intent = Intent(context, ServiceLocator.getInstance().fortuneService().getFangShengClass())
        val notification = buildActivityNotification(context, title, content, intent, R.drawable.base_icon_fangsheng)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1012, notification)
        setFestivalReminded(fangsheng)
    }

    fun notifyJubaopeng(context: Context) {
        // Code 15 gives the jubaopeng reminder its own once-per-day mark.
        val code = 15
        if (isFestivalReminded(code)) return
        val title = context.resources.getString(R.string.app_notify_jubaopeng)
        val content = context.resources.getString(R.string.app_notify_jubaopeng_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getQifuService().getJubaopengActivityClass())
        // ext_data_8 set to 1 lines up with the "1" in the cangbaoge ModuleBean broadcast below.
        intent.putExtra("ext_data_8", 1)
        intent.putExtra("FROM", 1)
        val iconRes = R.drawable.base_icon_cbg
        // Uses the broadcast wrapper with type "cangbaoge" and posts under id 1010, so it replaces
        // a pending cangbaoge expiry notice.
        val notification = buildBroadcastNotification(context, title, content, intent, iconRes, "cangbaoge")
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1010, notification)
        setFestivalReminded(code)
        sendNotificationBroadcast(context, MainNotification(iconRes, title, content, ModuleBean("cangbaoge", "1")))
    }

    fun notifyGarratix(context: Context) {
        // Code 18 gives this reminder its own once-per-day mark.
        val code = 18
        if (isFestivalReminded(code)) return
        val title = context.resources.getString(R.string.app_notify_garratix)
        val content = context.resources.getString(R.string.app_notify_garratix_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getGarratixService().getGarratixActivityClass())
        intent.putExtra("FROM", 1)
        val iconRes = R.drawable.alc_home_qiandao
        val notification = buildActivityNotification(context, title, content, intent, iconRes)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        // Id 1013 is used by this reminder alone.
        notificationManager.notify(1013, notification)
        setFestivalReminded(code)
        sendNotificationBroadcast(context, MainNotification(iconRes, title, content, ModuleBean("garratix", "")))
    }

    fun notifyQingfu(context: Context) {
        // Code 14 gives the qingfu reminder its own once-per-day mark.
        val code = 14
        if (isFestivalReminded(code)) return

        val title = context.resources.getString(R.string.app_notify_qingfu)
        val content = context.resources.getString(R.string.app_notify_qingfu_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getLingfuService().getHomeClass())
        // The lingfu service turns 6 into a pair; its two parts go into ext_data and ext_data_1.
        // The in-app broadcast below passes the same 6 as its module argument.
        val tag = ServiceLocator.getInstance().getLingfuService().getMonthRange(6)

        intent.putExtra("ext_data", tag.first)
        intent.putExtra("ext_data_1", tag.second)
        intent.putExtra("ext_data_2", 0)
        intent.putExtra("ext_flag", 0)

        val iconRes = R.drawable.base_icon_lingfu
        val notification = buildBroadcastNotification(context, title, content, intent, iconRes, "lingfu")
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        // Id 1009 is shared by all four lingfu notifications here, so a newer one replaces an
        // older one.
        notificationManager.notify(1009, notification)
        setFestivalReminded(code)
        sendNotificationBroadcast(context, MainNotification(iconRes, title, content, ModuleBean("lingfu", "6")))
    }

    /**
     * Has no daily guard: it posts every time it is called. fuName fills the title format, and
     * isComeFromDaDe true is passed to the lingfu widget screen.
     */
    fun notifyJiachi(context: Context, fuName: String) {
        val tickerFmt = context.resources.getString(R.string.app_notify_jiachi, fuName)
        val contentFmt = context.resources.getString(R.string.app_notify_jiachi_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getLingfuService().getWidgetClass())
        intent.putExtra("isComeFromDaDe", true)
        intent.putExtra("FROM", 1)

        val notification = buildBroadcastNotification(context, tickerFmt, contentFmt, intent, R.drawable.base_icon_lingfu, "lingfu")
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1009, notification)
    }

    /**
     * days fills the expiry text. Like the other lingfu notices it goes through the broadcast
     * wrapper with type "lingfu".
     */
    fun notifyLingfuExpire(context: Context, fuName: String, days: Int) {
        val tickerFmt = context.resources.getString(R.string.app_notify_gongqing, fuName)
        val contentFmt = context.resources.getString(R.string.app_notify_fu_expire, days)
        val intent = Intent(context, ServiceLocator.getInstance().getLingfuService().getWidgetClass())
        intent.putExtra("isComeFromDaDe", true)
        intent.putExtra("FROM", 1)

        val notification = buildBroadcastNotification(context, tickerFmt, contentFmt, intent, R.drawable.base_icon_lingfu, "lingfu")
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1009, notification)
    }

    /**
     * Same target, extras and id as notifyJiachi, with kaiguang texts.
     */
    fun notifyKaiguang(context: Context, fuName: String) {
        val title = context.resources.getString(R.string.app_notify_kaiguang, fuName)
        val content = context.resources.getString(R.string.app_notify_kaiguang_desc)
        val intent = Intent(context, ServiceLocator.getInstance().getLingfuService().getWidgetClass())
        intent.putExtra("isComeFromDaDe", true)
        intent.putExtra("FROM", 1)
        val notification = buildBroadcastNotification(context, title, content, intent, R.drawable.base_icon_lingfu, "lingfu")
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1009, notification)
    }

    /**
     * Posts under id 1007 with the default notification icon. The in-app broadcast repeats that
     * icon so both surfaces look the same.
     */
    fun notifyRemind(context: Context) {
        val title = context.resources.getString(R.string.app_notify_remind_title)
        val content = context.resources.getString(R.string.app_notify_remind_tips)
        val intent = Intent(context, ServiceLocator.getInstance().getRemindService().getRemindActivityClass())
        intent.putExtra("FROM", 1)
        val notification = buildNotificationWithDefaultIcon(context, title, content, intent)
        val notificationManager = NotificationManagerCompat.from(context)
        if (!areNotificationsEnabled(context)) {
            // 没有通知权限，直接返回
            return
        }
        notificationManager.notify(1007, notification)
        sendNotificationBroadcast(context, MainNotification(R.drawable.alc_icon_notification, title, content, ModuleBean("remind", "")))
    }

    /**
     * 黄历通知，点击打开黄历页
     */
    fun buildHuangliNotification(context: Context, ticker: String?, content: String?): Notification {
        // getChannelId runs first so the channel exists before posting on 8.0 and later. Below 8.0
        // it returns "", and NotificationCompat ignores channel ids there. The parameter named
        // ticker becomes the title, while content is used both as the ticker and as the body text.
        val builder = NotificationCompat.Builder(context, getChannelId(context))
        builder.setChannelId(CHANNEL_ID)

        val iconRid = R.drawable.alc_icon_notification

        // The large icon is passed as an Icon from the resource rather than a decoded bitmap as in
        // the other builders.
        val bitmap = Icon.createWithResource(context, iconRid)

        builder.setLargeIcon(bitmap)
        builder.setSmallIcon(iconRid)
        builder.setTicker(content) // 发生在notification发起消息的时候短暂显示
        builder.setContentTitle(ticker)
        builder.setContentText(content) // 主内容
        builder.setAutoCancel(true)
        builder.setDefaults(Notification.DEFAULT_SOUND) // 默认声音

        // Max priority, the call category and the full-screen intent below push the notification
        // to show prominently. On 8.0 and later the channel's IMPORTANCE_HIGH governs instead of
        // this priority.
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setCategory(NotificationCompat.CATEGORY_CALL)
        builder.setWhen(System.currentTimeMillis()) // 发起通知的时间

        // 封装pending intent
        val intent = Intent(context, ServiceLocator.getInstance().getAlmanacService().getHuangliActivityClass())
        intent.putExtra("FROM", 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Two PendingIntents with the same request code and an equal Intent are one and the same,
        // because extras are not part of the match. A varying code stops a new notification from
        // reusing an earlier one's PendingIntent.
        val reqCode: Int = RandomUtil.nextInt(1000)
        // From Android 12 a mutability flag is mandatory, so IMMUTABLE is used. Below that,
        // UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras.
        val pending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                reqCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                    context,
                    reqCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
        }

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // The same PendingIntent serves both the full-screen launch and the normal tap.
        builder.setFullScreenIntent(pending, true)
        builder.setContentIntent(pending)

        return builder.build()
    }

    /**
     * 带默认图标的通知
     */
    fun buildNotificationWithDefaultIcon(
        context: Context,
        ticker: String?,
        content: String?,
        intent: Intent?
    ): Notification {
        // Delegates to buildActivityNotification with the app's default notification icon.
        return buildActivityNotification(context, ticker, content, intent, R.drawable.alc_icon_notification)
    }

    /**
     * 静态广播处理的通知
     */
    private fun buildBroadcastNotification(
        context: Context,
        ticker: String,
        content: String,
        intent: Intent?,
        iconRid: Int,
        type: String
    ): Notification {
        // Same appearance as buildActivityNotification, but a tap sends a broadcast to
        // NotificationClickReceiver instead of starting an activity. The real intent rides along
        // as the "realIntent" extra and the module name as "TYPE".
        val builder = NotificationCompat.Builder(context, getChannelId(context))
        builder.setChannelId(CHANNEL_ID)

        val bitmap = BitmapFactory.decodeResource(context.resources, iconRid)

        builder.setLargeIcon(bitmap)
        builder.setSmallIcon(iconRid)
        builder.setTicker(content) // 发生在notification发起消息的时候短暂显示
        builder.setContentTitle(ticker)
        builder.setContentText(content) // 主内容
        builder.setAutoCancel(true)
        builder.setDefaults(Notification.DEFAULT_SOUND) // 默认声音

        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setCategory(NotificationCompat.CATEGORY_CALL)
        builder.setWhen(System.currentTimeMillis()) // 发起通知的时间

        // NEW_TASK is added before wrapping, so the embedded intent already carries the flag when
        // the receiver gets it.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val realIntent = intent
        // 用广播包裹一层真实的 Intent，交给 NotificationClickReceiver 处理
        val wrapperIntent = Intent()
        wrapperIntent.setClass(context, NotificationClickReceiver::class.java)
        wrapperIntent.putExtra("realIntent", realIntent)
        wrapperIntent.putExtra("TYPE", type)

        val reqCode: Int = RandomUtil.nextInt(1000)
        // Same request-code and mutability rules as the activity builders, applied to a broadcast
        // PendingIntent.
        val pending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                context,
                reqCode,
                wrapperIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                    context,
                    reqCode,
                    wrapperIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
        }
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setFullScreenIntent(pending, true)
        builder.setContentIntent(pending)
        return builder.build()
    }

    /**
     * Builds a notification whose tap opens the caller's intent directly. It shares the channel,
     * sound, max priority, full-screen intent and auto-cancel settings used by
     * buildBroadcastNotification.
     */
    fun buildActivityNotification(
        context: Context,
        ticker: String?,
        content: String?,
        intent: Intent?,
        iconRid: Int
    ): Notification {
        val builder = NotificationCompat.Builder(context, getChannelId(context))
        builder.setChannelId(CHANNEL_ID)

        // Decodes the drawable into a bitmap for the large icon; the same resource id serves as
        // the small icon.
        val bitmap = BitmapFactory.decodeResource(context.resources, iconRid)

        builder.setLargeIcon(bitmap)
        builder.setSmallIcon(iconRid)
        builder.setTicker(content) // 发生在notification发起消息的时候短暂显示
        builder.setContentTitle(ticker)
        builder.setContentText(content) // 主内容
        builder.setAutoCancel(true)
        builder.setDefaults(Notification.DEFAULT_SOUND) // 默认声音

        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setCategory(NotificationCompat.CATEGORY_CALL)
        builder.setWhen(System.currentTimeMillis()) // 发起通知的时间

        // 封装pending intent
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val reqCode: Int = RandomUtil.nextInt(1000)
        val pending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context,
                reqCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                    context,
                    reqCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
        }
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setFullScreenIntent(pending, true)
        builder.setContentIntent(pending)
        return builder.build()
    }

    /**
     * Starts the home screen by package and class name, so no compile-time reference to the home
     * activity class is needed.
     */
    @JvmStatic
    fun openHomeActivity(context: Context) {
        val intent = Intent()
        intent.setClassName(context.packageName, PRE_HOME_ACTIVITY_NAME)
        context.startActivity(intent)
    }

    /** Whether one of the app's tasks holds the home activity. */
    @JvmStatic
    fun isMainActivityAlive(context: Context): Boolean {
        // appTasks lists only this app's tasks. A task counts if the home activity is its root or
        // its top, and any one match gives true.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        return manager.appTasks.any { task ->
            val info = task.taskInfo
            info.baseActivity?.className == PRE_HOME_ACTIVITY_NAME || info.topActivity?.className == PRE_HOME_ACTIVITY_NAME
        }
    }

    /**
     * 发送通知栏通知Bean
     *
     * @param notification 通知栏bean
     */
    private fun sendNotificationBroadcast(context: Context, notification: MainNotification) {
        // An implicit broadcast with a fixed action carries the MainNotification as "Data" to any
        // in-app receiver. Callers send it only after their notification was posted.
        val intent = Intent("com.velviria.almanac.notification")
        intent.putExtra("Data", notification)
        context.sendBroadcast(intent)
    }

    /**
     * The order of this list decides festival priority in notifyFestival. A missing or blank
     * value, unparsable JSON or a null parse result all fall back to [5, 6, 2, 3, 4].
     */
    fun getFestivalsNotifyTypes(): List<Int> {
        val typeStr = KvStore.getString(KEY_FESTIVALS_NOTIFY)
        val defaultTypes = listOf(5, 6, 2, 3, 4)

        return if (typeStr.isNullOrBlank()) {
            defaultTypes
        } else {
            (try {
                val type = object : TypeToken<List<Int>>() {}.type
                Gson().fromJson<List<Int>>(typeStr, type)
            } catch (e: Exception) {
                null
            }) ?: defaultTypes
        }
    }

    /**
     * Stores the list as JSON through toJsonString, the form getFestivalsNotifyTypes parses back
     * with Gson.
     */
    fun setFestivalsNotify(types: List<Int>) {
        KvStore.putValue(KEY_FESTIVALS_NOTIFY, types.toJsonString())
    }

    /**
     * Same parse-or-default scheme as the festival types. The default order also includes types 1
     * and 0, which are absent from the default notify list.
     */
    fun getFestivalsSortOrder(): List<Int> {
        val sortStr = KvStore.getString(KEY_FESTIVALS_SORT)
        val defaultOrder = listOf(5, 6, 2, 3, 4, 1, 0)

        return if (sortStr.isNullOrBlank()) {
            defaultOrder
        } else {
            (try {
                val type = object : TypeToken<List<Int>>() {}.type
                Gson().fromJson<List<Int>>(sortStr, type)
            } catch (e: Exception) {
                null
            }) ?: defaultOrder
        }
    }

    fun setFestivalsSort(types: List<Int>) {
        KvStore.putValue(KEY_FESTIVALS_SORT, types.toJsonString())
    }

    /**
     * Each stored type has its own JSON day list, and all seven days 0 to 6 are the default.
     * Inside the try, the local val type shadows the parameter; the key has already been built
     * from the parameter.
     */
    fun getWeekNotifyDays(type: Int): List<Int> {
        val daysJson = KvStore.getString("$KEY_WEEK_NOTIFY$type")
        
        // 默认一周七天都提醒
        val defaultDays = listOf(0, 1, 2, 3, 4, 5, 6)
        
        return if (daysJson.isNullOrBlank()) {
            defaultDays
        } else {
            (try {
                val type = object : TypeToken<List<Int>>() {}.type
                Gson().fromJson<List<Int>>(daysJson, type)
            } catch (e: Exception) {
                null
            }) ?: defaultDays
        }
    }

    /**
     * Writes the JSON list that getWeekNotifyDays reads for the same type number.
     */
    fun setWeekNotify(type: Int?, weeks: List<Int>) {
        KvStore.putValue("$KEY_WEEK_NOTIFY$type", weeks.toJsonString())
    }

    /**
     * Recreates the high-importance channel on every call from 8.0 on. Once the channel exists,
     * the platform keeps its importance and most behaviour settings, so changing them here does
     * not affect devices where the channel is already installed. Below 8.0 it returns "" and
     * creates nothing.
     */
    private fun getChannelId(context: Context): String {
        // 8.0以后涉及通知功能的需要创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val descriptionText = ""
            val importance = NotificationManager.IMPORTANCE_HIGH
            // "shunli" is the channel name users see in system settings. IMPORTANCE_HIGH is what
            // lets these notifications show as heads-up on 8.0 and later.
            val channel = NotificationChannel(CHANNEL_ID, "shunli", importance).apply {
                shouldVibrate()
                setShowBadge(true)
                description = descriptionText
                enableLights(true)// 闪光
                setBypassDnd(true)// 使之能在免打扰情况下发出通知
                enableVibration(true)// 震动
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            // Register the channel with the system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        } else {
            return ""
        }
        return CHANNEL_ID
    }

    /**
     * 打开本应用的通知设置页，失败时打开应用详情页
     */
    fun openNotificationSettings(context: Context?) {
        // Opens this app's notification settings page, using the package extra from 8.0 on and the
        // legacy package and uid extras before that. If starting it throws, the catch reuses the
        // same intent for the app details page. With a null context every start is skipped.
        val intent = Intent()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context?.packageName)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context?.packageName)
                intent.putExtra("app_uid", context?.applicationInfo?.uid)
            }
            context?.startActivity(intent)
        } catch (e: Exception) {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context?.packageName, null)
            context?.startActivity(intent)
        }
    }

    /*
     *
     * Remind相关
     * 
     */
    private const val Remind_ChannelId = "Remind"

    /**
     * A null id is ignored. Otherwise the time goes under "key_remind_time_" plus the id.
     */
    fun setRemindTime(id: Int?, time: Long) {
        if (id == null) {
            return
        }
        KvStore.putValue(KEY_REMIND_TIME + id, time)
    }

    /**
     * Has no null check, so a null id writes "key_remind_repeat_null". getRemindRepeat(null) never
     * reads that key; it returns 0 straight away.
     */
    fun setRemindRepeat(id: Int?, repeat: Int){
        KvStore.putValue(KEY_REMIND_REPEAT +id,repeat)
    }

    /**
     * A null id or a missing value both read as 0.
     */
    fun getRemindTime(id: Int?): Long {
        if (id == null) {
            return 0L
        }
        return KvStore.getLong(KEY_REMIND_TIME + id, 0L)
    }

    /**
     * A null id or a missing value both read as 0.
     */
    fun getRemindRepeat(id: Int?): Int {
        if (id == null) {
            return 0
        }
        return KvStore.getInt(KEY_REMIND_REPEAT + id, 0)
    }

    // 构建remind常驻通知
    fun buildOngoingRemindNotification(context: Context, title: String, content: String): Notification {
        // The persistent remind notification uses its own quiet "Remind" channel with lights and
        // vibration off. A failure while creating the channel is printed and building carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH

                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val mChannel = NotificationChannel(Remind_ChannelId, "remind", importance)
                mChannel.enableLights(false)
                mChannel.vibrationPattern = longArrayOf(0)
                mChannel.canBypassDnd()
                mChannel.setBypassDnd(true)
                mChannel.description = ""
                mChannel.enableVibration(false)
                mChannel.enableLights(false)
                notificationManager.createNotificationChannel(mChannel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Here the channel id is given directly; getChannelId is never called, so this
        // notification does not depend on the main channel.
        val builder = NotificationCompat.Builder(context, Remind_ChannelId)
        builder.setChannelId(Remind_ChannelId)
        val iconRid = R.drawable.alc_icon_notification
        val bitmap = Icon.createWithResource(context, iconRid)
        builder.setLargeIcon(bitmap)
        builder.setSmallIcon(iconRid)
        builder.setTicker(content) // 发生在notification发起消息的时候短暂显示
        builder.setContentTitle(title)
        builder.setContentText(content) //主内容
        // No auto-cancel plus ongoing means the notification stays until code cancels it; tapping
        // or swiping does not remove it.
        builder.setAutoCancel(false)
        builder.setSound(null)
        builder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
        // Default priority with no sound or vibration keeps this notification silent, unlike the
        // max-priority alerts above.
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setOngoing(true)
        builder.setVibrate(longArrayOf(0))
        builder.setWhen(System.currentTimeMillis())//发起通知的时间
        builder.setOnlyAlertOnce(true)//这个可以让声音只提示一声，重复创建时不提示
        // If the target class lookup throws, the notification is still built but has no content
        // intent, so tapping it opens nothing.
        try {
            val intent = Intent(context, ServiceLocator.getInstance().getAlmanacService().getRemindEntryActivityClass())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Same request-code and mutability handling as the other builders. This intent gets no
            // FROM extra.
            val reqCode: Int = RandomUtil.nextInt(1000)
            val pending =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(
                        context,
                        reqCode,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getActivity(
                        context,
                        reqCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            builder.setContentIntent(pending) //点击进入
        } catch (e: Exception) {

        }
        return builder.build()
    }

}
