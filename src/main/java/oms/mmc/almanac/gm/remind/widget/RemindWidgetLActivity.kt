/*
 * Configuration screen for a 4x2 reminder home-screen widget. A grid offers five reminder types.
 * Picking one stores it in the config and asks the view model for reminders of that type. The
 * observed list then drives a one-item preview, and tapping an empty preview opens an add dialog
 * whose save triggers a reload. Saving needs at least one reminder; saveWidget stores the widget
 * record with a snapshot of the preview and the JSON config, links the ids, posts an event and
 * schedules a widget refresh.
 */
package oms.mmc.almanac.gm.remind.widget

import android.content.ComponentName
import android.os.Handler
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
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
import analytics2.AnalyticsEvents
import app.remind.BitmapTinter
import app.remind.RemindScheduler
import app.textutil.setLeftTimeText
import de.greenrobot.event.EventBus
import locale.widget.WidgetHelper
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindWidgetTypeAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindActivityConfigLBinding
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.vm.RemindViewModel
import service.ServiceLocator

class RemindWidgetLActivity : BaseWidgetConfigActivity<RemindActivityConfigLBinding>() {

    /**
     * The provider class comes from the calendar widget updater's 4x2 holder, so this screen
     * configures widgets of that class.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(
            this,
            ServiceLocator.getInstance().calendarWidgetUpdater.getHolder4x2Class()
        )
    }

    /**
     * Set from each observed reminder list; the save button stops with a toast while it is false.
     */
    private var hasRemind = false
    private val viewModel by viewModels<RemindViewModel>()

    private val typeAdapter: RemindWidgetTypeAdapter by lazy {
        // The callback gets the tapped type, converts it with toInt, writes it into currentConfig
        // and reloads reminders of that type.
        RemindWidgetTypeAdapter {
            val type = it.toInt()
            currentConfig?.type = type
            loadData(type)
        }
    }

    override fun initBinding(binding: RemindActivityConfigLBinding) {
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
        // The grid is filled with the five type values 0 to 4.
        typeAdapter.resetNotify(
            arrayListOf(
                0,
                1,
                2,
                3,
                4
            )
        )

        // Must run before the loadData call at the end of initViews, because it sets
        // typeAdapter.currentType from the stored config.
        initConfig()

        viewBinding.btnSave.setOnClickListener {
            if (!hasRemind) {
                showToast(getString(R.string.remind_empty))
                return@setOnClickListener
            }

            // A from value of 1 sends one analytics event; any other value is counted as entry
            // from the desktop.
            if (from == 1) {
                uploadEvent("V587_widgetDetails_save", currentType)
            } else {
                uploadEvent("V587_widgetDetails_desktop_save", currentType) // 桌面桌面进入的
            }

            viewBinding.tvName.clearFocus()
            // The name is trimmed here but not in the editor-action handler below.
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            if (saveToMyWidget(this)) finish()
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideSoftKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false lets the default IME handling go on after the name is captured.
            return@setOnEditorActionListener false
        }

        // Any save result, null or not, reloads the list for the selected type, so the preview
        // shows a newly added reminder.
        viewModel.saveResult.observe(this, Observer { remind: RemindBean? ->
            loadData(typeAdapter.currentType)
        })
        viewModel.remindList.observe(this, Observer { remindList: List<RemindBean?>? ->
            hasRemind = remindList!!.size > 0
            setData(remindList)
        })


        loadData(typeAdapter.currentType)
    }

    /**
     * The result arrives later through the remindList observer, not as a return value.
     */
    private fun loadData(type: Int) {
        viewModel.getRemindList(type)
    }

