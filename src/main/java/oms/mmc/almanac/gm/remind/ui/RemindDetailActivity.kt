/*
 * Shows one reminder as a card and lets the user edit, delete or share it as an image, add it to
 * the system calendar, or place it as a home-screen widget. The reminder comes either as a
 * serialized extra or as an id that the view model loads. Each later view-model value or saved
 * edit replaces currentRemind and redraws the card through setCardView. Placing a widget is
 * asynchronous: saveToMyWidget asks the launcher to pin one with a callback broadcast and sets
 * needTips. The broadcast receiver, onResume and a short countdown then decide between saveWidget
 * and a failure dialog. The receiver and the EventBus subscription are registered on creation and
 * released in onDestroy.
 */
package oms.mmc.almanac.gm.remind.ui

import analytics2.AnalyticsEvents
import android.Manifest
import android.app.Activity
import android.app.Instrumentation
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.RemindWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.BitmapHelper
import com.velviria.almanac.util.res.ResourceHelper
import app.device.ManufacturerUtils
import device.OverlayChecker
import de.greenrobot.event.EventBus
import logging.logException
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RefreshEvent
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.bean.SaveEvent
import oms.mmc.almanac.gm.remind.databinding.RemindActivityDetailBinding
import oms.mmc.almanac.gm.remind.dialog.DeleteTipDialog
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.vm.RemindViewModel
import oms.mmc.permissionshelper.PermissionsUtils
import oms.mmc.util.ReceiverUtils.registerReceiverCompat
import permission.PermissionListener
import remind2.RemindPrefs
import app.remind.CalendarHelper
import app.remind.RemindScheduler
import service.ServiceLocator
import app.textutil.setLeftTimeText
import locale.widget.WidgetHelper
import java.io.File

class RemindDetailActivity : BindingBaseUI<RemindActivityDetailBinding>() {

    /**
     * Data behind the card, null until the extra or the view model delivers it; most actions read
     * it through safe calls and fall back to defaults.
     */
    private var currentRemind: RemindBean? = null
    private val viewModel: RemindViewModel by viewModels()
    private val permissionsUtils = PermissionsUtils()

    /**
     * Row id returned by WidgetDbUtil.saveWidget; stays -1 until a widget record is saved here.
     */
    private var currentId: Int = -1
    /**
     * Set after a pin request; the next onResume consumes and clears it, and the receiver clears
     * it when the pin is reported first.
     */
    private var needTips: Boolean = false
    /**
     * App widget id from AppWidgetManager, linked with currentId in WidgetHelper by saveWidget.
     */
    private var currentWidgetId: Int = -1
    /**
     * Set only by the receiver and read by the countdown's onFinish, so a countdown already
     * running does not report failure after a successful pin.
     */
    private var hasInstalled: Boolean = false
    /**
     * When true and OverlayChecker.check returns 0 on resume, widget saving runs once more and the
     * flag is cleared.
     */
    private var isGrantPermission: Boolean = false

