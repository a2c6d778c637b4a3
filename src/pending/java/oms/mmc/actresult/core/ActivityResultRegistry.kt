/*
 * Registers as Application.ActivityLifecycleCallbacks, but every handler is empty, so registering
 * it changes nothing. Its companion owns the launchers map that getResultLauncher reads by the
 * activityResultApi key.
 */
package oms.mmc.actresult.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult

class ActivityResultRegistry : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * This mutable map is shared by all callers. Nothing in this class adds or removes
         * entries, so it holds only what other code puts there.
         */
        val launchers = mutableMapOf<String, ResultLauncher<Intent, ActivityResult>>()
    }
}
