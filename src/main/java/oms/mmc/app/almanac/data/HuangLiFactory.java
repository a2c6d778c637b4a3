/*
 * Builds almanac records (HuangLi) for one solar date, or for a 42-day month grid, by converting
 * each date to a Lunar value and filling fields from it. getHuangLi always runs setupDate and then
 * setupJianChuXingXiu; after that it runs only the steps switched on by the setters, which use the
 * festival bitmask and the boolean flags. Festival matching and the lucky and unlucky gods lookup
 * read rows from one CalendarData, kept in mCalendarData and created on first need; close and
 * disableFestival close it. setupDate must run first because every later step reads the fields it
 * fills.
 */
package oms.mmc.app.almanac.data;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.util.AppConfig;
import oms.mmc.util.MMCUtil;

public class HuangLiFactory {
	/**
	 * Start point for the day counts in setupJianChuXingXiu; daysBetween from this date gives 0
	 * for 1901-01-01.
	 */
	public final static Calendar DATE_1901 = new GregorianCalendar(1901, Calendar.JANUARY, 1);
	public final static long TIME_1901 = DATE_1901.getTimeInMillis();
	
	
	/**
	 * Values of a festival row's date_type column; setupHuangLiFestival picks its matching rule
	 * from them.
	 */
	public static final int DATE_TYPE_SOLAR = 0;
	public static final int DATE_TYPE_LUNAR = 1;
	public static final int DATE_TYPE_WEEK = 2;
	public static final int DATE_TYPE_JIEQI = 3;
	
	public static final int FESTIVAL_TYPE_INTERNATION = 0;
	public static final int FESTIVAL_TYPE_NATIVE = 1;
	public static final int FESTIVAL_TYPE_TRADITION = 2;
	public static final int FESTIVAL_TYPE_FO = 0;
	public static final int FESTIVAL_TYPE_DAO = 0;

	
	/**
	 * Each mask covers one hex digit of festival. Each getter is true if any bit in its digit is
	 * set, while each setter sets or clears only the low bit of that digit.
	 */
	private final static int MASK_JIEQI =  0x0000000F;
	private final static int MASK_INTERNATION =  0x000000F0;
	private final static int MASK_NATIVE =  0x00000F00;
	private final static int MASK_TRADITIONAL =  0x0000F000;
	private final static int MASK_FO =  0x000F0000;
	private final static int MASK_DAO =  0x00F00000;
				
	
	private final static int FLAG_JIEQI =  0x00000001;
	private final static int FLAG_INTERNATION =  0x00000010;
	private final static int FLAG_NATIVE =  0x00000100;
	private final static int FLAG_TRADITIONAL =  0x00001000;
	private final static int FLAG_FO =  0x00010000;
	private final static int FLAG_DAO =  0x00100000;
	
	private Context mContext;
	 
	/**
	 * Indexed [day branch][month branch] in setupZhiRiXingShen. Row r is 0..11 rotated left by 2r,
	 * so each entry equals (monthBranch + 2 * dayBranch) % 12; for example, [3][5] = (5 + 6) % 12
	 * = 11.
	 */
	final int[][] ZHIRIXINGSHEN = new int[][]{
			{0,1,2,3,4,5,6,7,8,9,10,11},
			{2,3,4,5,6,7,8,9,10,11,0,1},
			{4,5,6,7,8,9,10,11,0,1,2,3},
			{6,7,8,9,10,11,0,1,2,3,4,5},
			{8,9,10,11,0,1,2,3,4,5,6,7},
			{10,11,0,1,2,3,4,5,6,7,8,9},
			{0,1,2,3,4,5,6,7,8,9,10,11},
			{2,3,4,5,6,7,8,9,10,11,0,1},
			{4,5,6,7,8,9,10,11,0,1,2,3},
			{6,7,8,9,10,11,0,1,2,3,4,5},
			{8,9,10,11,0,1,2,3,4,5,6,7},
			{10,11,0,1,2,3,4,5,6,7,8,9},
	};
	
	
	/**
	 * Row chosen by cyclicalDay % 10; columns follow the header above, and setupFanWei reads
	 * columns 0, 2 and 3.
	 */
	final int[][] FANWEI = new int[][]{
			//喜神 	阳贵神 	财神 	阴贵神 福神
			{5,4,5,1,5},
			{3,1,5,1,4},
			{1,3,2,2,3},
			{0,0,2,3,2},
			{7,5,4,5,1},
			{5,4,4,4,1},
			{3,1,6,5,1},
			{1,3,6,5,0},
			{0,0,0,6,7},
			{7,5,0,7,6},
	};
	
