/*
 * Hosts a two-tab settings screen with a theme page and a calendar settings page, and opens on the
 * tab whose key matches the "TYPE" extra that start() puts on the intent. While it is open,
 * EventBus delivers SettingChangeEvent to onEventMainThread, which records that something changed.
 * On back, onBack either just finishes or, after a change, broadcasts a locale change, clears
 * caches and relaunches the app's launch activity. It also loads a title-bar icon from
 * CalendarSettingVm and routes taps on it to AdClickHandler.
 */
package com.velviria.almanac.settings.activity

import app.nav.AdClickHandler
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.cache.CacheManager
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.event.SettingChangeEvent
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createIntent
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.TabSelectionListener
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingActivityModePickerBinding
import com.velviria.almanac.settings.fragment.CalendarSettingFragment
import com.velviria.almanac.settings.fragment.ModeSettingFragment
import com.velviria.almanac.settings.vm.CalendarSettingVm
import de.greenrobot.event.EventBus
import locale.widget.LocaleHelper
import oms.mmc.util.DeviceUtils
import app.util3.DensityUtils

class ModeSettingActivity : BindingBaseUI<SettingActivityModePickerBinding>() {

    /**
     * The key picks the fragment and is compared with the "TYPE" extra. The text is the tab label.
     */
    private class TabData(val key: String, val text: String)

    private val viewModel by viewModels<CalendarSettingVm>()
    /**
     * Becomes true on the first SettingChangeEvent and is never reset. Only onBack reads it, to
     * choose between a plain finish and a full restart.
     */
    private var isChange = false

    override fun initViews() {
        val settingData = listOf(
            TabData(
                "theme",
                getString(R.string.base_theme)
            ),
            TabData(
                "setting",
                getString(R.string.base_setting)
            ),
        )
        LocaleHelper.setAppLocale(this, LocaleHelper.getAppLocale(this))
        // This is paired with unregister in onDestroy. Without it, onEventMainThread never runs
        // and isChange stays false.
        EventBus.getDefault().register(this)
        // Can be null, in which case no key matches and the pager stays on its first page. For
        // example, start(ctx, "setting") makes position 1 the current item.
        val type = intent.getStringExtra("TYPE")
        viewBinding.tabLayout.createPagerAdapter(
            viewBinding.viewPager, tabProvider = object : TabFragmentProvider<TabData> {
                override fun createFragment(tabData: TabData, position: Int): Fragment {
                    // Any key other than "theme" gets CalendarSettingFragment.
                    return if (tabData.key == "theme") ModeSettingFragment() else CalendarSettingFragment()
                }

                override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                    // The position indexes settingData, so the tabs must come from the same list
                    // passed to resetData.
                    val tabData = settingData[position]
                    tab?.text = tabData.text
                    if (tabData.key == type) {
                        // Passing false jumps straight to the page without a scroll animation.
                        viewBinding.viewPager.setCurrentItem(position, false)
                    }
                }

                override fun onTabChanged(tab: TabLayout.Tab, selected: Boolean) {
                }
            }
        ).resetData(settingData)
        // Only the first ad in the list is used. If the list is null or empty, the icon is left as
        // it is. If the first ad has no image, the icon is cleared.
        viewModel.loadPageData()
        viewModel.titleRightIcon.observe(this) {
            if (!it.adList.isNullOrEmpty()) {
                val adContentModel = it.adList!![0]
                if (!adContentModel.img.isNullOrEmpty()) {
                    // The ad's width and height are treated as dp and converted to pixels.
                    viewBinding.titleBar.loadRightIcon(
                        adContentModel.img ?: "",
                        DensityUtils.dp2px(adContentModel.width),
                        DensityUtils.dp2px(adContentModel.height)
                    )
                    viewBinding.titleBar.setRightIconClick {
                        AdClickHandler().handleClick(
                            this@ModeSettingActivity,
                            adContentModel.contentType,
                            adContentModel.content
                        )
                    }
                } else {
                    viewBinding.titleBar.setRightIcon(null)
                }
            }}
    }

    override fun initBinding(binding: SettingActivityModePickerBinding) {
        // This calls finish directly instead of onBack, so leaving through the title bar skips the
        // restart sequence.
        binding.titleBar.setLeftIconClick({ finish() })
    }

    override fun onBackPressed() {
        onBack()
    }

    private fun onBack() {
        // The broadcast, the cache clear and the helper reset all run before the relaunch, so the
        // new task starts with fresh data.
        if (isChange) {
            // 通知所有 Activity 语言发生变化
            sendBroadcast(Intent("oms.mmc.almanac.ACTION_LOCALE_CHANGED"))
            CacheManager.getInstance().clearCache()
            AlmanacHelper.reset(applicationContext)
            finish()
            // Resolves the app's own entry activity, which is relaunched in both branches below.
            val intent =
                baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
            // When direct restart is supported, CLEAR_TASK together with NEW_TASK removes the
            // existing activities and starts a fresh task. Otherwise a restart broadcast is sent
            // and the intent is started without those flags.
            if (DeviceUtils.supportsDirectRestart()) {
                intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else {
                sendBroadcast(Intent("oms.mmc.action_restart_application"))
                startActivity(intent)
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the greenrobot EventBus, a public method with this name receives posts on the main
     * thread. Any SettingChangeEvent marks the screen as changed.
     */
    fun onEventMainThread(event: SettingChangeEvent) {
        isChange = true
    }

    companion object {
        /**
         * Pass "theme" or "setting" as type to preselect that tab. Any other value leaves the
         * first tab selected.
         */
        fun start(context: Context, type: String?) {
            val intent = createIntent(context, ModeSettingActivity::class.java)
            intent.putExtra("TYPE", type)
            context.startActivity(intent)
        }
    }
}
