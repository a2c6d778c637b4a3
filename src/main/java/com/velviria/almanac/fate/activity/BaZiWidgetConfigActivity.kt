/*
 * Configures a widget that shows a profile and its daily fortune data. The widget's stored record,
 * or a sample record when none is stored, goes into the shared RecordModelCache live data. Its
 * observer fills the name, gender icon, avatar and birthday, then asks the view model for fortune
 * data, whose own observer fills the score and tip fields. Any later value set on that live data
 * goes through the same observer and triggers a new fetch. Saving captures the preview container
 * as the icon, stores the record as JSON in a widget row, links that row to the host widget id,
 * posts a save event and schedules a delayed refresh.
 */
package com.velviria.almanac.fate.activity

import account.RecordModelCache
import android.content.ComponentName
import android.os.Handler
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseWidgetConfigActivity
import com.velviria.almanac.base.adapter.joinHtmlList
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.base.bean.WidgetSaveEvent
import app.device.KeyboardUtils2
import com.velviria.almanac.dao.WidgetDbUtil
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.parseCalendar
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.BaziActivityWidgetBinding
import com.velviria.almanac.fate.viewModel.BaziWidgetViewModel
import com.velviria.almanac.fate.work.BaZiWidgetWorker
import com.velviria.almanac.util.res.GsonUtils
import com.velviria.almanac.util.WidgetUtil
import de.greenrobot.event.EventBus
import java.util.Calendar
import service.ServiceLocator
import locale.widget.WidgetHelper

class BaZiWidgetConfigActivity : BaseWidgetConfigActivity<BaziActivityWidgetBinding>() {

    private val widgetViewModel: BaziWidgetViewModel by viewModels()
    /**
     * Null until initConfig assigns it; replaced by every value the record live data emits, and
     * serialized into the widget's config when saving.
     */
    private var currentConfig: RecordModel? = null
    /**
     * The component is built from the receiver name supplied by the calendar widget updater.
     */
    override fun getWidgetComponent(): ComponentName {
        val info = ServiceLocator.services().calendarWidgetUpdater
        return ComponentName(this, info.widgetReceiverName())
    }

    override fun initBinding(binding: BaziActivityWidgetBinding) {

    }

