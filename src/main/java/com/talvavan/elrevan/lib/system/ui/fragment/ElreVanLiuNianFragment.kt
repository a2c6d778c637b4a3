/*
 * Shows one year of fortune entries in a RecyclerView nested inside an ElreVanYunFragment, which
 * every parentFragment cast here requires. The year comes from the arguments. The view model is
 * asked for that year, and each emission rebuilds the list as a year header followed by one item
 * per entry. Picking a year in the header sets currentYear and reloads. Scrolling reports the last
 * visible position to the parent's menu and shows or hides that menu. moveToPosition jumps to an
 * item, and when one scroll can't place it, it sets move so that onScrolled finishes the
 * alignment.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.RecordModelCache
import com.talvavan.elrevan.lib.system.ui.adapter.LiuNianYunBinder
import com.talvavan.elrevan.lib.system.ui.adapter.YearNavBinder
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanViewModel
import com.velviria.almanac.divider.LinearDecoration
import java.util.Calendar
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanFragmentLiunianBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuNianXiangPiBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType

/**
 * 流年
 *
 */
class ElreVanLiuNianFragment : BaseElreVanFragment<ElrevanFragmentLiunianBinding>() {

    /**
     * 跳转切换
     */
    private var isFromClick: Boolean = false
    /**
     * Adapter position of the last moveToPosition target, read by onScrolled while move is set.
     */
    private var mIndex: Int = 0
    /**
     * Set when scrollToPosition only brought the target into view, so the next onScrolled call
     * aligns it to the top.
     */
    private var move: Boolean = false
    private val viewModel: ElreVanMingPanViewModel by viewModels()
    private val adapter = RAdapter()
    private val dataList = arrayListOf<Any>()

    private var isFirst = true
    private var currentYear = Calendar.getInstance().get(Calendar.YEAR)
    private val yearTopBinder: YearNavBinder by lazy {
        YearNavBinder {
            currentYear = it
            loadData()
        }
    }


    override fun initViews() {
        // The "Data" key matches newInstance; the current calendar year is used when there are no
        // arguments or no key.
        currentYear = arguments?.getInt("Data", Calendar.getInstance().get(Calendar.YEAR))
                ?: Calendar.getInstance().get(Calendar.YEAR)
        yearTopBinder.year = currentYear
        adapter.register(LiuNianYunBinder.LiuNianYunData::class.java, LiuNianYunBinder())
        // Int items are the year header, so the header binder and the list share currentYear.
        adapter.register(Int::class.javaObjectType, yearTopBinder)

        viewBinding.rvContent.adapter = adapter
        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(20f).footerLine(true))

        // Reloads the current year whenever the record LiveData emits.
        RecordModelCache.recordLiveData.observe(this) {
            viewModel.loadData(ElreVanRequestType.liuNianXiangPi.toString(), currentYear)
        }
        viewModel.loadData(ElreVanRequestType.liuNianXiangPi.toString(), currentYear)

        viewModel.elreVanData.observe(this) {
            dataList.clear()
            // The header always sits at position 0, so entries start at position 1; each entry
            // wraps element 0 of its inner list.
            dataList.add(currentYear)
            it.liuNianXiangPi?.forEach { list ->
                dataList.add(LiuNianYunBinder.LiuNianYunData(list[0] as ElreVanLiuNianXiangPiBean, it, currentYear))
            }
            adapter.swapData(dataList)
            (parentFragment as ElreVanYunFragment).setMenuIndex(0, 0)
        }

        viewBinding.rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once scrolling stops, the parent menu is hidden with 2000L passed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && parentFragment != null) {
                    (parentFragment as ElreVanYunFragment).hideMenu(2000L)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (parentFragment != null) {
                    if (layoutManager is LinearLayoutManager) {
                        // Skips menu syncing for the scroll caused by moveToPosition, so the menu
                        // keeps the chosen index.
                        if (!isFromClick) {
                            (parentFragment as ElreVanYunFragment).setMenuIndex(0, layoutManager.findLastVisibleItemPosition())
                        }
                    }
                    // Only fast downward scrolls (dy over 50 while still moving) show the menu.
                    if (dy > 50 && viewBinding.rvContent.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        (parentFragment as ElreVanYunFragment).showMenu(200L)
                    }
                }

                //跳转
                isFromClick = false
                if (move) {
                    move = false
                    // n is the target's index among laid-out children; e.g. mIndex 7 with first
                    // visible 4 gives n 3, then scrolling by child 3's top puts it at the top. A
                    // negative n means the target is still above, so it is pinned with offset 0.
                    val n: Int = mIndex - (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (n in 0 until recyclerView.childCount) {
                        recyclerView.scrollBy(0, recyclerView.getChildAt(n).top)
                    } else if (n < 0) {
                        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(mIndex, 0)
                    }
                }
            }
        })
    }

    override fun loadData() {
        viewModel.loadData(ElreVanRequestType.liuNianXiangPi.toString(), currentYear)
    }

    /**
     * 跳转
     */
    fun moveToPosition(index: Int) {
        isFromClick = true
        mIndex = index
        val layoutManager = viewBinding.rvContent.layoutManager as LinearLayoutManager
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        val lastItem = layoutManager.findLastVisibleItemPosition()
        // Targets above or below the visible range need a scroll plus a follow-up alignment;
        // visible targets are aligned at once.
        if (index <= firstItem) {
            viewBinding.rvContent.scrollToPosition(index)
            move = true
        } else if (index <= lastItem) {
            // getChildAt counts laid-out views, so position minus first visible gives the child
            // index.
            val top = viewBinding.rvContent.getChildAt(index - firstItem).top
            viewBinding.rvContent.scrollBy(0, top)
        } else {
            viewBinding.rvContent.scrollToPosition(index)
            move = true
        }

    }



    companion object {
        /**
         * 创建一个流年运势页面
         */
        fun newInstance(year: Int): ElreVanLiuNianFragment {
            // Stores the year under "Data", which initViews reads back.
            val fragment = ElreVanLiuNianFragment()
            val bundle = Bundle()
            bundle.putInt("Data", year)
            fragment.arguments = bundle
            return fragment
        }
    }
}
