package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.view.KeyEvent

/** A page's back key: each press goes to [onBack] with the key and its event, which takes it. */
class BackKeyHandler(private val activity: Activity, private val onBack: (Int, KeyEvent?) -> Unit) {
    fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (activity.isFinishing) return false
        onBack(keyCode, event)
        return true
    }

    /** onKey under the name the Ziwei home calls it by. */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = onKey(keyCode, event)
}
