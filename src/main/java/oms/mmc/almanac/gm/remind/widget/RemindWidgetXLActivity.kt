/*
 * Lets the user set up a four-slot reminder widget: they pick a reminder type, see up to four
 * reminders of that type in a live preview, add reminders, name the widget and save it. initViews
 * wires the type list, the save button and the name field, then calls initConfig, which fills
 * currentConfig and the adapter's type. Picking a type or saving a reminder reloads the list
 * through RemindViewModel, and the remindList observer redraws the preview and sets hasRemind. The
 * save button refuses to save while hasRemind is false. saveWidget stores the record with a
 * snapshot of the preview and asks the widget service to redraw the widget 1.5 s later.
 */
package oms.mmc.almanac.gm.remind.widget

import android.content.ComponentName
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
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
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindWidgetTypeAdapter
import oms.mmc.almanac.gm.remind.bean.RemindBean
import oms.mmc.almanac.gm.remind.databinding.RemindActivityConfigXlBinding
import oms.mmc.almanac.gm.remind.dialog.EditRemindDialog
import oms.mmc.almanac.gm.remind.vm.RemindViewModel
import service.ServiceLocator

class RemindWidgetXLActivity : BaseWidgetConfigActivity<RemindActivityConfigXlBinding>() {
    /**
     * Gives the reminder list and the save result; both are observed in initViews.
     */
    private val viewModel by viewModels<RemindViewModel>()
    private var currentConfig: RemindWidgetConfig? = null
    /**
     * Set only by the remindList observer; the save button checks it, so saving is blocked until a
     * non-empty list has loaded.
     */
    private var hasRemind = false

    /**
     * Lazy, so the adapter is first built when initViews attaches it to rvType; a tap writes the
     * picked type into currentConfig and reloads the reminders.
     */
    private val typeAdapter: RemindWidgetTypeAdapter by lazy {
        RemindWidgetTypeAdapter { type ->
            val type = type.toInt()
            currentConfig?.type = type
            loadData(type)
        }
    }

    /**
     * Must run after the adapter is attached, since it sets the adapter's current type; with no
     * saved config it starts at type 0 and with no saved name it uses the default widget title.
     */
    private fun initConfig() {
        currentWidget?.remindConfig?.also {
            currentConfig = it
        } ?: run {
           currentConfig = RemindWidgetConfig(0)
        }

        currentWidgetName = currentWidget?.name ?: getString(R.string.remind_widget)
        viewBinding.tvName.setText(currentWidgetName)
        // Clearing focus keeps the name field from holding the cursor when the screen opens.
        viewBinding.tvName.clearFocus()

        typeAdapter.currentType = currentConfig?.type ?:0
    }

    private fun loadData(type:Int){
        viewModel.getRemindList(type)
    }

    /**
     * Fills the four fixed preview slots, whose view ids are looked up by name (clItem1..clItem4
     * and so on). The first list.size slots show reminders and the rest show an add tile; items
     * past the fourth are not shown.
     */
    private fun setData(list:List<RemindBean>){
        for (index in 1..4) {
            val clItem = findViewById<View>(
                ResourceHelper.getIdResId(this, "clItem$index")
            ) as RelativeLayout
            val ivBg = findViewById<View>(
                ResourceHelper.getIdResId(this, "ivBg$index")
            ) as ImageView
            val ivIcon = findViewById<View>(
                ResourceHelper.getIdResId(this, "ivIcon$index")
            ) as ImageView
            val tvTitle = findViewById<View>(
                ResourceHelper.getIdResId(this, "tvTitle$index")
            ) as TextView
            val tvTime = findViewById<View>(
                ResourceHelper.getIdResId(this, "tvTime$index")
            ) as TextView
            val tvLeftTime = findViewById<View>(
                ResourceHelper.getIdResId(this, "tvLeftTime$index")
            ) as TextView

            if (index <= list.size){
                val item = list.get(index - 1)
                var bgColor = item.color
                // Expired birthdays keep their colour as it is, while other items get "99" put
                // after the hash, e.g. "#FF8800" becomes "#9988FF00"; a null colour falls back to
                // white either way.
                bgColor = if (RemindScheduler.isExpiredBirthday(item)) {
                    bgColor ?: "#FFFFFF"
                } else  bgColor?.replace("#", "#99") ?: "#FFFFFF" // 默认白色

                val ivBgBitmap = BitmapTinter.composeTintedBitmap(this,  ResourceHelper.getDrawableId(this,  item.icon), R.drawable.remind_bg_item_m,
                        bgColor, 2) //拼接背景和彩色的图标

                ivBg.setImageBitmap(ivBgBitmap)
                ivIcon.setImageResource(ResourceHelper.getDrawableId(this,  item.icon))
                tvTitle.text = item.title
                tvTime.text = RemindScheduler.describeRemindTime(item)
                var leftTimeStr =
                        RemindScheduler.formatCountdown(item.remindTime, 0)
                tvLeftTime.setLeftTimeText(leftTimeStr,24f)
                clItem.setOnClick {
                }
            }else{
                ivBg.setImageResource(R.drawable.remind_icon_add_m)
                ivIcon.setImageBitmap(null)
                tvTitle.text = ""
                tvTime.text = ""
                tvLeftTime.text =  ""
                clItem.setOnClick {
                    showAddDialog()
                }
            }

        }
    }

