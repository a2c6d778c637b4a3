/*
 * Configures a 2x2 reminder widget, where the user picks a reminder type and previews the first
 * reminder of that type before saving. Picking a type in the grid updates `currentConfig.type` and
 * asks `RemindViewModel` for that type's reminders. The `remindList` observer sets `hasRemind` and
 * redraws the preview card, or an add prompt when the list is empty. Saving a reminder from the
 * add dialog fires `saveResult`, which reloads the list. The save button is blocked until a
 * reminder exists. `saveWidget` stores a snapshot of the preview plus the JSON config, then
 * schedules a widget refresh.
 */
package oms.mmc.almanac.gm.remind.widget

import android.content.ComponentName
import android.os.Handler
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.activity.viewModels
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
import service.ServiceLocator
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindWidgetTypeAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindActivityConfigSBinding
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.vm.RemindViewModel

class RemindWidgetSActivity : BaseWidgetConfigActivity<RemindActivityConfigSBinding>() {

    /**
     * Created lazily on first use. Its callback keeps the stored config and the preview in step
     * with the selected type.
     */
    private val typeAdapter: RemindWidgetTypeAdapter by lazy {
        RemindWidgetTypeAdapter { type ->
            currentConfig?.type = type
            loadData(type)
        }
    }

    private val viewModel: RemindViewModel by viewModels()
    private var currentConfig: RemindWidgetConfig? = null
    /**
     * Only the `remindList` observer sets this, so it stays false until the first list arrives and
     * the save button refuses until then.
     */
    private var hasRemind = false

