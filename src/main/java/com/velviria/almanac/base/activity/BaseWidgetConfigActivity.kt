/*
 * Serves as the base for widget configuration screens. It reads from the launching intent which
 * stored widget record to edit, and lets subclasses persist it through saveWidget. If a record
 * exists, it overwrites it; otherwise it asks the launcher to pin a new widget. A receiver
 * registered in onCreate and unregistered in onDestroy hears the pin callback, takes the last app
 * widget id for the subclass's component, saves again and closes after a delay. If no callback
 * arrives, onResume starts a two-second wait that falls back to a shortcut dialog. The flags
 * needTips, hasInstalled and isGrantPermission carry state between these steps.
 */
package com.velviria.almanac.base.activity

import android.appwidget.AppWidgetManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding

import com.velviria.almanac.base.R
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetRule
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.showToast
import com.velviria.talvavan.login.base.BaseToast

import account.VipManager
import analytics2.AnalyticsEvents
import app.device.ManufacturerUtils
import device.OverlayChecker
import app.util3.ScreenUtils2
import locale.widget.WidgetHelper
import service.ServiceLocator

import oms.mmc.permissionshelper.PermissionsUtils
import oms.mmc.util.ReceiverUtils
import permission.PermissionListener

abstract class BaseWidgetConfigActivity<T : ViewBinding> : BindingBaseUI<T>() {
    companion object {
        /**
         * The receiver filter and the pin-callback PendingIntent both use this action, so they
         * must stay equal or the install broadcast is never heard.
         */
        const val ACTION_ADD_WIDGET = "com.velviria.almanac.widget.add"
    }

    /**
     * The JvmName renames keep these property accessors from clashing on the JVM with the explicit
     * getCurrentWidget-style functions declared below.
     */
    @get:JvmName("currentWidgetBean") @set:JvmName("currentWidgetBean")
    protected var currentWidget: WidgetBean? = null
    @get:JvmName("widgetName") @set:JvmName("widgetName")
    protected var currentWidgetName: String? = ""
    /**
     * Launcher app widget id: -1 until read from WIDGET_ID or replaced by the install broadcast;
     * it keeps its old value when from is 1.
     */
    @get:JvmName("appWidgetId") @set:JvmName("appWidgetId")
    protected var currentWidgetId = -1
    /**
     * Stored record id; -1 means no existing record, which sends saveToMyWidget down the pin path
     * instead of overwriting.
     */
    @get:JvmName("beanId") @set:JvmName("beanId")
    protected var currentId = -1
    @get:JvmName("widgetType")
    var currentType: String? = ""
        protected set
    /**
     * A value of 1 takes the record id straight from the ID extra and stops finish and
     * saveToMyWidget from moving the task to the back.
     */
    @get:JvmName("fromValue")
    var from = 0
        protected set

    // The config screens read these through accessor calls.
    fun getCurrentWidget() = currentWidget
    fun getCurrentWidgetName() = currentWidgetName
    fun setCurrentWidgetName(name: String?) { currentWidgetName = name }
    fun getCurrentWidgetId() = currentWidgetId
    fun getCurrentId() = currentId

    /**
     * The rule a page picks by itself on load: a VIP-only rule is not picked for a user who is not
     * VIP, the first free one of [rules] is taken instead, so the members' page opens only on a tap.
     */
    protected fun freeRuleFor(rule: WidgetRule?, rules: List<WidgetRule>): WidgetRule? =
        if (rule?.is_vip == 1 && !VipManager.isVip()) rules.find { it.is_vip != 1 } else rule
    fun setCurrentId(id: Int) { currentId = id }
    fun getCurrentType() = currentType
    fun getFrom() = from
    /**
     * Set while a save waits on overlay permission; onResume reruns saveToMyWidget once
     * OverlayChecker.check returns 0.
     */
    private var isGrantPermission = false

    private val permissionsUtils = PermissionsUtils()

    /**
     * 权限回调
     */
    class PermissionCallback : PermissionListener {
        override fun onGranted() {
        }

        override fun onDenied(deniedPermissions: Array<out String>) {
        }
    }