    /**
     * The dialog starts on the type picked in the adapter; saving goes through the view model, and
     * the saveResult observer then reloads the list, so the new reminder shows up in the preview.
     */
    private fun showAddDialog()
    {
        val createWithType = EditRemindDialog.createWithType(typeAdapter.currentType)
        createWithType.setOnSaveListener(object : EditRemindDialog.OnSaveListener
        {
            override fun onSave(remindBean: RemindBean)
            {
                viewModel.saveRemind(remindBean)
                createWithType.dismiss()
            }
        })
        createWithType.showNow(supportFragmentManager)
    }

    override fun initBinding(binding: RemindActivityConfigXlBinding) {
    }

    override fun initViews() {
        viewBinding.titleBar.setBarTitle(getString(R.string.remind_widget))
        viewBinding.titleBar.setLeftIconClick { finish() }
        viewBinding.titleBar.setRightIconClick {
            AnalyticsEvents.onEvent(this@RemindWidgetXLActivity,"V587_widgetDetails_rightBtn")
            ServiceLocator.get().calendarWidgetUpdater.showWidgetHelpDialog(supportFragmentManager)
        }
        viewBinding.rvType.addItemDecoration(GridDecoration().setSizeDp(10f))
        viewBinding.rvType.adapter = typeAdapter
        // Offers five type entries, 0 to 4, which match the values kept in
        // RemindWidgetConfig.type.
        typeAdapter.resetNotify(mutableListOf(0,1,2,3,4))

        initConfig()

        viewBinding.btnSave.setOnClickListener {
            if (!hasRemind){
                showToast(this,getString(R.string.remind_empty))
                return@setOnClickListener
            }
            // The analytics event name depends on whether the screen was opened with from == 1 or
            // from elsewhere.
            if (from == 1) {
                uploadEvent("V587_widgetDetails_save",currentType)
            } else {
                uploadEvent("V587_widgetDetails_desktop_save",currentType)
            }
            viewBinding.tvName.clearFocus()
            // The name is read again at save time and trimmed, because the user may not have
            // pressed Done.
            currentWidgetName = viewBinding.tvName.text.toString().trim()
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
            // Returning false lets the system go on with its own handling of the action.
            false
        }
        //#region Observe

        viewModel.saveResult.observe(this){
            loadData(typeAdapter.currentType)
        }
        viewModel.remindList.observe(this){
            hasRemind = it.size > 0
            setData(it)
        }
        // Loads the first list for the type set by initConfig; the observers are already
        // registered, so the result reaches setData.
        loadData(typeAdapter.currentType)
    }
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.get().calendarWidgetUpdater.getHolder4x4Class())
    }

    /**
     * A widgetId of -1 keeps the stored record's id. The saved id links the system widget id to
     * the record, and an event posts the widget size of 4. Handler() runs on the calling thread's
     * Looper, and after 1500 ms it asks the widget service to redraw using the passed widgetId.
     */
    override fun saveWidget(widgetId: Int) {
        val widget: WidgetBean = currentWidget ?: WidgetBean()

        if (widgetId != -1) {
            widget.id = widgetId
        }

        widget.size = 4
        // The preview view is turned into bytes and stored as the widget's icon image.
        val bmp = WidgetUtil.viewToBytes(viewBinding.llPreview)
        widget.icon = bmp
        widget.name = currentWidgetName
        widget.type = currentType
        // The chosen reminder type is stored as JSON in the record's config.
        widget.config = GsonUtils.toJson(currentConfig)

        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)

        WidgetHelper.saveWidgetId(this.currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)

        EventBus.getDefault().post(WidgetSaveEvent(widget.size))

        Handler().postDelayed({
            ServiceLocator.get().getWidgetService().updateWidget(this, widgetId, -1)
        }, 1500)
    }
}