    /**
     * Handles the callback broadcast from requestPinAppWidget and treats the last listed id as the
     * one just pinned. For example, ids [12, 31] give currentWidgetId 31, after which the record
     * is saved and a loading dialog shows for 1.5 seconds.
     */
    private val broadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == ACTION_ADD_WIDGET) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent)
                if (widgetIds.isNotEmpty()) {
                    needTips = false
                    hasInstalled = true
                    currentWidgetId = widgetIds[widgetIds.size - 1]
                    saveWidget()
                    showToast(this@RemindDetailActivity, "已安装至桌面")
                    showLoadingDialog()
                    Handler().postDelayed({ dismissLoadingDialog() }, 1500)
                }
            }
        }
    }

    companion object {

        /**
         * Used both by the IntentFilter in onCreate and by the PendingIntent in saveToMyWidget;
         * the two must match for the receiver to fire.
         */
        const val ACTION_ADD_WIDGET = "oms.mmc.almanac.gm.remind.ui.RemindDetailActivity"

        /**
         * Passes only an id under "ID", so initViews loads the reminder through the view model; a
         * null context starts nothing.
         */
        fun start(context: Context?, id: Int) {
            val intent = Intent(context, RemindDetailActivity::class.java)
            intent.putExtra("ID", id)
            context?.startActivity(intent)
        }
    }
    override fun getActivityTheme(): Int {
        return R.style.TransTheme
    }

    override fun initBinding(binding: RemindActivityDetailBinding) {

    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V587_remind_details_show")
        EventBus.getDefault().register(this)
        // A caller may pass the whole bean under "Data" so the card is drawn at once, before any
        // id lookup returns.
        currentRemind = intent?.getSerializableExtra("Data") as RemindBean?

        val id: Int = intent.getIntExtra("ID", -1)
        // -1 is the default for a missing extra, so no lookup runs when only "Data" was given.
        if (id != -1) {
            viewModel.getRemindDetail(id)
        }

        setCardView(currentRemind)
        // Each loaded value replaces the current bean, so later edits, shares and calendar entries
        // use the reloaded data.
        viewModel.remindDetail.observe(this, Observer {
            currentRemind = it
            setCardView(it)
        })

        viewBinding.tvAddCalendar.setOnClick {
            getPermission()
            AnalyticsEvents.onEvent(this, "V587_remind_calendar_click")
        }
        viewBinding.tvEdit.setOnClick {
            showEditDialog()
            AnalyticsEvents.onEvent(this, "V587_remind_edit_click")
        }
        viewBinding.tvShare.setOnClick {
            shareImage()
            AnalyticsEvents.onEvent(this, "V587_remind_share_click")
        }
        viewBinding.tvAddWidget.setOnClick {
            saveToMyWidget(this)
            AnalyticsEvents.onEvent(this, "V587_remind_widget_click")
        }
        viewBinding.ivClose.setOnClick {
            onBackPressed()
        }

        // A non-null save result is posted as SaveEvent, and the remind widgets are refreshed so
        // other screens and home-screen widgets pick up the edit.
        viewModel.saveResult.observe(this, Observer {
            if (it != null) {
                EventBus.getDefault().post(SaveEvent(it))
                ServiceLocator.getInstance().getRemindService().refreshRemindWidgets(this)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter()
        filter.addAction(ACTION_ADD_WIDGET)
        // Registered here and unregistered in onDestroy, so the pin callback can still arrive
        // while the system pin dialog covers this screen.
        registerReceiverCompat(this, broadcast, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(broadcast)
    }

    private fun setCardView(bean: RemindBean?) {
        if (bean != null) {
            viewBinding.cardView.setBgDrawable(R.drawable.remind_bg_detail)

            val isExpired = RemindScheduler.isExpiredBirthday(bean)
            // When isExpiredBirthday is false, "#" becomes "#99", so "#FF5722" turns into
            // "#99FF5722", an ARGB colour with alpha 0x99. The white fallback binds to that branch
            // only.
            val c = if (isExpired) bean.color else bean.color?.replace("#", "#99") ?: "#FFFFFF"
            viewBinding.cardView.setCardColor(c)
            val icon = bean.icon
            // A missing icon name falls back to the same named drawable for both the card and the
            // small icon.
            viewBinding.cardView.applyCardResource(ResourceHelper.getDrawableId(this, icon ?: "sl_remind_icon_shoucang"), true)

            viewBinding.ivIcon.setImageResource(ResourceHelper.getDrawableId(this, icon ?: "sl_remind_icon_shoucang"))
            viewBinding.tvTitle.text = bean.title
            viewBinding.tvTime.text = RemindScheduler.describeRemindTime(bean)

            val countTime: String = RemindScheduler.formatCountdown(bean.remindTime, 0)
            viewBinding.tvLeftTime.setLeftTimeText(countTime, 48f)

            viewBinding.ivTop.visibility = if (bean.topping == 1) View.VISIBLE else View.GONE

            // The listener is set again on every redraw, so it holds the latest bean. Reminders
            // whose extend contains "life_birthday" only show a toast instead of the delete
            // dialog.
            viewBinding.tvDelete.setOnClick {
                val extend = bean.extend
                if (extend != null && extend.contains("life_birthday")) {
                    showToast(this, "無法刪除此記錄")
                } else {
                    showDeleteTip(bean)
                }
            }

        }
    }

    /**
     * Captures clCard from its drawing cache into a cached file named after the formatted
     * remindTime, then offers it through a share chooser.
     */
    private fun shareImage() {
        try {
            viewBinding?.clCard?.isDrawingCacheEnabled = true

            val bitmap = viewBinding?.clCard?.drawingCache
            val savePath = BitmapHelper.saveBitmapToCache(this, bitmap, "img_${currentRemind?.remindTime?.formatMillis()}")
            viewBinding?.clCard?.isDrawingCacheEnabled = false
            val file = File(savePath)
            if (file.exists()) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/png"
                val tempUri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    tempUri = FileProvider.getUriForFile(this, "oms.mmc.almanac.gm.provider", file)
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    tempUri = Uri.fromFile(file)
                }
                intent.putExtra(Intent.EXTRA_STREAM, tempUri)

                startActivity(Intent.createChooser(intent, "分享"))
            } else {
                showToast(this, "分享失败")
            }
        } catch (e: Exception) {
            e.logException()
        }
    }


    /**
     * Requests both calendar permissions with request code 100. onRequestPermissionsResult
     * forwards the result to permissionsUtils, which calls onGranted; a denial does nothing.
     */
    private fun getPermission() {
        permissionsUtils.setPermissionListener(
            object : PermissionListener {
                override fun onGranted() {
                    addToCalendar()
                }

                override fun onDenied(deniedPermissions: Array<String>) {
                }
            }
        ).bindActivity(this).requestPermissions(
            this,
            100,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
        )
    }

    private fun addToCalendar() {
        try {
            val title = currentRemind?.title
            val beginTime = currentRemind?.remindTime ?: 0L
            // The event lasts ten minutes, so beginTime 1,000,000 gives endTime 1,600,000. With no
            // bean loaded, the event falls at time 0 with an advance of 5.
            val endTime = beginTime + 10 * 60 * 1000
            val advancedBy: Int = currentRemind?.advancedBy ?: 5
            val repeat = (currentRemind?.repeat == 1)
            CalendarHelper.addEvent(
                this,
                title,
                "",
                beginTime,
                endTime,
                advancedBy,
                repeat,
                currentRemind?.remindType ?: 0
            )
            // Reached only if addEvent does not throw.
            showToast(this, getString(R.string.remind_add_success))
        } catch (e: Exception) {
            e.logException()
        }
    }

    private fun showDeleteTip(bean: RemindBean) {
        val dlg = DeleteTipDialog.newInstance(bean.title)
        dlg.setOnDeleteClickListener {
            // The observer is attached only on confirmation, just before deleteRemind; its result
            // posts SaveEvent with the deleted bean and closes the screen.
            viewModel.deleteResult.observe(this, Observer {
                EventBus.getDefault().post(SaveEvent(bean))
                finish()
            })
            viewModel.deleteRemind(bean)
            AnalyticsEvents.onEvent(this, "V587_remind_delete_click")
        }
        dlg.showNow(supportFragmentManager)
    }

    private fun showEditDialog() {
        val dialog = EditRemindDialog.createWithBean(currentRemind)
        dialog.setOnSaveListener(object : EditRemindDialog.OnSaveListener {
            // Persists through the view model and also writes remindTime to RemindPrefs for
            // birthday reminders. The card is redrawn at once, without waiting for saveResult.
            override fun onSave(bean: RemindBean) {
                viewModel.saveRemind(bean)
                val extend = bean.extend
                if (extend != null && extend.contains("life_birthday")) {
                    RemindPrefs.setBirthday(bean.remindTime)
                }
                currentRemind = bean
                setCardView(currentRemind)
                dialog.dismiss()
            }
        })
        dialog.showNow(supportFragmentManager)
    }


    private fun showPermissionTips() {
        ServiceLocator.getInstance().getRemindService().showWidgetPermissionDialog(supportFragmentManager) {
        }
    }


    /**
     * Rebuilt on each access from the provider class the remind service supplies; used both to
     * request a pin and to list installed ids.
     */
    private val widgetComponent: ComponentName
        get() = ComponentName(this, ServiceLocator.getInstance().getRemindService().getRemindWidgetProvider())

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread. This one
     * reloads the current reminder by id and is ignored when none is loaded.
     */
    fun onEventMainThread(event: RefreshEvent) {
        currentRemind?.let {
            viewModel.getRemindDetail(it.id)
        }
    }

    /**
     * Saves a record holding a byte snapshot of the card and a JSON config of remindType and id,
     * then links the new row id with currentWidgetId. Outside the pin callback, currentWidgetId
     * keeps its previous value, -1 if no pin happened. The widget update is posted 1.5 seconds
     * later on the main looper.
     */
    private fun saveWidget() {
        val info = WidgetBean()
        info.size = 1
        info.icon = WidgetUtil.viewToBytes(viewBinding.clCard)
        info.name = getString(R.string.remind_widget)
        info.type = "tx_s_2x2"
        val config = RemindWidgetConfig(currentRemind?.remindType ?: 0, currentRemind?.id ?: -1)
        info.config = config.toJsonString()

        currentId = WidgetDbUtil.getInstance(this).saveWidget(info)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        Handler(Looper.getMainLooper()).postDelayed({
            ServiceLocator.getInstance().getWidgetService().updateWidget(this, currentId, -1)
        }, 1500)
    }

    /**
     * Shows loading for one second, then shows the failed dialog unless the receiver set
     * hasInstalled; cancelling the earlier timer keeps only one countdown running.
     */
    private fun startWaiting() {
        showLoadingDialog()

        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(1000, 500) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                dismissLoadingDialog()
                cancel()
                if (!hasInstalled) {
                    ServiceLocator.getInstance().getRemindService().showAddWidgetFailedDialog(supportFragmentManager)

                }
                needTips = false
            }
        }.apply {
            start()
        }
    }

    /**
     * Kept so startWaiting can cancel a running countdown before starting a new one.
     */
    private var countDownTimer: CountDownTimer? = null


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onResume() {
        super.onResume()
        // Returning from the system pin dialog resumes the activity; clearing needTips means only
        // the first resume after a request waits.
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
     * On API 26+, a non-zero status bar offset from ManufacturerUtils saves the widget locally and
     * shows permission tips. Otherwise it asks the launcher to pin the widget, or shows the guide
     * dialog when pinning is unsupported. Below API 26 it saves locally and shows the guide.
     */
    protected fun saveToMyWidget(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val offset = ManufacturerUtils.getStatusBarOffset(context)
            if (offset != 0) {
                saveWidget()
                showToast(this, "已保存至我的組件")
                showPermissionTips()
            } else {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    val intent = Intent(ACTION_ADD_WIDGET)
                    // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
                    // used there; the intent carries no extras to update.
                    val successCallback: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    }
                    appWidgetManager.requestPinAppWidget(widgetComponent, null, successCallback)
                    // The pin outcome arrives only as a broadcast, so this tells onResume to start
                    // the wait.
                    needTips = true
                } else {
                    ServiceLocator.getInstance().getRemindService().showAddWidgetGuideDialog(supportFragmentManager) { }
                }
            }
        } else {
            saveWidget()
            ServiceLocator.getInstance().getRemindService().showAddWidgetGuideDialog(supportFragmentManager) { }
        }
        return false
    }

    override fun onStop() {
        // Runs the helper before super.onStop.
        onStop(this)
        super.onStop()
    }

    /**
     * While the activity is not finishing on API 29+, this calls callActivityOnSaveInstanceState
     * with a fresh Bundle that is then discarded.
     */
    private fun onStop(activity: Activity) {
        if (!activity.isFinishing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Instrumentation().callActivityOnSaveInstanceState(activity, Bundle())
            }
        }
    }
}
