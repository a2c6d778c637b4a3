/*
 * Shows almanac details for one day as swipeable tabs, with one fragment per AlmanacType. Callers
 * go through start, which packs a tab key and a date into the intent. initBinding reads them and
 * hands the date to the view model. It then wires the title bar and tab strip, and observes
 * almanacData for the title and tabs for the pager pages. Loading is triggered last, and the tab
 * whose action matches the key becomes the current page as tabs are bound.
 */
package com.velviria.almanac.almanac.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.forEach
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.adapter.BaseFragmentPagerAdapter
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacActivityDetailsTabBinding
import com.velviria.almanac.almanac.fragment.HuangLiDetailsFragment
import com.velviria.almanac.almanac.vm.HuangLiDetailsMainVm
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.TabSelectionListener
import com.velviria.almanac.expansion.bindPagerWithTabs
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.util.MissionManager
import java.util.Calendar

class HuangLiDetailsMainActivity : BindingBaseUI<AlmanacActivityDetailsTabBinding>() {

    companion object {
        /**
         * Contexts that are not an Activity have no task to join, so FLAG_ACTIVITY_NEW_TASK is
         * added for them; Android refuses to start an activity from such a context without it.
         */
        fun start(context: Context, type: String?, date: Long?) {
            val intent = Intent(context, HuangLiDetailsMainActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("TYPE", type)
            intent.putExtra("DATE", date)
            context.startActivity(intent)
        }
    }

    private val viewModel: HuangLiDetailsMainVm by viewModels()

    /**
     * Built once on first use; its page list is replaced by resetData whenever the tabs LiveData
     * emits, and each AlmanacType entry becomes one HuangLiDetailsFragment.
     */
    private val adapter by lazy {
        object : BaseFragmentPagerAdapter<AlmanacType>(this) {
            override fun onCreateFragment(data: AlmanacType, position: Int): Fragment {
                return HuangLiDetailsFragment.create(data)
            }
        }
    }

    private fun loadData() {
        viewModel.loadExplain()
        viewModel.loadPageData()
    }

    override fun initBinding(binding: AlmanacActivityDetailsTabBinding) {
        val type = intent.getStringExtra("TYPE")
        // Falls back to the current time when no date extra is present, so the view model always
        // has a date before loadData runs at the end of this method.
        val date = intent.getLongExtra("DATE", Calendar.getInstance().timeInMillis)
        viewModel.onCalendarPicker(date)

        binding.titleBar.setLeftIconClick {
            finish()
        }

        binding.titleBar.setTitleClick { it ->
            val context = it.context
            viewModel.showDatePickerDialog(context)
        }

        val title = getViewBinding().titleBar.fullBinding.titleText
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.base_title_text_indicator, 0)
        TextViewCompat.setCompoundDrawableTintList(title, ColorStateList.valueOf(Color.WHITE))

        // ViewPager2 keeps its pages in an internal RecyclerView child
        var recyclerView: RecyclerView? = null
        // forEach is inline, so return@breaking leaves the whole run block at the first
        // RecyclerView child; if there is none, the tweaks below are skipped.
        run breaking@{
            binding.viewPager2.forEach {
                if (it is RecyclerView) {
                    recyclerView = it
                    return@breaking
                }
            }
        }

        recyclerView?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Short.MAX_VALUE is 32767, so in practice every page already created stays in the
            // view cache instead of being recycled when swiped off screen.
            setItemViewCacheSize(Short.MAX_VALUE.toInt())
        }

        binding.viewPager2.adapter = adapter
        binding.tabLayout.bindPagerWithTabs(
            viewPager = binding.viewPager2,
            enableUserInput = true,
            binder = object : TabSelectionListener {
                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    val tabData = viewModel.getTabData(position)
                    tab.text = tabData.tabText
                    // Called for each tab as it is bound; the tab whose action equals the TYPE
                    // extra is selected without animation, so opening with a key lands directly on
                    // that page.
                    if (tabData.action == type) {
                        binding.viewPager2.setCurrentItem(position, false)
                    }
                }
            })

        viewModel.almanacData.observe(this@HuangLiDetailsMainActivity) {
            val solar = it.solar
            binding.titleBar.setBarTitle(solar.formatCalendar("yyyy\u5e74MM\u6708dd\u65e5"))
        }

        viewModel.tabs.observe(this@HuangLiDetailsMainActivity) { list ->
            adapter.resetData(list)
        }

        // Runs after the observers are attached and the date is set. The mission keyed jrhl is
        // submitted on every setup, and the toast appears only when finishMission returns false.
        loadData()
        if (!MissionManager.finishMission(MissionManager.getMission("jrhl"))) {
            showToast(this@HuangLiDetailsMainActivity, "今日黃曆 已完成")
        }
    }
}
