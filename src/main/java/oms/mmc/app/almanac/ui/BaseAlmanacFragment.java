package oms.mmc.app.almanac.ui;

import oms.mmc.app.fragment.BaseMMCFragment;

/**
 * Subclasses must redraw themselves for the date passed to showDate.
 */
public abstract class BaseAlmanacFragment extends BaseMMCFragment {
	/**
	 * 显示指定日期
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public abstract void showDate(int year, int month, int day);
}
