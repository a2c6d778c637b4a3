/*
 * Configures a 4x2 home-screen reminder widget. The user picks one of five reminder types, the
 * view model loads that type's reminders, and up to four of them are drawn into numbered preview
 * slots. initViews first sets up the type grid, then calls initConfig, registers the LiveData
 * observers and runs the first query. Picking a type or saving a new reminder re-queries, and each
 * result redraws the slots through setData. On save, currentConfig, the typed name and a snapshot
 * of the preview are written into a WidgetBean, which is linked to the host's appWidgetId.
 */
package oms.mmc.almanac.gm.remind.widget

import android.content.ComponentName
import android.os.Handler
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.bean.RemindWidgetConfig
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetSaveEvent
import com.velviria.almanac.divider.GridDecoration
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper

import de.greenrobot.event.EventBus

import locale.widget.WidgetHelper

import analytics2.AnalyticsEvents

import app.remind.BitmapTinter
import app.remind.RemindScheduler

import app.textutil.setLeftTimeText

import service.ServiceLocator

import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindWidgetTypeAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindActivityConfigS4Binding
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.vm.RemindViewModel

/**
 * 提醒小挂件配置页，显示指定类型的一系列提醒
 */
class RemindWidgetS4Activity: BaseWidgetConfigActivity<RemindActivityConfigS4Binding>() {

    /**
     * Holds the selected type. The type adapter's click callback changes it and saveWidget stores
     * it as JSON, so initConfig makes it non-null before either can run.
     */
    private var currentConfig: RemindWidgetConfig? = null
    /**
     * Set from the latest remindList emission and false until the first one arrives, so saving is
     * refused while the loaded list is empty.
     */
    private var hasRemind: Boolean = false

    /**
     * Clicking a type writes it into currentConfig and reloads that type's list, so the preview
     * always follows the selected chip.
     */
    private val typeAdapter: RemindWidgetTypeAdapter by lazy {
        RemindWidgetTypeAdapter {
            currentConfig?.type = it
            loadData(it)
        }
    }
    private val viewModel: RemindViewModel by viewModels()

