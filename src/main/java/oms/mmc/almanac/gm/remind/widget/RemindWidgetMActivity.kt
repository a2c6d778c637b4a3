/*
 * Configuration screen for the 4x2 reminder widget. The user picks a reminder type, previews up to
 * two reminders of that type and saves the widget. initViews fills the type list, restores the
 * saved config through initConfig, wires the observers and triggers the first load. Each load asks
 * RemindViewModel for the list of the selected type. The remindList observer sets hasRemind and
 * redraws the two preview slots, and saving a reminder from the add dialog causes saveResult to
 * reload the list. saveWidget stores the widget row, its ID mappings, a preview snapshot and
 * currentConfig as JSON.
 */
package oms.mmc.almanac.gm.remind.widget

import android.content.ComponentName
import android.os.Handler
import android.view.inputmethod.EditorInfo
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
import locale.widget.WidgetHelper
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindWidgetTypeAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindActivityConfigMBinding
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.vm.RemindViewModel
import de.greenrobot.event.EventBus
import service.ServiceLocator

class RemindWidgetMActivity : BaseWidgetConfigActivity<RemindActivityConfigMBinding>() {
    private val viewModel: RemindViewModel by viewModels()

    /**
     * Picking a type writes it into currentConfig, so saveWidget persists it, and reloads the
     * preview for that type. Before initConfig runs, currentConfig is null and the safe call skips
     * the write.
     */
    private val typeAdapter by lazy {
        RemindWidgetTypeAdapter { type ->
            currentConfig?.type = type
            loadData(type)
        }
    }


    /**
     * Null until initConfig runs. Its JSON form becomes the widget's config column on save.
     */
    private var currentConfig: RemindWidgetConfig? = null

    /**
     * Updated only by the remindList observer. It blocks saving while the last loaded list was
     * empty.
     */
    private var hasRemind = false

    /**
     * Reuses the edited widget's remindConfig, or falls back to a config of type 0. It then syncs
     * typeAdapter.currentType so the first loadData call asks for the stored type.
     */
    private fun initConfig() {
        currentConfig = currentWidget?.remindConfig
        if (currentConfig == null) {
            currentConfig = RemindWidgetConfig(0)
        }
        currentWidgetName = currentWidget?.name ?: getString(R.string.remind_widget)
        viewBinding.tvName.setText(currentWidgetName)
        viewBinding.tvName.clearFocus()
        typeAdapter.currentType = currentConfig?.type ?: 0
    }

    override fun getWidgetComponent(): ComponentName {
        // The component points at the 4x2 holder class that the widget provider supplies.
        return ComponentName(this, ServiceLocator.getInstance().getWidgetProvider().getHolder4x2Class())
    }

