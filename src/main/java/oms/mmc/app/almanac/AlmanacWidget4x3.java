/*
 * Builds the 4x3 widget for today the same way as the 4x2 one, with two additions. It shows the
 * day of month as digit images. It splits the sorted festivals into three text fields by their
 * dateType. The layout is red on holidays and green otherwise, and a tap on the root sends the
 * same app-scoped click broadcast.
 */
package oms.mmc.app.almanac;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.app.almanac.data.AlmanacDataFactory;
import oms.mmc.app.almanac.data.HuangLi;
import oms.mmc.fortunetelling.gmpay.almanac2.R;

public class AlmanacWidget4x3 extends BaseWidget {

	@Override
	public RemoteViews getRemoteViews(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		
		AlmanacDataFactory factory = new AlmanacDataFactory(context);
		AlmanacData almanac = factory.getAlmanacData(calendar);
		
		RemoteViews view = new RemoteViews(context.getPackageName(), 
				almanac.isHoliday() ? R.layout.almanac_widget_red_layout_4x3 : R.layout.almanac_widget_green_layout_4x3);
		
		view.setTextViewText(R.id.widget_yi_text, almanac.getYiStr());
		view.setTextViewText(R.id.widget_ji_text, almanac.getJiStr());
		view.setTextViewText(R.id.widget_caldenar_text, almanac.getCalendarStr());
		view.setTextViewText(R.id.widget_english_month_text, almanac.getEnMonthStr());
		view.setTextViewText(R.id.widget_lunar_text, almanac.getLunarStr());
		view.setTextViewText(R.id.widget_week_text, almanac.getWeekCNStr());
		
		// A two-digit day uses both images from dayres; for example, day 25 shows dayres[0] and
		// dayres[1]. A day below 10, such as 7, hides the second image and shows only dayres[0].
		int dayres[] = getNumberResource(context, almanac.isHoliday(), almanac.getSolarDay());
		if(almanac.getSolarDay()>=10){
			view.setImageViewResource(R.id.widget_day1_image, dayres[0]);
			view.setImageViewResource(R.id.widget_day2_image, dayres[1]);
			view.setViewVisibility(R.id.widget_day2_image, View.VISIBLE);
		}else{
			view.setViewVisibility(R.id.widget_day2_image, View.GONE);
			view.setImageViewResource(R.id.widget_day1_image, dayres[0]);
		}
		
		List<HuangLi.Festival> list = new ArrayList<HuangLi.Festival>();
		list.addAll(almanac.getFestivalList());
		Collections.sort(list);
		int size = list.size();
		
		// dateType 0 goes to jieqi, where each later entry overwrites the earlier one, so only the
		// last in sort order is shown. Type 1 goes to traditional, and every other value goes to
		// international. Both are joined with newlines; for example, type-1 festivals A and B give
		// "A\nB".
		String jieqi = "";
		String traditional = "";
		String international = "";
		for(int i=0; i<size; i++){
			HuangLi.Festival fes = list.get(i);
			if(fes.dateType == 0){
				jieqi = fes.name;
			}else if(fes.dateType == 1){
				traditional += (traditional.equals("") ? "" : "\n");
				traditional += fes.name;
			}else{
				international += (international.equals("") ? "" : "\n");
				international += fes.name;
			}
		}
		
		view.setTextViewText(R.id.widget_jieqi_festival_text, jieqi);
		view.setTextViewText(R.id.widget_international_festival_text, international);
		view.setTextViewText(R.id.widget_traditional_festival_text, traditional);
		
		// The request code and action match the 4x2 widget's click intent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 133, new Intent("oms.mmc.app.almanac.ClickWidget").setPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		view.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
		
		return view;
	}

	@Override
	public ComponentName getComponentName(Context context) {
		return new ComponentName(context, AlmanacWidget4x3.class);
	}
}
