/*
 * Vibrates the device once for the given number of milliseconds, using the system Vibrator
 * obtained from the activity.
 */
package com.velviria.almanac.util

import android.app.Activity
import android.content.Context
import android.os.Vibrator

object VibratorUtil {

    /**
     * 震动
     */
    fun vibrate(activity: Activity, milliseconds: Long) {
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(milliseconds)
    }
}