    override fun initBinding(binding: RemindActivityConfigMBinding) {


    }

    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.remind_widget))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this,"V587_widgetDetails_rightBtn")
            ServiceLocator.getInstance().getWidgetProvider().showWidgetHelpDialog(
                supportFragmentManager

            )
        }
        viewBinding.rvType.addItemDecoration(GridDecoration().setSizeDp(10f))
        viewBinding.rvType.adapter = typeAdapter
        // The selectable types are the five integers 0 to 4.
        typeAdapter.resetNotify(mutableListOf(0, 1, 2, 3, 4))

        // Runs after the adapter has its items and before the loadData call at the end. That call
        // reads typeAdapter.currentType, which initConfig sets.
        initConfig()

        viewBinding.btnSave.setOnClickListener {
            // A widget cannot be saved until the current type has at least one reminder.
            if (!hasRemind) {
                showToast(getString(R.string.remind_empty))
                return@setOnClickListener
            }
            // from == 1 selects one analytics event name, and any other value selects the desktop
            // variant.
            if (from == 1) {
                uploadEvent("V587_widgetDetails_save", currentType)
            } else {
                uploadEvent("V587_widgetDetails_desktop_save", currentType)
            }

            // The name is read again here and trimmed, so the saved name does not depend on
            // whether the IME Done action ran. That path stores the text untrimmed.
            viewBinding.tvName.clearFocus()
            currentWidgetName = viewBinding.tvName.text.toString().trim()
            // The screen stays open if saveToMyWidget returns false.
            if (saveToMyWidget(this)) {
                finish()
            }
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hide(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false lets the default editor action handling continue.
            false
        }

        viewModel.saveResult.observe(this) {

            // After the dialog saves a reminder, the list for the selected type is reloaded so the
            // preview shows it.
            loadData(typeAdapter.currentType)
        }
        viewModel.remindList.observe(this) {
            hasRemind = it.size > 0
            setData(it)
        }

        loadData(typeAdapter.currentType)
    }


    private fun loadData(type: Int) {
        viewModel.getRemindList(type)
    }

    /**
     * Fills the two preview slots. An empty or null list shows add icons in both slots, and both
     * open the add dialog. One item fills slot 1 and leaves slot 2 as an add button. With two or
     * more items, only the first two are shown.
     */
    private fun setData(list: List<RemindBean>?) {
        if (list.isNullOrEmpty()) {
            viewBinding.ivBg1.setImageResource(R.drawable.remind_icon_add_m)
            viewBinding.ivBg2.setImageResource(R.drawable.remind_icon_add_m)
            viewBinding.ivIcon1.setImageBitmap(null)
            viewBinding.ivIcon2.setImageBitmap(null)
            viewBinding.tvTitle1.setText("")
            viewBinding.tvTime1.setText("")
            viewBinding.tvLeftTime1.setText("")
            viewBinding.tvTitle2.setText("")
            viewBinding.tvTime2.setText("")
            viewBinding.tvLeftTime2.setText("")
            viewBinding.clItem1.setOnClick {
                showAddDialog()
            }
            viewBinding.clItem2.setOnClick {
                showAddDialog()
            }
            return
        }
        if (list.size == 1) {
            viewBinding.ivBg2.setImageResource(R.drawable.remind_icon_add_m)

            val data1 = list[0]
            var color1 = data1.color
            // A reminder that is not an expired birthday gets a translucent tint: "#FF5722"
            // becomes "#99FF5722". An expired birthday keeps its colour opaque.
            if (!RemindScheduler.isExpiredBirthday(data1)) {
                // adds a 0x99 alpha to the tint colour
                color1 = color1?.replace("#", "#99")
            }
            // A missing colour falls back to opaque white. The alpha prefix is not applied to this
            // fallback.
            if (color1 == null) {
                color1 = "#FFFFFF"
            }
            val compose1 =
                BitmapTinter.composeTintedBitmap(this, ResourceHelper.getDrawableId(this, data1.icon), R.drawable.remind_bg_item_m, color1, 2)
            viewBinding.ivBg1.setImageBitmap(compose1)
            viewBinding.ivIcon1.setImageResource(ResourceHelper.getDrawableId(this, data1.icon))
            viewBinding.tvTitle1.setText(data1.title)
            viewBinding.tvTime1.setText(RemindScheduler.describeRemindTime(data1))
            val diff1 = RemindScheduler.formatCountdown(data1.remindTime, 0)
            viewBinding.ivIcon2.setImageBitmap(null)
            viewBinding.tvLeftTime1.setLeftTimeText(diff1, 24f)
            viewBinding.tvTitle2.setText("")
            viewBinding.tvTime2.setText("")
            viewBinding.tvLeftTime2.setText("")
            // The empty handler replaces any add-dialog listener set during an earlier empty load,
            // because the same views are reused on every reload.
            viewBinding.clItem1.setOnClick {}
            viewBinding.clItem2.setOnClick { showAddDialog() }
        } else {
            // Items past index 1 are ignored, so the preview never shows more than two reminders.
            val data1 = list[0]
            val data2 = list[1]

            var color1 = data1.color
            if (!RemindScheduler.isExpiredBirthday(data1)) {
                color1 = color1?.replace("#", "#99")
            }
            if (color1 == null) {
                color1 = "#FFFFFF"
            }
            val compose1 =
                BitmapTinter.composeTintedBitmap(this, ResourceHelper.getDrawableId(this, data1.icon), R.drawable.remind_bg_item_m, color1, 2)
            var color2 = data2.color
            if (!RemindScheduler.isExpiredBirthday(data2)) {
                color2 = color2?.replace("#", "#99")
            }
            if (color2 == null) {
                color2 = "#FFFFFF"
            }
            val compose2 =
                BitmapTinter.composeTintedBitmap(this, ResourceHelper.getDrawableId(this, data2.icon), R.drawable.remind_bg_item_m, color2, 2)
            viewBinding.ivBg1.setImageBitmap(compose1)
            viewBinding.ivBg2.setImageBitmap(compose2)
            viewBinding.ivIcon1.setImageResource(ResourceHelper.getDrawableId(this, data1.icon))
            viewBinding.ivIcon2.setImageResource(ResourceHelper.getDrawableId(this, data2.icon))
            viewBinding.tvTitle1.setText(data1.title)
            viewBinding.tvTime1.setText(RemindScheduler.describeRemindTime(data1))
            val diff1 = RemindScheduler.formatCountdown(data1.remindTime, 0)
            viewBinding.tvLeftTime1.setLeftTimeText(diff1, 24f)
            viewBinding.tvTitle2.setText(data2.title)
            viewBinding.tvTime2.setText(RemindScheduler.describeRemindTime(data2))
            val diff2 = RemindScheduler.formatCountdown(data2.remindTime, 0)
            viewBinding.tvLeftTime2.setLeftTimeText(diff2, 24f)

            // Both slots hold reminders, so any earlier add-dialog handlers are cleared.
            viewBinding.clItem1.setOnClick {}
            viewBinding.clItem2.setOnClick {}
        }
    }


    override fun saveWidget(widgetId: Int) {
        // When editing, the existing bean is updated. Otherwise a new bean is created. A widgetId
        // of -1 leaves the bean's id unchanged.
        val widgetBean = currentWidget ?: WidgetBean()
        if (widgetId != -1) {
            widgetBean.id = widgetId
        }
        widgetBean.apply {
            size = 2
            // The stored icon is a byte snapshot of the preview layout as it looks right now, so
            // setData must already have drawn the current list.
            icon = WidgetUtil.viewToBytes(viewBinding.llPreview)
            name = currentWidgetName
            type = currentType
            config = GsonUtils.toJson(currentConfig)
        }
        // The database returns the row ID, which is then linked in both directions with the
        // home-screen widget ID.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widgetBean)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)

        // The event carries the widget size, which is 2 here.
        EventBus.getDefault().post(WidgetSaveEvent(widgetBean.size))

        // The home-screen widget is refreshed 1.5 seconds later. The refresh receives the widgetId
        // parameter, not currentWidgetId.
        Handler().postDelayed({ ServiceLocator.getInstance().getWidgetService().updateWidget(this, widgetId, -1) }, 1500)
    }

    private fun showAddDialog() {
        // The dialog is preset to the type selected in the adapter. After onSave the view model
        // stores the bean, and the saveResult observer reloads the preview.
        val dialog = EditRemindDialog.createWithType(typeAdapter.currentType)
        dialog.setOnSaveListener(object : EditRemindDialog.OnSaveListener {
            override fun onSave(bean: RemindBean) {
                viewModel.saveRemind(bean)
                dialog.dismiss()
            }
        })
        dialog.showNow(supportFragmentManager)
    }

}