	/**
	 * Sixty entries indexed directly by cyclicalDay, so that value must lie in 0..59. Each value
	 * repeats three times, and the 24-entry run repeats.
	 */
	final int[] SHENMEN_FANWEI = new int[]{
			5,5,5, 2,2,2, 7,7,7, 0,0,0, 
			4,4,4, 3,3,3, 6,6,6, 1,1,1, 
			5,5,5, 2,2,2, 7,7,7, 0,0,0, 
			4,4,4, 3,3,3, 6,6,6, 1,1,1, 
			5,5,5, 2,2,2, 7,7,7, 0,0,0, 
	}; 

	/**
	 * Twelve rows of twelve entries, each 1 or -1; rows 6 to 11 repeat rows 0 to 5.
	 */
	public final static int[][] SHICHEN_XIONGJI = new int[][] {
		{1,1,-1,1,-1,-1,1,-1,1,1,-1,-1},
		{-1,-1,1,1,-1,1,-1,-1,1,-1,1,1},
		{1,1,-1,-1,1,1,-1,1,-1,-1,1,-1},
		{1,-1,1,1,-1,-1,1,1,-1,1,-1,-1},
		{-1,-1,1,-1,1,1,-1,-1,1,1,-1,1},
		{-1,1,-1,-1,1,-1,1,1,-1,-1,1,1},
		{1,1,-1,1,-1,-1,1,-1,1,1,-1,-1},
		{-1,-1,1,1,-1,1,-1,-1,1,-1,1,1},
		{1,1,-1,-1,1,1,-1,1,-1,-1,1,-1},
		{1,-1,1,1,-1,-1,1,1,-1,1,-1,-1},
		{-1,-1,1,-1,1,1,-1,-1,1,1,-1,1},
		{-1,1,-1,-1,1,-1,1,1,-1,-1,1,1}
	};
	
	/**
	 * Base 3x3 grid for setupJiuGongFeiXing. Each cell becomes (cell - 1 + shift) % 9, with 0
	 * shown as 9, so shift 1 leaves the grid unchanged and shift 2 turns 9 into 1 and 5 into 6.
	 */
	final int[][] JIUGONGDATAS = new int[][]{
			{9,5,7},
			{8,1,3},
			{4,6,2}
	};
	
	/**
	 * Bit set built from the FLAG_ constants; while it is 0, getHuangLi skips festival matching.
	 */
	private int festival;

	/**
	 * Each flag enables one optional step in getHuangLi; all of them start false.
	 */
	private boolean zhengchong;
	private boolean yiji;
	private boolean zhiRiXingShen;
	private boolean jixiongShen;
	private boolean fuJiu;
	private boolean fanwei;
	private boolean jiuGong;

	/**
	 * Created on first use by setupFestival, setupYueLiFestival or setupJiXiongShen, then reused
	 * by later calls.
	 */
	private CalendarData mCalendarData;

	public HuangLiFactory(Context mContext) {
		festival = 0;
		this.mContext = mContext;
	}

	/**
	 * Returns null until a festival or gods lookup has created the data.
	 */
	public CalendarData getCalendarData() {
		return mCalendarData;
	}

	public HuangLi getHuangLi(Calendar date) {
		// Copies only the time into a new Calendar, so the steps below never change the caller's
		// object.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(date.getTimeInMillis());

		HuangLi huangli = new HuangLi();
		Lunar lunar = LunarCalendarConvert.solarToLundar(calendar);
		setupDate(huangli, calendar, lunar);
		
		// Must stay before setupYiJi, which reads the indexJianChu set here.
		setupJianChuXingXiu(huangli, lunar);
		
		if (festival != 0) {
			setupFestival(huangli);
		}

		if (zhengchong) {
			setupZhengChong(huangli);
		}
		
		if (jixiongShen) {
			setupJiXiongShen(huangli);
		}
		
		if (yiji) {
			setupYiJi(huangli);
		}
		
		if (fanwei) {
			setupFanWei(huangli);
		}
		
		if (zhiRiXingShen) {
			setupZhiRiXingShen(huangli);
		}
		
		if(jiuGong){
			setupJiuGongFeiXing(huangli);
		}

		if (fuJiu) {
			setupFuJiu(huangli);
		}
		return huangli;
	}
	
