/*
 * Shows almanac data for several dates side by side in two horizontally scrolling lists: a header
 * list of date columns and a body list of detail cells. Each list has its own RAdapter, and both
 * register the same CompareItem type. The header binder sends pin and delete taps to the view
 * model. The body binder only shows text and highlights blocks whose matching "Same" flag is true.
 * Scroll listeners copy each list's horizontal movement to the other so the columns stay aligned.
 */
package com.velviria.almanac.almanac.fragment

import app.almanac.adapter.ViewBindingAdapter2
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliCompareRowCellBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderHuangliCompareRowFirstBinding
import com.velviria.almanac.almanac.databinding.AlmanacFragmentHuangliCompareBinding
import com.velviria.almanac.almanac.vm.AlmanacCompareVm
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatCalendar
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingFragment
import oms.mmc.fast.multitype.RAdapter
import app.nav.ModuleRouter

/**
 * 老黄历 - 日期对比
 */
class AlmanacCompareFragment : BaseBindingFragment<AlmanacFragmentHuangliCompareBinding>() {

    /**
     * The view model is scoped to this fragment, so both binders and the binding share one
     * instance.
     */
    private val viewModel by viewModels<AlmanacCompareVm>()

    override fun initViews() {
        // 头部和正文的联动
        viewBinding.rvRowFirst.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A list moved by the programmatic scrollBy stays idle, so its own listener does
                // not echo the movement back. This stops an endless back-and-forth between the two
                // lists. Only dx is mirrored; vertical movement is ignored.
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    viewBinding.rvRowCell.scrollBy(dx, 0)
                }
            }
        })
        viewBinding.rvRowCell.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    viewBinding.rvRowFirst.scrollBy(dx, 0)
                }
            }
        })

        // VIP 入口
        viewBinding.blockVip.setOnClick {
            // The VIP intro page is opened with the clicked view's context.
            ModuleRouter.openVipIntro(it.context)
        }
    }

    override fun initBinding(binding: AlmanacFragmentHuangliCompareBinding) {
        // The view model is handed to the binding before the adapters are set on it.
        viewBinding.vm = viewModel

        // 头部适配器
        val compareRowFirstAdapter = RAdapter()
        // The header binder gets lambdas rather than the view model itself, so pin and delete
        // logic stays in AlmanacCompareVm.
        compareRowFirstAdapter.register(AlmanacCompareVm.CompareItem::class.java, FirstRowBinder(
            pinned = {
                viewModel.pinned(it)
            },
            delete = {
                viewModel.delete(it)
            },
        ))
        viewBinding.rowFirstAdapter = compareRowFirstAdapter

        // 正文适配器
        val compareRowCellAdapter = RAdapter()
        // The body adapter takes no callbacks, so its cells display data and nothing more.
        compareRowCellAdapter.register(AlmanacCompareVm.CompareItem::class.java, CellRowBinder())
        viewBinding.rowCellAdapter = compareRowCellAdapter
    }

    /** 头部 */
    private class FirstRowBinder(
            private val pinned: (data: AlmanacCompareVm.CompareItem) -> Unit,
            private val delete: (data: AlmanacCompareVm.CompareItem) -> Unit,
    ) : ViewBindingAdapter2<AlmanacCompareVm.CompareItem, AlmanacBinderHuangliCompareRowFirstBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderHuangliCompareRowFirstBinding {
            return AlmanacBinderHuangliCompareRowFirstBinding.inflate(inflater, parent, false)
        }

        override fun bindView(
                binding: AlmanacBinderHuangliCompareRowFirstBinding,
                data: AlmanacCompareVm.CompareItem,
                holder: RecyclerHolder,
        ) {
            val almanacData = data.almanacData

            // 固定到左边
            binding.tvPinned.isSelected = (data.pinnedTime != 0L)
            if (binding.tvPinned.isSelected) {
                binding.tvPinned.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#E9AA6B"))
                binding.tvPinned.text = getAppString(R.string.almanac_compare_column_pinned)
            } else {
                // Clearing the tint matters because holders are recycled. Without it, a holder
                // that once showed a pinned item would stay orange for an unpinned one.
                binding.tvPinned.backgroundTintList = null
                binding.tvPinned.text = getAppString(R.string.almanac_compare_column_pinned_to_left)
            }

            // 日期
            binding.tvDate.text = almanacData.solar.formatCalendar("yyyy/MM/dd")
            // The date cell has three lines: the solar date as yyyy/MM/dd, the lunar month and
            // day, then the lunar year with 年 followed by the weekday.
            binding.tvDate.append("\n${almanacData.lunarMonthDay}")
            binding.tvDate.append("\n${almanacData.lunarYearStr}年 ${almanacData.weekCNStr}")

            // 删除
            binding.btnDelete.setOnClick {
                // The item count is read when the button is tapped, not when the row is bound.
                // When only one column is left, a toast appears instead, so the comparison never
                // becomes empty.
                if (adapter.itemCount <= 1) {
                    "您必须保留一个日期".showAppToast()
                } else {
                    delete(data)
                }
            }
            // 左移
            binding.tvPinned.setOnClick {
                // Pinning passes the bound item straight to the view model, which decides the new
                // order.
                pinned(data)
            }
        }
    }

    /** 正文 */
    private class CellRowBinder : ViewBindingAdapter2<AlmanacCompareVm.CompareItem, AlmanacBinderHuangliCompareRowCellBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderHuangliCompareRowCellBinding {
            return AlmanacBinderHuangliCompareRowCellBinding.inflate(inflater, parent, false)
        }

        override fun bindView(
                binding: AlmanacBinderHuangliCompareRowCellBinding,
                data: AlmanacCompareVm.CompareItem,
                holder: RecyclerHolder,
        ) {

            // Each block takes its text from one CompareItem value and its selected state from the
            // matching flag. The view names do not match the fields they show; for example,
            // blockYi shows festival and blockJi shows solarTerm.
            binding.blockYi.isSelected = data.festivalSame
            binding.blockYi.text = data.festival
            binding.blockJi.isSelected = data.solarTermSame
            binding.blockJi.text = data.solarTerm
            binding.blockChongSha.isSelected = data.wuXingSame
            binding.blockChongSha.text = data.wuXing

            // Every block is set on every bind, so a recycled cell never keeps the text or
            // highlight of an earlier item.
            binding.blockBase.isSelected = data.summarySame
            binding.blockBase.text = data.summary
            binding.blockWuXing.isSelected = data.ganZhiAnalysisSame
            binding.blockWuXing.text = data.ganZhiAnalysis
            binding.blockLuckStar.isSelected = data.goodBadSame
            binding.blockLuckStar.text = data.goodBad
            binding.blockTaiShen.isSelected = data.wuHouSame
            binding.blockTaiShen.text = data.wuHou
            binding.blockLuckZodiac.isSelected = data.harmonySame
            binding.blockLuckZodiac.text = data.harmonyZodiac
            binding.blockFeiXing.isSelected = data.conflictsSame
            binding.blockFeiXing.text = data.conflicts
            binding.blockPengZu.isSelected = data.pengZuSame
            binding.blockPengZu.text = data.pengZuLabel
            binding.blockDirection.isSelected = data.luckyDirectionsSame
            binding.blockDirection.text = data.luckyDirections
            // blockHours shows shiChen and is highlighted when shiChenSame is true.
            binding.blockHours.isSelected = data.shiChenSame
            binding.blockHours.text = data.shiChen
        }
    }
}
