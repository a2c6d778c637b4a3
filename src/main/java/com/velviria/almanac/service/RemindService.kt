/*
 * Runs a foreground service that refreshes an ongoing notification and checks a set of daily
 * reminders each time it receives a start command. The companion starts the service in the way the
 * OS version allows. On Android 12 and later, if the foreground start throws, it queues a unique
 * WorkManager job instead. Each start command re-posts the ongoing notification under id 9999.
 * Unless the start is flagged as an app launch, it then prepares reminder data on a background
 * executor and sends widget, alarm and schedule refreshes back to the main thread through the
 * handler. Every reminder check compares the clock with a threshold and consults a per-type flag
 * in AlmanacNotifier, so a repeated start command does not resend a reminder already marked.
 */
package com.velviria.almanac.service

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.model.HttpParams
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.base.bean.FangShengRecords
import com.velviria.almanac.base.bean.YunShiNotify
import com.velviria.almanac.base.receiver.PublicNotifyReceiver
import com.velviria.almanac.base.util.AppExecutors
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.BuddhaLastOfferStore
import com.velviria.almanac.util.DateFormatter
import com.velviria.almanac.util.res.getLongPrefWithDefault
import com.velviria.almanac.utils.Utils
import com.talvavan.pay.http.HeaderBuilder
import converter.JsonConverter
import oms.mmc.util.AppConfig
import oms.mmc.util.DeviceUtils
import oms.mmc.util.LocaleUtils
import app.almanac.display.DateUtils
import app.util3.KvStore
import user.UserManager
import http.HttpClient
import service.ServiceLocator
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

/**
 * 提醒服务：以前台服务常驻，并按时间检查、发送各类提醒。
 */
