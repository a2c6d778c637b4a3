package oms.mmc.app;

import android.app.Application;

import com.velviria.almanac.utils.Utils;

/**
 * The maker's application base: it makes the application and the activity on top known to code
 * that has no context of its own (Utils).
 */
public class MMCApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
