package com.velviria.almanac.expansion

import android.app.Activity
import android.content.Context
import android.content.Intent

/** An intent for the screen cls; started from a context that is no activity, it opens a new task. */
fun Context.createIntent(cls: Class<*>): Intent = Intent(this, cls).apply {
    if (this@createIntent !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

@JvmName("intentFor")
fun createIntent(context: Context, cls: Class<*>): Intent = context.createIntent(cls)