    override fun initBinding(binding: RemindActivityConfigS4Binding) {
    }

    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.remind_widget))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }

        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this, "V587_widgetDetails_rightBtn")
            ServiceLocator.getInstance().calendarWidgetUpdater.showWidgetHelpDialog(supportFragmentManager)
        }

        viewBinding.rvType.addItemDecoration(GridDecoration().setSizeDp(10f))
        viewBinding.rvType.adapter = typeAdapter
        // The five type codes 0 to 4 are passed to the adapter as its items.
        typeAdapter.resetNotify(
            listOf(
                0,
                1,
                2,
                3,
                4
            )
        )

        // Must run before the first loadData below, so the query uses the type from the saved
        // config rather than the adapter's default.
        initConfig()
        viewBinding.btnSave.setOnClickListener {
            if (!hasRemind) {
                showToast(getString(R.string.remind_empty))
                return@setOnClickListener
            }
            // from == 1 and every other value report different analytics events for the same save.
            if (from == 1) {
                uploadEvent("V587_widgetDetails_save", currentType)
            } else {
                uploadEvent("V587_widgetDetails_desktop_save", currentType)
            }
            // Reads the field again here, so a name typed without pressing Done is still saved,
            // and trimmed.
            viewBinding.tvName.let {
                it.clearFocus()
                currentWidgetName = it.text.toString().trim()
            }
            if (saveToMyWidget(this)) finish()
        }
        // Returning false lets the IME keep its default handling of the action.
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            false
        }

        // A new reminder saved from the add dialog lands here, and reloading the current type
        // shows it in the first free slot.
        viewModel.saveResult.observe(this, Observer {
            loadData(typeAdapter.currentType)
        })
        viewModel.remindList.observe(this, Observer {
            hasRemind = it.size > 0
            setData(it)
        })

        // 默认先查询一下已保存的提醒
        loadData(typeAdapter.currentType)
    }

    private fun initConfig() {
        currentConfig = currentWidget?.remindConfig
        // A new widget, or one saved without a remind config, starts at type 0.
        if (currentConfig == null) {
            currentConfig = RemindWidgetConfig(0)
        }

        currentWidgetName = currentWidget?.name ?: getString(R.string.remind_widget)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        typeAdapter.currentType = currentConfig?.type ?: 0
    }

    private fun loadData(type: Int) {
        viewModel.getRemindList(type)
    }

    private fun setData(list: List<RemindBean>) {
        // Slot views are found by id names such as "tvTitle3", so the layout must define all six
        // ids for each of slots 1 to 4. With two reminders, slots 1 and 2 are filled and slots 3
        // and 4 become add buttons. Items past the fourth are not shown.
        for (i in 1..4) {
            val clId = ResourceHelper.getIdResId(this, "clItem$i")
            val clItem = findViewById<RelativeLayout>(clId)
            val ivBgId = ResourceHelper.getIdResId(this, "ivBg$i")
            val ivBg = findViewById<ImageView>(ivBgId)
            val ivIconId = ResourceHelper.getIdResId(this, "ivIcon$i")
            val ivIcon = findViewById<ImageView>(ivIconId)
            val tvTitleId = ResourceHelper.getIdResId(this, "tvTitle$i")
            val tvTitle = findViewById<TextView>(tvTitleId)
            val tvTimeId = ResourceHelper.getIdResId(this, "tvTime$i")
            val tvTime = findViewById<TextView>(tvTimeId)
            val tvLeftTimeId = ResourceHelper.getIdResId(this, "tvLeftTime$i")
            val tvLeftTime = findViewById<TextView>(tvLeftTimeId)

            if (i <= list.size) {
                val bean = list[i - 1]

                // 背景着色用的颜色，不满足条件时在颜色前加上 #99 透明度
                val color: String
                // Example: "#FF5722" becomes "#99FF5722", an alpha of 0x99 (about 60% opacity). A
                // null color falls back to opaque white in both branches.
                if (RemindScheduler.isExpiredBirthday(bean)) {
                    color = bean.color ?: "#FFFFFF"
                } else {
                    color = bean.color?.replace("#", "#99") ?: "#FFFFFF"
                }
                val bitmap = BitmapTinter.composeTintedBitmap(
                    this, ResourceHelper.getDrawableId(this, bean.icon),
                    R.drawable.remind_bg_card,
                    color
                )
                ivBg.setImageBitmap(bitmap)
                ivIcon.setImageResource(ResourceHelper.getDrawableId(this, bean.icon))
                tvTitle.text = bean.title
                tvTime.text = RemindScheduler.describeRemindTime(bean)
                val leftTime = RemindScheduler.formatCountdown(bean.remindTime, 0)
                tvLeftTime.setLeftTimeText(leftTime, 16f)

                // Slots are reused across reloads, so a filled slot must replace the add-dialog
                // handler it may have received while it was empty.
                clItem.setOnClick {}
            } else {
                ivBg.setImageResource(R.drawable.remind_icon_add_s2)
                ivIcon.setImageBitmap(null)
                tvTitle.text = ""
                tvTime.text = ""
                tvLeftTime.text = ""

                clItem.setOnClick { showAddDialog() }
            }
        }
    }

    private fun showAddDialog() {
        // The dialog opens preset to the selected type. Its save goes through
        // viewModel.saveRemind, and the saveResult observer then reloads the list.
        val dialog = EditRemindDialog.createWithType(typeAdapter.currentType)
        dialog.setOnSaveListener {
            viewModel.saveRemind(it)
            dialog.dismiss()
        }
        dialog.showNow(supportFragmentManager)
    }

    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().calendarWidgetUpdater.getHolder4x2Class())
    }

    /**
     * Edits the existing bean when configuring a placed widget, otherwise creates a new one. The
     * id is overwritten only when widgetId is not -1.
     */
    override fun saveWidget(widgetId: Int) {
        var widget = currentWidget
        if (widget == null) {
            widget = WidgetBean()
        }
        if (widgetId != -1) {
            widget.id = widgetId
        }
        widget.size = 2
        // The stored icon is a byte snapshot of the preview layout as currently drawn, so the
        // slots should already be filled when saving.
        widget.icon = WidgetUtil.viewToBytes(viewBinding.llPreview)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(currentConfig)
        // The database id returned here is needed by the next two calls, which link the host's
        // appWidgetId to it in both directions.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        // 存储appWidgetId
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        // 发送保存事件
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))
        // 延迟刷新桌面小挂件
        Handler().postDelayed({
            // Runs 1500 ms later on the Handler of the calling thread and asks the widget service
            // to redraw widgetId.
            ServiceLocator.getInstance().getWidgetService().updateWidget(this, widgetId, -1)
        }, 1500)
    }
}
