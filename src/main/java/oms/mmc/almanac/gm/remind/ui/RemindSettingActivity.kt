/*
 * Shows and edits the reminder settings: initViews fills the views from RemindPrefs, then hooks up
 * the theme cards, the age and first-weekday pickers, the holiday import and the quick guide
 * switch. Each change is saved to RemindPrefs and posted on EventBus so other screens can react.
 * The age and weekday pickers are bottom sheets built anew on each tap, but each reuses one lazily
 * created adapter. That adapter's callback updates the label, saves, posts and dismisses the
 * current sheet. Both startup and the theme clicks go through switchTheme, which keeps the two
 * theme cards mutually exclusive.
 */
package oms.mmc.almanac.gm.remind.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import de.greenrobot.event.EventBus
import analytics2.AnalyticsEvents
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindSheetAdapter
import oms.mmc.almanac.gm.remind.bean.AgeSetEvent
import oms.mmc.almanac.gm.remind.bean.GuideEvent
import oms.mmc.almanac.gm.remind.bean.RemindSheetItem
import oms.mmc.almanac.gm.remind.bean.ThemeEvent
import oms.mmc.almanac.gm.remind.bean.WeekSetEvent
import oms.mmc.almanac.gm.remind.databinding.RemindActivitySettingBinding
import oms.mmc.almanac.gm.remind.databinding.RemindLayoutBottomsheetBinding
import oms.mmc.almanac.gm.remind.dialog.ImportFestivalDialog
import remind2.RemindPrefs

class RemindSettingActivity : BindingBaseUI<RemindActivitySettingBinding>() {

    /**
     * 伴生对象
     */
    companion object {

        fun start(context: Context?) {
            val intent = Intent(context, RemindSettingActivity::class.java)
            // A null context also gets the flag, but the safe call below then skips starting
            // anything.
            if (context !is Activity) {
                //Calling startActivity from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * 周-dialog
     */
    private var weekDialog: BottomSheetDialog? = null

    /**
     * Created once and shared by every week sheet; the callback dismisses whichever dialog
     * weekDialog refers to when the item is tapped.
     */
    private val weekAdapter by lazy {
        RemindSheetAdapter {
            viewBinding.tvWeekFirst.text = it.title
            // The stored type is 1-based, which is what initViews expects when it indexes the
            // weekday array with weekFirst - 1.
            RemindPrefs.weekFirst = it.type
            EventBus.getDefault().post(WeekSetEvent(it.type))
            weekDialog?.dismiss()
        }
    }

    /**
     * 年龄-dialog
     */
    private var ageDialog: BottomSheetDialog? = null

    /**
     * Here the item type is the age itself, so picking 75 stores maxAge = 75 and shows it through
     * R.string.remind_age.
     */
    private val ageAdapter by lazy {
        RemindSheetAdapter {
            RemindPrefs.maxAge = it.type
            viewBinding.tvAge.text = getString(R.string.remind_age, it.type)
            EventBus.getDefault().post(AgeSetEvent())
            ageDialog?.dismiss()
        }
    }

    /**
     * 主题切换
     */
    private fun switchTheme(theme: Int) {
        RemindPrefs.theme = theme
        // Only 1 selects the clock card; 0 or any other value falls to the list card.
        if (theme == 1) {
            viewBinding.clThemeClock.isSelected = true
            viewBinding.clThemeList.isSelected = false
            viewBinding.tvUseList.isSelected = false
            viewBinding.tvUseList.text = getString(R.string.remind_use)
            viewBinding.tvUseClock.isSelected = true
            viewBinding.tvUseClock.text = getString(R.string.remind_using)
        } else {
            viewBinding.clThemeClock.isSelected = false
            viewBinding.clThemeList.isSelected = true
            viewBinding.tvUseList.isSelected = true
            viewBinding.tvUseList.text = getString(R.string.remind_using)
            viewBinding.tvUseClock.isSelected = false
            viewBinding.tvUseClock.text = getString(R.string.remind_use)
        }
    }

    /**
     * 显示-导入节假日dialog
     */
    private fun showImportDialog() {
        ImportFestivalDialog().showNow(supportFragmentManager)
    }

    /**
     * 显示-设置年龄
     */
    private fun showRemindAges() {
        val list = ArrayList<RemindSheetItem>()
        // Stepping by 5 from 60 through 130 inclusive gives 15 items: 60, 65, …, 125, 130.
        for (age in 60..130 step 5) {
            list.add(RemindSheetItem(age, age.toString()))
        }
        // Each tap replaces the previous dialog reference with a fresh dialog and binding, so the
        // item decoration is added only once per list.
        ageDialog = BottomSheetDialog(this, R.style.base_bottom_sheet_dialog)
        val binding = RemindLayoutBottomsheetBinding.inflate(layoutInflater, null, false)
        // The age sheet is fixed at 300dp tall, while the week sheet keeps the inflated layout's
        // own size.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(300f))
        binding.rvList.adapter = ageAdapter
        binding.rvList.addItemDecoration(LinearDecoration().setSizeDp(1f))
        ageAdapter.resetNotify(list)
        ageDialog?.setContentView(binding.root)
        ageDialog?.show()
    }

    /**
     * 显示-设置首日
     */
    private fun showWeeks() {
        val weeks = resources.getStringArray(R.array.alc_week_long)
        val list = ArrayList<RemindSheetItem>()
        // The first array entry gets type 1, the second type 2, and so on, so the type stays in
        // line with the array order.
        weeks.forEachIndexed { index, s ->
            list.add(RemindSheetItem(index + 1, s))
        }
        weekDialog = BottomSheetDialog(this, R.style.base_bottom_sheet_dialog)
        val binding = RemindLayoutBottomsheetBinding.inflate(layoutInflater, null, false)
        binding.rvList.adapter = weekAdapter
        binding.rvList.addItemDecoration(LinearDecoration().setSizeDp(1f))
        weekAdapter.resetNotify(list)
        weekDialog?.setContentView(binding.root)
        weekDialog?.show()
    }

    override fun initBinding(binding: RemindActivitySettingBinding) {

    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V587_remind_setting_show")
        viewBinding.actionBar.setLeftIconClick { finish() }
        val prefs = RemindPrefs
        //当前主题
        switchTheme(prefs.theme)
        //当前设置年龄
        viewBinding.tvAge.text = getString(R.string.remind_age, prefs.maxAge)
        //当前设置周
        val weeks = resources.getStringArray(R.array.alc_week_long)
        // weekFirst must lie in 1..weeks.size, or this lookup throws an index-out-of-bounds error.
        viewBinding.tvWeekFirst.text = weeks[prefs.weekFirst - 1]
        //切换主题
        viewBinding.clThemeClock.setOnClick {
            switchTheme(1)
            EventBus.getDefault().post(ThemeEvent(1))
        }
        viewBinding.clThemeList.setOnClick {
            switchTheme(0)
            EventBus.getDefault().post(ThemeEvent(0))
        }
        //导入节假日
        viewBinding.clImport.setOnClick { showImportDialog() }
        //设置年龄
        viewBinding.clAge.setOnClick { showRemindAges() }
        //设置首日
        viewBinding.clWeekFirst.setOnClick { showWeeks() }
        //快速生辰引导
        viewBinding.swGuide.isChecked = prefs.isQuickGuide
        // The listener is attached after the switch state is restored, so setting the initial
        // value does not save anything or post a GuideEvent.
        viewBinding.swGuide.setOnCheckedChangeListener { _, isChecked ->
            prefs.isQuickGuide = isChecked
            //通知生辰引导的是否可见
            EventBus.getDefault().post(GuideEvent(isChecked))
        }
    }
}