    /**
     * Uses request code 100; the result only reaches permissionsUtils because
     * onRequestPermissionsResult forwards it.
     */
    protected fun getPermission() {
        permissionsUtils.setPermissionListener(PermissionCallback()).bindActivity(this)
            .requestPermissions(this, 100, "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * Runs from BindingBaseUI.onCreate before inflation and again from onNewIntent. With from 0,
     * WIDGET_ID 7 is mapped by WidgetHelper.getWidgetId to a record id. A missing record yields an
     * empty WidgetBean, so currentWidget is non-null afterwards.
     */
    override fun initIntent(intent: Intent) {
        currentType = intent.getStringExtra("TYPE")
        from = intent.getIntExtra("FROM", 0)
        currentId = if (from == 1) {
            intent.getIntExtra("ID", -1)
        } else {
            currentWidgetId = intent.getIntExtra("WIDGET_ID", -1)
            WidgetHelper.getWidgetId(currentWidgetId)
        }
        currentWidget = WidgetHelper.findWidget(this, currentId) ?: WidgetBean()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //小部件安装成功的广播监听
        val filter = IntentFilter()
        filter.addAction(ACTION_ADD_WIDGET)
        // Registered here and removed in onDestroy, so the pin callback is only heard while this
        // screen exists.
        ReceiverUtils.registerReceiverCompat(this, broadcast, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps the timer's onFinish from opening a dialog on a destroyed activity.
        countDownTimer?.cancel()
        unregisterReceiver(broadcast)
        WidgetDbUtil.getInstance(this).close()
    }

    override fun finish() {
        if (from != 1) {
            moveTaskToBack(false)
        }
        super.finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-reads the extras for the new record, then initViews refreshes the existing views; the
        // binding is not inflated again.
        intent?.apply { initIntent(this) }
        initViews()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    abstract fun getWidgetComponent(): ComponentName

    abstract fun saveWidget(id: Int)

    fun uploadEvent(event: String, source: String? = "") {
        AnalyticsEvents.onEventWithSource(this, event, source)
    }

    fun setViewVisibility(id: Int, visibility: Int) {
        findViewById<View>(id)?.visibility = visibility
    }

    fun setTextViewText(id: Int, text: String) {
        findViewById<TextView>(id)?.text = text
    }

    fun setViewBackground(id: Int, resourceId: Int) {
        findViewById<View>(id)?.setBackgroundResource(resourceId)
    }

    fun setTextColor(id: Int, color: Int) {
        findViewById<TextView>(id)?.setTextColor(color)
    }

    override fun onResume() {
        super.onResume()
        // needTips is set right after a pin request, so returning from the launcher's pin prompt
        // starts the install wait once.
        if (needTips) {
            startWaiting()
            needTips = false
        }
        if (isGrantPermission && OverlayChecker.check(this) == 0) {
            saveToMyWidget(this)
            isGrantPermission = false
        }
    }

    /**
     * 保存至我的小部件
     *
     * @param context 上下文
     * @return 是否已直接保存至现有组件
     */
    protected fun saveToMyWidget(context: Context): Boolean {
        // Example: currentId 5 with no pending permission overwrites record 5 and returns true;
        // every other path returns false.
        if (currentId != -1 && !isGrantPermission) {
            saveWidget(currentId)
            showToast("保存成功")
            if (from != 1) {
                moveTaskToBack(true)
            }
            return true
        } else {
            // requestPinAppWidget needs API 26, so older versions go to the dialog branch at the
            // end.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A nonzero offset saves a new record, resets from to 0 and shows the permission
                // dialog. Because isGrantPermission stays set, the onResume retry skips the
                // overwrite branch.
                if (ManufacturerUtils.getStatusBarOffset(this) != 0) {
                    saveWidget(-1)
                    from = 0
                    showToast("已保存至我的組件")
                    isGrantPermission = true
                    showPermissionTips()
                    return false
                }
                saveWidget(currentId)
                val widgetManager = AppWidgetManager.getInstance(context)
                if (widgetManager.isRequestPinAppWidgetSupported) {
                    val intent = Intent(ACTION_ADD_WIDGET)
                    // From API 31 a mutability flag is required, so FLAG_IMMUTABLE is used there;
                    // request code 1 identifies this PendingIntent.
                    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE)
                    } else PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)

                    // A false result means the launcher refused the request; true only means the
                    // prompt was shown, and install is confirmed by the broadcast.
                    val isSuccess = widgetManager.requestPinAppWidget(getWidgetComponent(), null, pendingIntent)
                    needTips = true
                    // A vivo manufacturer is handled like a refusal: the record is already saved,
                    // so the screen closes at once.
                    if (!isSuccess || Build.MANUFACTURER.lowercase().contains("vivo")) {
                        showToast("已保存至我的組件")
                        finish()
                    }
                } else {
                    // When the launcher cannot pin widgets, a shortcut dialog is shown instead,
                    // and it closes the screen when done.
                    val updater = ServiceLocator.services().calendarWidgetUpdater
                    updater.showWidgetShortcutDialog(supportFragmentManager) { finish() }
                }
            } else {
                saveWidget(-1)
                val updater = ServiceLocator.services().calendarWidgetUpdater
                updater.showWidgetShortcutDialog(supportFragmentManager) { finish() }
            }
        }
        return false
    }

