/*
 * Lets the user pick an app theme, an almanac (HuangLi) mode and a calendar mode, shown as
 * sections of one RecyclerView under a TabLayout. The ViewModel owns the adapter and lists; binder
 * callbacks apply a choice through it or open a preview. Choices applied elsewhere return as
 * EventBus events that mark the matching item as picked and refresh its section. Tabs and list
 * follow each other, with isUserScrolling deciding which one leads.
 */
package com.velviria.almanac.settings.fragment

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.bean.setting.AlmanacModeData
import com.velviria.almanac.base.bean.setting.AppThemeData
import com.velviria.almanac.base.bean.setting.CalendarModeData
import com.velviria.almanac.base.event.UseAppThemeEvent
import com.velviria.almanac.base.event.UseCalendarModeEvent
import com.velviria.almanac.base.event.UseHuangLiModeEvent
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.activity.ThemePreviewActivity
import com.velviria.almanac.settings.databinding.SettingFragmentModePickerBinding
import com.velviria.almanac.settings.databinding.SettingTabItemBinding
import com.velviria.almanac.settings.vm.ModeSettingVm

import de.greenrobot.event.EventBus

import app.theme.AppThemeStore
import app.settings.theme.AlmanacThemeBinder
import app.settings.theme.AppThemeBinder
import app.settings.theme.CalendarThemeBinder

/**
 * 主题模式设置
 */
class ModeSettingFragment : BaseBindingFragment<SettingFragmentModePickerBinding>() {


    private val viewModel by viewModels<ModeSettingVm>()

    /**
     * True from the start of a drag until the list is idle again, fling settling included, so tab
     * taps and list scrolling never drive each other in a loop.
     */
    private var isUserScrolling = false

    override fun initViews() {
        //订阅事件
        EventBus.getDefault().register(this)

        // A default theme is saved and announced at once, skipped if its sign already matches the
        // picked theme; the posted event comes back to this fragment's handler below, which marks
        // the item as picked. Other themes only open a preview.
        viewModel.adapter.register(AppThemeBinder.Item::class.java,AppThemeBinder{
            if(it.isDefault){
                if(viewModel.pickerAppTheme.sign != it.sign){
                    //默认主题 App 默认直接应用
                    AppThemeStore.saveTheme(it)
                    EventBus.getDefault().post(UseAppThemeEvent(it))
                }
            }else{
                ThemePreviewActivity.start(activity,it)
            }
        })

        viewModel.adapter.register(AlmanacThemeBinder.Item::class.java,AlmanacThemeBinder{
            viewModel.onAlmanacModePicker(it)
        })

        viewModel.adapter.register(CalendarThemeBinder.Item::class.java,CalendarThemeBinder {
            viewModel.onCalendarModePicker(it)
        })

        viewBinding.rvContent.adapter = viewModel.adapter
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(20f).setBorderBottom(40f).footerLine(true))


        // Only a purchase whose module is named "vip" reloads the lists; other modules, or a null
        // module, are ignored.
        BroadcastManager.registerPaySuccessReceiver(this) {
            if(it.payModule?.name == "vip"){
                //reload data
                viewModel.loadData()
            }
        }

        viewModel.loadData()




        val tabData = listOf(getString(R.string.setting_mode_app),getString(R.string.setting_mode_huangli),getString(R.string.setting_mode_calendar))
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.setTabRippleColor(null)
        // Clears any tabs already in the layout so indices 0, 1 and 2 follow tabData, which the
        // code also treats as the adapter positions of the three sections.
        viewBinding.tabLayout.removeAllTabs()
        tabData.forEach{
            val tab = viewBinding.tabLayout.newTab()
            val tabBinding = SettingTabItemBinding.inflate(layoutInflater)
            tabBinding.tvTab.text = it
            tab.customView = tabBinding.root
            viewBinding.tabLayout.addTab(tab);
        }

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // During a drag the scroll listener selects tabs itself, and that selection must
                // not jump the list; only a tap scrolls the section to the top.
                if (!isUserScrolling) {
                    val manager = viewBinding.rvContent.layoutManager as LinearLayoutManager?
                    manager?.scrollToPositionWithOffset(tab.position, 0)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        viewBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> isUserScrolling = true
                    RecyclerView.SCROLL_STATE_IDLE -> isUserScrolling = false
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                //非滑动事件，可能是点击事件
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // A tap-driven jump leaves the flag false, so nothing is reselected; while
                // dragging, if position 2 becomes the first visible item, the third tab is
                // selected, and positions past the last tab get null and select nothing.
                if (isUserScrolling) {
                    val first = manager.findFirstVisibleItemPosition()
                    viewBinding.tabLayout.getTabAt(first)?.select()
                }
            }
        })


    }

    override fun initBinding(binding: SettingFragmentModePickerBinding) {

    }


    /**
     * Matches the applied theme by sign; if the list has not loaded yet its value is null and the
     * event is dropped.
     */
    fun onEventMainThread(useAppThemeEvent: UseAppThemeEvent) {
        viewModel.appThemeList.value?.forEach {item ->
            if(item.sign == useAppThemeEvent.data.sign){
                viewModel.onAppThemePicker(item)
                viewModel.updateThemePick()
            }
        }
    }


    fun onEventMainThread(event: UseHuangLiModeEvent) {
        viewModel.almanacModeList.value?.forEach {item ->
            if(item.mode == event.mode){
                viewModel.onAlmanacModePicker(item)
                // Position 1 is the almanac section, matching the second tab.
                viewModel.adapter.notifyItemChanged(1)
            }
        }
    }


    fun onEventMainThread(event: UseCalendarModeEvent) {
        viewModel.calendarModeList.value?.forEach {item ->
            if(item.mode == event.mode){
                viewModel.onCalendarModePicker(item)
                // Position 2 is the calendar section, matching the third tab.
                viewModel.adapter.notifyItemChanged(2)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViews so the bus stops delivering events once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