    private fun setData(remindList: List<RemindBean?>?) {
        // For a null or empty list the preview shows the add icon, clears icon and text, and opens
        // the add dialog when tapped.
        if (remindList.isNullOrEmpty()) {
            viewBinding.ivBg1.scaleType = ImageView.ScaleType.CENTER_INSIDE
            viewBinding.ivBg1.setImageResource(R.drawable.remind_icon_add_l)
            viewBinding.ivIcon1.setImageBitmap(null)
            viewBinding.tvTitle1.text = ""
            viewBinding.tvTime1.text = ""
            viewBinding.tvLeftTime1.text = ""
            viewBinding.llPreview.setOnClick { showAddDialog() }
        } else {
            // Only the first reminder is previewed.
            val remind = remindList[0]

            // An expired birthday keeps its color unchanged. Otherwise "#" becomes "#99", which
            // adds an alpha byte, so "#FF0000" turns into "#99FF0000" (about 60% opacity). A
            // missing color falls back to white.
            val color = if (RemindScheduler.isExpiredBirthday(remind!!)) {
                remind.color ?: "#FFFFFF"
            } else {
                remind.color?.replace("#", "#99") ?: "#FFFFFF"
            }
            viewBinding.ivBg1.scaleType = ImageView.ScaleType.FIT_XY

            val tintedBitmap = BitmapTinter.composeTintedBitmap(
                this,
                ResourceHelper.getDrawableId(this, remind.icon),
                R.drawable.remind_bg_detail,
                color,
                2
            )
            viewBinding.ivBg1.setImageBitmap(tintedBitmap)
            viewBinding.ivIcon1.setImageResource(ResourceHelper.getDrawableId(this, remind.icon))
            viewBinding.tvTitle1.text = remind.title
            viewBinding.tvTime1.text = RemindScheduler.describeRemindTime(remind)
            val formatCountdown = RemindScheduler.formatCountdown(remind.remindTime, 0)
            viewBinding.tvLeftTime1.setLeftTimeText(formatCountdown, 32f)
            // Replaces the add-dialog click from the empty case, so a filled preview does nothing
            // when tapped.
            viewBinding.llPreview.setOnClick { }
        }
    }

    private fun showAddDialog() {
        // The dialog is preset to the type currently selected in the grid.
        val dialog = EditRemindDialog.createWithType(typeAdapter.currentType)
        dialog.onSaveListener = object : EditRemindDialog.OnSaveListener {
            override fun onSave(remindBean: RemindBean) {
                // The outcome comes back through the saveResult observer, which reloads the list;
                // the dialog closes right after the request.
                viewModel.saveRemind(remindBean)
                dialog.dismiss()
            }
        }
        dialog.showNow(supportFragmentManager)
    }

    private var currentConfig: RemindWidgetConfig? = null
    /**
     * Takes the config from the widget being edited, or a default with type 0. The name falls back
     * to the remind_widget string.
     */
    private fun initConfig() {
        val config = currentWidget?.remindConfig
        currentConfig = config
        if (currentConfig == null) {
            currentConfig = RemindWidgetConfig(0)
        }
        currentWidgetName = currentWidget?.name ?: getString(R.string.remind_widget)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()

        typeAdapter.currentType = currentConfig?.type ?: 0
    }

    override fun saveWidget(widgetId: Int) {
        // Reuses the widget being edited or creates a new bean; a widgetId of -1 leaves the bean's
        // id unchanged.
        val widgetBean = currentWidget ?: WidgetBean()
        if (widgetId != -1) {
            widgetBean.id = widgetId // 更新Bean
        }
        widgetBean.size = 2
        // The icon is a byte snapshot of the preview layout as it is drawn at save time.
        widgetBean.icon = WidgetUtil.viewToBytes(viewBinding.llPreview)
        widgetBean.name = currentWidgetName
        widgetBean.type = currentType
        widgetBean.config = GsonUtils.toJson(currentConfig)

        // The id returned by the database becomes currentId, which is then linked both ways with
        // currentWidgetId.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widgetBean)// 保存桌面
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)

        EventBus.getDefault().post(WidgetSaveEvent(widgetBean.size))

        // Refreshes the home-screen widget after 1500 ms on the calling thread's looper.
        Handler().postDelayed(
            { ServiceLocator.getInstance().getWidgetService().updateWidget(this, widgetId, -1) },
            1500
        )
    }
}
