package com.velviria.almanac.ext

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * A page start made ready by [launchRequest] or [launchRequestForResult]: [launch] starts it, for a result when a
 * request code was given (the activity's onActivityResult then hears it).
 */
class LaunchRequest(private val context: Context, private val intent: Intent, private val requestCode: Int) {
    fun launch() {
        if (context is Activity && requestCode >= 0) {
            context.startActivityForResult(intent, requestCode)
        } else {
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

/** Starts [target] from [context]. */
fun launchRequest(context: Context, target: Class<*>): LaunchRequest? =
    LaunchRequest(context, Intent(context, target), -1)

/** Starts [target] from [activity] for [requestCode]'s result; [flags] are the intent's flags, -1 for none. */
fun launchRequestForResult(activity: Activity, target: Class<*>, flags: Int, requestCode: Int): LaunchRequest? {
    val intent = Intent(activity, target)
    if (flags != -1) intent.addFlags(flags)
    return LaunchRequest(activity, intent, requestCode)
}
