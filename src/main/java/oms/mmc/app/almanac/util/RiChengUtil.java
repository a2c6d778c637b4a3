/*
 * Opens the phone's calendar app at a given moment. It sends an explicit intent to the stock or
 * Google calendar launch activity, with the time in milliseconds as the beginTime extra. Any
 * failure is printed and reported to the user with a short toast.
 */
package oms.mmc.app.almanac.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import java.util.Calendar;

import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.util.AppInfoUtils;

public class RiChengUtil {

	/**
	 * 跳转到系统日历
	 */
	public static void goRiCheng(Context context ,Calendar calendar) {
		PackageInfo packageInfo_0 = AppInfoUtils.getPackageInfo(context, "com.android.calendar");
		PackageInfo packageInfo_1 = AppInfoUtils.getPackageInfo(context, "com.google.android.calendar");
		
		try {
			Intent intent = new Intent();
			// beginTime is read from the Calendar in epoch milliseconds, so the caller sets the
			// wanted date and time on it beforehand.
			intent.putExtra("beginTime", calendar.getTimeInMillis());
			
			if (packageInfo_0 != null)
				intent.setClassName("com.android.calendar", "com.android.calendar.LaunchActivity");

			// This check comes after the stock calendar, so when both packages are installed the
			// Google calendar component replaces it.
			if (packageInfo_1 != null)
				intent.setClassName("com.google.android.calendar", "com.android.calendar.LaunchActivity");
			
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace() ;
			Toast.makeText(context, R.string.almanac_open_calendar_failed, Toast.LENGTH_SHORT).show() ;
		}
	}
}
