/*
 * Lists the clock widgets that the view model returns. When one is tapped, it saves the widget to
 * the database and tries to pin a 4x4 home-screen widget for it. A tap stores the item in
 * currentBean and calls saveToMyWidget, which either saves at once and shows a dialog, or asks the
 * launcher to pin it and sets needTips. When the launcher confirms through the ACTION_ADD_WIDGET
 * broadcast, the receiver picks the newest widget id and calls saveWidget, which writes the
 * WidgetBean and links its database id to that widget id. If no confirmation arrives, onResume
 * starts a one-second timer that shows the shortcut dialog while hasInstalled is still false.
 */
package com.velviria.almanac.widget.fragment

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.viewModels
import app.device.ManufacturerUtils
import device.OverlayChecker
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.ClockWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetItemBean
import com.velviria.almanac.base.ext.toJsonString
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.util.AlmanacNotifier
import com.velviria.almanac.util.ImageLoadUtils
import com.velviria.almanac.widget.AlcWidgetHolder4x4
import com.velviria.almanac.widget.adapter.WidgetItem1SizedAdapter
import com.velviria.almanac.widget.adapter.WidgetItem3Adapter
import com.velviria.almanac.widget.adapter.WidgetItem4Adapter
import com.velviria.almanac.widget.adapter.WidgetItem4VipAdapter
import com.velviria.almanac.widget.adapter.WidgetItem7LockedAdapter
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetClockBinding
import com.velviria.almanac.widget.vm.WidgetViewModel
import image.BitmapCallback
import locale.widget.WidgetHelper
import service.ServiceLocator
import java.io.ByteArrayOutputStream
import java.util.Locale

class WidgetClockFragment : BaseBindingFragment<AlcFragmentWidgetClockBinding>() {
    companion object {

        /**
         * Both the pin PendingIntent and the receiver filter use this action, and the receiver
         * only reacts to intents that carry exactly this string.
         */
        const val ACTION_ADD_WIDGET = "com.velviria.almanac.widget.fragment.WidgetClockFragment"

        fun newInstance(): WidgetClockFragment {
            return WidgetClockFragment()
        }
    }

    /**
     * Set after an accepted pin request so that the next onResume starts the wait timer. It is
     * cleared by onResume, by the receiver and when the timer finishes.
     */
    private var needTips = false
    /**
     * Read in onResume: when it is true and OverlayChecker.check returns 0, the save is run again
     * and the flag is cleared.
     */
    private var isGrantPermission = false
    /**
     * Stops the install from being handled twice. The receiver only saves while it is false, and
     * the wait timer only shows the shortcut dialog while it is false.
     */
    private var hasInstalled = false
    private val viewModel: WidgetViewModel by viewModels()
    /**
     * The last tapped item. saveWidget reads its sign, content and img at once, but reads its
     * title only after the bitmap has loaded.
     */
    private var currentBean: WidgetItemBean? = null

    /**
     * Built with requireActivity on every access, so it throws if read while the fragment is
     * detached. It names the provider that is pinned and whose ids the receiver queries.
     */
    private val widgetComponent: ComponentName
        get() = ComponentName(requireActivity(), AlcWidgetHolder4x4::class.java) // 获取provider

