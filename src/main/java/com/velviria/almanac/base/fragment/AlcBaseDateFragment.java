/*
 * Base for pages that let the user pick a date through one shared DatePickerDialog and receive it
 * as a Calendar, a Lunar value and a formatted label. A page calls one of the showDatePickerDialog
 * overloads with a who tag. The picker calls back the public onDateSet, which checks the year,
 * converts between solar and lunar, and builds the label. It then hands all of these, with the
 * stored tag, to the protected onDateSet that subclasses override.
 */
package com.velviria.almanac.base.fragment;

import android.widget.Toast;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarUtil;
import com.velviria.almanac.base.R;
import com.velviria.almanac.base.view.dailog.DatePickerView;

import app.almanac.datepicker.DatePickerDialog;
import app.almanac.display.DateUtils;

import java.util.Calendar;

public abstract class AlcBaseDateFragment extends AlcBaseFragment implements DatePickerDialog.OnDateSetListener {
	private DatePickerDialog mDatePickerDialog;
	private long mDatePickerOpt;
	/**
	 * Holds the tag from the latest show call so the callback can tell which caller opened the
	 * picker. Each show overwrites it.
	 */
	private int mWho;
	
	
	/**
	 * Does nothing by default. type is 1 for a solar pick and anything else for a lunar one; date
	 * is the label built from resources.
	 */
	protected void onDateSet(int type, int who, String date, Calendar c, Lunar lunar){
		
	}

	protected void showDatePickerDialog() {
		showDatePickerDialog(0);
	}
	
	@Override
	public void onDateSet(DatePickerView dpv, int type, int year, int month,
			int day, int hour, int minute, String ext1) {
		// Years outside 1901..2048 get a toast and no callback.
		if(year > 2048 || year < 1901){
			Toast.makeText(getActivity(), R.string.almanac_zeri_start_error_tips2, Toast.LENGTH_LONG).show();
			return;
		}
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, including seconds and milliseconds, so only the fields set
        // below carry values.
        c.clear();
		Lunar lunar = null;
		String date = null;
		if (1 == type) {
			// The picker's month is 1-based and Calendar's is 0-based: March arrives as 3 and is
			// set as 2.
			c.set(year, month - 1, day, hour, minute);
			lunar = LunarUtil.solarToLunar(c);
			date = getResources().getString(R.string.alc_base_date_format_ymd, ""+year, DateUtils.padTwoDigits(month), DateUtils.padTwoDigits(day));
		} else {
			// In a year with a leap month, the picker lists the leap month as an extra slot right
			// after its normal month. With leap = 4, picker month 5 is the leap fourth month
			// (isLeap, month becomes 4), picker month 6 becomes lunar month 5, and picker month 3
			// is unchanged.
			int leap = LunarUtil.getLeapMonth(year);
			boolean isLeap = leap > 0 && month == leap + 1;
			if(leap != 0 && month > leap){
				month--;
			}
			// Leap months are passed as month + 12, so the leap fourth month goes in as 16.
			c = LunarUtil.lunarToSolar(year, isLeap ? month + 12 : month, day);
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			lunar = LunarUtil.solarToLunar(c);

			String[] monthArray = getResources().getStringArray(R.array.oms_mmc_lunar_month);
			String[] dayArray = getResources().getStringArray(R.array.oms_mmc_lunar_day);
			// The resource arrays start at 0, hence month-1 and day-1. After the shift above, a
			// leap month reuses its normal month name, with the alc_lunar_text string put in
			// front.
			String dateStr = monthArray[month-1];
			if(isLeap){
				dateStr = getResources().getString(R.string.alc_lunar_text) + dateStr;
			}
			date = getResources().getString(R.string.almanac_calendar_year_month_day_lunar, year, dateStr, dayArray[day-1]);
		}
		onDateSet(type, mWho, date, c, lunar);
	}
	
	protected void showDatePickerDialog(int who) {
		// Uses the default option value 1048320 and the current date.
		showDatePickerDialog(1048320L, who);
	}

	protected void showDatePickerDialog(long opt,int who) {
		showDatePickerDialog(Calendar.getInstance(), opt, who);
	}

	protected void showDatePickerDialog(Calendar c,int who) {
		showDatePickerDialog(c, 1048320L, who);
	}

	protected void showDatePickerDialog(Calendar c, long opt,int who) {
		// The dialog is reused while opt stays the same. A different opt builds a new dialog.
		if (mDatePickerDialog == null || opt != mDatePickerOpt) {
			mDatePickerDialog = new DatePickerDialog(getActivity(), opt, this);
		}
		mWho = who;
		mDatePickerOpt = opt;
		mDatePickerDialog.showAt(c);
	}
}
