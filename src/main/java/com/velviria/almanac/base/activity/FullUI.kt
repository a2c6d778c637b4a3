/*
 * Activity base for edge-to-edge screens: it applies the theme from getFullTheme, and its status
 * overrides lay the content out under a transparent status bar.
 */
package com.velviria.almanac.base.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import com.velviria.almanac.base.R

/**
 * full ui
 */
@SuppressLint("Registered")
open class FullUI : BaseUI() {

    open fun getFullTheme(): Int = R.style.AlmanacTheme_NoActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so that it applies when the window is
        // created.
        setTheme(getFullTheme())
        super.onCreate(savedInstanceState)
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun setApi19TransparentStatusBar() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.setApi19TransparentStatusBar()
    }

    override fun setDayStatus() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun setNightStatus() {
        // The night variant adds the light-status-bar flag, which draws dark status icons over
        // light content.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Expects a resolved color value, not a resource id.
     */
    fun setStatusBarBg(@ColorInt color: Int) {
        window.statusBarColor = color
    }
}
