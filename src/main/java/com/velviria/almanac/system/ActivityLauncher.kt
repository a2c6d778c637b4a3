package com.velviria.almanac.system

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts screens for a result from an activity or fragment. It registers with its owner when
 * made, so it must be made before the owner starts (callers make it by onCreate); each result
 * goes to the callback of the launch that asked for it.
 */
open class ActivityLauncher(caller: ActivityResultCaller) : Launcher {

    private var callback: ((ActivityResult) -> Unit)? = null

    private val launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val pending = callback
        callback = null
        pending?.invoke(result)
    }

    override fun launch(intent: Intent, callback: (ActivityResult) -> Unit) {
        this.callback = callback
        launcher.launch(intent)
    }
}

/** Starts [intent]; its result code and data go to [callback] (a top-level function, so that a lambda `{ result -> }` keeps the member). */
fun ActivityLauncher.launch(intent: Intent, callback: (Int, Intent?) -> Unit) =
    launch(intent) { result: ActivityResult -> callback(result.resultCode, result.data) }
