package com.velviria.almanac.qifu.util;

import com.velviria.almanac.base.bean.qifu.UserGod;

public class FudeUtils {
	
	/**
	 * Codes 0, 1 and 4 give 10, 2 gives 5, and 5 takes away 3. Any other code gives 0.
	 */
	public static int getScoreByCode(int code){
		int score = 0;
		switch (code) {
		case 0:
		case 1:
			score = 10;
			break;
		case 2:
			score = 5;
			break;
		case 4:
			score = 10;
			break;
		case 5:
			score = -3;
			break;
		default:
			break;
		}
		return score;
	}
	
	/**
	 * Does nothing for an unknown god. A negative value lowers the total.
	 */
	public static void addGodFude(long fude, long godId){
		UserGod ugod = QifuDatabase.queryUserGodById(godId);
		if (ugod == null) {
			return;
		}				
			ugod.setGod_fude((ugod.getGod_fude() == null ? 0 : ugod.getGod_fude())+fude);
			QifuDatabase.saveUserGod(ugod);
	}

	/** Adds [fude] to [god]'s merit, in the stored god and in the one shown. */
	public static void addFude(long fude, UserGod god) {
		if (god == null || god.getId() == null) {
			return;
		}
		addGodFude(fude, god.getId());
		god.setGod_fude((god.getGod_fude() == null ? 0 : god.getGod_fude()) + fude);
	}

	/** The merit an offering's share of its price gives: rounded, at least 1. */
	public static int calculateFude(float value) {
		return Math.max(1, Math.round(value));
	}

}
