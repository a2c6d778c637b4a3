package oms.mmc.app;

import android.app.Application;

import com.velviria.almanac.utils.Utils;

import version.ConfigStore;

/**
 * The maker's application base: it makes the application and the activity on top known to code
 * that has no context of its own (Utils), and holds the version helpers that subclasses register.
 */
public class MMCApplication extends Application {
    public final ConfigStore mMCVersionHelper = new ConfigStore();

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        setupVersionHelper();
    }

    public ConfigStore getMMCVersionHelper() {
        return mMCVersionHelper;
    }

    /** Where a subclass registers its version helpers, before the rest of its start. */
    protected void setupVersionHelper() {
    }
}
