package com.velviria.almanac.expansion

import android.app.Activity
import android.content.Context
import android.content.Intent

/** An intent for [cls], in a new task when this context is not an activity (as startActivity then needs). */
fun Context.createIntent(cls: Class<*>): Intent =
    Intent(this, cls).also { if (this !is Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
