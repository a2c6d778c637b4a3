/*
 * Shows the widgets of one size category so the user can pick one, and binds the chosen widget to
 * a home-screen widget slot. The slot id and the size come from the launching intent's WIDGET_ID
 * and TYPE extras, read in initView() or onNewIntent(). The size sets both the title and the
 * database query. loadData() runs that query on a background executor and posts the list to
 * handler, which fills the adapter and switches the status view between content and empty. A row
 * tap goes to selectWidget(), which records the pairing through WidgetHelper, asks the matching
 * provider to redraw through updateWidget(), and then closes the screen after a delay.
 */
package com.velviria.almanac.widget.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.LoadingDialog
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.base.util.AppExecutors
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.mvp.base.LoadingDialogs
import com.velviria.almanac.util.res.ResourceHelper
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.adapter.WidgetListAdapter
import com.velviria.almanac.widget.databinding.AlcActivityWidgetListBinding
import emptyview.EmptyStateViewProvider
import locale.widget.WidgetHelper
import oms.mmc.util.AppConfig
import service.ServiceLocator

class WidgetListActivity : BaseActivity<AlcActivityWidgetListBinding>(), LoadingDialogs {

    /**
     * A value of -1 means no widget slot was passed; selectWidget() then does nothing, so the list
     * can only be browsed.
     */
    private var currentWidgetId = -1
    /**
     * Holds the size category taken from the TYPE extra, which defaults to 1 when the extra is
     * missing.
     */
    private var currentType = 0;

    /**
     * Built on first access with whatever currentType holds at that moment; each row tap is
     * forwarded to selectWidget().
     */
    private val adapter: WidgetListAdapter by lazy {
        WidgetListAdapter(currentType){
            selectWidget(it)
        }
    }

    private var emptyView = EmptyStateViewProvider()

    override var loadingDialog: LoadingDialog? = null

    /**
     * Created on the main thread, so handleMessage runs there even though loadData() sends from a
     * worker thread.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // obj carries the list returned by findBySize; a null list is treated like an empty
            // one below.
            val widgetBeans = msg.obj as MutableList<WidgetBean>?
            adapter.resetNotify(widgetBeans)

            viewBinding.statusView.showContent()
            // showContent() runs first and showEmpty() then overrides it, so zero rows show the
            // empty tip; that state's retry button opens WidgetActivity.
            if (widgetBeans == null || widgetBeans.isEmpty()) {
                viewBinding.statusView.showEmpty(ResourceHelper.getString(R.string.alc_widget_empty_tip))
            }
        }
    }

    override fun bindView(): AlcActivityWidgetListBinding {
        return AlcActivityWidgetListBinding.inflate(layoutInflater)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When the intent is delivered to an existing instance, the slot and size are replaced and
        // the whole screen is rebuilt, which also reloads the list.
        currentWidgetId = intent?.getIntExtra("WIDGET_ID", -1) ?: -1
        currentType = intent?.getIntExtra("TYPE", 1) ?: 1
        initView(viewBinding)
    }

    override fun initView() {
        // The extras are read before calling super so that the slot and size are already set when
        // the base class's initialisation runs.
        currentWidgetId = intent.getIntExtra("WIDGET_ID", -1);
        currentType = intent.getIntExtra("TYPE", 1);
        super.initView()
    }

    override fun initView(viewBinding: AlcActivityWidgetListBinding) {

        viewBinding.titleBar.setBarTitle(getTypeTitle(currentType))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }

        viewBinding.titleBar.setRightMenu("\u66f4\u591a\u7d44\u4ef6")
        // Both this menu and the empty-state retry open WidgetActivity with the same TYPE and
        // finish this screen, so Back does not return here.
        viewBinding.titleBar.setRightMenuClick {
            val intent = Intent(this@WidgetListActivity, WidgetActivity::class.java);
            intent.putExtra("TYPE",currentType)
            startActivity(intent)
            finish()
        }

        viewBinding.rvList.layoutManager = LinearLayoutManager(this)
        // initView(viewBinding) runs again on every onNewIntent, and this guard stops a second
        // divider from being stacked on the list.
        if (viewBinding.rvList.itemDecorationCount == 0) {
            viewBinding.rvList.addItemDecoration(
                LinearDecoration()
                    .setBorderBottom(1f)
                    .setColor(Color.parseColor("#E8E8E8")))
        }
        viewBinding.rvList.adapter = adapter

        viewBinding.statusView.setEmptyStatus(emptyView)
        viewBinding.statusView.setOnRetryClickListener {
            val intent = Intent(this@WidgetListActivity, WidgetActivity::class.java);
            intent.putExtra("TYPE",currentType)
            startActivity(intent)
            finish()
        }

        loadData()
    }

    override fun initListener(viewBinding: AlcActivityWidgetListBinding) {

    }

    override fun initData(viewBinding: AlcActivityWidgetListBinding) {}

    override fun getIContext(): Context = this

    /**
     * Maps 1, 2 and 3 to their own titles; any other value, such as 4 or 0, gets the
     * alc_wdt_size_l title.
     */
    private fun getTypeTitle(type: Int): String {
        return when (type) {
            1 -> getAppString(R.string.alc_wdt_size_xs)
            2 -> getAppString(R.string.alc_wdt_size_mh)
            3 -> getAppString(R.string.alc_wdt_size_s)
            else -> getAppString(R.string.alc_wdt_size_l)
        }
    }

