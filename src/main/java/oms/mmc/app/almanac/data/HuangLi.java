/*
 * Holds every computed almanac value for one day and exposes them read-only through
 * HuangLiInterface. The fields are package-private with no setters, so the constructor and code in
 * this package fill them directly. Getters return the stored references themselves (Calendar,
 * List, int[][]), so changes a caller makes to those objects show up in this instance. The
 * direction fields and the solar-term index start at -1 to mean none. Festival entries order
 * themselves by date type first, then by level.
 */
package oms.mmc.app.almanac.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.numerology.Lunar;

public class HuangLi implements HuangLiInterface {
	Calendar calendar;//日历
	Lunar lunar;//农历
	int indexWuXing;//五行
	int indexXingXiu;//星宿
	int indexJianChu;//建除
	int animal;//属相
	int zhengCongAnimal;//值星的属相

	int solarYear; // 阳历-年
	int solarMonth; // 阳历-月
	int solarDay; // 阳历-日
	int lunarYear; // 农历-年
	int lunarMonth; // 农历-月
	int lunarDay; // 农历-日
	int lunarTime; // 时辰
	int cyclicalYear; // 干支纪年
	int cyclicalMonth; // 干支纪月
	int cyclicalDay; // 干支纪日
	int cyclicalTime; // 干支纪时
	int week; //星期
	int weekOfMonth;//本日位于本月第weekOfMonth个星期
	boolean weekEnd;//周六、周日
	boolean isHoliday;//公休日
	/**
	 * Stays -1 unless a solar term is assigned, and callers test for -1 to mean the day has none.
	 */
	int indexJieQi = -1; // 节气。-1为没有
	Calendar zhongQi;//中气
	Calendar jieQi;// 节气

	/**
	 * The four direction fields start at -1, which their getters pass through as "no direction".
	 */
	int xiShenFanWei = -1; // 喜神方位
	int guiShenFanWei = -1; // 贵神方位
	int caiShenFanWei = -1; // 财神方位
	int shenMenFanWei = -1; // 神位方位
	String taiShen;//胎神方位
	String jiShen;//吉神
	String xiongShen;//凶神
	String yiStr;//具宜
	String jiStr;//具忌
	int zhiRiXingShen;//值日星神
	/** 3x3数组。9宫飞星矩阵 */
	int[][] jiuGongFeiXing;

	/**
	 * Starts as an empty string, so getFuJiu returns a non-null value even if nothing is assigned.
	 */
	String fuJiu = "";

	List<Festival> festivalList = null;

	/**
	 * Package-private, so instances come only from this package; the festival list starts empty
	 * rather than null, ready for entries to be added.
	 */
	HuangLi() {
		festivalList = new ArrayList<Festival>();
	}

	public static class Festival implements Comparable<Festival> {
		public int id;
		public int level;
		public String name;
		public int festivalType;//全国、东八区、国际。CalendarData.FESIVAL_TYPE_TRADITION...
		/**
		 * The compareTo order follows this number, so solar-date festivals (0) come before lunar
		 * ones (1) and before week-based ones (2).
		 */
		public int dateType;//0:表示是阳历日期，1:表示农历日期，2:表示按最近星期日计算的“月第N个星期日”

		public Festival(int id, int level, int festivalType, int dateType, String name) {
			this.id = id;
			this.level = level;
			this.name = name;
			this.festivalType = festivalType;
			this.dateType = dateType;
		}

		// 先按dateType，再按level排序
		@Override
		public int compareTo(Festival f) {
			// Date type decides first, e.g. (dateType 0, level 5) vs (dateType 1, level 1) returns
			// -1 whatever the levels.
			if (this.dateType != f.dateType) {
				return this.dateType > f.dateType ? 1 : -1;
			}
			// Within the same date type a lower level sorts earlier, and equal levels return 0.
			return this.level > f.level ? 1 : (this.level < f.level ? -1 : 0);
		}
	}

	public Calendar getCalendar() {
		return calendar;
	}

	@Override
	public Lunar getLunar() {
		return lunar;
	}

	@Override
	public String getFuJiu(){
		return fuJiu;
	}

	/**
	 * @return 喜神方位。-1表示没方位
	 */
	public int getXiShenFanWei(){
		return xiShenFanWei;
	}

	
	/**
	 * @return 贵神方位。-1表示没方位
	 */
	public int getGuiShenFanWei(){
		return guiShenFanWei;
	}
	/**
	 * 
	 * @return 财神方位。-1表示没方位
	 */
	public int getCaiShenFanWei(){
		return caiShenFanWei;
	}
	
	/**
	 * 
	 * @return 神位方位。-1表示没方位
	 */
	public int getShenMenFanWei(){
		return shenMenFanWei;
	}

	@Override
	public int getIndexWuXing(){
		return indexWuXing;
	}

	@Override
	public int getIndexXingXiu(){
		return indexXingXiu;
	}

	@Override
	public int getIndexJianChu(){
		return indexJianChu;
	}

	@Override
	public int getAnimal(){
		return animal;
	}
	
	@Override
	public int getZhengCongAnimal(){
		return zhengCongAnimal;
	}

	@Override
	public int getSolarYear() {
		return solarYear;
	}

	@Override
	public int getSolarMonth() {
		return solarMonth;
	}

	@Override
	public int getSolarDay() {
		return solarDay;
	}

	@Override
	public int getLunarYear() {
		return lunarYear;
	}

	@Override
	public int getLunarMonth() {
		return lunarMonth;
	}

	@Override
	public int getLunarDay() {
		return lunarDay;
	}

	@Override
	public int getLunarTime() {
		return lunarTime;
	}

	@Override
	public int getCyclicalYear() {
		return cyclicalYear;
	}

	@Override
	public int getCyclicalMonth() {
		return cyclicalMonth;
	}

	@Override
	public int getCyclicalDay() {
		return cyclicalDay;
	}

	@Override
	public int getCyclicalTime() {
		return cyclicalTime;
	}

	@Override
	public int getWeek() {
		return week;
	}
	
	@Override
	public int getWeekOfMonth(){
		return weekOfMonth;
	}

	@Override
	public boolean isWeekEnd() {
		return weekEnd;
	}

	@Override
	public boolean isHoliday() {
		return isHoliday;
	}

	@Override
	public int getIndexJieQi(){
		return indexJieQi;
	}

	@Override
	public Calendar getZhongQi() {
		return zhongQi;
	}

	@Override
	public Calendar getJieQi() {
		return jieQi;
	}

	@Override
	public String getTaiShen(){
		return taiShen;
	}

	@Override
	public String getJiShen(){
		return jiShen;
	}

	@Override
	public String getXiongShen(){
		return xiongShen;
	}

	@Override
	public String getYiStr(){
		return yiStr;
	}

	@Override
	public String getJiStr(){
		return jiStr;
	}
	
	/**
	 * @return 节日列表
	 */
	@Override
	public List<HuangLi.Festival> getFestivalList() {
		// Returns the live list, not a copy, so a caller adding or sorting entries changes this
		// object's list.
		return festivalList;
	}
	
	/**
	 * @return 3x3的数组，数字对应八个方位（7个飞吉，1个飞凶）
	 */
	@Override
	public int[][] getJiuGongFeiXing(){
		// Returns the array itself, and it stays null until something in this package assigns it.
		return jiuGongFeiXing;
	}

}
