package oms.mmc.app.almanac.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by an activity that hosts a SlidingMenu. setBehindContentView sets the left menu,
 * and showSecondaryMenu falls back to that menu when there is no right menu.
 */
public interface SlidingActivityBase {

	/**
	 * 设置侧滑菜单View，这是第一个侧滑菜单，即左边的菜单
	 * @param view
	 */
    public void setBehindContentView(View view);
	/**
	 * 
	 * @param view
	 *            The desired content to display.
	 * @param layoutParams
	 *            Layout parameters for the view.
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * 设置侧滑菜单View，这是第一个侧滑菜单，即左边的菜单
	 * @param id
	 */
	public void setBehindContentView(int id);
    /**
     * @return The {@link SlidingMenu} associated with this Activity.
     */
	public SlidingMenu getSlidingMenu();

    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    public void toggle();

    /**
     * Close the SlidingMenu and show the content view.
     */
    public void showContent();

    /**
     * Open the SlidingMenu and show the menu view.
     */
    public void showMenu();

    /**
     * Open the SlidingMenu and show the secondary (right) menu view. Will default to the regular menu if there is only one.
     */
    public void showSecondaryMenu();

    /**
     * Controls whether to slide the ActionBar along with the rest of the activity.
     * 
     * @param slidingActionBarEnabled
     *            true if you want the ActionBar to slide along with the content.
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