    private fun loadData() {
        // The query runs off the main thread; handleMessage reads only message.obj, not what.
        AppExecutors.getInstance().getExecutor().execute(Runnable {
            val widgetList = WidgetDbUtil.getInstance(this).findBySize(currentType)
            val message = Message.obtain()
            message.obj = widgetList
            message.what = 10
            handler.sendMessage(message)
        })
    }


    /**
     * Does its work only when a slot id was passed. It saves the slot-to-widget mapping, records
     * the install, asks the provider to redraw the slot, and after 1500 ms dismisses the loading
     * dialog, sends the task to the back and finishes.
     */
    private fun selectWidget(widgetBean: WidgetBean?) {

        try {
            if (currentWidgetId != -1) {
                showLoadingDialog()
                // A null bean passes -1 as the widget id to both WidgetHelper calls.
                WidgetHelper.saveWidgetId(currentWidgetId, widgetBean?.id ?: -1)
                WidgetHelper.addInstalledWidget(widgetBean?.id ?: -1, currentWidgetId)

                // A null type reaches updateWidget, which then matches no branch and redraws
                // nothing.
                updateWidget(widgetBean?.type, widgetBean?.id ?: -1, currentWidgetId)

                // onDestroy clears this delayed runnable if the activity is destroyed before it
                // fires.
                handler.postDelayed({
                    dismissLoadingDialog()
                    moveTaskToBack(true)
                    finish()
                }, 1500)

            }
        } catch (e: Exception) {
            // Any exception thrown in the steps above is logged here and not rethrown.
            AppConfig.logException(WidgetListActivity::class.java.name, e)
        }
    }


    /**
     * Checks the keys from top to bottom with contains(), so the first key found in type wins. A
     * type holding two keys goes to the earlier branch, and a null or unmatched type does nothing.
     */
    private fun updateWidget(type: String?, id: Int, appWidgetId: Int) {
        if (type != null && type.contains("qfky_qfmd_mv")) {
            ServiceLocator.getInstance().getQfkyProvider().updateQfmdMvWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("qfky_qfmd_s")) {
            ServiceLocator.getInstance().getQfkyProvider().updateQfmdSWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("ys_sxyc")) {
            ServiceLocator.getInstance().getSxycProvider().updateWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("gj_dzmy")) {
            ServiceLocator.getInstance().getCalendarProvider().updateDzmyWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("ys_bzpp")) {
            ServiceLocator.getInstance().getBzppProvider().updateWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("ys_zwds")) {
            ServiceLocator.getInstance().getZwdsProvider().updateWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("qfky_ddfy_mv")) {
            ServiceLocator.getInstance().getDdfyProvider().updateDdfyMvWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("qfky_ddfy_s")) {
            ServiceLocator.getInstance().getDdfyProvider().updateDdfySWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("gj_mylq")) {
            ServiceLocator.getInstance().getMylqProvider().updateWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("qfky_qft")) {
            ServiceLocator.getInstance().getQfkyProvider().updateQftWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("rl_jrhl")) {
            ServiceLocator.getInstance().getCalendarProvider().updateJrhlWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("rl_mrrl_s")) {
            ServiceLocator.getInstance().getCalendarProvider().updateMrrlSWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("rl_jryj")) {
            ServiceLocator.getInstance().getCalendarProvider().updateJryjWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("nl_2x3")) {
            ServiceLocator.getInstance().getCalendarProvider().updateNl2x3Widget(this, id, appWidgetId)
        } else if (type != null && type.contains("rl_yl_l")) {
            ServiceLocator.getInstance().getCalendarProvider().updateYlLWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("ztl_zl_mv")) {
            ServiceLocator.getInstance().getCalendarProvider().updateZtlZlMvWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("rl_hltq_m")) {
            ServiceLocator.getInstance().getCalendarProvider().updateHltqMWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("nl_4x3")) {
            ServiceLocator.getInstance().getCalendarProvider().updateNl4x3Widget(this, id, appWidgetId)
        } else if (type != null && type.contains("tx_m_4x2")) {
            ServiceLocator.getInstance().getTxProvider().updateTxMWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("tx_l_4x2")) {
            ServiceLocator.getInstance().getTxProvider().updateTxLWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("tx_xl_4x4")) {
            ServiceLocator.getInstance().getTxProvider().updateTxXlWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("tx_s_2x2")) {
            ServiceLocator.getInstance().getTxProvider().updateTxSWidget(this, id, appWidgetId)
        } else if (type != null && type.contains("tx_s2_2x2")) {
            ServiceLocator.getInstance().getTxProvider().updateTxS2Widget(this, id, appWidgetId)
        } else if (type != null && type.contains("tx_s4_4x2")) {
            ServiceLocator.getInstance().getTxProvider().updateTxS4Widget(this, id, appWidgetId)
        } else if (type != null && type.contains("clock_")) {
            ServiceLocator.getInstance().getCalendarProvider().updateClockWidget(this, id, appWidgetId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending list message and the delayed close, so neither one runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }
}
