package oms.mmc.app.almanac.data;

import java.util.Calendar;
import java.util.List;

import oms.mmc.numerology.Lunar;

/**
 * 黄历相关
 * 
 */
public interface HuangLiInterface {
	// 农历类
	public Lunar getLunar();

	// 农历-年
	public int getLunarYear();

	// 农历-月
	public int getLunarMonth();

	// 农历-日
	public int getLunarDay();

	// 农历-时辰
	public int getLunarTime();
	//=======================================================================

	// 阳历-年
	public int getSolarYear();

	// 阳历-月
	public int getSolarMonth();

	// 阳历-日
	public int getSolarDay();
	//=======================================================================

	// 星期：1星期天，2星期一，。。。。，7星期六。与Calendar的星期定义一样
	public int getWeek();
	
	/**
	 * @return 本周位于本月第weekOfMonth个星期
	 */
	public int getWeekOfMonth();

	// 是否周六、周日
	public boolean isWeekEnd();

	// 是否公休日
	public boolean isHoliday();
	//=======================================================================

	// 五行
	public int getIndexWuXing();

	/** 地支十二建除 */
	public int getIndexJianChu();

	/** 生肖属相 */
	public int getAnimal();

	// 节气。-1为没有
	public int getIndexJieQi();

	// 中气
	public Calendar getZhongQi();

	// 节气
	public Calendar getJieQi();
	//=======================================================================

	/** 日建值星十二建除 */
	public int getZhengCongAnimal();

	// 干支纪年
	public int getCyclicalYear();
	// 干支纪月
	public int getCyclicalMonth();
	// 干支纪日
	public int getCyclicalDay();
	
	// 干支纪时
	public int getCyclicalTime();

	/**
	 * 星宿指二十八宿
	 */
	public int getIndexXingXiu();

	// 胎神
	public String getTaiShen();

	// 吉神宜趋
	public String getJiShen();

	// 凶煞宜忌
	public String getXiongShen();

	// 宜
	public String getYiStr();

	// 忌
	public String getJiStr();

	// 传回3*3的矩阵，数组值的个位数为状态，0:白色，1:黑色+绿色push字符,2:黑色+绿色transit字符,3:黑色背景,4:绿色背景,5:红色背景，10位及以上为9宫位置，1-9(有左右顺序之分，中宫为47,前半为0)
	public int[][] getJiuGongFeiXing();
	
	/**
	 * @return 获取当前符咒
	 */
	public String getFuJiu();
	/**
	 * @return 获取此日的节日、节气对象详细信息
	 */
	public List<HuangLi.Festival> getFestivalList();
}
