/*
 * Lets the user set up a reminder widget with two slots: pick one of five reminder types in a
 * grid, preview up to two reminders of that type, then save the widget record. Picking a type
 * calls loadData, which asks RemindViewModel for that type's reminders. The remindList LiveData
 * then feeds setData, which redraws both preview cards and sets hasRemind. Saving a reminder from
 * the add dialog fires saveResult, which re-queries the same type so the preview picks up the new
 * entry. initConfig must run before the first loadData because it restores the selected type.
 */
package oms.mmc.almanac.gm.remind.widget

import android.content.ComponentName
import android.os.Handler
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import analytics2.AnalyticsEvents
import de.greenrobot.event.EventBus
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
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindActivityConfigS2Binding
import oms.mmc.almanac.gm.remind.adapter.RemindWidgetTypeAdapter
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.vm.RemindViewModel
import app.remind.BitmapTinter
import app.remind.RemindScheduler
import service.ServiceLocator
import app.textutil.setLeftTimeText
import locale.widget.WidgetHelper

class RemindWidgetS2Activity : BaseWidgetConfigActivity<RemindActivityConfigS2Binding>() {
    private val viewModel by viewModels<RemindViewModel>()
    private var currentConfig: RemindWidgetConfig? = null
    /**
     * Holds whether the latest remindList emission had any items; while false, the save button
     * only shows a toast.
     */
    private var hasRemind = false

    private val typeAdapter by lazy {
        // The chosen type is written into currentConfig, so the JSON stored by saveWidget keeps
        // it, and the preview is reloaded for that type.
        RemindWidgetTypeAdapter { type ->
            currentConfig?.type = type
            loadData(type)
        }
    }

    override fun initBinding(binding: RemindActivityConfigS2Binding) {
    }

