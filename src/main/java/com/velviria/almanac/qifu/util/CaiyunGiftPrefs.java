/*
 * Tracks the daily gift claim in a private preferences file: saveGiftDate records today's date,
 * and isGiftDue compares it with the current date, clearing the stored use flag when the day has
 * changed.
 */
package com.velviria.almanac.qifu.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * 保存领取彩云礼包的首选项信息.
 */
public class CaiyunGiftPrefs {
	private static final byte[] lockObject = new byte[0];
	
	private static SharedPreferences prefs;
	
	/**
	 * Opens the file once with whichever context arrives first; the lock keeps two racing first
	 * calls from each assigning it.
	 */
	private static void initPrefs(Context context) {
		if(prefs != null) {
			return ;
		}
		//防止潜在的创建多个对象的情况
		synchronized (lockObject) {
			if(prefs == null) {
				prefs = context.getSharedPreferences("lingji_scoretask_data", Context.MODE_PRIVATE);
			}			
		}
	}
	
	/**
	 * 今天是否还未领取祈福彩云礼包
	 * @param context
	 */
	public static boolean isGiftDue(Context context) {
		initPrefs(context);
		String givenDate = prefs.getString("qifucaiyunlibao", "");
		if(givenDate == null){
			saveUseFlag(context,false);
			return true;
		}
		
		// Any stored date other than today's counts as due, so a claim saved yesterday makes this
		// true and also resets the use flag.
		if(!givenDate.equals(DateUtils.currentDateString())) {
			saveUseFlag(context,false);//日期已变，清除使用标志
			return true;
		} 
		
		return false;
	}
	
	//保存领取日期
	public static void saveGiftDate(Context context) {
		initPrefs(context);
		prefs.edit().putString("qifucaiyunlibao", DateUtils.currentDateString()).commit();
	}
	
	//保存是否使用过彩云的标志
		public static void saveUseFlag(Context context,boolean flag) {
			initPrefs(context);
			prefs.edit().putBoolean("qifuUseCaiYun", flag).commit();
	}
	
	private static Calendar calendar = Calendar.getInstance();

}
