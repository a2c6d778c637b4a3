/*
 * Shows a list of monthly fortune entries for a chosen time, headed by an item whose buttons step
 * that time one month back or forward. The chosen time is kept in currentTime. Each step, and each
 * change of the record cache, asks the view model to load data for that time. The observer then
 * rebuilds the list as the header millis followed by one entry per month in the response. A scroll
 * listener keeps the parent fragment's menu in step, and moveToPosition scrolls to an index in up
 * to two passes, the second running inside onScrolled.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.RecordModelCache
import app.util2.DateFormatter
import common.shiftMonth
import com.talvavan.elrevan.lib.system.ui.adapter.LiuYueYunBinder
import com.talvavan.elrevan.lib.system.ui.adapter.TopYearBinder
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanViewModel
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.util.RemoteConfig
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanFragmentLiuyueBinding
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType
import oms.mmc.numerology.LunarCalendarConvert as LunarUtil
import java.util.Calendar

class ElreVanLiuYueFragment : BaseElreVanFragment<ElrevanFragmentLiuyueBinding>() {
    /**
     * Set by moveToPosition so the scroll it causes does not report a menu index back to the
     * parent fragment.
     */
    private var isFromClick: Boolean = false
    private var mIndex: Int = 0
    /**
     * True when moveToPosition only brought the target on screen; the next onScrolled aligns the
     * target's top and clears the flag.
     */
    private var move: Boolean = false
    private var currentTime: Calendar = Calendar.getInstance()
    private val viewModel: ElreVanMingPanViewModel by viewModels()
    private val adapter = RAdapter()
    private val dataList: MutableList<Any> = mutableListOf()
    private var lunarYear = 2024
    private var lunarMonth = 1
    override fun initViews() {
        // Without arguments or without a "Data" entry, the current time is used.
        currentTime.timeInMillis = arguments?.getLong("Data", System.currentTimeMillis())
            ?: System.currentTimeMillis()
        LunarUtil.lunar(currentTime).apply {
            this@ElreVanLiuYueFragment.lunarYear = this.lunarYear
            this@ElreVanLiuYueFragment.lunarMonth = this.lunarMonth
        }
        adapter.register(LiuYueYunBinder.LiuYueYunData::class.java, LiuYueYunBinder())
        // 0 steps back one month, anything else steps forward one month
        adapter.register(Long::class.javaObjectType, TopYearBinder {
            if (it == 0) {
                val calendar = shiftMonth(-1, currentTime)
                val lunar = LunarUtil.lunar(calendar)
                // A step that would land in a lunar year before 2024 is refused, leaving
                // currentTime unchanged and reloading nothing.
                if (lunar.lunarYear < 2024) {
                    return@TopYearBinder
                }
                currentTime = calendar
                loadData()
            } else {
                val calendar = shiftMonth(1, currentTime)
                val lunar = LunarUtil.lunar(calendar)
                // Stepping forward stops past RemoteConfig.getMaxYear(), in the same way.
                if (lunar.lunarYear > RemoteConfig.getMaxYear()) {
                    return@TopYearBinder
                }
                currentTime = calendar
                loadData()
            }
        })
        viewBinding.rvContent.adapter = adapter
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(20f).footerLine(true))
        viewModel.elreVanData.observe(this) {
            dataList.clear()
            // The header is the Long millis, matching the Long binder registered above, so month
            // entries start at position 1.
            dataList.add(currentTime.timeInMillis)
            // Only the first element of liuYueYunCheng is read; a null list or null googView
            // leaves the header alone in the list.
            it.liuYueYunCheng?.get(0)?.googView?.forEach { month ->
                dataList.add(LiuYueYunBinder.LiuYueYunData(month, it, currentTime))
            }
            adapter.swapData(dataList)
        }
        RecordModelCache.recordLiveData.observe(this) {
            viewModel.loadData(ElreVanRequestType.liuYueYunCheng.toString(), mMonth = 1, yunshiTime = DateFormatter.formatDate(currentTime))
        }
        viewBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling stops, the parent hides its menu, passing 2000.
                    if (parentFragment != null) {
                        (parentFragment as ElreVanYunFragment).hideMenu(2000)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (parentFragment != null) {
                    if (layoutManager is LinearLayoutManager) {
                        if (!isFromClick) {
                            // The last visible position is sent as the menu index, except during a
                            // click-driven scroll.
                            val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                            (parentFragment as ElreVanYunFragment).setMenuIndex(1, findLastVisibleItemPosition)
                        }
                    }
                    // A downward step above 50 pixels while the list is still dragging or settling
                    // shows the parent's menu.
                    if (dy > 50 && viewBinding.rvContent.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        (parentFragment as ElreVanYunFragment).showMenu(200)
                    }
                }
                // Cleared on a later frame rather than at once, so the onScrolled calls from the
                // same click-driven scroll still skip the index report.
                viewBinding.rvContent.post {
                    isFromClick = false
                }
                if (move) {
                    move = false
                    // n is the target's index among the attached children. For example, mIndex 10
                    // with first visible 7 gives child 3, and scrolling by its top puts item 10 at
                    // the top.
                    val n = mIndex - (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (0 <= n && n < recyclerView.childCount) {
                        recyclerView.scrollBy(0, recyclerView.getChildAt(n).top)
                    } else if (n < 0) {
                        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(mIndex, 0)
                    }
                }
            }
        })
    }

    override fun loadData() {
        viewModel.loadData(ElreVanRequestType.liuYueYunCheng.toString(), mMonth = 1, yunshiTime = DateFormatter.formatDate(currentTime))
    }

    fun moveToPosition(index: Int) {
        isFromClick = true
        mIndex = index
        val manager = viewBinding.rvContent.layoutManager as LinearLayoutManager?
        val firstItem = manager!!.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        // At or above the first visible item, or below the last, scrollToPosition only brings the
        // item into view, so move lets onScrolled finish the alignment. Within the visible range,
        // scrolling by the child's top aligns it directly.
        if (index <= firstItem) {
            viewBinding.rvContent.scrollToPosition(index)
            move = true
        } else if (index <= lastItem) {
            // For example, index 5 with first visible 2 reads child 3.
            val top: Int = viewBinding.rvContent.getChildAt(index - firstItem).getTop()
            viewBinding.rvContent.scrollBy(0, top)
        } else {
            viewBinding.rvContent.scrollToPosition(index)
            move = true
        }
    }

    companion object {
        /**
         * The time in millis is stored under "Data", the key initViews reads.
         */
        fun newInstance(allTime: Long): ElreVanLiuYueFragment {
            val fragment = ElreVanLiuYueFragment()
            val bundle = Bundle()
            bundle.putLong("Data", allTime)
            fragment.arguments = bundle
            return fragment
        }
    }
}
