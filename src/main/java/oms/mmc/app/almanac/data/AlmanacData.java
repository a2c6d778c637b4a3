/*
 * Holds one day's almanac for display: formatted strings and arrays that AlmanacDataFactory
 * assigns directly into the package-private fields, next to a wrapped HuangLiInterface to which
 * every interface method is forwarded. The string fields start empty, and shichenStr,
 * shichenjixiongStr and shichenjixiong start null. getAlmanacData fills most fields, while
 * getYueLiAlmanacDatas sets only lunarDayStr and position, so a month-view instance leaves the
 * other strings empty and the arrays null. Only position and caiTuId have setters; everything else
 * is written by the factory in the same package.
 */
package oms.mmc.app.almanac.data;

import android.text.SpannableString;

import java.util.Calendar;
import java.util.List;

import oms.mmc.numerology.Lunar;

public class AlmanacData implements HuangLiInterface {
	/**
	 * Source of every value not stored here; because the interface methods read through to it,
	 * changes made to the wrapped object after construction show up in them.
	 */
	HuangLiInterface huangli;

	/* ---------year-mon----------- */
	String calendarStr = "";
	/**
	 * English month name, looked up by solar month minus one, so index 0 is the first month.
	 */
	String enMonthStr = "";

	String lunarStr = "";

	String cyclicalYearStr = "";
	String cyclicalMonthStr = "";
	String cyclicalDayStr = "";
	String cyclicalTimeStr = "";

	String zhengChongStr = "";

	String weekCNStr = "";
	String weekENStr = "";

	String lunarDateStr = "";
	String lunarDayStr = "";

	String wuXingStr = "";
	String xingXiuStr = "";
	String jianChuStr = "";
	String jieQiStr = "";

	String tianGanWuXingStr = "";
	String diZhiWuXingStr = "";

	String zhiRiXingShenStr = "";
	String xiShenFanWeiStr = "";
	String guiShenFanWeiStr = "";
	String caiShenFanWeiStr = "";
	String shenMenFanWeiStr = "";

	/**
	 * The same daily saying is copied into every instance the factory builds, whatever date is
	 * asked for.
	 */
	String words = "";

	/** 十二时辰吉凶 */
	SpannableString shichenStr;
	/**
	 * The twelve good and bad labels, plus one label taken from the next day, as one
	 * space-separated string; the current period is coloured blue only when the day is today.
	 */
	SpannableString shichenjixiongStr;
	/**
	 * Thirteen entries: twelve from the day's row of HuangLiFactory.SHICHEN_XIONGJI and then the
	 * first entry of the next row, where -1 and 1 pick the two labels.
	 */
	int[] shichenjixiong;

	/**
	 * -1 means no picture; otherwise an id found in the almanac_caitu_ids resource array.
	 */
	int caiTuId = -1;
	/**
	 * Cell index in the month view, starting at a zero or negative offset for the first day of the
	 * month and increasing by one per day.
	 */
	int position;

	/**
	 * Only stores the reference; the caller owns the wrapped object and fills the other fields
	 * after construction.
	 */
	public AlmanacData(HuangLiInterface huangli) {
		this.huangli = huangli;
	}

	public String getWords() {
		return words;
	}

	public String getXiShenFanWeiStr() {
		return xiShenFanWeiStr;
	}

	public String getGuiShenFanWeiStr() {
		return guiShenFanWeiStr;
	}

	public String getCaiShenFanWeiStr() {
		return caiShenFanWeiStr;
	}

	public String getShengMenFanWeiStr() {
		return shenMenFanWeiStr;
	}

	public String getZhiRiXingShen() {
		return zhiRiXingShenStr;
	}

	public String getTianGanWuXingStr() {
		return tianGanWuXingStr;
	}

