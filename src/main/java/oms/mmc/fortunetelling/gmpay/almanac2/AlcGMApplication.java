/*
 * Startup for this application. Before and during base initialisation it gives each non-main
 * process its own WebView data directory, then sets screen-size, logging and app-name options
 * inside one try block. When AppConfig.DEBUG is set, an activity callback attaches a fresh
 * fragment callback to each FragmentActivity's support FragmentManager and drops its reference
 * when the activity is destroyed. Each of these callbacks builds a message naming the class and
 * the event. The remaining overrides pass the pay callback class, a push event and the membership
 * answers to the base application.
 */
package oms.mmc.fortunetelling.gmpay.almanac2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import me.jessyan.autosize.AutoSizeConfig;

import app.almanac.log.Logger;
import app.pay2.SubVipPayCallback;
import com.velviria.almanac.base.view.AlmanacFrameLayout;
import config.HostViewSwitch;
import push.PushConfig;
import oms.mmc.almanac.gm.AlcGMBaseApplication;
import oms.mmc.util.AppConfig;

/**
 * Extends the base application with a push event, the pay callback class, debug-only lifecycle
 * tracing and a per-process WebView data directory. It tells the Ziwei pages (vip.VipChecker) the user's membership
 * and that this Google Play build pays through the store.
 */
public class AlcGMApplication extends AlcGMBaseApplication implements vip.VipChecker {

    @Override
    public void onInitPush() {
        super.onInitPush();
        // Sent only after the base push setup has run.
        PushConfig.getInstance().onEvent("push_effect");
    }

    @Override
    protected void setupVersionHelper() {
        super.setupVersionHelper();
        // Set after super.setupVersionHelper() has completed, on the helper returned by
        // getMMCVersionHelper().
        getMMCVersionHelper().setPayCallbackClass(SubVipPayCallback.class);
    }

    /**
     * Static bridge to the private factory. Each call returns a new callbacks object, so every
     * activity gets its own instance.
     */
    static FragmentManager.FragmentLifecycleCallbacks getFragmentLifecycle(AlcGMApplication application) {
        return application.getFragmentUiLifecycle();
    }

    @Override
    public AlmanacFrameLayout getBaseBottomLayout(Context context, int position) {
        // Adds nothing to the base layout; context and position are passed through unchanged.
        return super.getBaseBottomLayout(context, position);
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so it comes ahead of the base class's initialisation.
        setWebViewP();
        super.onCreate();
        try {
            // If any step throws an Exception, the remaining steps are skipped and the exception
            // is only passed to AppConfig.log; startup carries on.
            AutoSizeConfig.getInstance().setCustomFragment(true);
            AppConfig.setDebugMode(false);
            Logger.setTagPrefix("ALC");
            // AppConfig.DEBUG is read after setDebugMode(false), so whatever value that call
            // leaves decides both logging and the lifecycle tracing below.
            Logger.setEnabled(AppConfig.DEBUG);
            AppConfig.setAppName("almanac");
            HostViewSwitch.INSTANCE.setEnabled(false);
            if (AppConfig.DEBUG) registerActivityLifecycleCallbacks(getActivityLifecycle());
        } catch (Exception e) {
            AppConfig.log("error", e.getMessage());
        }
    }

    private ActivityLifecycleCallbacks getActivityLifecycle() {
        return new ActivityLifecycleCallbacks() {
            private String tag = "UiLife(Activity)";
            // Keyed by activity.hashCode(). Entries are added when an activity is created and
            // removed when it is destroyed.
            private SparseArray<FragmentManager.FragmentLifecycleCallbacks> fragmentCallbacks = new SparseArray<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only a FragmentActivity exposes a support FragmentManager; other activities get
                // no fragment callback.
                if (activity instanceof FragmentActivity) {
                    FragmentManager.FragmentLifecycleCallbacks fragmentLifecycle = getFragmentLifecycle(AlcGMApplication.this);
                    fragmentCallbacks.put(activity.hashCode(), fragmentLifecycle);
                    FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                    // Passing true makes the callback recursive, so fragments in child
                    // FragmentManagers are reported too.
                    fm.registerFragmentLifecycleCallbacks(fragmentLifecycle, true);
                }

                // Builds a string such as "app.ui.MainActivity: onCreated(): " from the activity's
                // full class name.
                String.format("%s: onCreated(): ", activity.getClass().getName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes this activity's callbacks from the map; removing a key that is absent
                // does nothing.
                fragmentCallbacks.remove(activity.hashCode());
                String.format("%s: onDestory(): ", activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                String.format("%s: onPause(): ", activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String.format("%s: onResumed(): ", activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                String.format("%s: onSaveInstanceState(): ", activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                String.format("%s: onStart(): ", activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                String.format("%s: onStop(): ", activity.getClass().getName());
            }
        };
    }

    private FragmentManager.FragmentLifecycleCallbacks getFragmentUiLifecycle() {
        return new FragmentManager.FragmentLifecycleCallbacks() {
            String tag = "UiLife(Fm)";

            @Override
            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                // Each fragment event builds the same "<fragment class>: <event>(): " message as
                // the activity callbacks.
                String.format("%s: onPreAttached(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                String.format("%s: onAttached(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                String.format("%s: onPreCreated(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                String.format("%s: onCreated(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                String.format("%s: onViewCreated(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                String.format("%s: onActivityCreated(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                String.format("%s: onStarted(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                String.format("%s: onResumed(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentPaused(FragmentManager fm, Fragment f) {
                String.format("%s: onPaused(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentStopped(FragmentManager fm, Fragment f) {
                String.format("%s: onStopped(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
                String.format("%s: onSaveInstanceState(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                String.format("%s: onViewDestroyed(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                String.format("%s: onDestroyed(): ", f.getClass().getName());
            }

            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                String.format("%s: onDetached(): ", f.getClass().getName());
            }
        };
    }

    @Override
    protected void onInitApplication(Context context) {
        super.onInitApplication(context);
        // Runs after the base application's own initialisation has completed.
        webViewSetPath();
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. Returns
     * null for a null context or when no entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) {
            return null;
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo runningAppProcess : manager.getRunningAppProcesses()) {
                if (runningAppProcess.pid == android.os.Process.myPid()) {
                    return runningAppProcess.processName;
                }
            }
            return null;
        }
    }

    public void webViewSetPath() {
        // Since Android P, each non-main process needs its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // The main process normally carries the package name and keeps the default directory.
            // Any other process, for example "pkg:remote", gets its full name as the suffix. If
            // getProcessName returned null, null differs from the package name, so the call below
            // goes ahead with null.
            if (!Objects.equals(processName, getPackageName())) {
                try {
                    // Android accepts the suffix only before the process first uses a WebView and
                    // throws IllegalStateException after that. The catch prints the stack trace
                    // and lets startup continue.
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public boolean isVip() {
        // Reads the membership state from VipManager afresh on every call.
        return account.VipManager.INSTANCE.isVip();
    }

    @Override
    public boolean isGmVersion() {
        // Delegates to VersionHelper, using this application as the context.
        return locale.widget.VersionHelper.isGmVersion(this);
    }

    @Override
    public boolean useGmPay() {
        // A constant, unlike isGmVersion, which is worked out on each call.
        return true;
    }
}
