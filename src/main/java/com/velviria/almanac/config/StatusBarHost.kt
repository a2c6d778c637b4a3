/*
 * Gives a screen default status bar helpers, with implementers supplying only getWindow(). The
 * defaults tint the bar, switch between light and dark icons, and push a view down by the status
 * bar height as top padding or top margin. The day, night and init helpers just forward to these.
 */
package com.velviria.almanac.config

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.velviria.almanac.expansion.getStatusBarHeight

interface StatusBarHost {

    fun getWindow(): Window

    fun makeStatusBarTranslucent() {
        val window = getWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Semi-transparent black, written in ARGB form.
        val color = Color.parseColor("#55000000")
        window.statusBarColor = color

    }

    fun applyStatusBarPadding(viewGroup: ViewGroup) {
        // 获取状态栏的高度
        val statusBarHeight = getStatusBarHeight(viewGroup.context)
        // 设置paddingTop的值为状态栏的高度
        viewGroup.setPadding(viewGroup.paddingStart, statusBarHeight, viewGroup.paddingEnd, viewGroup.paddingBottom)
    }

    fun applyStatusBarMargin(view: View) {
        val statusBarHeight = getStatusBarHeight(view.context)
        // 获取MarginLayoutParams
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // 将marginTop设置为状态栏的高度
        params.setMargins(params.leftMargin, statusBarHeight, params.rightMargin, params.bottomMargin)
        // 设置布局参数
        view.layoutParams = params
    }

    fun clearLightStatusBar() {
        // Writing 0 clears every system UI flag on the decor view, not only the light status bar
        // flag.
        getWindow().decorView.systemUiVisibility = 0
    }

    fun setLightStatusBar() {
        getWindow().decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }


    /** Lays [v] below the status bar (a top margin of its height); full-screen pages call it on their title bar. */
    fun initMarginStatusBarHeight(v: View?) {
        v?.let { applyStatusBarMargin(it) }
    }

    fun initStatusBarHeight(v: ViewGroup?) {
        v?.let { applyStatusBarPadding(it) }
    }

    /** Light icons over a dark page. */
    fun setDayStatus() = clearLightStatusBar()

    /** Dark icons over a light page. */
    fun setNightStatus() = setLightStatusBar()

    fun setApi19TransparentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        getWindow().statusBarColor = Color.TRANSPARENT
    }
}
