/*
 * Turns the raw HuangLi day values from HuangLiFactory into display-ready AlmanacData, either for
 * one date or for a month view. The constructor picks today's saying from the "zhengyan"
 * preferences, builds the HuangLiFactory with its feature switches on, and loads the festival
 * switches and the set of picture ids; both getter methods rely on all three. getAlmanacData
 * formats every field of one day, while getYueLiAlmanacDatas only produces each day's short label
 * and grid position. The HuangLiFactory is shared by both and released through close.
 */
package oms.mmc.app.almanac.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.util.AppConfig;

public class AlmanacDataFactory {

	private static final String LAST_ZHENGYAN_DATE_KEY = "last_show_zhengyan_date_key";
	private static final String LAST_ZHENGYAN_POSITION_KEY = "last_show_zhengyan_position_key";
	/**
	 * Whether solar-term names and times are shown; read by both builders and refreshed only by
	 * setupFestivalSetting.
	 */
	private boolean mJieQi;

	private SharedPreferences mSP;

	Context mContext;

	Resources mRes;

	HuangLiFactory mHuangLiFactory;

	/**
	 * Date when the saying was last chosen; after the constructor it holds either the saved time
	 * or the current time.
	 */
	private Calendar zhengYanLastDate;
	String[] jianChuArray;

	String[] xingXiuArray;
	/**
	 * Ids that have a picture, taken from almanac_caitu_ids; festival ids and solar-term ids plus
	 * 600 are tested against it.
	 */
	private HashSet<Integer> mFestivalSet;
	private String zhengYanWords;
	/**
	 * Index into almanac_daily_words, kept in the preferences so the same saying stays for the
	 * whole day.
	 */
	private int zhengYanPosition;

	public AlmanacDataFactory(Context context) {
		mContext = context;
		mRes = context.getResources();

		mSP = context.getSharedPreferences("zhengyan", Context.MODE_PRIVATE);

		long now = System.currentTimeMillis();
		// -1 marks a first run with nothing saved yet.
		long zhengYanLastTime = mSP.getLong(LAST_ZHENGYAN_DATE_KEY, -1L);
		zhengYanPosition = mSP.getInt(LAST_ZHENGYAN_POSITION_KEY, 0);

		String[] array1 = mRes.getStringArray(R.array.almanac_daily_words);

		if (zhengYanLastTime == -1) {
			zhengYanLastTime = now;
			// The first run starts at a random saying and saves it along with the current time.
			zhengYanPosition = new Random().nextInt(array1.length);
			SharedPreferences.Editor edit = mSP.edit();
			edit.putLong(LAST_ZHENGYAN_DATE_KEY, now);
			edit.putInt(LAST_ZHENGYAN_POSITION_KEY, zhengYanPosition);
			edit.commit();
		}

		zhengYanLastDate = Calendar.getInstance();
		zhengYanLastDate.setTimeInMillis(zhengYanLastTime);

		// 如果不是今天，位置加一，超过最后一个位置则回到0
		if (!isToday(zhengYanLastDate)) {
			zhengYanPosition = zhengYanPosition + 1;
			if (zhengYanPosition >= array1.length) {
				zhengYanPosition = 0;
			}
			zhengYanLastDate.setTimeInMillis(now);
			SharedPreferences.Editor edit = mSP.edit();
			edit.putLong(LAST_ZHENGYAN_DATE_KEY, now);
			edit.putInt(LAST_ZHENGYAN_POSITION_KEY, zhengYanPosition);
			edit.commit();
		}
		zhengYanWords = array1[zhengYanPosition];

		// Must exist before setupFestivalSetting runs, because that method passes its switches to
		// this factory.
		mHuangLiFactory = new HuangLiFactory(context);
		mHuangLiFactory.setZhengChong(true);
		mHuangLiFactory.setJiXiongShen(true);
		mHuangLiFactory.setYiJi(true);
		mHuangLiFactory.setZhiRiXingShen(true);
		mHuangLiFactory.setJiShenFanWei(true);
		mHuangLiFactory.setJiuGongFeiXing(true);
		mHuangLiFactory.setFuJiu(true);
		setupFestivalSetting();
		jianChuArray = mRes.getString(R.string.almanac_jianchu).split(" ");
		xingXiuArray = mRes.getString(R.string.almanac_xingxiu).split(" ");
		mFestivalSet = new HashSet<Integer>();

		int[] ids = mRes.getIntArray(R.array.almanac_caitu_ids);
		for (int i = 0; i < ids.length; i++) {
			mFestivalSet.add(ids[i]);
		}

	}

