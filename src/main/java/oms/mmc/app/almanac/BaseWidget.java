/*
 * Keeps home-screen widgets up to date. Subclasses supply the RemoteViews and the ComponentName,
 * and this class pushes those views to every bound widget id. Update requests come from several
 * places: the standard widget broadcasts, UPDATE_WIDGET_ACTION sent by sendUpdate or by a daily
 * alarm armed in onUpdate, and system time, date and timezone changes. All of them end up in
 * onUpdate. The alarm is armed and cancelled through the one PendingIntent that getPendingIntent
 * builds, so both sides refer to the same alarm.
 */
package oms.mmc.app.almanac;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Calendar;

import oms.mmc.util.AppConfig;

/**
 * 桌面小挂件<br>
 * 子类提供RemoteViews和ComponentName，每天0点由定时器更新Widget
 */
public abstract class BaseWidget extends AppWidgetProvider {
	/** 点击Widget */
	static final String CLICK_WIDGET_ACTION = "oms.mmc.app.almanac.ClickWidget";

	/** 更新Widget */
	public static final String UPDATE_WIDGET_ACTION = "oms.mmc.app.almanac.UpdateWidget";

	@Override
	public void onReceive(Context context, Intent intent) {
		// super passes the standard widget broadcasts (update, deleted and so on) to onUpdate and
		// onDeleted before the custom actions below are checked.
		super.onReceive(context, intent);

		if (intent == null) {
			return;
		}

		final String action = intent.getAction();

		if (CLICK_WIDGET_ACTION.equals(action)) {
			Intent i = new Intent(context, MainActivity.class);
			// A receiver's context is not an Activity, so the activity has to start in a new task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (UPDATE_WIDGET_ACTION.equals(action)
				|| Intent.ACTION_TIME_CHANGED.equals(action)
				|| Intent.ACTION_DATE_CHANGED.equals(action)
				|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
			AppConfig.d("Widget", "更新Widget--->" + action);

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisWidget = getComponentName(context);
			// These broadcasts carry no widget ids, so the ids are looked up from the subclass's
			// ComponentName.
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
			onUpdate(context, appWidgetManager, appWidgetIds);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		if (appWidgetIds.length > 0) {
			// 如果用户绑定了Widget，则添加一个定时器，更新Widget
			cancelAlerm(context);
			alermNextDate(context);

			RemoteViews views = getRemoteViews(context);
			appWidgetManager.updateAppWidget(appWidgetIds, views);
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName thisWidget = new ComponentName(context,
				AlmanacWidget4x3.class);
		// Only instances of AlmanacWidget4x3 are counted here, and the alarm is cancelled once
		// none remain.
		int[] appWidgetIds1 = appWidgetManager.getAppWidgetIds(thisWidget);
		AppConfig.d("Widget", "Widget删除--->" + appWidgetIds1.length);
		if (appWidgetIds1.length <= 0) {
			cancelAlerm(context);
		}
	}

	protected void cancelAlerm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = getPendingIntent(context);
		am.cancel(pendingIntent);
	}

	protected void alermNextDate(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = getPendingIntent(context);

		// Example: at 15:30 the first trigger is 00:00:01 of the next day, and later ones follow
		// every 86,400,000 ms. The millisecond field is not reset, so it keeps its current value.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);// 加一天
		cal.set(Calendar.HOUR_OF_DAY, 0);// 设置为0点
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 1);

		long time = cal.getTimeInMillis();
		am.setRepeating(AlarmManager.RTC_WAKEUP, time, 24 * 60 * 60 * 1000, pendingIntent);
	}

	public static PendingIntent getPendingIntent(Context context) {
		Intent intent = new Intent(UPDATE_WIDGET_ACTION).setPackage(context.getPackageName());
		// Request code 144 with an intent limited to this package. Because the request code and
		// intent are equal, the cancel in cancelAlerm matches the alarm set in alermNextDate.
		return PendingIntent.getBroadcast(context, 144, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Maps a number to digit drawables named "widget_red_N" or "widget_green_N". Example: 25 in
	 * red gives the ids of widget_red_2 and widget_red_5. 7 in green gives widget_green_7 and -1
	 * in the second slot, which means there is no second digit. getIdentifier returns 0 for a name
	 * that does not exist.
	 */
	protected int[] getNumberResource(Context context, boolean isRed, int number) {
		int[] days = new int[2];
		String resourceAfter = "widget_";
		if (number >= 10) {
			int k = number / 10;
			resourceAfter += isRed ? "red_" : "green_";
			String rs = resourceAfter + k;
			days[0] = context.getResources().getIdentifier(rs, "drawable", context.getPackageName());

			k = number % 10;
			rs = resourceAfter + k;
			days[1] = context.getResources().getIdentifier(rs, "drawable", context.getPackageName());
		} else {
			resourceAfter += isRed ? "red_" : "green_";
			String rs = resourceAfter + number;
			days[0] = context.getResources().getIdentifier(rs, "drawable", context.getPackageName());
			days[1] = -1;
		}
		return days;
	}

	public abstract RemoteViews getRemoteViews(Context context);

	public abstract ComponentName getComponentName(Context context);

	public static void sendUpdate(Context context) {
		// Sent to this package only. onReceive turns it into onUpdate for every bound widget id.
		Intent intent = new Intent(BaseWidget.UPDATE_WIDGET_ACTION).setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

}
