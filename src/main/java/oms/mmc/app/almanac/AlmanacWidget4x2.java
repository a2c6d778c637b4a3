/*
 * Builds the 4x2 home-screen widget for today. The date is truncated to midnight and turned into
 * almanac data by AlmanacDataFactory. That data is drawn into a red layout on holidays and a green
 * one otherwise. The widget shows the yi and ji text, the formatted solar date, the English month,
 * lunar and week strings, and the festival that sorts first. A tap on the widget root sends a
 * broadcast limited to this app.
 */
package oms.mmc.app.almanac;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.app.almanac.data.AlmanacDataFactory;
import oms.mmc.app.almanac.data.HuangLi;
import oms.mmc.fortunetelling.gmpay.almanac2.R;

public class AlmanacWidget4x2 extends BaseWidget {
	@Override
	public RemoteViews getRemoteViews(Context context) {
		// Hour, minute and second are zeroed so the almanac lookup is keyed to the start of the
		// current day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		
		AlmanacDataFactory factory = new AlmanacDataFactory(context);
		AlmanacData almanac = factory.getAlmanacData(calendar);
		
		RemoteViews view = new RemoteViews(context.getPackageName(), 
				almanac.isHoliday() ? R.layout.almanac_widget_red_layout_4x2 : R.layout.almanac_widget_green_layout_4x2);
		
		String CalendarStr = context.getString(R.string.almanac_calendar_year_month_day, 
				almanac.getSolarYear(), almanac.getSolarMonth(), almanac.getSolarDay());
		view.setTextViewText(R.id.widget_yi_text, almanac.getYiStr());
		view.setTextViewText(R.id.widget_ji_text, almanac.getJiStr());
		view.setTextViewText(R.id.widget_caldenar_text, CalendarStr);
		view.setTextViewText(R.id.widget_english_month_text, almanac.getEnMonthStr());
		view.setTextViewText(R.id.widget_lunar_text, almanac.getLunarStr());
		view.setTextViewText(R.id.widget_week_text, almanac.getWeekCNStr());
		
		// Festivals are copied into a new list before sorting, so the almanac's own list keeps its
		// order. Sorting uses the festival's natural ordering.
		List<HuangLi.Festival> list = new ArrayList<HuangLi.Festival>();
		list.addAll(almanac.getFestivalList());
		Collections.sort(list);
		int size = list.size();
		
		// Stays empty when there is no festival, which clears the text view.
		String fsv = "";
		if(size>0){
			HuangLi.Festival fes = list.get(0);
			fsv = fes.name;
		}
		
		view.setTextViewText(R.id.widget_festival_text, fsv);
		
		// setPackage keeps the click broadcast inside this app. FLAG_IMMUTABLE stops the sender
		// from changing the intent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 133, new Intent("oms.mmc.app.almanac.ClickWidget").setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		view.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
		
		return view;
	}

	@Override
	public ComponentName getComponentName(Context context) {
		return new ComponentName(context, AlmanacWidget4x2.class);
	}
}
