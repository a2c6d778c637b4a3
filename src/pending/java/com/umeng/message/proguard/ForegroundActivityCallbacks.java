/*
 * Listens to activity lifecycle events and records foreground state in the shared ConnState. A
 * resume while not in the foreground marks the app as foreground and stamps the time. When
 * enabled, it also posts a ForegroundEvent and starts a ReconnectTask. Every resume and destroy is
 * forwarded to lifecycle tracking, but only while enabled.
 */
package com.umeng.message.proguard;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.umeng.message.common.UPLog;

import java.lang.ref.WeakReference;

public final class ForegroundActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ConnState state;

    public ForegroundActivityCallbacks(ConnState state) {
        this.state = state;
    }

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public final void onActivityStarted(Activity activity) {
    }

    public final void onActivityResumed(Activity activity) {
        // A WeakReference, so holding the latest resumed activity does not keep it from being
        // garbage-collected.
        state.activityRef = new WeakReference<>(activity);
        // Only the transition into the foreground triggers a reconnect; later resumes while
        // foreground stays true just update activityRef.
        if (!state.foreground) {
            state.foreground = true;
            state.foregroundTime = SystemClock.elapsedRealtime();
            if (state.enabled) {
                // Coming back to the foreground triggers a reconnect
                PushConfig config = ConfigSwitch.handler;
                config.getClass();
                ThreadPool.post(new ForegroundEvent());
                UPLog.i("ConnHb", "reconnect foreground");
                ThreadPool.execute(new ReconnectTask(config));
            }
        }
        if (state.enabled) {
            System.currentTimeMillis();
            try {
                // Tracking errors are swallowed so that they never break the activity's resume;
                // the same applies on destroy.
                Globals.lifecycle.onResumed();
            } catch (Throwable e) {
            }
        }
    }

    public final void onActivityPaused(Activity activity) {
    }

    public final void onActivityStopped(Activity activity) {
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public final void onActivityDestroyed(Activity activity) {
        if (state.enabled) {
            System.currentTimeMillis();
            try {
                Globals.lifecycle.getClass();
                ActivityTracker.onActivityDestroyed(activity);
            } catch (Throwable e) {
            }
        }
    }
}
