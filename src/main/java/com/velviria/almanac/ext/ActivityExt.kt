package com.velviria.almanac.ext

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.ext.buildLaunchSpec
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver

/** The local broadcasts of a page, under the names the fate pages call them by (android.ext's receivers). */
object ActivityExt {
    fun registerLocalBroadcast(context: Context, actions: List<String>, onReceive: (action: String, intent: Intent?) -> Unit): BroadcastReceiver =
        context.registerLocalReceiver(actions, onReceive)

    fun unregisterLocalBroadcast(context: Context, receiver: BroadcastReceiver?) = context.unregisterLocalReceiver(receiver)
}

/** Starts [target] from this context ([android.ext.buildLaunchSpec] under the name some holders call it by). */
fun Context.launcher(target: Class<*>) = buildLaunchSpec(target)

/** The extra [key] of the activity's intent, or [default] when it has none of that type. */
@Suppress("UNCHECKED_CAST")
fun <T> Activity.getExtra(key: String, default: T): T = (intent?.extras?.get(key) as? T) ?: default