	/**
	 * 月历
	 */
	public List<HuangLi> getYueLiHuangLis(int year, int monthOfYear) {
		// The time is set to 02:00 on the first of the month. The grid starts on the Sunday on or
		// before the 1st; for example, a Wednesday first gives offset 3, so the first cell is
		// three days earlier. Forty-two cells always cover six full weeks.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, monthOfYear - 1, 1, 2, 0, 0);

		int week = calendar.get(Calendar.DAY_OF_WEEK);
		int offset = getWeek(week);
		
		List<HuangLi> list = new ArrayList<HuangLi>();
		calendar.add(Calendar.DAY_OF_MONTH, offset * -1);
		
		// Month cells get date fields, weekend holidays and festivals only; the other almanac
		// steps are not run here.
		for(int i = 0 ; i< 42 ; i++){
			HuangLi huangli = new HuangLi();
			Lunar lunar = LunarCalendarConvert.solarToLundar(calendar);
			setupDate(huangli, calendar, lunar);
			
			if(huangli.week == 0 || huangli.week == 6){
				huangli.isHoliday = true;
			}
			
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			list.add(huangli);
		}
		setupYueLiFestival(list);
		return list;
	}
	
	
	
	// 初始化数据
	private void setupDate(HuangLi huangli, Calendar calendar, Lunar lunar) {
		// The two solar terms of a month have indexes 2*(month-1) and 2*(month-1)+1, so March uses
		// 4 and 5. indexJieQi is changed only when the date falls on one of them.
		huangli.calendar = calendar;
		huangli.lunar = lunar;

		// 公历
		huangli.solarYear = calendar.get(Calendar.YEAR);
		huangli.solarMonth = calendar.get(Calendar.MONTH) + 1;
		huangli.solarDay = calendar.get(Calendar.DAY_OF_MONTH);

		// 农历
		huangli.lunarYear = lunar.getLunarYear();
		huangli.lunarMonth = lunar.getLunarMonth();
		huangli.lunarDay = lunar.getLunarDay();
		huangli.lunarTime = lunar.getLunarTime();

		// 干支
		huangli.cyclicalYear = lunar.getCyclicalYear();
		huangli.cyclicalMonth = lunar.getCyclicalMonth();
		huangli.cyclicalDay = lunar.getCyclicalDay();
		huangli.cyclicalTime = lunar.getCyclicalTime();

		int indexJieQi = (huangli.solarMonth - 1) * 2;
		huangli.jieQi = Lunar.getSolarTermCalendar(huangli.solarYear, indexJieQi);
		int indexZhongQi = (huangli.solarMonth - 1) * 2 + 1;
		huangli.zhongQi = Lunar.getSolarTermCalendar(huangli.solarYear, indexZhongQi);

		if (equalCalendarDate(calendar, huangli.jieQi)) {
			huangli.indexJieQi = indexJieQi;
		} else if (equalCalendarDate(calendar, huangli.zhongQi)) {
			huangli.indexJieQi = indexZhongQi;
		}

		huangli.week = HuangLiFactory.getWeek(calendar.get(Calendar.DAY_OF_WEEK));

		// 1 for days 1 to 7, 2 for days 8 to 14, and so on.
		huangli.weekOfMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);