    override fun initBinding(binding: RemindActivityConfigSBinding) {
    }

    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().getWidgetService().getHolder2x2Class())
    }

    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.remind_widget))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this, "V587_widgetDetails_rightBtn")
            ServiceLocator.getInstance().getWidgetService().showWidgetHelpDialog(supportFragmentManager)
        }
        viewBinding.rvType.addItemDecoration(GridDecoration().setSizeDp(10f))
        viewBinding.rvType.adapter = typeAdapter

        // Five type ids, 0 to 4, are offered in the grid.
        val types = mutableListOf<Int>()
        types.add(0)
        types.add(1)
        types.add(2)
        types.add(3)
        types.add(4)
        typeAdapter.resetNotify(types)

        // Must run before the `loadData` call at the end of this method, so the first load uses
        // the stored type rather than the adapter's starting value.
        initConfig()

        viewBinding.btnSave.setOnClickListener {
            if (!hasRemind) {
                showToast(getString(R.string.remind_empty))
                return@setOnClickListener
            }
            if (from == 1) {
                uploadEvent("V587_widgetDetails_save", currentType)
            } else {
                uploadEvent("V587_widgetDetails_desktop_save", currentType)
            }
            // The field is cleared and read again here, so a name typed without pressing Done is
            // still saved, with surrounding spaces trimmed.
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            // The activity closes only when `saveToMyWidget` reports success.
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideSoftInput(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }

        // Fires after the add dialog saves a reminder, so the preview reloads and shows the new
        // reminder.
        viewModel.saveResult.observe(this) {
            loadData(typeAdapter.currentType)
        }
        viewModel.remindList.observe(this) {
            // An empty list leaves saving blocked.
            hasRemind = it.size > 0
            setData(it)
        }

        loadData(typeAdapter.currentType)
    }

    private fun initConfig() {
        val widgetBean = currentWidget
        currentConfig = widgetBean?.remindConfig
        // A new widget, or one with no reminder config, starts at type 0.
        if (currentConfig == null) {
            currentConfig = RemindWidgetConfig(0)
        }

        // Falls back to the default widget title when there is no stored widget or name.
        currentWidgetName = widgetBean?.name ?: getString(R.string.remind_widget)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        typeAdapter.currentType = currentConfig?.type ?: 0
    }

    private fun loadData(type: Int) {
        viewModel.getRemindList(type)
    }

    private fun setData(remindBeanList: List<RemindBean>?) {
        if (remindBeanList != null && remindBeanList.isNotEmpty()) {
            // Only the first reminder of the list is rendered.
            val remindBean = remindBeanList[0]
            var bgColor: String
            // For example, "#FF5722" becomes "#99FF5722", about 60% opacity, while an expired
            // birthday keeps the opaque colour. A null colour falls back to white with no prefix.
            if (!RemindScheduler.isExpiredBirthday(remindBean)) {
                // Give the colour a translucent alpha prefix
                bgColor = remindBean.color?.replace("#", "#99") ?: "#FFFFFF"
            } else {
                bgColor = remindBean.color ?: "#FFFFFF"
            }
            viewBinding.ivBg1.scaleType = ImageView.ScaleType.FIT_XY
            // The icon and `remind_bg_s` are combined into one bitmap tinted with `bgColor`.
            val bitmap = BitmapTinter.composeTintedBitmap(
                this,
                ResourceHelper.getDrawableId(
                    this,
                    remindBean.icon
                ),
                R.drawable.remind_bg_s,
                bgColor,
                2
            )
            viewBinding.ivBg1.setImageBitmap(bitmap)
            viewBinding.ivIcon1.setImageResource(
                ResourceHelper.getDrawableId(this, remindBean.icon)
            )
            viewBinding.tvTitle1.text = remindBean.title
            viewBinding.tvTime1.text = RemindScheduler.describeRemindTime(remindBean)
            val leftTimeText = RemindScheduler.formatCountdown(remindBean.remindTime, 0)
            viewBinding.tvLeftTime1.setLeftTimeText(leftTimeText, 32f)
            // Replaces the add-dialog click set in the empty state, so tapping a filled preview
            // does nothing.
            viewBinding.llPreview.setOnClick {}
        } else {
            // Every preview field is reset here, so nothing from a previously shown type stays on
            // screen.
            viewBinding.ivBg1.scaleType = ImageView.ScaleType.CENTER_INSIDE
            viewBinding.ivBg1.setImageResource(R.drawable.remind_icon_add_s)
            viewBinding.ivIcon1.setImageBitmap(null)
            viewBinding.tvTitle1.text = ""
            viewBinding.tvTime1.text = ""
            viewBinding.tvLeftTime1.text = ""
            viewBinding.llPreview.setOnClick {
                showAddDialog()
            }
        }
    }

    private fun showAddDialog() {
        // The dialog is preset to the currently selected type.
        val dialog = EditRemindDialog.createWithType(typeAdapter.currentType)
        dialog.setOnSaveListener(object : EditRemindDialog.OnSaveListener {
            override fun onSave(remindBean: RemindBean) {
                // The save result reaches the `saveResult` observer, which reloads the list.
                viewModel.saveRemind(remindBean)
                dialog.dismiss()
            }
        })
        dialog.showNow(supportFragmentManager)
    }

    override fun saveWidget(widgetId: Int) {
        val widgetBean = currentWidget ?: WidgetBean()
        // The value -1 leaves the bean's existing id untouched.
        if (widgetId != -1) {
            widgetBean.id = widgetId
        }
        widgetBean.size = 1
        // The widget icon is a byte snapshot of the preview as currently drawn.
        widgetBean.icon = WidgetUtil.viewToBytes(viewBinding.llPreview)
        widgetBean.name = currentWidgetName
        widgetBean.type = currentType
        // The config, including the selected type, is stored as a JSON string.
        widgetBean.config = GsonUtils.toJson(currentConfig)

        // The id returned by the database is then linked both ways with `currentWidgetId`.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widgetBean)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widgetBean.size))
        // `Handler()` with no looper binds to the calling thread's looper. The refresh runs 1500
        // ms later with this `widgetId` and -1.
        Handler().postDelayed({
            ServiceLocator.getInstance().getWidgetService().updateWidget(this, widgetId, -1)
        }, 1500)
    }
}
