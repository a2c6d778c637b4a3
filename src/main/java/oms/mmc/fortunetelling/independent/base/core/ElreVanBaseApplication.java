package oms.mmc.fortunetelling.independent.base.core;

import oms.mmc.app.MMCApplication;

/**
 * Abstract, so the app runs a subclass; onCreate only calls the parent's setup.
 */
public abstract class ElreVanBaseApplication extends MMCApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
