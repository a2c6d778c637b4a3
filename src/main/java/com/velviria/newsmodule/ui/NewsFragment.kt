/*
 * Turns the block list from an activity-scoped view model into news tabs, each with a category id
 * read from the block's extend JSON, and binds them to a TabLayout and ViewPager. A dropdown popup
 * lists the same tabs, and picking one moves the pager to the page with that category id. The
 * tabs, current tab, dropdown and popup are rebuilt each time the blocks data emits, and the
 * more-icon click handler reads whatever the latest emission left.
 */
package com.velviria.newsmodule.ui

import android.text.TextUtils
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.setOnClick
import com.velviria.newsmodule.bean.NewsTab
import com.velviria.newsmodule.databinding.NewsFragmentMainBinding
import com.velviria.newsmodule.dialog.NewsTypeDropDown
import com.velviria.newsmodule.vm.NewsPageVM
import app.json.JsonHolder
import app.popup.PopupConfig
import org.json.JSONObject

class NewsFragment : BaseFragment<NewsFragmentMainBinding>() {
    private val pageViewModel by activityViewModels<NewsPageVM>()

    private var currentTab: NewsTab? = null

    private var newsDropdown: NewsTypeDropDown? = null

    private var popupWindow: BasePopupView? = null

    /**
     * Shared by the observer, the tab provider and the click handler; cleared and refilled on
     * every emission.
     */
    val tabs = mutableListOf<NewsTab>()

    override fun initView() {
        pageViewModel.loadPageData()
        pageViewModel.blocksData.observe(this) { blocks ->
            tabs.clear()
            blocks.forEach {
                var categoryId: Int? = null
                // The holder and its parsed data are cached on the block, so extend is parsed only
                // on the first emission and reused after that.
                if (it.json == null) it.json = JsonHolder()
                it.json?.apply {
                    val extendStr = it.extend
                    try {
                        if (!TextUtils.isEmpty(extendStr)) {
                            if (data == null) data = JSONObject(extendStr)
                            // opt returns Any, so only a value that is already an Int is kept; any
                            // other type, or a parse error caught below, leaves categoryId null.
                            categoryId = data?.opt("categoryId") as? Int
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
                // A missing id falls back to 1, so a block with empty extend becomes NewsTab(1,
                // title).
                tabs.add(NewsTab(categoryId ?: 1, it.title))
            }
            viewBinding.tabLayout.createPagerAdapter(
                viewBinding.vpContent,
                tabProvider = object : TabFragmentProvider<NewsTab> {
                    override fun onTabPositionChanged(tab: TabLayout.Tab, position: Int) {
                        tab.text = tabs[position].name.toString()
                    }

                    override fun createFragment(tabData: NewsTab, position: Int): Fragment =
                        NewsTabFragment.newInstance(tabData.categoryId)
                }).resetData(tabs)
            viewBinding.ivMore.isVisible = tabs.isNotEmpty()
            if (tabs.isNotEmpty()) currentTab = tabs[0]
            newsDropdown = NewsTypeDropDown(requireContext(), tabs) {
                currentTab = it
                // Only the first tab with a matching categoryId is selected, so among duplicate
                // ids the later pages are never reached from the dropdown.
                for ((index, tab) in tabs.withIndex()) {
                    if (tab.categoryId == it.categoryId) {
                        viewBinding.vpContent.currentItem = index
                        break
                    }
                }
            }

            popupWindow = PopupConfig.PopupBuilder(activity).destroyOnDismiss(true)
                .popupPosition(PopupPosition.Bottom).atView(viewBinding.llTop)
                .dismissOnBackPressed(true).applyPopupInfo(newsDropdown)

            popupWindow?.setOnDismissListener {
                // Show sets the rotation to 180, and this adds another 180 to make 360, which
                // turns the icon back to its first orientation.
                viewBinding.ivMore.rotation += 180f
            }
        }

        // ViewPager2 hosts its pages in an inner RecyclerView
        (viewBinding.vpContent.children.firstOrNull { it is RecyclerView } as? RecyclerView)?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Keeps four offscreen page views alive, so nearby tabs are not rebuilt when swiped
            // back.
            setItemViewCacheSize(4)
        }

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        // Clearing the ripple through both calls removes the press highlight on the tabs.
        viewBinding.tabLayout.tabRippleColor = null

        viewBinding.ivMore.setOnClick {
            if (popupWindow?.isShow == true) {
                popupWindow?.dismiss()
            } else {
                viewBinding.ivMore.rotation = 180f
                popupWindow?.show()
                newsDropdown?.currentTab = currentTab
            }
            // Runs after either branch and overrides the value set above with the page actually
            // showing.
            newsDropdown?.currentTab = tabs[viewBinding.vpContent.currentItem]
        }
    }

    override fun bindView(): NewsFragmentMainBinding = NewsFragmentMainBinding.inflate(layoutInflater)
}