		// weekEnd becomes true when the same weekday one week later falls in another month, which
		// makes this date the last of its weekday in the month; Jan 25 plus 7 is Feb 1, for
		// example.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(calendar.getTimeInMillis());
		c.add(Calendar.DATE, 7);
		if (c.get(Calendar.MONTH) != huangli.solarMonth - 1) {
			huangli.weekEnd = true;
		}

	}

	/**
	 * Tests one cursor row against huangli, using column indexes in the fixed order built by the
	 * callers. It appends at most one Festival and returns true when it does. A level-0 match also
	 * marks the day as a holiday.
	 */
	private boolean setupHuangLiFestival(HuangLi huangli, Cursor cursor, int[] column) {
		final int columnIndexId = column[0];
		final int columnIndexName = column[1];
		final int columnIndexDateType = column[2];
		final int columnIndexFesivalType = column[3];
		final int columnIndexData1 = column[4];
		final int columnIndexData2 = column[5];
		final int columnIndexLevel = column[6];
		final int columnIndexDateBegin = column[7];

		int date_begin = cursor.getInt(columnIndexDateBegin);
		// Rows whose date_begin is later than the date's solar year never match.
		if (huangli.solarYear < date_begin)
			return false;

		int id = cursor.getInt(columnIndexId);
		int festival_type = cursor.getInt(columnIndexFesivalType);
		int date_type = cursor.getInt(columnIndexDateType);
		int data1 = cursor.getInt(columnIndexData1);
		int data2 = cursor.getInt(columnIndexData2);
		int level = cursor.getInt(columnIndexLevel);

		String name = "";
		if (date_type == DATE_TYPE_SOLAR) {
			if (huangli.solarMonth == data1 && huangli.solarDay == data2) {
				name = cursor.getString(columnIndexName);
				HuangLi.Festival festival = new HuangLi.Festival(id, level,	festival_type, date_type, name);
				huangli.festivalList.add(festival);
				if (level == 0) {
					huangli.isHoliday = true;
				}
				return true;
			}
		} else if (date_type == DATE_TYPE_LUNAR) {
			if (huangli.lunarMonth == data1 && huangli.lunarDay == data2) {
				name = cursor.getString(columnIndexName);
				HuangLi.Festival festival = new HuangLi.Festival(id, level,	festival_type, date_type, name);
				huangli.festivalList.add(festival);
				if (level == 0) {
					huangli.isHoliday = true;
				}
				return true;
			}
		} else if (date_type == DATE_TYPE_WEEK) {
			// For week-based rows, data2 packs n * 10 + weekday and data1 is the month. n is
			// matched against weekOfMonth, or against weekOfMonth + 1 on the last such weekday, so
			// n = 5 hits the last one even in a month with four: for example, data2 = 52 matches a
			// fourth Tuesday that is also the last.
			int w = data2 % 10;
			if (huangli.week != w)
				return false;
			int n = data2 / 10;

			int i = huangli.weekEnd? huangli.weekOfMonth+1:huangli.weekOfMonth;
			if (huangli.solarMonth == data1 && (huangli.weekOfMonth == n || i == n)) {
				name = cursor.getString(columnIndexName);
				HuangLi.Festival festival = new HuangLi.Festival(id, level, festival_type, date_type, name);
				huangli.festivalList.add(festival);
				if (level == 0) {
					huangli.isHoliday = true;
				}
				return true;
			}
		} else if (date_type == DATE_TYPE_JIEQI) {
			// Solar-term rows match on data2 alone against the index set in setupDate; data1 is
			// not read.
			if (huangli.indexJieQi == data2) {
				name = cursor.getString(columnIndexName);
				HuangLi.Festival festival = new HuangLi.Festival(id, level,	festival_type, date_type, name);
				huangli.festivalList.add(festival);
				if (level == 0) {
					huangli.isHoliday = true;
				}
				return true;
			}
		}
		return false;
	}

	private void setupFestival(HuangLi huangli) {
		// Weekends are holidays even when no festival matches.
		if (huangli.week == 0 || huangli.week == 6) {
			huangli.isHoliday = true;
		}

		if (mCalendarData == null) {
			// A country code of -1 falls back to 2 before the data is opened.
			int code = MMCUtil.getCountryCode(mContext);
			if (code == -1) {
				code = 2;
			}
			mCalendarData = new CalendarData(mContext, code);
		}
		Cursor cursor = mCalendarData.getFesivalCursor(getFestivalInternation(), getFestivalNative(),
				getFestivalTraditional(), getFestivalFo(), getFestivalDao());
		final int[] column;
		if (cursor.moveToFirst()) {
			// Column indexes are looked up once per cursor rather than once per row.
			final int columnIndexId = cursor.getColumnIndex("id");
			final int columnIndexName = cursor.getColumnIndex("name");
			final int columnIndexDateType = cursor.getColumnIndex("date_type");
			final int columnIndexFesivalType = cursor.getColumnIndex("fesival_type");
			final int columnIndexData1 = cursor.getColumnIndex("data1");
			final int columnIndexData2 = cursor.getColumnIndex("data2");
			final int columnIndexLevel = cursor.getColumnIndex("level");
			final int columnIndexDateBegin = cursor.getColumnIndex("date_begin");

			column = new int[] { columnIndexId, columnIndexName, columnIndexDateType,
					columnIndexFesivalType, columnIndexData1, columnIndexData2, columnIndexLevel,
					columnIndexDateBegin };

			while (!cursor.isAfterLast()) {
				setupHuangLiFestival(huangli, cursor, column);
				cursor.moveToNext();
			}
			cursor.close();
		} else {
			AppConfig.w("festival date cursor.moveToFirst()!");
			cursor.close();
		}
	}

	/**
	 * Makes one pass over the festival rows and tests each row against every day in the list. A
	 * day that already holds a festival is skipped, so each day in the month view ends with at
	 * most one festival; setupFestival can add several.
	 */
	private void setupYueLiFestival(List<HuangLi> huanglis) {
		if (mCalendarData == null) {
			int code = MMCUtil.getCountryCode(mContext);
			if (code == -1) {
				code = 2;
			}
			mCalendarData = new CalendarData(mContext, code);
		}
		
		Cursor cursor = null;
		try {
			cursor = mCalendarData.getFesivalCursor(getFestivalInternation(), getFestivalNative(),
					getFestivalTraditional(), getFestivalFo(), getFestivalDao());
			final int[] column;
			if (cursor.moveToFirst()) {
				final int columnIndexId = cursor.getColumnIndex("id");
				final int columnIndexName = cursor.getColumnIndex("name");
				final int columnIndexDateType = cursor.getColumnIndex("date_type");
				final int columnIndexFesivalType = cursor.getColumnIndex("fesival_type");
				final int columnIndexData1 = cursor.getColumnIndex("data1");
				final int columnIndexData2 = cursor.getColumnIndex("data2");
				final int columnIndexLevel = cursor.getColumnIndex("level");
				final int columnIndexDateBegin = cursor.getColumnIndex("date_begin");
						
				column = new int[] { columnIndexId, columnIndexName, columnIndexDateType,
						columnIndexFesivalType, columnIndexData1, columnIndexData2, columnIndexLevel,
						columnIndexDateBegin };
				while (!cursor.isAfterLast()) {
					// 减少 比较次数
					int date_begin = cursor.getInt(columnIndexDateBegin);

					for (HuangLi huangli : huanglis) {
						// 减少 比较次数
						if(huangli.festivalList.size() > 0) 
							continue;
						
						// 减少 比较次数
						if (huangli.solarYear < date_begin)
							continue;
						
						setupHuangLiFestival(huangli, cursor, column);
					}
					cursor.moveToNext();
				}
				cursor.close();
			} else {
				AppConfig.w("festival date cursor.moveToFirst()!");
				cursor.close();
			}
		} catch (Exception e) {
			// On error the list keeps the festivals already matched.
			AppConfig.w("festival month cursor error: " + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 日支生肖及其正冲生肖
	 * 
	 * @param huangli
	 */
	private void setupZhengChong(HuangLi huangli) {
		int chongAnimal = 0;
		// Day branch is cyclicalDay % 12 and its opposite is six branches away: cyclicalDay 14
		// gives branch 2, opposed by 8.
		int zhi = huangli.cyclicalDay % 12;
		if (zhi >= 6) {
			chongAnimal = zhi - 6;
		} else {
			chongAnimal = zhi + 6;
		}
		huangli.animal = zhi;
		huangli.zhengCongAnimal = chongAnimal;
	}
	
	private void setupZhiRiXingShen(HuangLi huangli){
		int yuezhi = huangli.cyclicalMonth % 12;
		int rizhi = huangli.cyclicalDay % 12;
		
		// Example: day branch 3 and month branch 5 give row 3, column 5, which is 11.
		huangli.zhiRiXingShen = ZHIRIXINGSHEN[rizhi][yuezhi];
	}
	
	private void setupJiXiongShen(HuangLi huangli){
		if (mCalendarData == null) {
			int code = MMCUtil.getCountryCode(mContext);
			if (code == -1) {
				code = 2;
			}
			mCalendarData = new CalendarData(mContext, code);
		}
		// One row keyed by solar month and cyclical day; if none is found, taiShen, jiShen and
		// xiongShen stay unchanged.
		Cursor cursor = mCalendarData.getHuangLiCursor(huangli.solarMonth, huangli.cyclicalDay);
		if (!cursor.moveToFirst()) {
			cursor.close();
			return;
		}

		// 胎神、吉神、凶神
		String tmp;
		tmp = cursor.getString(cursor.getColumnIndex("taishen"));
		huangli.taiShen = tmp;
		
		tmp = cursor.getString(cursor.getColumnIndex("jishen"));
		huangli.jiShen = tmp;
		
		tmp = cursor.getString(cursor.getColumnIndex("xiongshen"));
		huangli.xiongShen = tmp;
		
		cursor.close();
	}

	private void setupJianChuXingXiu(HuangLi huangli, Lunar lunar) {
		// 建除
		Calendar calendar = Calendar.getInstance();
		calendar.set(huangli.solarYear, huangli.solarMonth-1, huangli.solarDay);
		
		int year = huangli.solarYear;
		int monthOfYear = huangli.solarMonth;
		int day = huangli.solarDay;
		// calendar carries the current time of day from getInstance(). It must be stripped before
		// daysBetween so that d counts whole days since 1901-01-01.
		LunarCalendarConvert.removeHMSDatePart(calendar);
		int d = (int) LunarCalendarConvert.daysBetween(DATE_1901, calendar);
		
		
		
		// indexJianChu = (d - 12*(year-1901) - (month-1) - k + 3) % 12, where k is 1 once the day
		// reaches the month's first solar term. So the value moves one step per day and is held
		// back one step at each term.
		int offset = d;
		int offset2 = year - 1901;
		offset -= offset2 * 12;

		offset -= (monthOfYear - 1);
		offset2 = Lunar.getSolarTermDay(year, (monthOfYear - 1) * 2);
		if (day >= offset2)
			offset -= 1;

		huangli.indexJianChu = (offset + 3) % 12;

		// 星宿
		offset = d % 28;
		offset = offset + 5;
		huangli.indexXingXiu = (Math.abs(offset) * 28 + offset) % 28;

	}
	
	/**
	 * 九星飞星
	 * 
	 * @param huangli
	 */
	private void setupJiuGongFeiXing(HuangLi huangli) {
		Calendar now = LunarCalendarConvert.getDatePart(huangli.getCalendar());	//当前日期
		//阳历夏至的日期
		Calendar xiaZhiCal = Lunar.getSolarTermCalendar(huangli.getSolarYear(), 11);
		//阳历冬至的日期
		Calendar dongZhiCal = Lunar.getSolarTermCalendar(huangli.getSolarYear(), 23);
		
		LunarCalendarConvert.removeHMSDatePart(dongZhiCal);
		LunarCalendarConvert.removeHMSDatePart(xiaZhiCal);
		
		//阳历夏至、冬至的农历
		Lunar xiaZhiLunar = LunarCalendarConvert.solarToLundar(xiaZhiCal);
		Lunar dongZhiLunar = LunarCalendarConvert.solarToLundar(dongZhiCal);
	
		// Moves the solstice forward by 60 - cyclicalDay days to the next day where the 60-day
		// cycle restarts; cyclicalDay 45 adds 15, and cyclicalDay 0 adds a full 60.
		int day = 60 - xiaZhiLunar.getCyclicalDay();
		xiaZhiCal.add(Calendar.DAY_OF_MONTH, day);		//阳历甲子日
		
		day = 60 - dongZhiLunar.getCyclicalDay();
		dongZhiCal.add(Calendar.DAY_OF_MONTH, day);		//阳历甲子日
		
		// Dates between the two cycle-start days count down from 9. The formula reduces to (8 *
		// (day + 1)) % 9 + 1, so day 0 gives 9, day 1 gives 8 and day 2 gives 7.
		if(now.getTimeInMillis() >= xiaZhiCal.getTimeInMillis() && now.getTimeInMillis() < dongZhiCal.getTimeInMillis()){
			//在两个甲子日中间
			day = (int) LunarCalendarConvert.daysBetween(xiaZhiCal, now);
			
			//计算九运总宫，9运一个周期
			int jiugongZongGong = (8 - day + day * 9) % 9;
			jiugongZongGong ++;
			
			int[][] gongs = new int[3][3];
			for(int i=0;i<JIUGONGDATAS.length;i++){
				for(int j=0;j<JIUGONGDATAS[i].length;j++){
					gongs[i][j] = (JIUGONGDATAS[i][j]-1 + jiugongZongGong) % 9;
					gongs[i][j] = gongs[i][j] == 0?9:gongs[i][j];
				}
			}
			huangli.jiuGongFeiXing  = gongs;
			return;
		}
		
		// Here day is the distance to the summer cycle-start day, and the value reduces to (8 *
		// day) % 9 + 1: day 1 gives 9 and day 2 gives 8.
		if(now.getTimeInMillis() < xiaZhiCal.getTimeInMillis()){
			//在夏至后甲子日之前
			day = (int) LunarCalendarConvert.daysBetween(now, xiaZhiCal);
			
			//计算九运总宫，9运一个周期
			int jiugongZongGong = (8 - day + day * 9 + 1) % 9 + 1;
			
			int[][] gongs = new int[3][3];
			for(int i=0;i<JIUGONGDATAS.length;i++){
				for(int j=0;j<JIUGONGDATAS[i].length;j++){
					gongs[i][j] = (JIUGONGDATAS[i][j]-1 + jiugongZongGong) % 9;
					gongs[i][j] = gongs[i][j] == 0?9:gongs[i][j];
				}
			}
			huangli.jiuGongFeiXing  = gongs;
			return;
		}
		
		//冬至后甲子日之后
		day = (int) LunarCalendarConvert.daysBetween(dongZhiCal, now);
		day = (day % 9) + 1;
		
		int[][] gongs = new int[3][3];
		for(int i=0;i<JIUGONGDATAS.length;i++){
			for(int j=0;j<JIUGONGDATAS[i].length;j++){
				gongs[i][j] = (JIUGONGDATAS[i][j]-1 + day) % 9;
				gongs[i][j] = gongs[i][j] == 0?9:gongs[i][j];
			}
		}
		huangli.jiuGongFeiXing  = gongs;
	}

	/**
	 * If the day branch opposes the year branch, fixed texts are used. Otherwise the text pair is
	 * read from the table at 2 * indexJianChu and the entry after it, so the table needs at least
	 * 24 entries.
	 */
	private void setupYiJi(HuangLi huangli) {
		Resources res = mContext.getResources();
		
		// 日支与年支相冲时为岁破日
		int rizhi = huangli.cyclicalDay % 12;
		int nianzhi = huangli.cyclicalYear % 12;
		int chongzhi = 0;
		if(rizhi >= 6){
			chongzhi = rizhi - 6;
		} else {
			chongzhi = rizhi + 6;
		}
		
		if(nianzhi == chongzhi) {
			huangli.yiStr = res.getString(R.string.almanac_rizhisuibo);
			huangli.jiStr = res.getString(R.string.almanac_dashibuyi);
		} else {
			String[] yiji = mContext.getResources().getStringArray(R.array.almanac_yi_ji_table);
			huangli.yiStr = yiji[huangli.indexJianChu * 2];
			huangli.jiStr = yiji[huangli.indexJianChu * 2 + 1];
		}
	}

	private void setupFanWei(HuangLi huangli) {
		// Unlike the other steps, this value is not reduced mod 12: FANWEI uses its last digit,
		// and SHENMEN_FANWEI uses it in full.
		int rizhi = huangli.cyclicalDay;
		int[] datas = FANWEI[rizhi%10];
		
		huangli.xiShenFanWei  = datas[0];
		huangli.guiShenFanWei  = datas[3];
		huangli.caiShenFanWei  = datas[2];
		
		
		huangli.shenMenFanWei = SHENMEN_FANWEI[rizhi];
	}

	/**
	 * Summer periods apply from the June solstice (term 11) through September, and winter periods
	 * from the December solstice (term 23) through March; on other dates fuJiu is left unchanged.
	 */
	private void setupFuJiu(HuangLi huangli) {
		int monthOfYear = huangli.getSolarMonth();
		Calendar dongZhiCal;
		if(monthOfYear > 3 && monthOfYear != 12){
			if(monthOfYear >= 6 && monthOfYear <= 9){
				Calendar xiaZhiCal = Lunar.getSolarTermCalendar(huangli.solarYear, 11);
				int day = xiaZhiCal.get(Calendar.DATE);
				if(monthOfYear != 6 || huangli.solarDay >= day){
					LunarCalendarConvert.removeHMSDatePart(xiaZhiCal);
					Lunar xiaZhiLunar = LunarCalendarConvert.solarToLundar(xiaZhiCal);
					// The first summer period starts 20 days after the first day on or after the
					// solstice whose day value % 10 is 6: gan 2 gives 4 + 20 = 24, and gan 8 gives
					// 8 + 20 = 28.
					int gan = xiaZhiLunar.getCyclicalDay() % 10;
					
					int offset = 6 - gan;
					if(offset < 0) offset += 10;
					offset += 20;	//夏至后第三个庚日入初伏
					
					int offset2 = (int) LunarCalendarConvert.daysBetween(xiaZhiCal, huangli.getCalendar());
					if(offset2 >= offset &&  offset2 < offset + 10){
						String fuName = mContext.getString(R.string.almanac_chufu);
						huangli.fuJiu = mContext.getString(R.string.almanac_fujiu, fuName, String.valueOf(offset2-offset+1));
					} else {
						// The middle period runs from offset + 10 up to the first day on or after
						// term 14 whose value % 10 is 6. The last period covers the 10 days from
						// that point.
						if(offset2 >= offset && offset2 < offset + 30 + 10){
							Calendar liQiuCal = Lunar.getSolarTermCalendar(huangli.solarYear, 14);
							int offset3 = (int) LunarCalendarConvert.daysBetween(xiaZhiCal, liQiuCal);
							int gan2 = (xiaZhiLunar.getCyclicalDay() + offset3) % 60;
							gan2 = gan2 % 10;
							
							int temp = 6 - gan2;
							if(temp < 0) temp += 10;
							offset3 = offset3 + temp;
							
							if(offset2 >= offset + 10 && offset2 < offset3){
								temp = offset2-offset-10+1;
								
								String fuName = mContext.getString(R.string.almanac_zhongfu);
								huangli.fuJiu = mContext.getString(R.string.almanac_fujiu, fuName, String.valueOf(temp));
							} else {
								temp = offset2-offset3+1;
								if(temp <= 10){
									String fuName = mContext.getString(R.string.almanac_mofu);
									huangli.fuJiu = mContext.getString(R.string.almanac_fujiu, fuName, String.valueOf(temp));
								}
							}
						}
					}
				}
			}
		} else {
			//冬至的情况
			if(monthOfYear == 12){
				dongZhiCal = Lunar.getSolarTermCalendar(huangli.getSolarYear(), 23);
				int day = dongZhiCal.get(Calendar.DATE);
				if(huangli.getSolarDay() < day) return;
			} else {
				// January to March count from the previous year's winter solstice.
				dongZhiCal = Lunar.getSolarTermCalendar(huangli.getSolarYear()-1, 23);
			}
		
			int offset2 = (int) LunarCalendarConvert.daysBetween(dongZhiCal, huangli.getCalendar());
			// Nine runs of nine days after the solstice: offset2 = 20 gives run index 2 (the third
			// name) and day 3.
			if(offset2 < 9*9){
				String[] daysArray = new String[]{"一","二","三","四","五","六","七","八","九"};
				int n = offset2/9;
				int day = offset2%9+1;
				huangli.fuJiu = mContext.getString(R.string.almanac_fujiu, new StringBuilder(String.valueOf(daysArray[n])).append("九").toString(), String.valueOf(day));
			}
		}
		
	}

	/**
	 * Compares year, month and day only, so different times on the same date are equal.
	 */
	public static boolean equalCalendarDate(Calendar c1, Calendar c2) {
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
				&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Maps Calendar.SUNDAY..SATURDAY to 0..6; any other value gives 0.
	 */
	public static int getWeek(int week) {
		int index = 0;
		switch (week) {
		case Calendar.SUNDAY:
			index = 0;
			break;
		case Calendar.MONDAY:
			index = 1;
			break;
		case Calendar.TUESDAY:
			index = 2;
			break;
		case Calendar.WEDNESDAY:
			index = 3;
			break;
		case Calendar.THURSDAY:
			index = 4;
			break;
		case Calendar.FRIDAY:
			index = 5;
			break;
		case Calendar.SATURDAY:
			index = 6;
			break;
		}
		return index;
	}

	public boolean getFestivalJieQi() {
		return (festival & MASK_JIEQI) != 0;
	}

	public void setFestivalJieQi(boolean show) {
		if (show) {
			festival |= FLAG_JIEQI;
		} else {
			festival &= ~FLAG_JIEQI;
		}
	}

	public boolean getFestivalInternation() {
		return (festival & MASK_INTERNATION) != 0;
	}

	public void setFestivalInternation(boolean show) {
		if (show) {
			festival |= FLAG_INTERNATION;
		} else {
			festival &= ~FLAG_INTERNATION;
		}
	}
	
	public boolean getFestivalNative() {
		return (festival & MASK_NATIVE) != 0;
	}

	public void setFestivalNative(boolean show) {
		if (show)
			festival |= FLAG_NATIVE;
		else
			festival &= ~FLAG_NATIVE;
	}

	public boolean getFestivalTraditional() {
		return (festival & MASK_TRADITIONAL) != 0;
	}

	public void setFestivalTraditional(boolean show) {
		if (show) {
			festival |= FLAG_TRADITIONAL;
		} else {
			festival &= ~FLAG_TRADITIONAL;
		}
	}

	public boolean getFestivalFo() {
		return (festival & MASK_FO) != 0;
	}

	public void setFestivalFo(boolean show) {
		if (show)
			festival |= FLAG_FO;
		else
			festival &= ~FLAG_FO;
	}

	public boolean getFestivalDao() {
		return (festival & MASK_DAO) != 0;
	}

	public void setFestivalDao(boolean show) {
		if (show)
			festival |= FLAG_DAO;
		else
			festival &= ~FLAG_DAO;
	}

	/**
	 * 关闭所有节日的显示，并关闭节日数据。
	 */
	public void disableFestival() {
		// Turns off every festival category and closes the shared CalendarData.
		festival = 0;
		if (mCalendarData != null)
			mCalendarData.close();
	}

	/**
	 * 冲煞
	 * 
	 * @param show
	 */
	public void setZhengChong(boolean show) {
		zhengchong = show;
	}

	/**
	 * 宜忌
	 * 
	 * @param show
	 */
	public void setYiJi(boolean show) {
		yiji = show;
	}
	
	/**
	 * 值日星神
	 * 
	 * @param show
	 */
	public void setZhiRiXingShen(boolean show) {
		zhiRiXingShen = show;
	}
	
	/**
	 * 吉神方位
	 * 
	 * @param show
	 */
	public void setJiShenFanWei(boolean show) {
		fanwei = show;
	}
	
	

	public void setJiXiongShen(boolean show) {
		jixiongShen = show;
	}

	/**
	 * 九宫飞星
	 * @param jiugong
	 */
	public void setJiuGongFeiXing(boolean jiugong) {
		this.jiuGong = jiugong;
	}

	/**
	 * 三伏与数九
	 * @param fujiu
	 */
	public void setFuJiu(boolean fujiu) {
		this.fuJiu = fujiu;
	}

	/**
	 * 关闭并释放资源
	 */
	public void close() {
		// Closes the festival and gods data if any step opened it.
		if (mCalendarData != null)
			mCalendarData.close();
	}
}
