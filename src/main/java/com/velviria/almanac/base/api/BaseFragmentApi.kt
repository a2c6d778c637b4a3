package com.velviria.almanac.base.api

import android.view.KeyEvent

/** What the home asks of a tab's fragment: the key it may consume, and the daily page behind it. */
interface BaseFragmentApi {
    /** True when the fragment used the key. */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = false

    fun showDailyFragment(show: Boolean) {}
}
