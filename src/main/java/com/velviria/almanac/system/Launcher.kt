package com.velviria.almanac.system

import android.content.Intent
import androidx.activity.result.ActivityResult

/** Starts a screen and hands its result to the callback. */
interface Launcher {
    fun launch(intent: Intent, callback: (ActivityResult) -> Unit)
}