    override fun getWidgetComponent(): ComponentName {
        // The widget component is the 2x2 holder class supplied by calendarWidgetUpdater.
        return ComponentName(this, ServiceLocator.get().calendarWidgetUpdater.getHolder2x2Class())
    }

    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.remind_widget))
        viewBinding.titleBar.setLeftIconClick {
            finish()
        }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this, "V587_widgetDetails_rightBtn")
            ServiceLocator.get().calendarWidgetUpdater.showWidgetHelpDialog(supportFragmentManager)
        }

        viewBinding.rvType.apply {
            addItemDecoration(GridDecoration().setSizeDp(10f))
            adapter = typeAdapter
        }

        // The grid shows type ids 0 through 4, in this order.
        val typeList = ArrayList<Int>().apply {
            add(0)
            add(1)
            add(2)
            add(3)
            add(4)
        }
        typeAdapter.resetNotify(typeList)

        // Runs after the grid is filled and before the observers and the first loadData, so the
        // first query uses the saved type, or 0 for a new widget.
        initConfig()

        viewBinding.btnSave.setOnClickListener {
            // hasRemind reflects only the most recent query, so switching to a type with no
            // reminders blocks saving.
            if (hasRemind) {
                if (from == 1) {
                    uploadEvent("V587_widgetDetails_save", currentType)
                } else {
                    uploadEvent("V587_widgetDetails_desktop_save", currentType)
                }
                viewBinding.tvName.clearFocus()
                // The name is trimmed here, unlike the copy taken in the editor-action handler
                // below.
                currentWidgetName = viewBinding.tvName.text.toString().trim()
                // The activity stays open when saveToMyWidget returns false.
                if (saveToMyWidget(this)) {
                    finish()
                }
            } else {
                showToast(this, getString(R.string.remind_empty))
            }
        }
        viewBinding.tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils2.hideKeyboard(this, viewBinding.tvName)
                viewBinding.tvName.clearFocus()
                currentWidgetName = viewBinding.tvName.text.toString()
            }
            // Returning false leaves the event unconsumed, so the IME's default handling still
            // runs.
            false
        }

        // The payload is ignored; any save result triggers a re-query of the type selected now.
        viewModel.saveResult.observe(this, Observer {
            loadData(typeAdapter.currentType)
        })
        viewModel.remindList.observe(this, Observer {
            hasRemind = it.size > 0
            setData(it)
        })
        loadData(typeAdapter.currentType)
    }

    private fun initConfig() {
        // A new widget has no remindConfig and falls back to a config built with type 0.
        currentConfig = currentWidget?.remindConfig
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

    private fun setData(list: List<RemindBean>?) {
        // Three layouts: null or empty fills both slots with the add image and add dialogs;
        // exactly one reminder fills slot 1 and turns slot 2 into an add button; two or more fill
        // both slots, and reminders after the second are not shown.
        if (!list.isNullOrEmpty()) {
            if (list.size == 1) {
                viewBinding.ivBg2.setImageResource(R.drawable.remind_icon_add_s2)

                val data = list[0]
                // "#99" prefixes the color with a 0x99 alpha
                val color = if (RemindScheduler.isExpiredBirthday(data)) {
                    // Expired birthdays keep their color as stored, and other reminders get the
                    // alpha prefix, e.g. "#FF5722" becomes "#99FF5722". A missing color falls back
                    // to opaque white.
                    data.color ?: "#FFFFFF"
                } else {
                    (data.color?.replace("#", "#99") ?: "#FFFFFF")
                }
                val bitmap = BitmapTinter.composeTintedBitmap(this, ResourceHelper.getDrawableId(this, data.icon), R.drawable.remind_bg_card, color)
                viewBinding.ivBg1.setImageBitmap(bitmap)
                viewBinding.ivIcon1.setImageResource(ResourceHelper.getDrawableId(this, data.icon))
                viewBinding.tvTitle1.text = data.title
                viewBinding.tvTime1.text = RemindScheduler.describeRemindTime(data)
                // The countdown is computed from remindTime with 0 as the second argument and
                // drawn at 16f by setLeftTimeText.
                val leftTime = RemindScheduler.formatCountdown(data.remindTime, 0)

                // Slot 2 shows only the add image, so any icon left over from an earlier two-item
                // render is cleared.
                viewBinding.ivIcon2.setImageBitmap(null)

                viewBinding.tvLeftTime1.setLeftTimeText(leftTime, 16f)
                viewBinding.tvTitle2.text = ""
                viewBinding.tvTime2.text = ""
                viewBinding.tvLeftTime2.text = ""

                // The empty handler replaces any add-dialog handler that an earlier empty render
                // set on slot 1.
                viewBinding.clItem1.setOnClick { }
                viewBinding.clItem2.setOnClick {
                    showAddDialog()
                }

            } else {
                val data = list[0]
                val data2 = list[1]

                // Each of the two reminders goes through the same color rule as in the single-item
                // case.
                val color1 = if (RemindScheduler.isExpiredBirthday(data)) {
                    data.color ?: "#FFFFFF"
                } else {
                    (data.color?.replace("#", "#99") ?: "#FFFFFF")
                }
                val bitmap1 = BitmapTinter.composeTintedBitmap(this, ResourceHelper.getDrawableId(this, data.icon), R.drawable.remind_bg_card, color1)
                val color2 = if (RemindScheduler.isExpiredBirthday(data2)) {
                    data2.color ?: "#FFFFFF"
                } else {
                    (data2.color?.replace("#", "#99") ?: "#FFFFFF")
                }
                val bitmap2 = BitmapTinter.composeTintedBitmap(this, ResourceHelper.getDrawableId(this, data2.icon), R.drawable.remind_bg_card, color2)
                viewBinding.ivBg1.setImageBitmap(bitmap1)
                viewBinding.ivBg2.setImageBitmap(bitmap2)

                viewBinding.ivIcon1.setImageResource(ResourceHelper.getDrawableId(this, data.icon))
                viewBinding.ivIcon2.setImageResource(ResourceHelper.getDrawableId(this, data2.icon))

                viewBinding.tvTitle1.text = data.title
                viewBinding.tvTime1.text = RemindScheduler.describeRemindTime(data)
                val leftTime = RemindScheduler.formatCountdown(data.remindTime, 0)
                viewBinding.tvLeftTime1.setLeftTimeText(leftTime, 16f)
                viewBinding.tvTitle2.text = data2.title
                viewBinding.tvTime2.text = RemindScheduler.describeRemindTime(data2)

                val leftTime2 = RemindScheduler.formatCountdown(data2.remindTime, 0)
                viewBinding.tvLeftTime2.setLeftTimeText(leftTime2, 16f)

                // Both slots are full, so their click handlers are set to no-ops and no add dialog
                // opens.
                viewBinding.clItem1.setOnClick { }
                viewBinding.clItem2.setOnClick { }
            }
        } else {
            // Both slots reset to the add image and blank text, so stale content from an earlier
            // list is removed.
            viewBinding.ivBg1.setImageResource(R.drawable.remind_icon_add_s2)
            viewBinding.ivBg2.setImageResource(R.drawable.remind_icon_add_s2)

            viewBinding.ivIcon1.setImageBitmap(null)
            viewBinding.ivIcon2.setImageBitmap(null)

            viewBinding.tvTitle1.text = ""
            viewBinding.tvTime1.text = ""
            viewBinding.tvLeftTime1.text = ""
            viewBinding.tvTitle2.text = ""
            viewBinding.tvTime2.text = ""
            viewBinding.tvLeftTime2.text = ""

            viewBinding.clItem1.setOnClick {
                showAddDialog()
            }
            viewBinding.clItem2.setOnClick {
                showAddDialog()
            }
        }
    }

    private fun showAddDialog() {
        // The dialog opens with the currently selected type. Its save goes through saveRemind,
        // whose saveResult observer reloads the preview.
        val dialog = EditRemindDialog.createWithType(typeAdapter.currentType)
        dialog.setOnSaveListener(object : EditRemindDialog.OnSaveListener {
            override fun onSave(bean: RemindBean) {
                viewModel.saveRemind(bean)
                dialog.dismiss()
            }
        })
        // showNow commits the fragment synchronously, so the dialog is attached before this method
        // returns.
        dialog.showNow(supportFragmentManager)
    }

    override fun saveWidget(id: Int) {
        // When editing, the existing bean is reused so its stored row is updated. An id of -1
        // leaves the bean's id untouched.
        val widgetBean = currentWidget ?: WidgetBean()
        if (id != -1) {
            widgetBean.id = id
        }
        // The same size value is posted in the WidgetSaveEvent below.
        widgetBean.size = 1
        // The icon is a byte snapshot of the rendered preview, so it shows whatever setData last
        // drew.
        widgetBean.icon = WidgetUtil.viewToBytes(viewBinding.llPreview)
        widgetBean.name = currentWidgetName
        widgetBean.type = currentType
        // The config JSON carries the type last selected in the grid.
        widgetBean.config = GsonUtils.toJson(currentConfig)

        // The database id returned here is linked to the system widget id in both WidgetHelper
        // records.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widgetBean)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)

        EventBus.getDefault().post(WidgetSaveEvent(widgetBean.size))

        // Handler() binds to the calling thread's Looper. The refresh runs 1500 ms later with the
        // id passed in and -1 as the third argument.
        Handler().postDelayed(Runnable {
            ServiceLocator.get().getWidgetService().updateWidget(this, id, -1)
        }, 1500)
    }


}
