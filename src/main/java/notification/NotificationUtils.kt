package notification

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.settings.R
import com.velviria.almanac.util.res.AlmanacPrefs
import java.util.Calendar

/**
 * The app's resident notifications, each shown while its setting is on (the calendar settings'
 * "calendar push", "month push" and weather switches) and the system lets the app notify: the day
 * card (today's solar and lunar date, with the day's yi and ji from the almanac engine) and the
 * month card (this month's two solar terms). Also the system's notification permission and its
 * settings page.
 */
object NotificationUtils {

    private const val CHANNEL_ID = "almanac_resident"
    const val ID_DAY = 1001
    const val ID_MONTH = 1002
    const val ID_WEATHER = 1003
    private const val KEY_WEATHER_NOTIFY = "weather_notify_enabled"

    /** The channel of the app's resident cards (and of foreground work), made on first use. */
    @JvmStatic
    fun getChannelId(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, context.getString(R.string.setting_notify_channel), NotificationManager.IMPORTANCE_LOW)
                )
            }
        }
        return CHANNEL_ID
    }

    /** Whether the system lets the app post notifications. */
    @JvmStatic
    fun isNotifyEnabled(context: Context?): Boolean =
        context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun isNotificationEnabled(context: Context?): Boolean = isNotifyEnabled(context)

    /** Opens the system's notification settings of this app. */
    @JvmStatic
    fun openNotificationSettings(context: Context?) {
        context ?: return
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openNotifySetting(context: Context?) = openNotificationSettings(context)

    /** Shows the day card when the calendar push is on; does nothing otherwise. */
    @JvmStatic
    fun startNotify(context: Context?) {
        context ?: return
        if (!AlmanacPrefs.isLocalNotifyEnabled(context) || !isNotifyEnabled(context)) return
        val today = Calendar.getInstance()
        val data = AlmanacHelper.getAlmanacData(context, today)
        val title = context.getString(
            R.string.setting_notify_day_title, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
            data.lunarMonthStr + data.lunarDayStr
        )
        val text = context.getString(R.string.setting_notify_day_text, data.yidata, data.jidata)
        post(context, ID_DAY, title, text)
    }

    @JvmStatic
    fun stopNotify(context: Context?) = cancel(context, ID_DAY)

    /** Shows the month card (the dates of this month's two solar terms) when the month push is on. */
    @JvmStatic
    fun startMonthNotify(context: Context?) {
        context ?: return
        if (!AlmanacPrefs.isLocalMonthEnabled(context) || !isNotifyEnabled(context)) return
        val today = Calendar.getInstance()
        val year = today.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH)
        val terms = (month * 2..month * 2 + 1).joinToString(" · ") { index ->
            val day = Lunar.getSolarTermCalendar(year, index)
            context.getString(
                R.string.setting_notify_month_term, Lunar.getJieQiString(index),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)
            )
        }
        post(context, ID_MONTH, context.getString(R.string.setting_notify_month_title, year, month + 1), terms)
    }

    @JvmStatic
    fun stopMonthNotify(context: Context?) = cancel(context, ID_MONTH)

    @JvmStatic
    fun stopWeatherNotify(context: Context?) = cancel(context, ID_WEATHER)

    /** The weather page showed the first city's hours: keeps when the weather was last seen ("weather_read_time"). */
    @JvmStatic
    fun markRead(context: Context?) {
        context ?: return
        app.util3.KvStore.putValue("weather_read_time", System.currentTimeMillis())
    }

    /** Whether the weather card may be shown at all (the settings screen turns it on as it opens). */
    @JvmStatic
    fun setWeatherNotifyEnabled(context: Context?, enabled: Boolean) {
        context ?: return
        AlmanacPrefs.putAlcBoolean(context, KEY_WEATHER_NOTIFY, enabled)
        if (!enabled) stopWeatherNotify(context)
    }

    /** Shows the weather card (a city's day forecast) while both the card and the user's weather toggle are on. */
    @JvmStatic
    fun showWeatherNotify(context: Context, title: String, text: String) {
        if (!AlmanacPrefs.getAlcBoolean(context, KEY_WEATHER_NOTIFY) || !AlmanacPrefs.isLocalWethEnabled(context)) return
        if (!isNotifyEnabled(context)) return
        // a tap shows the weather notice of the city (its current weather, a button to the weather page)
        val tap = Intent(context, com.velviria.almanac.base.desktopnotify.DesktopNotifyWeatherDialog::class.java)
            .putExtra("action_desktop_weather_notify_title", title)
            .putExtra("action_desktop_weather_notify_content", text)
            .putExtra("action_desktop_weather_notify_city_id", title)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        post(context, ID_WEATHER, title, text, android.app.PendingIntent.getActivity(context, ID_WEATHER, tap,
            android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE))
    }

    /** The periodic work: shows the cards whose setting is on ... */
    @JvmStatic
    fun showNotifications(context: Context) {
        startNotify(context)
        startMonthNotify(context)
    }

    /** ... brings their texts up to the current day ... */
    @JvmStatic
    fun updateNotifications(context: Context) = showNotifications(context)

    /** ... and takes down those whose setting was turned off. */
    @JvmStatic
    fun checkNotifications(context: Context) {
        if (!AlmanacPrefs.isLocalNotifyEnabled(context)) stopNotify(context)
        if (!AlmanacPrefs.isLocalMonthEnabled(context)) stopMonthNotify(context)
        if (!AlmanacPrefs.isLocalWethEnabled(context)) stopWeatherNotify(context)
    }

    @JvmStatic
    fun cancel(context: Context?, id: Int) {
        context ?: return
        NotificationManagerCompat.from(context).cancel(id)
    }

    private fun post(context: Context, id: Int, title: String, text: String, tap: android.app.PendingIntent? = null) {
        val notification = NotificationCompat.Builder(context, getChannelId(context))
            .setContentIntent(tap)
            .setSmallIcon(R.drawable.setting_notify_icon)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
