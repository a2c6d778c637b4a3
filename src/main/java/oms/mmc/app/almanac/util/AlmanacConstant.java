/*
 * Shared string constants: two intent action names, for jumping to the schedule and going back to
 * today, and six keys named for the almanac's festival and solar-term settings.
 */
package oms.mmc.app.almanac.util;

public interface AlmanacConstant {

	public final static String ACTION_RICHENG = "oms.mmc.app.almanac.ACTION_RICHENG" ;// 跳转到日程
	/**
	 * The value has no underscore between BACK and TODAY, so anything matching this action must
	 * use this exact string and not the field name.
	 */
	public final static String ACTION_BACK_TODAY = "oms.mmc.app.almanac.ACTION_BACKTODAY" ;// 回到今天
	
	/** 传统节日设置 */
	public final static String ENABLE_TRADITIONAL	= "huangli_setting_traditional";
	/** 节气设置 */
	public final static String ENABLE_JIEQI			= "huangli_setting_jieqi";
	/** 入佛 */
	public final static String ENABLE_FO			= "huangli_setting_fo";
	/** 入道 */
	public final static String ENABLE_DAO			= "huangli_setting_dao";
	/** 国际日 */
	public final static String ENABLE_INTERNATIONAL	= "huangli_setting_internation";
	/** 民族节日 */
	public final static String ENABLE_NATIVE		= "huangli_setting_native";
	
}
