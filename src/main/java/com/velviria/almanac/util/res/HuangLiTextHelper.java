/*
 * Text helpers for almanac strings: they turn '#'-separated lists into display text or arrays, and
 * join two string-array entries chosen by a gan/zhi lookup in HuangLiFactory's order table.
 */
package com.velviria.almanac.util.res;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.alg.huangli.core.HuangLiFactory;
import com.velviria.almanac.base.R;

import locale.widget.LocaleHelper;
import oms.mmc.util.UtilityClass;

/**
 * 黄历文本帮助类
 *
 */
public class HuangLiTextHelper implements UtilityClass {


	private static final String[] getStringArray(Context context, int resId) {
		return context.getResources().getStringArray(resId);
	}


	/**
	 * 值日星神
	 */
	public static String getZhiRiXingShen(Context context, int ganId, int zhiId) {
		// Both ids are reduced modulo 12 and have to be non-negative, because % keeps the sign.
		// When zhiId is not in the row, index stays 0 and the first entries of both arrays are
		// used.
		zhiId = zhiId % 12;
		ganId = ganId % 12;
		int[] s = HuangLiFactory.zhiRiXingShenOrder[ganId];
		int index = 0;

		for (int i = 0; i < s.length; i++) {
			int zhi = s[i];
			if (zhi == zhiId) {
				index = i;
				break;
			}
		}

		final String[] xs = getStringArray(context, R.array.almanac_zhirixingshen);
		final String[] dao = getStringArray(context, R.array.almanac_zhirixingshen_dao);
		return xs[index] + dao[index];
	}

	/**
	 * # 替换为分隔符（按语言风格为逗号或空格）
	 */
	public static String replaceHashWithSeparator(Context context, String text) {
		String replacement;
		// Style 4 uses ", " and every other style a single space; for example, "a#b" becomes "a,
		// b". Null or empty text gives "".
		if (4 == LocaleHelper.localeStyle) {
			replacement = ", ";
		}else {
			replacement = " ";
		}

		if (TextUtils.isEmpty(text)) {
			return "";
		}

		if (text.contains("#")) {
			text = text.replaceAll("#", replacement);
		}

		return text;
	}

	/**
	 * # 替换为空格
	 */
	public static String replaceHashWithSpace(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}

		if (text.contains("#")) {
			text = text.replaceAll("#", " ");
		}

		return text;
	}

	/**
	 * # 替换为双空格
	 */
	public static String replaceHashWithDoubleSpace(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}

		if (text.contains("#")) {
			text = text.replaceAll("#", "  ");
		}

		return text;
	}

	/**
	 * 去除所有# 空格
	 */
	public static String removeHashes(String text) {
		// Removes every '#' and every space; for example, "a# b" gives "ab".
		return replaceHashWithSpace(text).replaceAll(" ", "");
	}

	/**
	 * split with #
	 */
	public static String[] splitByHash(String text) {
		// Null or empty input returns null, unlike spiltString below. Note that "a##b" gives ["a",
		// "", "b"].
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		return text.split("#");
	}

	/**
	 * Splits a list of names that the almanac writes with "#" or spaces between them.
	 */
	public static String[] spiltString(String text) {
		if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
			return new String[0];
		}
		// Runs of '#' or whitespace count as one separator, and blank input gives an empty array
		// rather than null. A leading '#' still produces an empty first element, since trim strips
		// only whitespace: "#a b" gives ["", "a", "b"].
		return text.trim().split("[#\\s]+");
	}
}
