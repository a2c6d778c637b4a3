/*
 * Shows the almanac entries for one date in a RecyclerView and keeps a TabLayout in step with it
 * in both directions. Tapping a tab smooth-scrolls the list to the item at the same index. When a
 * user drag comes to rest, the tab matching the visible edge item is selected. The isTabClick and
 * isDragging flags stop each side from re-triggering the other. LiveData from AlmanacDetailsVm
 * supplies the tabs, the items and the title-bar advert, and one main-thread Handler runs the
 * deferred scrolls.
 */
package com.velviria.almanac.feature.almanac.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.expansion.showToast
import com.velviria.almanac.feature.almanac.vm.AlmanacDetailsVm
import com.velviria.almanac.feature.databinding.AlmanacActivityDetailsBinding
import com.velviria.almanac.util.MissionManager
import app.util3.DensityUtils
import app.almanac.binder.AlmanacDetailsBinder
import app.almanac.binder.AlmanacYijiBinder
import image.loadImage
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import app.almanac.item.AlmanacItem
import java.util.Calendar

class AlmanacDetailsActivity : BindingBaseUI<AlmanacActivityDetailsBinding>() {

    companion object

    /**
     * Only a finger drag sets this, so programmatic scrolls settling to idle never change the
     * selected tab.
     */
    private var isDragging = false
    /**
     * 是否上滑
     */
    private var isUpFling = false
    /**
     * Runs both the scroller posts and the delayed reselect; removeCallbacksAndMessages(null) on
     * it cancels every pending one together.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val detailsVm by viewModels<AlmanacDetailsVm>()
    /**
     * Built on first use, which is the first click on the title-bar advert.
     */
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }

    private fun loadData() {
        detailsVm.loadPageData()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val type = intent.getStringExtra("TYPE")
        // If no "Data" extra is given, the current time is used.
        val time = intent.getLongExtra("Data", Calendar.getInstance().timeInMillis)
        detailsVm.init(time)
        val selectTabIndex = detailsVm.getSelectTabIndex(type)

        detailsVm.showAdvert(this)
        detailsVm.showDialog(this)
        viewBinding.apply {
            // Uses 30 when the tabs LiveData has no value yet.
            rvContent.setItemViewCacheSize(detailsVm.tabs.value?.size ?: 30)
            titleBar.setLeftIconClick { finish() }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // A false value means the scroll listener made this selection from the list
                    // position, so scrolling the list again is skipped.
                    if (isTabClick) {
                        isDragging = false
                        // Cleared so the idle state after this programmatic scroll does not select
                        // a tab from the scroll position.
                        startSmoothScroller.scrollToTab(viewBinding.rvContent, tab.position)
                    } else {
                        isTabClick = true
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit

                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })


            rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Keeps the direction of the last scroll step. A positive dy moves toward
                    // later items, and this decides which visible edge item is used at idle.
                    isUpFling = dy > 0
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (isDragging) {
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            // For example, with items 3 to 5 visible, a downward drag picks 5 and
                            // an upward drag picks 3. The tab index is taken to equal the adapter
                            // position.
                            val position =
                                if (isUpFling) layoutManager.findLastVisibleItemPosition() else layoutManager.findFirstVisibleItemPosition()
                            // Cleared so the select() below does not scroll the list back, and
                            // set again after it, since onTabSelected does not run when the tab
                            // is already selected or there is none.
                            isTabClick = false
                            tabLayout.getTabAt(position)?.select()
                            isTabClick = true
                        }
                        isDragging = false
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        isDragging = true
                        // Re-arms tab-driven scrolling in case an earlier sync left it false.
                        isTabClick = true
                    }
                }
            })

            // Rebuilds every tab on each emission and selects the index fixed in onCreate. That
            // selection reaches onTabSelected with isTabClick true, so the list scrolls to it. A
            // null list throws.
            detailsVm.tabs.observe(this@AlmanacDetailsActivity) { list ->
                tabLayout.removeAllTabs()
                list!!.forEachIndexed { index, type ->
                    tabLayout.newTab().apply {
                        text = type.tabText
                    }.let { tab ->
                        tabLayout.addTab(tab, index == selectTabIndex)
                    }
                }
            }
            detailsVm.itemsList.observe(this@AlmanacDetailsActivity) {
                // Each new item list cancels any queued scroll, so only the last list within 500
                // ms triggers one.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    // Selecting the tab that is already selected only reaches onTabReselected,
                    // which does nothing. The list is therefore scrolled explicitly on the next
                    // line.
                    tabLayout.getTabAt(tabLayout.selectedTabPosition)?.select()
                    startSmoothScroller.scrollToTab(viewBinding.rvContent, tabLayout.selectedTabPosition)
                }, 500L)
            }
            detailsVm.titleRightData.observe(this@AlmanacDetailsActivity) { data ->
                if (!(data.adList.isNullOrEmpty())) {
                    titleBar.fullBinding.rightImage.visibility = View.VISIBLE
                    // Only the first advert is shown. Its width, height and the end margin are
                    // converted from dp to pixels.
                    val ad = data.adList!![0]
                    titleBar.fullBinding.rightImage.setPadding(0, 0, 0, 0)
                    val params = titleBar.fullBinding.rightImage.layoutParams as ViewGroup.MarginLayoutParams
                    params.width = DensityUtils.dp2px(ad.width)
                    params.height = DensityUtils.dp2px(ad.height)
                    params.marginEnd = DensityUtils.dp2px(data.right) // 设置右侧间距
                    titleBar.fullBinding.rightImage.layoutParams = params
                    titleBar.fullBinding.rightImage.loadImage(ad.img)
                    // Removes the tint so the advert image keeps its own colours.
                    titleBar.fullBinding.rightImage.imageTintList = null
                    titleBar.setRightIconClick {
                        // Hands the click to the page config's handler with index 0, if a handler
                        // is set.
                        pageConfig.adClickHandler?.bindAdContent(data!!, 0, ad)
                    }
                } else {
                    // With no adverts, the right icon is cleared.
                    titleBar.setRightIcon(null)
                }
            }
        }
        loadData()
        //完成老黄历任务
        val bean = MissionManager.getMission("jrhl")
        val finish = MissionManager.finishMission(bean)
        // finishMission returning false leads to the toast.
        if (!finish) {
            showToast("今日黃曆 已完成")
        }
    }


    override fun initBinding(binding: AlmanacActivityDetailsBinding) {
        binding.vm = detailsVm
        val adapter: MultiTypeAdapter = RAdapter()
        // Registers one item class against two binders. Both binders forward intro clicks to the
        // ViewModel.
        adapter.register(AlmanacItem::class.java).to(
            AlmanacYijiBinder { detailsVm.onIntroClick(this@AlmanacDetailsActivity, AlmanacType.YiJi) },
            AlmanacDetailsBinder { detailsVm.onIntroClick(this@AlmanacDetailsActivity, it) }
        ).withKotlinClassLinker { _, item ->
            when (item.type) {
                // YiJi items use the YiJi binder, and every other type uses the details binder.
                AlmanacType.YiJi -> AlmanacYijiBinder::class
                else -> AlmanacDetailsBinder::class
            }
        }
        binding.adapter = adapter
    }

    //点击之后滑动到指定的Item
    private inner class TabSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            // Aligns the target item's top with the top of the list.
            return SNAP_TO_START
        }

        /**
         * Does nothing if the RecyclerView has no LinearLayoutManager. The same scroller instance
         * is reused, with only its target changed.
         */
        fun smoothScrollTo(recyclerView: RecyclerView, smoothScroller: TabSmoothScroller, position: Int) {
            (recyclerView.layoutManager as LinearLayoutManager?)?.let {
                smoothScroller.targetPosition = position
                it.startSmoothScroll(smoothScroller)
            }
        }

        fun scrollToTab(recyclerView: RecyclerView, position: Int) {
            // Posting through the shared handler lets the removeCallbacksAndMessages calls cancel
            // a scroll that has not run yet.
            handler.post {
                smoothScrollTo(recyclerView, this, position)
            }
        }
    }

    /**
     * Lazy because the scroller needs the activity as its Context.
     */
    private val startSmoothScroller by lazy { TabSmoothScroller(this) }
    /**
     * Starts true so that tab selections made before any drag scroll the list.
     */
    private var isTabClick = true

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending scrolls so none run against the views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
