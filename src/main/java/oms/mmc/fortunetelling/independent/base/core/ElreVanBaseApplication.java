package oms.mmc.fortunetelling.independent.base.core;

import oms.mmc.app.MMCApplication;

/**
 * Abstract, so the app runs a subclass; onCreate only calls the parent's setup.
 */
public abstract class ElreVanBaseApplication extends MMCApplication {
	/** The application's context, for the Ziwei pages' preferences. */
	public static android.content.Context getContext() {
		return com.velviria.almanac.utils.Utils.getContext();
	}

	/** The application, for the receivers the Ziwei settings register on it. */
	public static android.content.Context getInstance() {
		return getContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