	public String getDiZhiWuXingStr() {
		return diZhiWuXingStr;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getCaiTuId() {
		return caiTuId;
	}

	public void setCaiTuId(int caiTuId) {
		this.caiTuId = caiTuId;
	}

	@Override
	public Lunar getLunar() {
		return huangli.getLunar();
	}

	public String getCalendarStr() {
		return calendarStr;
	}

	public String getEnMonthStr() {
		return enMonthStr;
	}

	public String getLunarStr() {
		return lunarStr;
	}

	public String getCyclicalYearStr() {
		return cyclicalYearStr;
	}

	public String getCyclicalMonthStr() {
		return cyclicalMonthStr;
	}

	public String getCyclicalDayStr() {
		return cyclicalDayStr;
	}

	public String getCyclicalTimeStr() {
		return cyclicalTimeStr;
	}

	public String getZhengChongStr() {
		return zhengChongStr;
	}

	public String getWeekCNStr() {
		return weekCNStr;
	}

	public String getWeekENStr() {
		return weekENStr;
	}

	@Override
	public String getYiStr() {
		return huangli.getYiStr();
	}

	@Override
	public String getJiStr() {
		return huangli.getJiStr();
	}

	public String getWuXingStr() {
		return wuXingStr;
	}

	public String getXingXiuStr() {
		return xingXiuStr;
	}

	public String getJianChuStr() {
		return jianChuStr;
	}

	public SpannableString getShichenStr() {
		return shichenStr;
	}

	public SpannableString getShichenjixiongStr() {
		return shichenjixiongStr;
	}

	public String getLunarDateString() {
		return lunarDateStr;
	}

	public int[] getShichenjixiong() {
		return shichenjixiong;
	}

	@Override
	public int getIndexWuXing() {
		return huangli.getIndexWuXing();
	}

	@Override
	public int getIndexXingXiu() {
		return huangli.getIndexXingXiu();
	}

	@Override
	public int getIndexJianChu() {
		return huangli.getIndexJianChu();
	}

	@Override
	public int getAnimal() {
		return huangli.getAnimal();
	}

	@Override
	public int getZhengCongAnimal() {
		return huangli.getZhengCongAnimal();
	}

	@Override
	public int getSolarYear() {
		return huangli.getSolarYear();
	}

	@Override
	public int getSolarMonth() {
		return huangli.getSolarMonth();
	}

	@Override
	public int getSolarDay() {
		return huangli.getSolarDay();
	}

	@Override
	public int getLunarYear() {
		return huangli.getLunarYear();
	}

	@Override
	public int getLunarMonth() {
		return huangli.getLunarMonth();
	}

	@Override
	public int getLunarDay() {
		return huangli.getLunarDay();
	}

	@Override
	public int getLunarTime() {
		return huangli.getLunarTime();
	}

	@Override
	public int getCyclicalYear() {
		return huangli.getCyclicalYear();
	}

	@Override
	public int getCyclicalMonth() {
		return huangli.getCyclicalMonth();
	}

	@Override
	public int getCyclicalDay() {
		return huangli.getCyclicalDay();
	}

	@Override
	public int getCyclicalTime() {
		return huangli.getCyclicalTime();
	}

	@Override
	public int getWeek() {
		return huangli.getWeek();
	}

	@Override
	public int getWeekOfMonth() {
		return huangli.getWeekOfMonth();
	}

	@Override
	public boolean isWeekEnd() {
		return huangli.isWeekEnd();
	}

	/**
	 * Reads the wrapped object at call time, so it also reflects the flag that getAlmanacData sets
	 * when a picture id was found.
	 */
	@Override
	public boolean isHoliday() {
		return huangli.isHoliday();
	}

	@Override
	public int getIndexJieQi() {
		return huangli.getIndexJieQi();
	}

	@Override
	public Calendar getZhongQi() {
		return huangli.getZhongQi();
	}

	@Override
	public Calendar getJieQi() {
		return huangli.getJieQi();
	}

	@Override
	public String getTaiShen() {
		return huangli.getTaiShen();
	}

	@Override
	public String getJiShen() {
		return huangli.getJiShen();
	}

	@Override
	public String getXiongShen() {
		return huangli.getXiongShen();
	}

	@Override
	public List<HuangLi.Festival> getFestivalList() {
		return huangli.getFestivalList();
	}

	public String getJieQiStr() {
		return jieQiStr;
	}

	public String getLunarDayStr() {
		return lunarDayStr;
	}

	@Override
	public int[][] getJiuGongFeiXing() {
		return huangli.getJiuGongFeiXing();
	}

	@Override
	public String getFuJiu() {
		return huangli.getFuJiu();
	}

}