    private fun showPermissionTips() {
        val updater = ServiceLocator.services().calendarWidgetUpdater
        updater.showWidgetOperationDialog(supportFragmentManager) { finish() }
    }

    private var needTips = false
    private var hasInstalled = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Fires when the launcher runs the pin callback.
     */
    private val broadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action.equals(ACTION_ADD_WIDGET)) {
                val id = AppWidgetManager.getInstance(context).getAppWidgetIds(getWidgetComponent())
                if (id.isNotEmpty()) {
                    // Clearing needTips stops onResume from starting a wait, and hasInstalled
                    // stops a running wait from showing the fallback dialog.
                    needTips = false
                    hasInstalled = true
                    // The last id in the list is taken; saveWidget then runs with currentWidgetId
                    // already updated.
                    currentWidgetId = id[id.size - 1]
                    saveWidget(currentId)
                    showToast("已安装至桌面")
                    showLoadingDialog()
                    // Leaves the toast and loading dialog up for 1500 ms before closing.
                    Handler().postDelayed(closeAfterInstall(this@BaseWidgetConfigActivity), 1500)
                }
            }
        }

        private fun closeAfterInstall(activity: BaseWidgetConfigActivity<*>) = Runnable {
            activity.dismissLoadingDialog()
            activity.finish()
        }
    }

    /**
     * Runs 2000 ms with unused 1000 ms ticks; any earlier timer is cancelled first, so only one
     * wait is live.
     */
    private fun startWaiting() {
        showLoadingDialog()
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                dismissLoadingDialog()
                cancel()
                // If no install broadcast arrived within two seconds and the screen is still open,
                // the shortcut dialog is offered instead.
                if (!hasInstalled && !isFinishing) {
                    val updater = ServiceLocator.services().calendarWidgetUpdater
                    updater.showWidgetShortcutDialog(supportFragmentManager) { finish() }
                }
                needTips = false
            }
        }
        countDownTimer?.start()
    }

    /**
     * Edits the widget name; onNameSet receives the accepted, trimmed value.
     */
    protected fun showEditNameDialog(onNameSet: (String) -> Unit) {
        val edit = EditText(this)
        edit.setText(currentWidgetName ?: "")
        edit.hint = getString(R.string.alc_wdt_edit_name_tips)
        val padding = ScreenUtils2.dpToPx(10f)
        edit.setPadding(padding, padding, padding, padding)
        edit.maxLines = 1
        // maxEms only limits the width, so length is checked again on confirm.
        edit.maxEms = 8

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.alc_wdt_edit_name)
            .setView(edit)
            .setPositiveButton(R.string.oms_mmc_confirm, null)
            .setNegativeButton(R.string.oms_mmc_cancel) { dialog, _ ->
                KeyboardUtils2.hideKeyboard(this, edit)
                dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
        // The listener is set after show() so that a click with invalid input does not
        // auto-dismiss the dialog. Example: "  Morning  " trims to 7 characters and is accepted; a
        // blank entry or nine characters shows a toast and keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val name = edit.text.toString().trim()
                if (name.isNotBlank()) {
                    if (name.length <= 8) {
                        currentWidgetName = name
                        onNameSet.invoke(name)
                        KeyboardUtils2.hideKeyboard(this, edit)
                        dialog.dismiss()
                    } else {
                        BaseToast.getInstance().show(this, R.string.alc_wdt_edit_name_tips1)
                    }
                } else BaseToast.getInstance().show(this, R.string.alc_wdt_edit_name_tips)
        }
    }
}
