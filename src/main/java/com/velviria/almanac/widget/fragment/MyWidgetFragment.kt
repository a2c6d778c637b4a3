/*
 * Shows the saved widgets of one size in a list and lets the user delete them or pin them to the
 * home screen. Data is read from WidgetDbUtil on a work executor and handed to the main-thread
 * handler, which fills the adapter and picks the empty or content state. An install sets
 * currentWidget, then asks the launcher to pin a widget with a PendingIntent that sends
 * ACTION_ADD_WIDGET. The registered receiver catches that broadcast, binds the new app widget id
 * to currentWidget and redraws it through the matching service. A WidgetSaveEvent for the same
 * size reloads the list.
 */
package com.velviria.almanac.widget.fragment

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.util.AppExecutors
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.util.MissionManager
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.adapter.MyWidgetAdapter
import com.velviria.almanac.widget.databinding.AlcFragmentMyWidgetBinding
import com.velviria.almanac.widget.vm.MyWidgetViewModel
import emptyview.EmptyStateViewProvider
import app.device.ManufacturerUtils
import locale.widget.WidgetHelper
import analytics2.AnalyticsEvents
import v3.ServiceLocator
import event.IndexEvent

class MyWidgetFragment : BaseBindingFragment<AlcFragmentMyWidgetBinding>() {

    /**
     * Scoped to the activity, so the edit flag is shared with the host and any sibling fragments.
     */
    private val viewModel: MyWidgetViewModel by activityViewModels()

    /**
     * Widget size from the "TYPE" argument; it filters the database query, picks the pin component
     * and sets the empty remote views. It defaults to 1.
     */
    private var currentSize = 0
    /**
     * Set by both the delete and install callbacks and read later by the broadcast receiver, so
     * the receiver acts on whichever item was touched last.
     */
    private var currentWidget: WidgetBean? = null

    private val adapter: MyWidgetAdapter by lazy {
        // Built lazily so it captures currentSize after initViews has read it from the arguments.
        MyWidgetAdapter(currentSize,
            delete = { position, item ->
                AnalyticsEvents.onEvent(activity, "V570_widgetMine_widget_delete")
                showEmpty(position)
                currentWidget = item
                WidgetDbUtil.getInstance(activity).deleteById(item.id)
                val host = requireActivity()
                Handler().postDelayed({
                    // Runs one second after the database delete, on a host captured before the
                    // delay. Each desktop instance tied to the item is blanked with empty remote
                    // views, then its mapping is removed.
                    val widgetIds = WidgetHelper.getInstalledWidgets(item.id)
                    for (widgetId in widgetIds) {
                        AppWidgetManager.getInstance(host).updateAppWidget(widgetId,
                            ServiceLocator.getInstance().getWidgetService()
                                .createEmptyRemoteViews(host, currentSize, widgetId))
                        WidgetHelper.removeWidget(widgetId)
                    }
                }, 1000)
            },
            install = {
                AnalyticsEvents.onEventWithSource(activity, "V570_widgetMine_widget_install", it.type)
                currentWidget = it
                installWidget()
            })
    }

    /**
     * Recomputed on every access, so it always follows the current size.
     */
    private val component: ComponentName
        get() = ServiceLocator.getInstance().getWidgetService().getWidgetComponent(requireActivity(), currentSize)

