/*
 * Configures an ElreVan home-screen widget. It shows the record stored on an existing widget, or a
 * sample record, and pushes it into the shared RecordModelCache LiveData. Each record that
 * LiveData emits fills the profile header and asks ElreVanWidgetViewModel for fortune data, whose
 * yunshiData entries are drawn into index-named label and progress views. Saving snapshots the
 * container view as the icon, stores the record as JSON through WidgetDbUtil, links the app widget
 * id, posts a WidgetSaveEvent and schedules a widget refresh.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.os.Handler
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import account.RecordModelCache
import com.talvavan.pay.model.RecordModel
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanWidgetViewModel
import com.talvavan.elrevan.lib.system.work.ElreVanWidgetWorker
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetSaveEvent
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.res.ResourceHelper
import de.greenrobot.event.EventBus
import java.util.Calendar
import locale.widget.WidgetHelper
import util.ResourceUtils
import service.ServiceLocator
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ActivityElrevanWidgetBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDailyYunChengBean

/**
 * @program:ElreVanWidgetConfigActivity
 * @description: 紫微桌面小组件-配置-Activity
 */
class ElreVanWidgetConfigActivity : BaseWidgetConfigActivity<ActivityElrevanWidgetBinding>() {
    /**
     * Scoped to this activity through viewModels(), so it survives configuration changes together
     * with its yunshiData.
     */
    private val widgetViewModel: ElreVanWidgetViewModel by viewModels()
    /**
     * Replaced on every RecordModelCache emission and serialized in saveWidget, so the last record
     * shown is the one saved.
     */
    private var mCurrentConfig: RecordModel? = null

