/*
 * Posts one daily notification showing the solar and lunar dates, the yi and ji strings and the
 * day's festivals from AlmanacDataFactory. A repeating alarm wakes the receiver at a random time
 * between 06:00 and 09:00. Each wake-up cancels that alarm and re-arms it for the next day. It
 * then posts only if the hour is 6 through 9 and nothing has been posted yet today. The last post
 * time is kept in the default shared preferences under LAST_TIME_KEY. The preference
 * "enable_show_local_push" (default true) turns the whole cycle off: when it is false the alarm is
 * cancelled and not re-armed.
 */
package oms.mmc.app.almanac;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.app.almanac.data.AlmanacDataFactory;
import oms.mmc.app.almanac.data.HuangLi;
import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.util.AppConfig;

/**
 * 通知栏
 */
public class NotifyReceiver extends BroadcastReceiver {
	private static final String LAST_TIME_KEY = "last_notify_time";
	/**
	 * A fixed id, so the cancel and notify calls in showNotify always target the same single
	 * notification.
	 */
	private static final int NOTIFY_ID = R.layout.almanac_notify_layout;

	@Override
	public void onReceive(Context context, Intent intent) {
		AppConfig.d("NotifyReceiver", "时钟来了--->OnReceive:" + (intent == null ? "" : (intent.getAction() == null ? "" : intent.getAction())));

		// The alarm is cancelled on every wake-up and re-armed only when enabled. Turning the
		// preference off therefore stops further alarms after the next one fires.
		cancelAlarm(context);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		boolean enable = sp.getBoolean("enable_show_local_push", true);
		if (enable) {
			notifyNextAlarm(context);

			// 只在6点到9点之间通知，且每天只通知一次
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			// Hours 6 to 9 inclusive cover 06:00 to 09:59, which includes every trigger time
			// notifyNextAlarm can choose.
			if (hour >= 6 && hour <= 9) {
				long lasttime = sp.getLong(LAST_TIME_KEY, -1);
				// -1 is the default and means no notification has been posted before.
				if (lasttime == -1) {
					showNotify(context);
				} else {
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DATE);

					// The current date fields are read before the calendar is reused for the
					// stored time.
					calendar.setTimeInMillis(lasttime);
					int year0 = calendar.get(Calendar.YEAR);
					int month0 = calendar.get(Calendar.MONTH);
					int day0 = calendar.get(Calendar.DATE);

					if (!(year == year0 && month0 == month && day == day0)) {
						showNotify(context);
					}
				}
			}
		}
	}

	public static void showNotify(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		Calendar calendar = Calendar.getInstance();
		long todaytime = calendar.getTimeInMillis();
		// The time is stored before the notification is built, so onReceive will not post again
		// today.
		sp.edit().putLong(LAST_TIME_KEY, todaytime).commit();

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(NOTIFY_ID);

		// 黄历数据
		AlmanacDataFactory factory = new AlmanacDataFactory(context);
		AlmanacData almanac = factory.getAlmanacData(calendar);

		// 日期
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH) + 1;
		int d = calendar.get(Calendar.DATE);
		String solarDateText = context.getString(R.string.almanac_calendar_year_month_day, y, m, d);
		String lunarDateText = almanac.getLunarDateString();

		// 节日排序
		List<HuangLi.Festival> list = new ArrayList<HuangLi.Festival>();
		list.addAll(almanac.getFestivalList());
		// Sorted by the ordering that HuangLi.Festival defines itself.
		Collections.sort(list);
		
		// 节日
		String fev = "";
		// Example: festivals A and B, both with dateType 1, give the festival prefix string
		// followed by "A、B". A festival with dateType 0 contributes only its first two characters.
		// With no festivals the text stays empty.
		if (list.size() > 0) {
			fev = context.getString(R.string.almanac_notify_festival);
			for (int n = 0; n < list.size(); n++) {
				HuangLi.Festival f = list.get(n);
				if (f.dateType == 0) {
					fev += f.name.substring(0, 2);
				} else {
					fev += f.name;
				}
				if (n != list.size() - 1) {
					fev += "、";
				}
			}
		}

		Intent in = new Intent(context, MainActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 111 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
		// notification.
		PendingIntent p = PendingIntent.getActivity(context, 111, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification nf = new Notification();
		nf.contentView = new RemoteViews(context.getPackageName(), R.layout.almanac_notify_layout);
		nf.contentView.setTextViewText(R.id.notify_date_text, solarDateText);
		nf.contentView.setTextViewText(R.id.notify_lunar_date_text, lunarDateText);
		nf.contentView.setTextViewText(R.id.notify_yi_text, almanac.getYiStr());
		nf.contentView.setTextViewText(R.id.notify_ji_text, almanac.getJiStr());
		nf.contentView.setTextViewText(R.id.notify_fev_text, fev);

		// An empty yi or ji string hides its whole row instead of leaving a label with no text.
		if ("".equals(almanac.getYiStr())) {
			nf.contentView.setViewVisibility(R.id.notify_yi_layout, View.GONE);
		}

		if ("".equals(almanac.getJiStr())) {
			nf.contentView.setViewVisibility(R.id.notify_ji_layout, View.GONE);
		}

		nf.when = System.currentTimeMillis();
		// Auto-cancel removes the notification when it is tapped.
		nf.flags = Notification.FLAG_AUTO_CANCEL;
		nf.icon = R.drawable.almanac_ic_launcher;
		nf.contentIntent = p;
		nm.notify(NOTIFY_ID, nf);
	}

	public static void notifyNextAlarm(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 6);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		// 明天6点之后的3小时内随机一个时间
		long nextdaytime = calendar.getTimeInMillis();
		// Example: nextInt returns 0 to 10,799,999 ms, so the trigger lands between 06:00:00 and
		// just before 09:00:00 tomorrow and then repeats every 24 hours.
		Random rand = new Random(System.currentTimeMillis());
		int randtime = rand.nextInt(3 * 60 * 60 * 1000);
		nextdaytime += randtime;

		AppConfig.d("NotifyReceiver", getCalendarString(nextdaytime));

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, NotifyReceiver.class);
		// Request code 100 with the same explicit intent as in cancelAlarm, so both calls refer to
		// one alarm.
		PendingIntent operation = PendingIntent.getBroadcast(context, 100, i, PendingIntent.FLAG_IMMUTABLE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, nextdaytime, 24 * 60 * 60 * 1000, operation);
	}

	public static void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, NotifyReceiver.class);
		PendingIntent operation = PendingIntent.getBroadcast(context, 100, i, PendingIntent.FLAG_IMMUTABLE);
		am.cancel(operation);
	}

	public static String getCalendarString(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return getCalendarString(cal);
	}

	public static String getCalendarString(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		// Fields are not zero-padded, so 6:05:09 prints as 6:5:9.
		return String.format("下次通知时间:%d-%d-%d %d:%d:%d", year, month, day, hour, minute, second);
	}

}
