package oms.mmc.app;

import android.app.Application;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.utils.Utils;

import version.ConfigStore;

/**
 * The maker's application base: it makes the application and the activity on top known to code
 * that has no context of its own (Utils), holds the version helpers that subclasses register, and gives the lists'
 * refresh layouts their default header and footer.
 */
public class MMCApplication extends Application {
    static {
        // the lists' pull-down (refresh) and pull-up (load more) parts, where a screen sets none of its own
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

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
