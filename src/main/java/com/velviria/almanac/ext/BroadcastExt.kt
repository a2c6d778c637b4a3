package com.velviria.almanac.ext

import android.content.Context
import android.content.Intent

/** Sends a broadcast carrying only the action. */
fun Context.sendBroadcastAction(action: String) = sendBroadcast(Intent(action))