    /**
     * Encodes the bitmap as PNG. A null bitmap skips compress and yields an empty array rather
     * than null. Null is returned only when an exception is thrown.
     */
    private fun getBitmapByte(bitmap: Bitmap?): ByteArray? {
        try {
            val baos = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos)
            return baos.toByteArray()
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Parses json and returns the string stored under key, and any failure gives null. Input that
     * is not a JSON object fails the cast, a missing key gives a null element, and an object or
     * array value fails asString. For example, {"data":"x"} with key "data" gives "x".
     */
    private fun getExtra(json: String, key: String): String? {
        return runCatching {
            val jsonElement = JsonParser.parseString(json)
            (jsonElement as JsonObject).get(key).asString
        }.getOrElse {
            null
        }
    }

    private fun onItemClick(currentBean: WidgetItemBean) {
        // 保存至数据库
        this.currentBean = currentBean
        saveToMyWidget(requireActivity())
    }

    /**
     * Maps each row data class to its adapter. Every adapter passes the tapped item to
     * onItemClick, so all row types share one save path.
     */
    val adapter: BaseMultiTypeAdapter by lazy {
        BaseMultiTypeAdapter().apply {
            register(
                WidgetItem3Adapter.WidgetItem3Data::class.java,
                WidgetItem3Adapter { onItemClick(it) })
            register(
                WidgetItem4Adapter.WidgetItem4Data::class.java,
                WidgetItem4Adapter { onItemClick(it) })
            register(
                WidgetItem1SizedAdapter.WidgetItemList::class.java,
                WidgetItem1SizedAdapter { onItemClick(it) })
            register(
                WidgetItem4VipAdapter.WidgetItemList::class.java,
                WidgetItem4VipAdapter { onItemClick(it) })
            register(
                WidgetItem7LockedAdapter.WidgetItemList::class.java,
                WidgetItem7LockedAdapter { onItemClick(it) })
        }
    }
    /**
     * Database id of the last saved WidgetBean, -1 until a save succeeds. The delayed widget
     * update reads it when it runs.
     */
    private var currentId = -1

    // 保存至我的widget
    private fun saveWidget() {
        // type and widgetId are captured here, and currentWidgetId is reset before the
        // asynchronous image load. A later save that has no pin broadcast therefore cannot reuse
        // this widget id.
        val type = currentBean?.sign
        val widgetId = currentWidgetId
        currentWidgetId = -1
        // The "data" string from the item's JSON content becomes the clock config's sub-word. It
        // stays null when content is null or has no such string.
        val showSubWord = currentBean?.content?.let { getExtra(it, "data") }
        // The record is written only inside onSuccess. If the image fails to load, onFail leaves
        // the database unchanged.
        ImageLoadUtils.loadBitmap(activity, currentBean?.img, false,
                object : BitmapCallback {
                    override fun onSuccess(bitmap: Bitmap) {
                        val widgetBean = WidgetBean()
                        widgetBean.size = 4
                        widgetBean.icon = getBitmapByte(bitmap)
                        widgetBean.name = currentBean?.title
                        widgetBean.type = type
                        widgetBean.config = ClockWidgetConfig(showSubWord).toJsonString()
                        // The returned row id is the key for the widget-id mapping and for the
                        // delayed update below.
                        currentId = WidgetDbUtil.getInstance(activity).saveWidget(widgetBean)
                        // The widget id is taken when saving starts; paths that save without the
                        // pin broadcast have none, so no id mapping is written for them.
                        if (widgetId != -1) {
                            WidgetHelper.saveWidgetId(widgetId, currentId)
                            WidgetHelper.addInstalledWidget(currentId, widgetId)
                        }
                        // Runs on the main looper 1.5 seconds after the save. It returns without
                        // updating if the fragment has no activity by then.
                        Handler(Looper.getMainLooper()).postDelayed({
                            val calendarWidgetUpdater = ServiceLocator.getInstance()
                                .getWidgetService()
                            calendarWidgetUpdater.updateWidget(
                                activity ?: return@postDelayed, currentId, -1
                            )
                        }, 1500)
                    }

                    override fun onFail() {}
                })
    }

    override fun initViews() {
        viewBinding.adapter = adapter
        viewBinding.vm = viewModel
        // "clock" selects which widget list the view model loads. The retry button sends the same
        // request again.
        viewModel.getWidgetList("clock")
        viewBinding.stateView.setOnRetryClickListener {
            viewModel.getWidgetList("clock")
        }

        // 提醒开启通知栏权限
        val clNotify = viewBinding.clNotify
        // The notification banner is visible only while notifications are disabled. This is
        // checked each time the views are set up.
        clNotify.visibility =
            if (AlmanacNotifier.areNotificationsEnabled(requireActivity())) View.GONE else View.VISIBLE
        viewBinding.ivCloseTip.setOnClick { clNotify.visibility = View.GONE }
        viewBinding.tvOpenSetting.setOnClick {
            AlmanacNotifier.openNotificationSettings(activity)
        }
    }

    private var currentWidgetId = -1

    /**
     * Receives the launcher's pin confirmation. It is registered without a handler, so onReceive
     * runs on the main thread alongside the other callbacks.
     */
    private val broadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == ACTION_ADD_WIDGET) {
                // 安装成功，记录最新的widget_id
                val mAppWidgetManager = AppWidgetManager.getInstance(context)
                // Lists every widget of this provider and treats the last entry as the one just
                // pinned. For example, ids [12, 31] make currentWidgetId 31.
                val mWidgetIds = mAppWidgetManager.getAppWidgetIds(widgetComponent)
                if (mWidgetIds.isNotEmpty() && !hasInstalled) {
                    // Cleared so that a later onResume does not start the wait timer for an
                    // install that is already confirmed.
                    needTips = false
                    hasInstalled = true
                    currentWidgetId = mWidgetIds[mWidgetIds.size - 1]
                    // 将ID-associate 保存
                    saveWidget()
                    showAppToast("已安装至桌面")
                    showLoadingDialog()
                    // Handler() uses the current thread's looper, here the main thread, and the
                    // dialog closes after 1.5 seconds.
                    Handler().postDelayed({ dismissLoadingDialog() }, 1500)
                }
            }
        }
    }


    /**
     * The receiver is registered here and unregistered in onDestroyView. On API 26 and above it is
     * registered with RECEIVER_EXPORTED.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 注册广播
        val filter = IntentFilter()
        filter.addAction(ACTION_ADD_WIDGET)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity?.registerReceiver(broadcast, filter, Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(broadcast, filter)
        }
    }

    /**
     * The wait timer is cancelled first, so its onFinish cannot show dialogs after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        // 注销广播
        activity?.unregisterReceiver(broadcast)
    }

    override fun onResume() {
        super.onResume()

        // needTips is only true after the launcher accepted a pin request, so coming back from the
        // pin prompt starts the wait.
        if (needTips) {
            // 显示加载框，等待安装结果
            startWaiting()
            needTips = false
        }

        // 授予权限后再次保存
        if (isGrantPermission) {
            if (OverlayChecker.check(requireContext()) == 0) {
                saveToMyWidget(requireContext())
                isGrantPermission = false
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * Shows the loading dialog and gives the pin broadcast one second to arrive. Any earlier timer
     * is cancelled first, so only one countdown runs at a time.
     */
    private fun startWaiting() {
        showLoadingDialog()
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        countDownTimer = object : CountDownTimer(1000, 500) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                dismissLoadingDialog()
                cancel()
                // hasInstalled is cleared on each pin request, so this dialog reflects only the
                // latest one.
                if (!hasInstalled) {
                    val calendarWidgetUpdater =
                        ServiceLocator.getInstance().getWidgetService()
                    calendarWidgetUpdater.showWidgetShortcutDialog(childFragmentManager, null)
                }
                // Cleared so that a later onResume does not start a second wait for the same
                // request.
                needTips = false
            }
        }
        countDownTimer?.start()
    }

    /**
     * Shown only by the branch that saves directly when getStatusBarOffset is nonzero. Its
     * callback does nothing.
     */
    private fun showPermissionTips() {
        val calendarWidgetUpdater =
            ServiceLocator.getInstance().getWidgetService()
        calendarWidgetUpdater.showWidgetOperationDialog(childFragmentManager) {}
    }

    /**
     * 申请添加桌面组件并保存
     */
    protected fun saveToMyWidget(context: Context): Boolean {
        // Always returns false. On API 26 and above, a nonzero getStatusBarOffset means save at
        // once and show the permission tips. Otherwise, if pinning is supported, a pin request is
        // sent. In every other case, including below API 26, the item is saved and the shortcut
        // dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ManufacturerUtils.getStatusBarOffset(context) != 0) {
                saveWidget()
                showAppToast("已保存至我的組件")
                showPermissionTips()
                return false
            } else if (AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported) {
                // Android 12 and later require a mutability flag on PendingIntent, so
                // FLAG_IMMUTABLE is used there. Because the request code and the action are always
                // the same, every request maps to the same PendingIntent.
                val broadcast = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val flag = PendingIntent.FLAG_IMMUTABLE
                    val intent = Intent(ACTION_ADD_WIDGET)
                    PendingIntent.getBroadcast(context, 0, intent, flag)
                } else {
                    PendingIntent.getBroadcast(
                        context, 0,
                        Intent(ACTION_ADD_WIDGET), PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                // The result only says whether the launcher took the request, not whether the user
                // accepted it. Acceptance arrives as the ACTION_ADD_WIDGET broadcast.
                val pinResult: Boolean =
                    AppWidgetManager.getInstance(context).requestPinAppWidget(
                        widgetComponent, null, broadcast
                    )
                // hasInstalled is cleared for this request; it is set again by the pin broadcast,
                // or at once when the item is saved directly below.
                hasInstalled = false

                // 添加失败或 vivo 手机时直接保存
                if (pinResult && !Build.MANUFACTURER.lowercase(Locale.ROOT)
                        .contains("vivo")
                ) {
                    // 等待广播回调后保存
                    needTips = true
                } else {
                    // Setting this here means a broadcast arriving later cannot make the receiver
                    // save the item a second time.
                    hasInstalled = true
                    showAppToast("已保存至我的組件")
                    // 先存数据库
                    saveWidget()
                    return false
                }
            } else {
                // 先存数据库
                saveWidget()
                // Without pin support the item is only stored, and the shortcut dialog tells the
                // user how to add it.
                val calendarWidgetUpdater =
                    ServiceLocator.getInstance().getWidgetService()
                calendarWidgetUpdater.showWidgetShortcutDialog(childFragmentManager) {}
            }
        } else {
            // 先存数据库
            saveWidget()
            val calendarWidgetUpdater =
                ServiceLocator.getInstance().getWidgetService()
            calendarWidgetUpdater.showWidgetShortcutDialog(childFragmentManager) {}
        }
        return false
    }
}