    override fun initViews() {

        viewBinding.run {
            titleBar.setBarTitle(getString(R.string.alc_wdt_bazi))
            titleBar.setLeftIconClick {
                finish()
            }
            titleBar.setRightIconClick {
                ServiceLocator.services().calendarWidgetUpdater.showWidgetHelpDialog(supportFragmentManager)
            }

            initConfig()

            // When from is 1, the button label and event names use the first set; any other value
            // uses the desktop variants.
            if (from == 1) {
                btnSave.text = getString(R.string.alc_wdt_save1)
                uploadEvent("V570_widgetDetails_show", getCurrentType())
            } else {
                btnSave.text = getString(R.string.alc_wdt_save)
                uploadEvent("V570_widgetDetails_desktop_show", getCurrentType())
            }
            // Falls back to the default title when there is no current widget or its name is null.
            currentWidgetName = getCurrentWidget()?.name ?: getString(R.string.alc_wdt_bazi)
            tvName.setText(currentWidgetName)
            tvName.clearFocus()

            btnArchives.setOnClick {
                tvName.clearFocus()
                ServiceLocator.services().almanacService()?.openArchivesMain(
                    this@BaZiWidgetConfigActivity
                )
            }

            btnSave.setOnClickListener {
                if (from == 1) {
                    uploadEvent("V570_widgetDetails_save", getCurrentType())
                } else {
                    uploadEvent("V570_widgetDetails_desktop_save", getCurrentType())
                }
                tvName.clearFocus()
                // This path trims the name, while the IME Done path stores it untrimmed; the value
                // read here is the one used for saving.
                currentWidgetName = tvName.text.toString().trim()
                // The screen stays open when saveToMyWidget returns false.
                if (saveToMyWidget(this@BaZiWidgetConfigActivity)) finish()
            }

            tvName.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils2.hideKeyboard(this@BaZiWidgetConfigActivity, tvName)
                    tvName.clearFocus()
                    currentWidgetName = tvName.text.toString()
                }
                // Returning false lets the default editor action handling continue.
                return@setOnEditorActionListener false
            }
        }
    }

    private fun initConfig() {
        currentConfig = getCurrentWidget()?.baZiConfig
        val cache = RecordModelCache
        // Without a stored config, a sample record is shown and no worker starts; with one, the
        // worker is started for currentId and currentWidgetId.
        if (currentConfig == null) {
            currentConfig = cache.createSampleRecord()
        } else {
            // 启动微件排盘
            BaZiWidgetWorker.start(this, currentId, currentWidgetId)
        }
        // The value is set before observing, so the new observer receives it once the screen is
        // started; this first delivery also logs a save event.
        cache.recordLiveData.value = currentConfig
        cache.recordLiveData.observe(this) {
            if (from == 1) {
                uploadEvent("V570_widgetDetails_save","${getCurrentType()}_用户档案_${it.id}")
            } else {
                uploadEvent("V570_widgetDetails_desktop_save","${getCurrentType()}_用户档案_${it.id}")
            }
            currentConfig = it
            viewBinding.run {
                tvUserName.text = it.name
                val genderDrawable = if (it.isMale) {
                    R.drawable.alc_icon_male
                } else {
                    R.drawable.alc_icon_female
                }
                val avatarId = if (it.isMale) {
                    R.mipmap.base_avatar_man
                } else {
                    R.mipmap.base_avatar_woman
                }
                viewBinding.run {
                    ivAvatar.setImageResource(avatarId)
                    tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, genderDrawable, 0)
                }
                // The birthday uses the pattern yyyyMMddHHmmss, so "19900115083000" displays as
                // 1990年01月15日08时; a null birthday or a null parse result shows the current time.
                val birthday = it.birthday?.let { parseCalendar(it, "yyyyMMddHHmmss") }
                    ?: Calendar.getInstance()
                tvBirthday.text = "${formatDateLocale(birthday.time, "yyyy年MM月dd日HH时")}"
            }
            widgetViewModel.getBaZiYunShiData(it)
        }

        widgetViewModel.baziData.observe(this) {
            viewBinding.run {
                // Score indices 0 to 3 feed the total, emotion, business and tvWight field pairs
                // in that order.
                tvTotal.joinHtmlList(it?.today?.scores?.get(0)?.desc)
                tvTotalScore.text = "${it?.today?.scores?.get(0)?.score}"
                tvEmotionScore.text = "${it?.today?.scores?.get(1)?.score}"
                tvEmotion.joinHtmlList(it?.today?.scores?.get(1)?.desc)
                tvBusinessScore.text = "${it?.today?.scores?.get(2)?.score}"
                tvBusiness.joinHtmlList(it?.today?.scores?.get(2)?.desc)
                tvWightScore.text = "${it?.today?.scores?.get(3)?.score}"
                tvWight.joinHtmlList(it?.today?.scores?.get(3)?.desc)
                // Tips are written only when there are at least five entries (indices 0–4);
                // otherwise the earlier tip text stays.
                if (!it?.today?.tips.isNullOrEmpty() && (it?.today?.tips?.size ?: 0) > 4) {
                    tvLuckyAnimal.text = it?.today?.tips?.get(0)?.value
                    tvLuckyColor.text = it?.today?.tips?.get(1)?.value
                    tvLuckyNum.text = it?.today?.tips?.get(2)?.value
                    tvLuckyFlower.text = it?.today?.tips?.get(3)?.value
                    tvFood.text = it?.today?.tips?.get(4)?.value
                }
            }
        }
    }

    override fun saveWidget(widgetId: Int) {
        // Reuses the current widget bean or creates one; its id is overwritten only when widgetId
        // is not -1.
        val widgetInfo = getCurrentWidget() ?: WidgetBean()
        if (widgetId != -1) widgetInfo.id = widgetId
        // Size is fixed at 2 and is also carried in the posted save event.
        widgetInfo.size = 2
        widgetInfo.icon = WidgetUtil.viewToBytes(viewBinding.clContainer)
        widgetInfo.name = currentWidgetName
        widgetInfo.type = currentType
        widgetInfo.config = GsonUtils.toJson(currentConfig)
        // The row id returned by the database becomes currentId, which the next two calls link to
        // the host widget id.
        currentId = WidgetDbUtil.getInstance(this).saveWidget(widgetInfo)
        WidgetHelper.saveWidgetId(currentWidgetId, currentId)
        WidgetHelper.addInstalledWidget(currentId, currentWidgetId)
        EventBus.getDefault().post(WidgetSaveEvent(widgetInfo.size))
        // After 1500 ms, refreshes the widget using the widgetId passed in, not currentId.
        Handler().postDelayed({
            ServiceLocator.services().widgetUpdater()?.updateWidget(this, widgetId, -1)
        }, 1500)
    }
}
