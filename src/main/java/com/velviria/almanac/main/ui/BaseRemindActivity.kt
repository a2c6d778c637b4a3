/*
 * Base for full-screen reminder pages that can appear over the lock screen, play or vibrate a
 * per-type notification sound, and offer a floating-window switch that depends on overlay
 * permission. Subclasses supply getType, which selects the sound through NotifyVoiceStore, and
 * call playMusic, stopMusic, setFloatWindow and showToolTip from their own views. Sound is paused
 * in onStop, and the player is released in onDestroy, which also hides the tooltip and cancels
 * notification 1001. Back navigation first opens HomeActivity when no task is rooted at it and no
 * other reminder page is showing.
 */
package com.velviria.almanac.main.ui

import android.app.ActivityManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.main.FloatGuideActivity
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.main.R
import com.velviria.almanac.util.MediaPlayerUtil
import com.velviria.almanac.util.OverlayPermissionUtil
import com.velviria.almanac.util.VibratorUtil
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import oms.mmc.util.AppConfig
import remind.FloatWindowManager
import app.payrate.NotifyVoiceStore

abstract class BaseRemindActivity<T : ViewBinding> : BindingBaseUI<T>() {

    /**
     * Shared player; it is paused by stopMusic and onStop and released in onDestroy.
     */
    protected var mediaPlayerUtil: MediaPlayerUtil = MediaPlayerUtil()
    /**
     * Set by subclasses from the selected voice; this class never reads it.
     */
    protected var isVoiceOpen = true

    /**
     * Key passed to NotifyVoiceStore.getSelectedVoice to pick this page's sound.
     */
    abstract fun getType(): Int

    /**
     * Built on the first showToolTip call and reused afterwards, so it stays tied to the first
     * anchor view it was given.
     */
    private var tooltip: SimpleTooltip? = null

    override fun initBinding(binding: T) {
    }

    /**
     * Dismisses only a tooltip that exists and is showing, so a repeated call does nothing.
     */
    protected fun dismissToolTip() {
        if (tooltip != null && tooltip!!.isShowing()) {
            tooltip?.dismiss()
        }
    }

    // 检查 MainActivity 是否在运行
    protected fun isMainActivityRunning(): Boolean {
        // 通过 ActivityManager 检查任务栈
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Scans this app's own tasks for one whose root intent targets HomeActivity, matched by
        // class name.
        val tasks = activityManager.appTasks
        for (task in tasks) {

            val className = task.taskInfo.baseIntent.component!!.className
            if (className == "com.velviria.almanac.main.HomeActivity") {
                return true
            }
        }
        // 其他提醒页显示时，返回不跳转至首页
        if (HuangLiRemindActivity.isShowing() || GongFengRemindActivity.isShowing()) {
            return true
        }

        return false
    }

    /**
     * When neither check holds, HomeActivity is started before finishing, so going back leaves the
     * user on the home page instead of outside the app.
     */
    override fun onBackPressed() {
        if (!isMainActivityRunning()) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Flags are added before super.onCreate so the page can show over the keyguard and wake
        // the screen; on API 27 and later, setShowWhenLocked and setTurnScreenOn are also called.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放 MediaPlayer 资源
        mediaPlayerUtil.release()
        // Errors from dismissing the tooltip or cancelling the notification are swallowed, so
        // teardown always finishes after the player is released.
        try {
            dismissToolTip()
            // 通过通知ID取消通知
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.cancel(1001)
        } catch (ignore: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        stopMusic()
    }

    /**
     * 加载播放通知音乐
     */
    protected fun playMusic() {
        // 静音 -> 不播放
        // 振动 -> 震动
        // 优先播放本地文件，否则播放网络地址
        val voice = NotifyVoiceStore.getSelectedVoice(this, getType())
        // Id -2 returns with no sound at all; id -1 vibrates for 300 ms instead of playing.
        if (voice?.id == -2) return
        if (voice?.id == -1) {
            VibratorUtil.vibrate(this, 300L)
            return
        }

        // A null or blank file falls back to url, so file "" with a url set plays the url; with no
        // selected voice both are null, and null is passed on.
        val playUri = if (voice?.file.isNullOrBlank()) voice?.url else voice?.file
        mediaPlayerUtil.prepareSource(this, playUri, 0, false)
    }

    protected fun setFloatWindow(view: View) {
        val overlayUtil = OverlayPermissionUtil
        // Without permission, it requests permission, opens the guide page and points the tooltip
        // at the view; with permission, it hides the tooltip and shows the floating window.
        if (!overlayUtil.checkOverlayPermission(this, false)) {
            overlayUtil.requestOverlayPermission(this@BaseRemindActivity)
            // 跳转悬浮窗引导页
            startActivity(Intent(this, FloatGuideActivity::class.java))
            showToolTip(view)
        } else {
            dismissToolTip()
            // 已有权限
            FloatWindowManager.getInstance().show()
        }
    }

    fun showToolTip(anchorView: View) {
        // Posted to the anchor, so the TextView and tooltip are built later on the UI thread, once
        // the anchor is attached.
        anchorView.post(Runnable {
            val tv = TextView(this)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            tv.setTextColor(Color.WHITE)
            tv.setPadding(dp2px(12f), dp2px(5f), dp2px(12f), dp2px(5f))
            tv.setBackgroundResource(R.drawable.main_bg_tooltip)

            try {
                // The builder runs only once; later calls just show the existing tooltip again,
                // and exceptions are logged instead of thrown.
                if (tooltip == null) {
                    tooltip = SimpleTooltip.Builder(this)
                        .anchorView(anchorView)
                        .gravity(Gravity.BOTTOM)
                        .text(resources.getString(R.string.app_window_float_tip))
                        .backgroundColor(Color.parseColor("#66000000"))
                        .arrowColor(Color.parseColor("#66000000"))
                        .margin(dp2px(12f))
                        .arrowWidth(dp2px(12f))
                        .arrowHeight(dp2px(9f))
                        .highlightShape(2)
                        .contentView(tv)
                        .dismissOnOutsideTouch(false)
                        .onDismissListener { }
                        .animated(false)
                        .transparentOverlay(true)
                        .build()
                }
                tooltip?.show()
            } catch (e: Exception) {
                AppConfig.d(e.message, e)
            }
        })
    }

    protected fun stopMusic() {
        // Pauses only; the player is released in onDestroy.
        mediaPlayerUtil.pause()
    }
}