class RemindService : Service() {
    companion object STARTER {
        @JvmStatic
        fun startService(context: Context?, isStartApp: Boolean = false) {
            try {
                val intent = Intent(context, RemindService::class.java)
                intent.putExtra("TYPE", isStartApp)

                // On S and later a foreground start can throw, so only that branch has a fallback.
                // Enqueuing with REPLACE under a fixed unique name keeps at most one pending
                // RemindWork.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    try {
                        context?.startForegroundService(intent)
                    } catch (e: Exception) {
                        // 无法启动前台服务时改由 WorkManager 执行
                        val work =
                            OneTimeWorkRequest.Builder(RemindWork::class.java)
                                .addTag("REMIND_WORKER_TAG").build()
                        // A null context never reaches this point, because the safe call above
                        // returns null instead of throwing.
                        WorkManager.getInstance(context!!).enqueueUniqueWork(
                            "REMIND_WORKER_TAG",
                            ExistingWorkPolicy.REPLACE,
                            work
                        )
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context?.startForegroundService(intent)
                } else {
                    context?.startService(intent)
                }
            } catch (e: Exception) {
                // The outer catch logs any failure from the version branches, including the
                // WorkManager fallback itself.
                AppConfig.d(e.message, e)
            }
        }
    }

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy, so it must not be
     * reassigned in between.
     */
    private var receiver = PublicNotifyReceiver()

    /**
     * Bound to the main looper, so the provider updates for message 101 run on the UI thread even
     * when the message is sent from the background executor.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                101 -> {
                    // These three refreshes run in this order, and only after prepareRemindData
                    // has returned.
                    ServiceLocator.getInstance().getRemindProvider().updateWidget(this@RemindService)
                    ServiceLocator.getInstance().getRemindProvider().updateAlarm(this@RemindService)
                    ServiceLocator.getInstance().getRemindProvider().updateSchedule(this@RemindService)
                }
            }
        }
    }

    private fun startReminderWork() {
        // Data preparation runs off the main thread. startRemind on the next line is called right
        // away on the current thread and does not wait for that preparation to finish.
        AppExecutors.getInstance().backgroundExecutor().execute { loadRemindData(this@RemindService) }
        ServiceLocator.getInstance().getRemindProvider().startRemind(this)
    }

    private fun loadRemindData(context: Context) {
        ServiceLocator.getInstance().getRemindProvider().prepareRemindData()
        // Posting 101 after prepareRemindData returns makes the widget, alarm and schedule
        // refreshes see the freshly prepared data.
        handler.sendEmptyMessage(101)
    }

    override fun onCreate() {
        super.onCreate()
        // The receiver is registered before anything can fail, so the unregister in onDestroy
        // always has a matching registration.
        registerTimeReceiver()
        try {
            val today = DateFormatter.format(Date())
            val notification = AlmanacNotifier.buildOngoingRemindNotification(this, today, "")
            // startForeground is called here and again in onStartCommand, so the service enters
            // the foreground as soon as it is created. Any exception is swallowed, so the service
            // keeps running even if the notification cannot be built.
            startForeground(9999, notification)
        } catch (_: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val today = DateFormatter.format(Date())

        try {
            val notification = AlmanacNotifier.buildOngoingRemindNotification(this, today, "")
            startForeground(9999, notification)
            // The formatted date string goes into the second parameter of updateNotification, and
            // the lunar date string is added there.
            updateNotification(this, today)
        } catch (_: Exception) {
        }
        val isStartApp = intent?.getBooleanExtra("TYPE", false) ?: false
        // An app-launch start only refreshes the notification, and START_STICKY lets the system
        // restart the service later.
        if (isStartApp) {
            return Service.START_STICKY
        }

        try {
            startReminderWork()
            // All reminder checks depend on this global switch. Each check then applies its own
            // per-type switch, time threshold and flag.
            if (AlmanacNotifier.isOpenNotification()) {
                checkAndNotify(0)
                checkAndNotify(1)
                checkAndNotify(2)

                showScheduledNotify()
                showDailyCheckNotify()

                showDayYunShiNotify()
                showWeekYunShiNotify()
                showMyLampNotify()
                showSpecialNotify()
                showNightNotify()
            }
        } catch (e: Exception) {
            AppConfig.d("RemindService", e)
        }
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun registerTimeReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    private fun checkAndNotify(type: Int) {
        // The check continues if either the notification or the alarm is enabled for this type. It
        // stops early only when both are off, or when both have already fired.
        if (!AlmanacNotifier.isNotifyAllowed(type) && !AlmanacNotifier.isAlarmEnabled(type)) {
            return
        }
        if (AlmanacNotifier.isFestivalReminded(type) && AlmanacNotifier.hasAlarmSet(type)) {
            return
        }

        if (type == 2) {
            val lastOffer = BuddhaLastOfferStore.getLastOffer()
            // updateTime is in seconds, hence the multiplication by 1000. A missing offer becomes
            // 0, which is never today, so only the remind switch then decides.
            val updateTime = lastOffer?.updateTime ?: 0L
            val isRemind = ServiceLocator.getInstance().getQifuProvider().isQifuRemindOn(this)
            val isToday = DateUtils.isTodayMillis(updateTime * 1000)
            if (isToday || !isRemind) {
                return
            }
        }

        try {
            val repeat = AlmanacNotifier.getRemindRepeat(type)
            val remind = AlmanacNotifier.getRemindTime(type)
            val remindTime = Calendar.getInstance().apply {
                timeInMillis = remind
            }
            val current = Calendar.getInstance()

            val hour = current.get(Calendar.HOUR_OF_DAY)
            val minute = current.get(Calendar.MINUTE)
            // The check is true for any time from the reminder's hour and minute until midnight.
            // For a reminder at 08:30: 08:10 is false, 08:40 is true through the second clause,
            // and 09:05 is true through the first, because 8 + 1 <= 9.
            val isTime = remindTime.get(Calendar.HOUR_OF_DAY) + 1 <= hour && hour < 24 ||
                hour == remindTime.get(Calendar.HOUR_OF_DAY) && minute >= remindTime.get(Calendar.MINUTE)

            val isDay = if (repeat == 1) {
                val days = AlmanacNotifier.getWeekNotifyDays(type)
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 means the stored
                // days use 0 for Sunday through 6 for Saturday, so Monday (2) matches 1.
                current.get(Calendar.DAY_OF_WEEK) - 1 in days
            } else {
                true
            }

            if (isDay && isTime) {
                // The notification and the alarm are tracked by separate flags. Either one can
                // fire on a later start command if the other has already fired.
                if (AlmanacNotifier.isNotifyAllowed(type) && !AlmanacNotifier.isFestivalReminded(type)) {
                    dispatchNotify(type)
                    AlmanacNotifier.setFestivalReminded(type, true)
                }
                if (AlmanacNotifier.isAlarmEnabled(type) && !AlmanacNotifier.hasAlarmSet(type)) {
                    acquireWakeLock()
                    showNotification(type)
                    AlmanacNotifier.setHasAlarm(type, true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showNotification(type: Int) {
        when (type) {
            0 -> {
                ServiceLocator.getInstance().getNotifyProvider().notifyHuangli(this)
            }
            1 -> {
                // 按配置顺序找到第一个匹配的节气、节日或初一十五提醒
                val data = AlmanacHelper.getCachedAlmanacData(this, Calendar.getInstance())
                // Types are tried in their configured order, and the first that matches today's
                // data wins. Type 6 needs a solar term (jieqi != -1). Any type can match a
                // festival with the same festivalType. Type 5 matches lunar day 1 or 15 when no
                // festival matched.
                val typeList = AlmanacNotifier.getFestivalsNotifyTypes()
                for (ty in typeList) {
                    val ti = ty.toInt()
                    if (data.jieqi != -1 && ti == 6) {
                        ServiceLocator.getInstance().getNotifyProvider().notifyJieqi(applicationContext, data)
                        break
                    } else {
                        val f =
                            data.festivalList.firstOrNull { f -> ti == f.festivalType.toInt() }
                        if (f != null) {
                            ServiceLocator.getInstance().getNotifyProvider().notifyFestival(this, ti, data)
                            break
                        } else if (data.lunarDay == 1 || data.lunarDay == 15) {
                            if (ti == 5) {
                                ServiceLocator.getInstance().getNotifyProvider().notifyLunarDay(applicationContext, data)
                                break
                            }
                        }
                    }
                }
            }
            2 -> {
                ServiceLocator.getInstance().getNotifyProvider().notifyQifu(this)
            }
        }
    }

    private fun showNightNotify() {
        // The flag is checked, and then set before notifying, so the night reminder goes out once
        // from 13:00 onward.
        if (AlmanacNotifier.isFestivalReminded(15)) {
            return
        }
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (hour >= 13) {
            AlmanacNotifier.markTodayReminded(15)
            ServiceLocator.getInstance().getQifuProvider().notifyNight(this)
        }
    }

    private fun showDayYunShiNotify() {
        if (!AlmanacNotifier.isNotifyOpen(10, true)) {
            return
        }
        // nextInt(1, 50) gives 1 to 49, and a new value is drawn on every call. The threshold
        // minute therefore shifts between start commands rather than being fixed for the day.
        val minute = Random.nextInt(1, 50)
        val lang = LocaleUtils.getLanguage(this)
        val countDigitZH = countDigits(lang)
        // countDigits counts ASCII digits in the language code. A plain code such as "zh" has 0
        // digits, which gives hour 8. Only a string with 10 or more digits gives hour 9.
        val hour = if (countDigitZH < 10) 8 else 9
        if (isTimeAfter(hour, minute)) {
            if (!AlmanacNotifier.isFestivalReminded(10)) {
                // The flag is set before the coroutine starts, so another start command arriving
                // during the network call does not launch a second fetch.
                AlmanacNotifier.markTodayReminded(10)
                GlobalScope.launch {
                    try {
                        val service = ServiceLocator.getInstance().getYunShiService()
                        var notify: YunShiNotify? = null
                        val json = service.getTitle()
                        if (!json.isNullOrEmpty()) {
                            try {
                                val type = object : TypeToken<YunShiNotify>() {}.type
                                notify = Gson().fromJson(json, type)
                            } catch (_: Exception) {
                            }
                        }
                        // The random fallback covers an empty result, unparseable JSON and any
                        // thrown exception. Unlike the success path, it runs on the coroutine's
                        // default dispatcher rather than on Main.
                        if (notify == null) {
                            AlmanacNotifier.notifyRandomYunshi(this@RemindService)
                            return@launch
                        }
                        withContext(Dispatchers.Main) {
                            AlmanacNotifier.notifyDayYunShi(this@RemindService, notify!!)
                        }
                    } catch (_: Exception) {
                        AlmanacNotifier.notifyRandomYunshi(this@RemindService)
                    }
                }
            }
        }
    }

    private fun showSpecialNotify() {
        // This fires once after 12:30, with no per-type enabled switch checked first.
        if (isTimeAfter(12, 30)) {
            if (!AlmanacNotifier.isFestivalReminded(14)) {
                AlmanacNotifier.markTodayReminded(14)
                ServiceLocator.getInstance().getSpecialProvider().notifySpecial(this)
            }
        }
    }

    private fun showMyLampNotify() {
        // The lamp reminder applies only when a non-blank id is stored under this key. It then
        // fires once from noon onward.
        val lampId = KvStore.getString("key_my_lamp")
        if (lampId.isNullOrBlank()) {
            return
        }
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (hour >= 12) {
            if (!AlmanacNotifier.isFestivalReminded(13)) {
                AlmanacNotifier.markTodayReminded(13)
                ServiceLocator.getInstance().getQifuProvider().notifyMyLamp(this)
            }
        }
    }

    private fun dispatchNotify(type: Int) {
        // Both almanac lookups use the current time. Type 0 uses the first lookup, type 1 uses the
        // second, and type 2 needs neither.
        val almanac = AlmanacHelper.getCachedAlmanacData(this, Calendar.getInstance())
        when (type) {
            0 -> {
                AlmanacNotifier.notifyHuangli(this, almanac)
            }
            1 -> {
                val data = AlmanacHelper.getCachedAlmanacData(this, Calendar.getInstance())
                AlmanacNotifier.notifyFestival(this, data)
            }
            2 -> {
                AlmanacNotifier.notifyQifuCountdown(this)
            }
        }
    }

    private fun updateNotification(context: Context, city: String) {
        val data = AlmanacHelper.getPartialAlmanacData(context, Calendar.getInstance())
        val notification =
            AlmanacNotifier.buildOngoingRemindNotification(context, city, data.lunarDateStr)
        val notificationManager = NotificationManagerCompat.from(context)
        // The notification is built before this check, but it is posted only when notifications
        // are enabled. It replaces the foreground notification because it uses the same id, 9999.
        if (!AlmanacNotifier.areNotificationsEnabled(context)) {
            return
        }
        notificationManager.notify(9999, notification)
    }

    private fun showScheduledNotify() {
        val type = 7
        if (!AlmanacNotifier.isNotifyAllowed(type)) {
            return
        }
        val today = Calendar.getInstance()
        // After 21:00, the reminder is built for tomorrow's date, because today is moved forward
        // one day before notifySpecialDay.
        if (isTimeAfter(21, 0)) {
            if (!AlmanacNotifier.isFestivalReminded(type)) {
                today.add(Calendar.DAY_OF_MONTH, 1)
                AlmanacNotifier.notifySpecialDay(this, today)
                AlmanacNotifier.markTodayReminded(type)
            }
        }
    }

    private fun showDailyCheckNotify() {
        if (!AlmanacNotifier.isNotifyOpen(8, true)) {
            return
        }
        val minute = 0
        if (isTimeAfter(7, minute)) {
            // A missing value defaults to 0, which is many days away and so fails the three-day
            // test below.
            val lastDate =
                getLongPrefWithDefault(this, "key_last_open_app_times", 0L)
            // The reminder is sent if the app was last opened within three days, in either
            // direction, or if any buddha offer record exists.
            var isNotify = kotlin.math.abs(DateUtils.daysUntil(lastDate)) <= 3
            if (!isNotify && BuddhaLastOfferStore.getLastOffer() != null) {
                isNotify = true
            }
            // Types 8 and 9 have separate flags, so each of the two notifications goes out at most
            // once, even if the other has already been sent.
            if (!AlmanacNotifier.isFestivalReminded(8) && isNotify) {
                AlmanacNotifier.notifyQifuCountdown(this)
                AlmanacNotifier.markTodayReminded(8)
            }
            if (!AlmanacNotifier.isFestivalReminded(9) && isNotify) {
                AlmanacNotifier.notifyQifuDay(this)
                AlmanacNotifier.markTodayReminded(9)
            }
        }
    }

    private fun showWeekYunShiNotify() {
        if (!AlmanacNotifier.isNotifyOpen(11, true)) {
            return
        }
        val today = Calendar.getInstance()
        // This reads as 09:10 to 09:49, drawn fresh on every call. It applies on Mondays only.
        val minute = Random.nextInt(10, 50)
        val day = today.get(Calendar.DAY_OF_WEEK)
        if (Calendar.MONDAY == day && isTimeAfter(9, minute)) {
            if (!AlmanacNotifier.isFestivalReminded(11)) {
                AlmanacNotifier.markTodayReminded(11)
                GlobalScope.launch {
                    try {
                        val service = ServiceLocator.getInstance().getYunShiService()
                        var notify: YunShiNotify? = null
                        val json = service.getSubtitle()
                        if (!json.isNullOrEmpty()) {
                            try {
                                val type = object : TypeToken<YunShiNotify>() {}.type
                                notify = Gson().fromJson(json, type)
                            } catch (_: Exception) {
                            }
                        }
                        // This fallback path matches the daily one: an empty, unparseable or
                        // failed fetch falls back to the random weekly message.
                        if (notify == null) {
                            AlmanacNotifier.notifyWeekYunshiRandom(this@RemindService)
                            return@launch
                        }
                        withContext(Dispatchers.Main) {
                            AlmanacNotifier.notifyWeekYunshi(this@RemindService, notify!!)
                        }
                    } catch (_: Exception) {
                        AlmanacNotifier.notifyWeekYunshiRandom(this@RemindService)
                    }
                }
            }
        }
    }

    private suspend fun notifyFangSheng(calendar: Lunar) {
        val deviceUid = DeviceUtils.getDeviceId(Utils.getContext())
        try {
            val userId = UserManager.getInstance().getUserId()
            val header = HeaderBuilder.buildHeaders(
                "api.service.example",
                HttpMethod.GET.toString(),
                "/api/v3/animals/log"
            )
            val params = HttpParams()
            params.put("app_id", "YOUR_APP_ID")
            params.put("per_page", 10)
            params.put("current_page", 1)
            params.put("user_id", userId)
            params.put("device_id", deviceUid)
            val request =
                HttpClient.get<FangShengRecords>(ApiClient.buildHttpsUrl("api.service.example") + "/api/v3/animals/log")
            val type = object : TypeToken<FangShengRecords>() {}.type

            request.params(params)
            if (header != null) {
                request.headers(header)
            }
            request.converter(JsonConverter<FangShengRecords>(type))
            val ret = request.adapt().execute()
            val data: FangShengRecords =
                if (ret != null && ret.isSuccessful()) {
                    ret.body()
                } else {
                    throw ret?.exception ?: UnknownError()
                }
            withContext(Dispatchers.Main) {
                if (!data.data.isNullOrEmpty()) {
                    AlmanacNotifier.notifyFangshengByType(this@RemindService, calendar.lunarDay)
                }
            }
        } catch (e: Exception) {
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun acquireWakeLock() {
        // The wake lock uses the class name as its tag and is acquired without a timeout. The
        // keyguard is then disabled, so the alarm-style notification in showNotification can show.
        // Failures are only logged.
        try {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager?
            val wl = pm?.newWakeLock(
                128,
                RemindService::class.java.name
            )
            wl?.acquire()
            val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
            val kl = km?.newKeyguardLock("RemindService")
            kl?.disableKeyguard()
        } catch (e: Exception) {
            AppConfig.d(e.message, e)
        }
    }

    fun countDigits(str: String): Int {
        // Without a Unicode flag, \d matches only 0 to 9, so the result is the count of ASCII
        // digits.
        val chineseDigits = Regex("\\d").findAll(str)
        return chineseDigits.count()
    }

    fun isTimeAfter(hour: Int, minute: Int): Boolean {
        // The target keeps the current date, seconds and milliseconds, and only its hour and
        // minute are replaced. With arguments (21, 0), the result is false before 21:00 and true
        // from 21:01 onward.
        val targetTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        return Calendar.getInstance().after(targetTime)
    }
}
