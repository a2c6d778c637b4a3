package com.velviria.almanac.base.api

import android.view.KeyEvent

/** A home tab's fragment that may take the back key before its activity does. */
interface BaseFragmentApi {
    /** True when the fragment handled the key. */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
}