	/**
	 * True when the given calendar falls on the current local date, comparing year, month and day
	 * of month only.
	 */
	private boolean isToday(Calendar calendar) {
		Calendar now = Calendar.getInstance();
		int startYear = calendar.get(Calendar.YEAR);
		int startMon = calendar.get(Calendar.MONTH);
		int startDay = calendar.get(Calendar.DAY_OF_MONTH);
		int endYear = now.get(Calendar.YEAR);
		int endMon = now.get(Calendar.MONTH);
		int endDay = now.get(Calendar.DAY_OF_MONTH);

		return endYear == startYear && endMon == startMon
				&& endDay == startDay;
	}

	/**
	 * 设置节日，计算等功能
	 */
	public void setupFestivalSetting() {
		// Reads the default shared preferences, where every switch defaults to true when it is
		// missing; calling this again applies changed settings to later days.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		boolean internation_day = sp.getBoolean("huangli_setting_internation",
				true);
		boolean native_day = sp.getBoolean("huangli_setting_native", true);
		boolean traditional_day = sp.getBoolean("huangli_setting_traditional",
				true);
		boolean fo_day = sp.getBoolean("huangli_setting_fo", true);
		boolean dao_day = sp.getBoolean("huangli_setting_dao", true);
		mJieQi = sp.getBoolean("huangli_setting_jieqi", true);

