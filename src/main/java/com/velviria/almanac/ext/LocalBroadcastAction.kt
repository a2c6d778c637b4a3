package com.velviria.almanac.ext

import android.content.Intent

// Default action for a received local broadcast: does nothing
object LocalBroadcastAction : (String, Intent) -> Unit {
    /**
     * Ignores both the action and the intent, so receiving has no effect.
     */
    override fun invoke(action: String, intent: Intent) {
    }
}