    /**
     * A Handler built with no looper binds to the thread that constructs the fragment; loadData
     * relies on it to move results off the worker thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The what code is not checked; every message is treated as a widget list.
            val widgetList = msg.obj as MutableList<WidgetBean>?
            adapter.resetNotify(widgetList)
            viewBinding.statusView.showContentView()
            // A null or empty list puts the empty tip over the content view that was just shown.
            if (widgetList == null || widgetList.isEmpty()) {
                viewBinding.statusView.showEmptyView(ResourceHelper.getString(R.string.alc_widget_empty_tip))
            }
        }
    }

    private val broadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Each size tab registers its own receiver; the visibility check lets only the visible
            // tab act on the shared action.
            if (intent?.action == ACTION_ADD_WIDGET && userVisibleHint) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val widgetIds = appWidgetManager.getAppWidgetIds(component)

                if (widgetIds.isNotEmpty()) {
                    // The last id returned for the component is taken as the one just pinned. For
                    // example, ids [12, 15] give 15.
                    val widgetId: Int = widgetIds[widgetIds.size - 1]
                    // A missing currentWidget stores -1 as the item id.
                    WidgetHelper.saveWidgetId(widgetId, currentWidget?.id ?: -1)
                    WidgetHelper.addInstalledWidget(currentWidget?.id ?: -1, widgetId)
                    showAppToast("已安裝至桌面")
                    updateWidget(widgetId)
                }
            }
        }
    }

    override fun initViews() {
        // Must use the same key that create writes.
        currentSize = arguments?.getInt("TYPE", 1) ?: 1

        viewBinding.rvList.layoutManager = LinearLayoutManager(activity)
        val dividerItemDecoration = LinearDecoration()
            .setSizeDp(0.5f)
            .setColor(Color.parseColor("#E8E8E8"))
        viewBinding.rvList.addItemDecoration(dividerItemDecoration)
        viewBinding.rvList.adapter = adapter

        viewBinding.statusView.setEmptyStatus(EmptyStateViewProvider())
        // Retry leaves this screen: it posts IndexEvent(0) to the event bus and finishes the
        // activity.
        viewBinding.statusView.setOnRetryClickListener {
            de.greenrobot.event.EventBus.getDefault().post(IndexEvent(0))
            activity?.finish()
        }

        // Sets the current edit flag before observing, so the adapter starts in the right mode.
        adapter.setEdit(viewModel.isEdit().value == true)
        viewModel.isEdit().observe(this) {
            adapter.setEdit(it)
        }

        loadData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val filter = IntentFilter()
        filter.addAction(ACTION_ADD_WIDGET)
        // From API 26 the receiver is registered with an explicit exported flag so the launcher's
        // pin callback broadcast can reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity?.registerReceiver(broadcast, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity?.registerReceiver(broadcast, filter);
        }
        // Registration here pairs with the unregister calls in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(broadcast)
        de.greenrobot.event.EventBus.getDefault().unregister(this)
        // Drops any pending load result so handleMessage cannot touch the view after destroy.
        handler.removeCallbacksAndMessages(null)
        WidgetDbUtil.getInstance(activity).close()
    }

    /**
     * On API 26 and later, a nonzero status bar offset opens the permission dialog. Otherwise a
     * pin request is made when the launcher supports one. The add-widget guide is shown before API
     * 26, when pinning is unsupported, or when the request is refused.
     */
    private fun installWidget() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ManufacturerUtils.getStatusBarOffset(activity) != 0) {
                showPermissionTips()
            } else {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val componentName = component

                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    // This intent has the action the receiver listens for, so a successful pin
                    // comes back to this fragment.
                    val intent = Intent(ACTION_ADD_WIDGET)
                    val flag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                    // Request code 0 is used for every install, so all installs share one
                    // PendingIntent slot.
                    val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag)

                    if (appWidgetManager.requestPinAppWidget(componentName, null, pendingIntent)) {
                        // On vivo devices the guide is shown even after a successful pin request
                        val manufacturer = Build.MANUFACTURER
                        // The case-insensitive check matches any manufacturer string that contains
                        // "vivo".
                        if (manufacturer.lowercase().contains("vivo")) {
                            ServiceLocator.getInstance().getWidgetService()
                                .showAddWidgetGuide(childFragmentManager)
                        }
                    } else {
                        ServiceLocator.getInstance().getWidgetService()
                            .showAddWidgetGuide(childFragmentManager)
                    }
                } else {
                    ServiceLocator.getInstance().getWidgetService()
                        .showAddWidgetGuide(childFragmentManager)
                }
            }
        } else {
            ServiceLocator.getInstance().getWidgetService()
                .showAddWidgetGuide(childFragmentManager)
        }
    }

    private fun loadData() {
        // The loading view stays until the handler receives the query result.
        viewBinding.statusView.showLoadingView("")
        AppExecutors.getInstance().getWorkExecutor().execute {
            val widgetList: List<WidgetBean?> =
                WidgetDbUtil.getInstance(activity).findBySize(currentSize)
            // Message.obtain reuses a pooled message instead of allocating one.
            val msg = Message.obtain()
            msg.obj = widgetList
            msg.what = 10
            handler.sendMessage(msg)
        }
    }

    /**
     * Zero shows the empty tip, and any other value shows the list.
     */
    private fun showEmpty(size: Int) {
        if (size == 0) {
            viewBinding.statusView.showEmptyView(ResourceHelper.getString(R.string.alc_widget_empty_tip))
        } else {
            viewBinding.statusView.showContentView()
        }
    }

    private fun showPermissionTips() {
        ServiceLocator.getInstance().getWidgetService()
            .showPermissionDialog(childFragmentManager) { }
    }

    /**
     * Sends the new widget id to the service that draws this type. The first prefix that matches
     * wins; a null or unmatched type redraws nothing, but the mission check still runs.
     */
    private fun updateWidget(widgetId: Int) {
        val type = currentWidget?.type
        // -1 is passed when no item is selected.
        val foreignId = currentWidget?.id ?: -1

        if (type?.startsWith("qfky_qfmd_mv") == true) {
            ServiceLocator.getInstance().getQfkyService().updateQfmdMediumWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("qfky_ddfy_mv") == true) {
            ServiceLocator.getInstance().getDdfyService().updateDdfyMediumWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("ys_sxyc") == true) {
            ServiceLocator.getInstance().getSxycService().updateWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("gj_dzmy") == true) {
            ServiceLocator.getInstance().getWidgetService().updateDzmyWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("ys_bzpp") == true) {
            ServiceLocator.getInstance().getBzppService().updateWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("ys_zwds") == true) {
            ServiceLocator.getInstance().getZwdsService().updateWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("gj_mylq") == true) {
            ServiceLocator.getInstance().getMylqService().updateWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("qfky_qft") == true) {
            ServiceLocator.getInstance().getQfkyService().updateQftWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("qfky_qfmd_s") == true) {
            ServiceLocator.getInstance().getQfkyService().updateQfmdSmallWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("qfky_ddfy_s") == true) {
            ServiceLocator.getInstance().getDdfyService().updateDdfySmallWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("tx_m_4x2") == true) {
            ServiceLocator.getInstance().getRemindService().updateMediumWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("tx_l_4x2") == true) {
            ServiceLocator.getInstance().getRemindService().updateLargeWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("tx_xl_4x4") == true) {
            ServiceLocator.getInstance().getRemindService().updateExtraLargeWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("tx_s_2x2") == true) {
            ServiceLocator.getInstance().getRemindService().updateSmallWidget(activity, foreignId, widgetId)
        } else if (type?.startsWith("tx_s2_2x2") == true) {
            ServiceLocator.getInstance().getRemindService().updateSmall2Widget(activity, foreignId, widgetId)
        } else if (type?.startsWith("tx_s4_4x2") == true) {
            ServiceLocator.getInstance().getRemindService().updateSmall4Widget(activity, foreignId, widgetId)
        } else if (type?.startsWith("clock_") == true) {
            ServiceLocator.getInstance().getWidgetService().updateClockWidget(activity, foreignId, widgetId)
        }

        // The toast shows only while the mission returned for "xzj" is not completed.
        if (!MissionManager.isCompleted(MissionManager.getMission("xzj"))) {
            showAppToast("小組件 已完成")
        }
    }

    // Called by the event bus on the main thread
    fun onEventMainThread(event: WidgetSaveEvent) {
        // Events for other sizes are ignored, so only the affected tab queries the database again.
        if (currentSize == event.type) {
            loadData()
        }
    }

    companion object {
        /**
         * Used both as the broadcast action for the pin callback and as the receiver's filter; the
         * two must match.
         */
        const val ACTION_ADD_WIDGET = "com.velviria.almanac.widget.fragment.MyWidgetFragment"

        /**
         * Stores the size under "TYPE", which initViews reads back into currentSize.
         */
        fun create(widgetType: Int): MyWidgetFragment {
            val fragment = MyWidgetFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", widgetType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