		mHuangLiFactory.setFestivalInternation(internation_day);
		mHuangLiFactory.setFestivalNative(native_day);
		mHuangLiFactory.setFestivalTraditional(traditional_day);
		mHuangLiFactory.setFestivalJieQi(mJieQi);
		mHuangLiFactory.setFestivalFo(fo_day);
		mHuangLiFactory.setFestivalDao(dao_day);
	}

	/**
	 * Builds one fully formatted day. The saying, the cyclical strings, the lunar line, week
	 * names, five-element and directional strings, the good and bad periods, the picture id and
	 * the solar-term text are all taken from the HuangLi for that date. The debug log reports the
	 * time taken.
	 */
	public AlmanacData getAlmanacData(Calendar date) {
		long s = System.currentTimeMillis();
		HuangLi huangli = mHuangLiFactory.getHuangLi(date);
		AlmanacData almanac = new AlmanacData(huangli);

		almanac.words = zhengYanWords;

		// Stem and branch indexes come from the day's cyclical number; for example 25 gives gan 5
		// and zhi 1.
		int gan = huangli.cyclicalDay % 10;
		int zhi = huangli.cyclicalDay % 12;

		Resources res = mContext.getResources();
		// 2012 七月
		almanac.calendarStr = res.getString(R.string.almanac_calendar_year_month,
				huangli.solarYear, huangli.solarMonth);

		// July
		almanac.enMonthStr = res.getStringArray(R.array.almanac_month_en)[huangli.solarMonth - 1];
		// 一九九六 十二月二十二
		almanac.lunarDateStr = Lunar.getLunarDateString(mContext, huangli.lunar);

		almanac.cyclicalYearStr = Lunar.getCyclicalString(mContext, huangli.cyclicalYear);
		almanac.cyclicalMonthStr = Lunar.getCyclicalString(mContext, huangli.cyclicalMonth);
		almanac.cyclicalDayStr = Lunar.getCyclicalString(mContext, huangli.cyclicalDay);
		almanac.cyclicalTimeStr = Lunar.getCyclicalString(mContext, huangli.cyclicalTime);

		// The lunar line joins the cyclical year, the animal in brackets, the year word, the month
		// name and a marker for a 30-day month (大) or a shorter one (小).
		String lunarStr = almanac.cyclicalYearStr;

		String animal = Lunar.getAnimal(mContext, huangli.getLunar().getAnimal());
		lunarStr += "(" + animal + ")";

		lunarStr += res.getString(R.string.oms_mmc_year);

		lunarStr += Lunar.getLunarMonthString(mContext, huangli.getLunarMonth());

		boolean isLeapMonth = false;
		// Lunar months above 12 are treated as leap months, whose length comes from the leap-month
		// lookup for that year.
		if (huangli.lunarMonth > 12) {
			isLeapMonth = true;
		}

		int maxDays = 0;
		if (isLeapMonth) {
			maxDays = LunarCalendarConvert.getLunarLeapDays(huangli.lunarYear);
		} else {
			maxDays = LunarCalendarConvert.getLunarMonthDays(huangli.lunarYear, huangli.lunarMonth);
		}
		if (maxDays == 30) {
			lunarStr += "大";
		} else {
			lunarStr += "小";
		}
		almanac.lunarStr = lunarStr;

		almanac.lunarDayStr = Lunar.getLunarDayString(mContext, huangli.lunarDay) + "日";

		almanac.weekCNStr = res.getStringArray(R.array.almanac_week_cn)[huangli.week];
		almanac.weekENStr = res.getStringArray(R.array.almanac_week_en)[huangli.week];

		almanac.wuXingStr = Lunar.getNaYingWuXingFromCyclica(mContext, huangli.cyclicalDay);
		almanac.xingXiuStr = xingXiuArray[huangli.indexXingXiu];
		almanac.jianChuStr = jianChuArray[huangli.indexJianChu];

		String[] animals = mRes.getStringArray(R.array.oms_mmc_animals);

		// 冲动物
		almanac.zhengChongStr = mRes.getString(R.string.almanac_zhengchong,
				animals[huangli.animal], animals[huangli.zhengCongAnimal]);

		// 天干五行
		almanac.tianGanWuXingStr = mRes
				.getStringArray(R.array.oms_mmc_rigan_wuxing)[gan];

		// 地支五行
		almanac.diZhiWuXingStr = mRes.getStringArray(
				R.array.oms_mmc_rizhi_wuxing)[zhi];

		// 直日星神
		almanac.zhiRiXingShenStr = mRes
				.getStringArray(R.array.almanac_zhirixingshen)[huangli.zhiRiXingShen];

		String[] fanweis = mRes.getStringArray(R.array.almanac_fanwei);

		// 喜神方位
		almanac.xiShenFanWeiStr = fanweis[huangli.xiShenFanWei];

		// 贵神方位
		almanac.guiShenFanWeiStr = fanweis[huangli.guiShenFanWei];

		// 财神方位
		almanac.caiShenFanWeiStr = fanweis[huangli.caiShenFanWei];

		// 生门方位
		almanac.shenMenFanWeiStr = fanweis[huangli.shenMenFanWei];

		// 吉凶时辰
		Calendar now = Calendar.getInstance();
		String timeXiongStr = res.getString(R.string.almanac_xiong);
		String timeJiStr = res.getString(R.string.almanac_ji);
		String timeStr = "";

		// Each -1 adds the bad label and each 1 the good label; any other value adds nothing, and
		// a space follows every entry.
		int[] xj = HuangLiFactory.SHICHEN_XIONGJI[zhi];
		int[] xjj;
		for (int i = 0; i < xj.length; i++) {
			if (xj[i] == -1) {
				timeStr += timeXiongStr;
			} else if (xj[i] == 1) {
				timeStr += timeJiStr;
			}
			timeStr += " ";
		}

		// The thirteenth entry comes from the next branch's row, wrapping from 11 back to 0.
		if (zhi == 11) {
			xjj = HuangLiFactory.SHICHEN_XIONGJI[0];
		} else {
			xjj = HuangLiFactory.SHICHEN_XIONGJI[zhi + 1];
		}

		int[] jixiongs = new int[13];
		for (int i = 0; i < 12; i++) {
			jixiongs[i] = xj[i];
		}
		jixiongs[12] = xjj[0];
		almanac.shichenjixiong = jixiongs;

		if (xjj[0] == -1) {
			timeStr += timeXiongStr;
		} else if (xjj[0] == 1) {
			timeStr += timeJiStr;
		}

		// Only today is highlighted: the hour is mapped to a lunar period index and character
		// time*2 is coloured, so period 3 colours character 6, the fourth label when each label is
		// one character plus a space.
		if (HuangLiFactory.equalCalendarDate(now, date)) {// 是当前日期
			int hour = now.get(Calendar.HOUR_OF_DAY);
			int time = Lunar.getLunarTime(hour);

			SpannableString ss1 = new SpannableString(timeStr);
			ss1.setSpan(new ForegroundColorSpan(Color.BLUE), time * 2, time * 2
					+ 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			almanac.shichenjixiongStr = ss1;

			SpannableString ss2 = new SpannableString(
					mRes.getString(R.string.almanac_huangli_sier_shichen));
			ss2.setSpan(new ForegroundColorSpan(Color.BLUE), time * 2, time * 2
					+ 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			almanac.shichenStr = ss2;
		} else {
			SpannableString ss1 = new SpannableString(timeStr);
			almanac.shichenjixiongStr = ss1;

			SpannableString ss2 = new SpannableString(
					mRes.getString(R.string.almanac_huangli_sier_shichen));
			almanac.shichenStr = ss2;
		}
		int caiTuId = -1;
		// Only the first festival of the day is checked for a picture.
		if (huangli.festivalList.size() > 0) {
			int id = huangli.festivalList.get(0).id;
			if (mFestivalSet.contains(id)) {
				caiTuId = id;
				if (AppConfig.Debug) {
					AppConfig.d("彩图id:" + id);
				}
			}
		}

		// Starts from the getFuJiu text; a solar-term name with its time in brackets is added on a
		// new line when that text is not empty.
		almanac.jieQiStr = huangli.getFuJiu();
		int indexJieQi = huangli.getIndexJieQi();
		if (mJieQi && indexJieQi != -1) {
			String jieqiname = Lunar.getJieQiString(mContext, indexJieQi);

			final Calendar jieqi;
			// An even solar-term index takes its time from getJieQi, an odd one from getZhongQi.
			if (huangli.getIndexJieQi() % 2 == 0) {
				jieqi = huangli.getJieQi();
			} else {
				jieqi = huangli.getZhongQi();
			}
			int hour = jieqi.get(Calendar.HOUR_OF_DAY);
			int minute = jieqi.get(Calendar.MINUTE);

			jieqiname += "(" + res.getString(R.string.almanac_jieqi_time,
					hour, minute) + ")";
			if (!"".equals(almanac.jieQiStr)) {
				almanac.jieQiStr += "\n";
			}
			almanac.jieQiStr += jieqiname;

			// Solar-term picture ids are offset by 600; a match here replaces any festival
			// picture, so for a day with both, the solar term's picture wins.
			int id = indexJieQi + 600;
			if (mFestivalSet.contains(id)) {
				caiTuId = id;
			}
		}
		almanac.caiTuId = caiTuId;
		// Marks the wrapped HuangLi as a holiday whenever a picture was chosen, which
		// AlmanacData.isHoliday then reports.
		if (caiTuId != -1) {
			huangli.isHoliday = true;
		}

		long e = System.currentTimeMillis();
		if (AppConfig.Debug) {
			AppConfig.d("用时:" + (e - s));
		}
		return almanac;
	}

	/**
	 * Builds the month-view cells from getYueLiHuangLis; each item carries only a short label and
	 * its grid position, and the time taken is logged.
	 */
	public List<AlmanacData> getYueLiAlmanacDatas(int year, int monthOfYear) {
		long start = System.currentTimeMillis();
		List<AlmanacData> list = new ArrayList<AlmanacData>();

		String[] lunarDays = mRes.getStringArray(R.array.oms_mmc_lunar_day);
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// The first of the month at 02:00 supplies its day of week; offset starts at minus the
		// value getWeek returns for it, so the first entry gets that position and each later entry
		// one more.
		calendar.set(year, monthOfYear - 1, 1, 2, 0, 0);
		final int week = calendar.get(Calendar.DAY_OF_WEEK);
		int offset = HuangLiFactory.getWeek(week) * -1;

		List<HuangLi> huanglis = mHuangLiFactory.getYueLiHuangLis(year, monthOfYear);
		String jieqiname;
		for (HuangLi huangli : huanglis) {
			AlmanacData alamanc = new AlmanacData(huangli);

			// 月历中的农历处理
			int indexJieQi = huangli.getIndexJieQi();
			// 如果有节气
			if (mJieQi && indexJieQi != -1) {
				jieqiname = Lunar.getJieQiString(mContext, indexJieQi);
				alamanc.lunarDayStr = jieqiname;
			} else if (huangli.festivalList.size() > 0) {// 如果有节日
				alamanc.lunarDayStr = huangli.festivalList.get(0).name;
			} else {
				int day = alamanc.getLunarDay();
				if (day == 1) {
					int month = alamanc.getLunarMonth();
					if (month <= 12) {
						String[] lunarMonth = mRes
								.getStringArray(R.array.oms_mmc_lunar_month);
						alamanc.lunarDayStr = lunarMonth[month - 1];
					} else {
						// Leap months are numbered from 13, so month 14 reads index 1 of the
						// leap-month array.
						String[] lunarMonth = mRes
								.getStringArray(R.array.oms_mmc_leap_month);
						alamanc.lunarDayStr = lunarMonth[month - 12 - 1];
					}
				} else {
					alamanc.lunarDayStr = lunarDays[day - 1];
				}
			}

			alamanc.setPosition(offset);
			list.add(alamanc);
			offset++;
		}

		long end = System.currentTimeMillis();
		AppConfig.i("月历用时:" + (end - start));

		return list;
	}

	/**
	 * Releases the HuangLiFactory; this instance should not build more days afterwards.
	 */
	public void close() {
		mHuangLiFactory.close();
	}

	public HuangLiFactory getHuangLiFactory() {
		return mHuangLiFactory;
	}

}