    override fun initViews() {
        getViewBinding().titleBar.setBarTitle(getString(R.string.alc_wdt_elrevan))
        getViewBinding().titleBar.setLeftIconClick {
            finish()
        }
        getViewBinding().titleBar.setRightIconClick {
            ServiceLocator.getInstance().getWidgetService().showWidgetHelpDialog(supportFragmentManager)
        }

        initConfig()

        // Only from == 1 uses the alternate button text and event names; every other value takes
        // the desktop variants.
        if (from == 1) {
            getViewBinding().btnSave.text = getString(R.string.alc_wdt_save1)
            uploadEvent("V570_widgetDetails_show", currentType)
        } else {
            getViewBinding().btnSave.text = getString(R.string.alc_wdt_save)
            uploadEvent("V570_widgetDetails_desktop_show", currentType)
        }
        // A missing widget or a null stored name falls back to the default widget title.
        currentWidgetName = currentWidget?.name ?: getString(R.string.alc_wdt_elrevan)
        getViewBinding().tvName.setText(currentWidgetName)
        getViewBinding().tvName.clearFocus()
        // Opening the archives does not change mCurrentConfig itself; only a later
        // RecordModelCache emission observed in initConfig does.
        getViewBinding().btnArchives.setOnClick {
            getViewBinding().tvName.clearFocus()
            ServiceLocator.getInstance().almanacService()?.openArchivesMain(this)
        }
        getViewBinding().btnSave.setOnClickListener {
            if (from == 1) {
                uploadEvent("V570_widgetDetails_save", currentType)
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", currentType)
            }
            getViewBinding().tvName.clearFocus()
            // The name is trimmed here but not in the editor action, so the saved name never
            // carries surrounding spaces.
            currentWidgetName = getViewBinding().tvName.text.toString().trim()
            val result = saveToMyWidget(this)
            // When saveToMyWidget returns false, the screen stays open so the user can retry.
            if (result) finish()
        }
        getViewBinding().tvName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //点击软键盘完成
                KeyboardUtils2.hideKeyboard(this, getViewBinding().tvName);
                getViewBinding().tvName.clearFocus();
                currentWidgetName = getViewBinding().tvName.text.toString()
            }
            // Returning false lets the IME continue its default handling of the action.
            false
        }
    }

    /**
     * With no saved widget config, a sample record is shown and no worker is started. With a saved
     * config, ElreVanWidgetWorker is started for that widget's stored id and app widget id.
     */
    private fun initConfig() {
        mCurrentConfig = currentWidget?.baZiConfig
        if (mCurrentConfig == null) {
            mCurrentConfig = RecordModelCache.createSampleRecord()
        }else{
            // The worker starts only for a widget that already has a stored config, using the ids
            // the base class holds.
            ElreVanWidgetWorker.start(this, currentId, currentWidgetId)
        }

        // The value is set before observing, and LiveData hands its latest value to a new active
        // observer, so the header fills on first display without another emission.
        RecordModelCache.getRecordLiveData().value = mCurrentConfig
        RecordModelCache.getRecordLiveData().observe(this) {
            if (from == 1) {
                // This fires for the initial value as well as for later picks, each time tagged
                // with the record id.
                uploadEvent("V570_widgetDetails_save", "${currentType}_用户档案_${it.id}")
            } else {
                uploadEvent("V570_widgetDetails_desktop_save", "${currentType}_用户档案_${it.id}")
            }
            mCurrentConfig = it
            getViewBinding().tvUserName.text = it.name
            //设置性别图标
            val sexImg = if (it.isMale()) {
                R.drawable.alc_icon_male
            } else {
                R.drawable.alc_icon_female
            }
            //设置头像
            val avatarImg = if (it.isMale()) {
                R.mipmap.base_avatar_man
            } else {
                R.mipmap.base_avatar_woman
            }
            getViewBinding().ivAvatar.setImageResource(avatarImg);
            getViewBinding().tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, sexImg, 0)
            //设置时间
            val mDate = it.birthday?.let { it.parseCalendar("yyyyMMddHHmmss") }
                ?: Calendar.getInstance()
            // The birthday is parsed as yyyyMMddHHmmss; a null birthday shows the current date and
            // hour.
            getViewBinding().tvBirthday.text = mDate.time?.formatDateLocale("yyyy年MM月dd日HH时").toString()

            //获取运势信息
            widgetViewModel.getElreVanYunShiData(this, it)
        }

        // The nth entry fills tv_label_n, tv_progress_n, tv_ji_n and pb_index_n; for example,
        // index 2 fills tv_label_2. A null response or list leaves the previous values on screen.
        widgetViewModel.yunshiData.observe(this) {
            it?.seft_info?.forEachIndexed { index, bean ->
                findViewById<TextView>(getIdentifier("tv_label_", index)).text =
                    bean.titleText
                findViewById<TextView>(getIdentifier("tv_progress_", index)).text =
                    bean.luckyValue.toString() + "%"
                val tvStar: TextView = findViewById(getIdentifier("tv_ji_", index))
                val pbProgress: ProgressBar = findViewById(getIdentifier("pb_index_", index))
                updateView(tvStar, pbProgress, bean.luckyValue)
            }
        }
    }

    /**
     * 根据运势值更新标签和进度条
     */
    @Suppress("DEPRECATION")
    private fun updateView(tvText: TextView?, pbProgress: ProgressBar?, value: Int) {
        // Bands are inclusive and pair in reverse order, e.g. 65 gives xingxiang_3 with
        // elrevan_progress_1. Any value outside 20..100, including negatives and values above 100,
        // falls to xingxiang_0.
        if (value in 80..100) {
            tvText?.setText(R.string.elrevan_plug_day_xingxiang_4)
            tvText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_4)
            pbProgress?.progressDrawable = ResourceUtils.getDrawable(R.drawable.elrevan_progress_0)
        } else if (value in 60..79) {
            tvText?.setText(R.string.elrevan_plug_day_xingxiang_3)
            tvText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_3)
            pbProgress?.progressDrawable = ResourceUtils.getDrawable(R.drawable.elrevan_progress_1)
        } else if (value in 40..59) {
            tvText?.setText(R.string.elrevan_plug_day_xingxiang_2)
            tvText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_2)
            pbProgress?.progressDrawable = ResourceUtils.getDrawable(R.drawable.elrevan_progress_2)
        } else if (value in 20..39) {
            tvText?.setText(R.string.elrevan_plug_day_xingxiang_1)
            tvText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_1)
            pbProgress?.progressDrawable = ResourceUtils.getDrawable(R.drawable.elrevan_progress_3)
        } else {
            tvText?.setText(R.string.elrevan_plug_day_xingxiang_0)
            tvText?.setBackgroundResource(R.drawable.elrevan_plug_day_xingxiang_0)
            pbProgress?.progressDrawable = ResourceUtils.getDrawable(R.drawable.elrevan_progress_4)
        }
        // The raw value is applied whatever band was chosen; ProgressBar clamps it to its own min
        // and max.
        pbProgress?.progress = value
    }

    @SuppressLint("DiscouragedApi")
    private fun getIdentifier(s: String, resid: Int): Int {
        // Builds a resource name such as "tv_label_" + 0 → "tv_label_0" and resolves it as an id
        // in this package at runtime.
        return ResourceHelper.getResourceIdentifier(s + resid, "id", packageName)
    }

    override fun initBinding(binding: ActivityElrevanWidgetBinding) {
    }

    /**
     * Reuses the current widget bean when one exists, so editing updates that entry rather than
     * adding a new one.
     */
    override fun saveWidget(id: Int) {
        //用配置界面中的容器视图生成小组件预览图
        val widget = currentWidget ?: WidgetBean()
        // An id of -1 keeps the bean's existing id, which stays the WidgetBean default for a new
        // widget.
        if (id != -1) {
            widget.id = id
        }
        // The size is fixed at 2 and is also what the WidgetSaveEvent carries.
        widget.size = 2
        // The icon is a bitmap of clContainer, so it captures whichever record and fortune values
        // are currently rendered.
        widget.icon = WidgetUtil.viewToBytes(getViewBinding().clContainer)
        widget.name = currentWidgetName
        widget.type = currentType
        widget.config = GsonUtils.toJson(mCurrentConfig)
        // currentId takes the id returned by the database, which the next two calls then link to
        // currentWidgetId.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widget)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        //发送小组件保存事件
        EventBus.getDefault().post(WidgetSaveEvent(widget.size))

        // The refresh runs 1500 ms later on this thread's looper, after the save click path may
        // already have called finish().
        Handler().postDelayed({
            ServiceLocator.getInstance().widgetUpdater()?.updateWidget(this, id, -1)
        }, 1500)
    }

    /**
     * The receiver class name comes from the widget service rather than being fixed in this
     * module.
     */
    override fun getWidgetComponent(): ComponentName {
        return ComponentName(this, ServiceLocator.getInstance().getWidgetService().widgetReceiverName())
    }
}
